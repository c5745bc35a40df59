/*
 * Hosts the login screen. The activity draws edge to edge with a light appearance and blocks
 * screenshots unless they are enabled. It inflates its layout and uses a Compose container only to
 * show the snackbar. Up-navigation goes to the fragment_nav_host controller, and callers build the
 * launch intent with getStartingIntent.
 */
package uk.co.zennevan.ziffit.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.selbevel.designsystem.components.molecules.snackbar.Snackbar
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.databinding.ActivityLoginBinding
import uk.co.zennevan.ziffit.extension.applyLightAppearance
import uk.co.zennevan.ziffit.util.isScreenshotEnabled

class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        applyLightAppearance()

        // FLAG_SECURE hides the window from screenshots and screen recordings unless
        // isScreenshotEnabled returns true.
        if (!isScreenshotEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        val binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets the result to cancelled up front, so leaving without a later setResult reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED)

        binding.composeContainer.setContent {
            AppTheme {
                Snackbar()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.fragment_nav_host).navigateUp()
    }

    companion object {
        fun getStartingIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                // Limits the intent to this app's own package.
                setPackage(context.packageName)
            }
        }
    }
}
