/*
 * Hosts the login screens in activity_login, whose navigation host drives the flow. The activity
 * reports RESULT_CANCELED unless something later sets another result, and up navigation goes
 * through the nav controller.
 */
package uk.co.zennevan.ziffit.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import uk.co.zennevan.ziffit.R

class LoginActivity : AppCompatActivity() {

    companion object {
        fun getStartingIntent(context: Context): Intent {
            return Intent(
                context,
                LoginActivity::class.java
            ).apply {
                // Setting the package keeps this intent resolving within the app's own package.
                setPackage(context.packageName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Cancelled is the default result, so leaving the activity without a later setResult
        // reports cancellation.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.fragment_nav_host).navigateUp()
    }
}
