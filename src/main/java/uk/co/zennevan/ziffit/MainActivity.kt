/*
 * Sets up the main screen: onCreate inflates a view layout holding a bottom navigation bar and a
 * Compose container, wires navigation to the nav host, then runs onboarding, restart and startup
 * checks in a fixed order. Three composables, each launched once inside the Compose container,
 * collect MainViewModel flows for the basket badge count, session expiry and OneTrust readiness.
 * Between onStart and onStop the activity is registered with GlobalNavigator, so checkLoginState
 * calls reach the view model. The Sentry navigation listener is attached only while the activity
 * is resumed.
 */
package uk.co.zennevan.ziffit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.components.molecules.snackbar.Snackbar
import com.selbevel.designsystem.foundation.AppTheme
import io.sentry.Sentry
import io.sentry.android.navigation.SentryNavigationListener
import kotlinx.coroutines.flow.collectLatest
import uk.co.zennevan.ziffit.analytics.onetrust.OneTrustManager
import uk.co.zennevan.ziffit.data.util.globalnavigator.GlobalNavigationHandler
import uk.co.zennevan.ziffit.data.util.globalnavigator.GlobalNavigator
import uk.co.zennevan.ziffit.databinding.ActivityMainBinding
import uk.co.zennevan.ziffit.extension.applyLightAppearance
import uk.co.zennevan.ziffit.extension.changeStartDestination
import uk.co.zennevan.ziffit.extension.setInsets

class MainActivity : AppCompatActivity(), GlobalNavigationHandler {

    /**
     * Both are assigned in onCreate; onPause and onResume check navController with isInitialized
     * before touching it.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    /**
     * The view model is created through the factory on first access, not when the activity is
     * constructed.
     */
    private val viewModel: MainViewModel by lazy {
        MainViewModelFactory(application as Application).create(MainViewModel::class.java)
    }

    @Composable
    private fun ObserveBadgeNumberChange() {
        // A Unit key starts the collector once when the composable enters composition;
        // collectLatest drops work for an older value when a newer one arrives.
        LaunchedEffect(Unit) {
            viewModel.badgeNumber.collectLatest { badgeCounter ->
                binding.bottomNav.getOrCreateBadge(
                    R.id.fragment_basket
                ).apply {
                    // A count of 3 shows a visible badge reading 3; a count of 0 keeps the badge
                    // but hides it.
                    number = badgeCounter
                    isVisible = badgeCounter > 0
                }
            }
        }
    }

    @Composable
    private fun ObserveLoginStateChange() {
        val context = LocalContext.current
        LaunchedEffect(Unit) {
            viewModel.userSession.collectLatest { state ->
                when (state) {
                    MainViewModel.UserSession.ACTIVE -> {
                        // No error has occurred, so nothing to do
                    }
                    // The restart intent carries RESTART_ACTIVITY, so the new instance opens on
                    // the account tab.
                    MainViewModel.UserSession.EXPIRED -> {
                        // Display an error
                        Toast.makeText(context, "Your session has expired", Toast.LENGTH_SHORT).show()

                        // And restart the activity
                        restartMainActivity()
                    }
                }
            }
        }
    }

