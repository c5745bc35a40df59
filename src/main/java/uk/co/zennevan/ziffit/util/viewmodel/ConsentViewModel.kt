/*
 * Reports as LiveData whether two consent checks both come back false, emitting Loading first and
 * then one Success or Error.
 */
package uk.co.zennevan.ziffit.util.viewmodel

import android.app.Application
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.viewmodel.BaseViewModel
import java.io.IOException
import java.util.concurrent.CancellationException
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.manager.ConsentManager

open class ConsentViewModel(
    application: Application,
    private val consentManager: ConsentManager,
    errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger) {

    fun showNewsletterConsentData() = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            val consent = consentManager.fetchNewsletterConsentData()
            // Runs only after the fetch returns, so a throwing fetch skips this check.
            val isWithinExpiry = consentManager.isWithinExpiryDate()
            // Example: consent false and isWithinExpiry false give true; if either is true, the
            // result is false.
            emit(Resource.Success(!consent && !isWithinExpiry))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        } catch (e: CancellationException) {
            // Cancellation is an IllegalStateException; let it propagate
            throw e
        } catch (e: IllegalStateException) {
            // IOException and IllegalStateException are logged, then emitted as an Error with no
            // data, so the earlier Loading is replaced rather than left showing.
            LogCenter.logError(e)
            emit(Resource.Error(e, null))
        }
    }
}
