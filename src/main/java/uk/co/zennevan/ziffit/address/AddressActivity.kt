/*
 * Hosts the address navigation graph in a NavHostFragment and passes it a start argument taken
 * from the launching intent. The companion builds that intent with a button-title string resource
 * id under a fixed key, and onCreate copies the id into AddressFragmentArgs before setting the
 * graph, so the start destination receives it.
 */
package uk.co.zennevan.ziffit.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.databinding.ActivityAddressBinding
import uk.co.zennevan.ziffit.extension.applyLightAppearance
import uk.co.zennevan.ziffit.extension.setInsets

class AddressActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ADDRESS = "AddressActivity.EXTRA_ADDRESS"

        /**
         * Builds an explicit intent limited to this app's package, and always sets the title extra
         * to action_done.
         */
        fun getStartingIntent(context: Context): Intent {
            val intent = Intent(context, AddressActivity::class.java)
            intent.setPackage(context.packageName)
            intent.putExtra(
                "AccountDetailsFragment.ADDRESS_ENTRY_BUTTON_TITLE",
                R.string.action_done
            )
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        applyLightAppearance()

        val binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setInsets()

        // The cast throws if fragment_nav_host is missing or isn't a NavHostFragment.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment).navController
        val args = AddressFragmentArgs.Builder()
        // Without the extra the argument is left unset, so the builder's default applies; the
        // action_done fallback in getIntExtra is used only if the extra isn't an int.
        if (intent.hasExtra("AccountDetailsFragment.ADDRESS_ENTRY_BUTTON_TITLE")) {
            args.setAddressEntryButtonTitle(
                intent.getIntExtra(
                    "AccountDetailsFragment.ADDRESS_ENTRY_BUTTON_TITLE",
                    R.string.action_done
                )
            )
        }

        // The graph is set here rather than in the layout so that the start destination gets these
        // arguments.
        navController.setGraph(
            R.navigation.nav_address,
            args.build().toBundle()
        )
    }
}