    @Composable
    private fun ObserveOneTrustReadiness() {
        LaunchedEffect(Unit) {
            // Each emission of true starts setup again; false emissions do nothing.
            viewModel.isOneTrustReadyToShow.collectLatest { readyToShow ->
                // When the readiness flag is set to true, proceed to initialize and show the OneTrust SDK.
                if (readyToShow) {
                    setupOneTrustIntegration()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        enableEdgeToEdge()
        applyLightAppearance()

        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Window insets are applied to the root after edge-to-edge drawing was enabled above.
        binding.root.setInsets()

        binding.composeContainer.setContent {
            AppTheme {
                // The snackbar host sits inside AppTheme so it can read the theme's padding
                // dimensions.
                Snackbar(
                    modifier = Modifier.padding(bottom = AppTheme.dimens.padding.xLarge2)
                )
                ObserveBadgeNumberChange()
                ObserveLoginStateChange()
                ObserveOneTrustReadiness()
            }
        }

        // setupNavigation must run first, because checkOnboardingStatus may change the start
        // destination through navController.
        setupNavigation()
        checkOnboardingStatus()
        handleActivityRestart()
        viewModel.handleAppStartup()
    }

    // region Navigation
    private val sentryNavListener = SentryNavigationListener(
        enableNavigationBreadcrumbs = true,
        enableNavigationTracing = true,
    )

    private fun setupNavigation() {
        val navHostFragment = (supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment
        ) as NavHostFragment)
        navController = navHostFragment.navController
        // The bottom bar shows only when the new destination's arguments hold show_bottom_nav set
        // to true; missing arguments hide it.
        navController.addOnDestinationChangedListener { _, _, arguments ->
            binding.bottomNav.isVisible = arguments?.getBoolean(ARG_SHOW_BOTTOM_NAV, false) ?: false
        }
        binding.bottomNav.setupWithNavController(navController)
        // This replaces the item listener that setupWithNavController installed; returning true
        // marks the tapped item as selected even if onNavDestinationSelected returns false.
        binding.bottomNav.setOnItemSelectedListener {
            NavigationUI.onNavDestinationSelected(it, navController)
            true
        }
    }

    /**
     * Initializes and shows the OneTrust SDK when it is enabled in the app config.
     */
    private fun setupOneTrustIntegration() {
        // Nothing is shown when the app config has OneTrust disabled, even after the readiness
        // flag is set.
        if (ServiceLocator.getInstance().provideAppConfig().isOneTrustEnabled) {
            val instance = OneTrustManager.getInstance(application)
            instance.show(
                activity = this,
                onReady = {
                },
            )
        }
    }

    private fun checkOnboardingStatus() {
        // Users who are not onboarded get the onboarding start destination and no readiness mark
        // here.
        if (!viewModel.isUserOnboarded) {
            changeStartDestinationToOnboarding()
        } else {
            // The user has already completed onboarding, so announce that the app is ready to initialize OneTrust.
            viewModel.markOneTrustAsReady()
        }
    }

    private fun handleActivityRestart() {
        val message = intent.getStringExtra(EXTRA_MESSAGE)
        // Only intents built by restartMainActivity carry this extra, so a normal launch keeps the
        // default tab.
        if (message != null && message == RESTART_ACTIVITY) {
            binding.bottomNav.selectedItemId = R.id.fragment_account
        }
    }

    /**
     * Report when the activity is fully visible and interactive
     */
    private fun reportFullyDisplayed() {
        // Both the system and Sentry are told the screen is fully drawn.
        reportFullyDrawn()
        Sentry.reportFullyDisplayed()
    }

    private fun changeStartDestinationToOnboarding() {
        navController.changeStartDestination(
            startDestinationId = R.id.fragment_onboarding,
            graphId = R.navigation.nav_main
        )
        // The bottom bar is hidden straight away rather than waiting for the destination listener.
        binding.bottomNav.isVisible = false
    }

    private fun restartMainActivity() {
        // makeRestartActivityTask builds an intent that clears the existing task before starting
        // the activity again.
        val restartIntent = Intent.makeRestartActivityTask(intent?.component)
        restartIntent.setPackage(applicationContext?.packageName)
        restartIntent.putExtra(EXTRA_MESSAGE, RESTART_ACTIVITY)

        // The current instance is finished before the new one starts, so the expired session's
        // screen does not stay in the task.
        finish()
        startActivity(restartIntent)
    }

    override fun checkLoginState() {
        viewModel.checkLoginState()
    }
    // endregion

    override fun onStart() {
        super.onStart()
        // While the activity is started, GlobalNavigator can call checkLoginState on this
        // instance.
        GlobalNavigator.registerHandler(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering on stop means no handler is registered while the activity is in the
        // background.
        GlobalNavigator.unregisterHandler()
    }

    override fun onPause() {
        super.onPause()
        // The guard stops a lifecycle call from touching navController before onCreate has
        // assigned it.
        if (::navController.isInitialized) {
            navController.removeOnDestinationChangedListener(sentryNavListener)
        }
    }

    override fun onResume() {
        super.onResume()
        if (::navController.isInitialized) {
            navController.addOnDestinationChangedListener(sentryNavListener)
        }
    }

    companion object {
        /**
         * Creates an [Intent] to start the [MainActivity], packaged explicitly for the app's package.
         *
         * @param context The context from which the intent is to be created, typically an activity or application context.
         * @return An [Intent] configured to start [MainActivity] within the app's package.
         */
        fun getStartingIntent(context: Context): Intent {
            // Setting the package restricts the intent to this app's own package.
            val intent = Intent(context, MainActivity::class.java)
            intent.setPackage(context.packageName)
            return intent
        }

        private const val ARG_SHOW_BOTTOM_NAV = "show_bottom_nav"
        private const val EXTRA_MESSAGE = "extra_message"
        private const val RESTART_ACTIVITY = "restart_activity"

        /**
         * The four tab destinations count as top level, so they show no up arrow; the fallback
         * listener returns false when up navigation cannot be handled.
         */
        internal val standardAppBarConfiguration =
            AppBarConfiguration.Builder(
                setOf(
                    R.id.fragment_scan,
                    R.id.fragment_basket,
                    R.id.fragment_account,
                    R.id.fragment_help,
                ),
            )
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
    }
}
