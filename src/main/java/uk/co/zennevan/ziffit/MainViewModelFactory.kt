/*
 * Gives ViewModelProvider a MainViewModel built with the application; any other requested class
 * fails with IllegalArgumentException.
 */
package uk.co.zennevan.ziffit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory(
    private val app: Application
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create( modelClass : Class<T> ): T {
        // This also matches a supertype of MainViewModel, so the unchecked cast holds.
        if ( modelClass.isAssignableFrom( MainViewModel::class.java ) )
            return MainViewModel( app ) as T

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
