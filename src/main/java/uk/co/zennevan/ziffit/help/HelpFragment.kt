/*
 * Builds a help screen as a list-detail layout: a scrolling list of help rows in one pane of a
 * SlidingPaneLayout, and a nested navigation host in the detail pane. onViewCreated gives the
 * child NavController a graph that starts on the FAQ web page and gives each row its title, icon
 * and click action. After layout, it sets up the toolbar, the destination listeners and back
 * handling. Row clicks go through openDetails, which replaces the detail back stack and opens the
 * pane. The listeners map the current destination back to its row through
 * identifyViewFromNavDestination, so the row can be highlighted and its group expanded, and the
 * pane can be locked for the privacy notice.
 */
package uk.co.zennevan.ziffit.help

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.R.attr as ThemeAttributes
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.FragmentHelpBinding
import uk.co.zennevan.ziffit.databinding.ItemHelpBinding
import uk.co.zennevan.ziffit.databinding.ItemHelpExpandableBinding
import uk.co.zennevan.ziffit.databinding.ItemHelpExpandableItemBinding
import uk.co.zennevan.ziffit.databinding.ItemHelpWithSubtitleBinding
import uk.co.zennevan.ziffit.extension.getColorFromAttr
import uk.co.zennevan.ziffit.extension.navigate
import uk.co.zennevan.ziffit.extension.scrollToDescendantCompat
import uk.co.zennevan.ziffit.extension.trackScreen
import uk.co.zennevan.ziffit.util.BuildUtil
import uk.co.zennevan.ziffit.util.UrlUtils
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding
import uk.co.zennevan.ziffit.util.isDevtoolEnabled
import uk.co.zennevan.ziffit.util.view.TwoPaneOnBackPressedCallback
import uk.co.zennevan.ziffit.util.webview.WebViewFragmentArgs

/**
 * Help list-and-detail screen; as an OnNavigateToChatListener it also exposes a route to the chat
 * bot for whoever holds that listener.
 */
class HelpFragment : BaseFragmentWithBinding<FragmentHelpBinding>(), OnNavigateToChatListener {

    // Member variables
    private var shortAnimationDuration: Long = 0
    /**
     * Tinted up-arrow drawable, created on the first detail toolbar setup and reused on later pane
     * openings so it is not loaded and tinted again.
     */
    private var navigateUpDrawable: Drawable? = null
    /**
     * Detail-pane controller, set in initNavController at the start of onViewCreated; every
     * listener, the toolbar code and openDetails read it, so none may run before that call.
     */
    private lateinit var navController: NavController
    /**
     * Lazy so the same Runnable instance is both posted in onViewCreated and removed in
     * onDestroyView; removeCallbacks only matches that exact instance. It reads binding when it
     * runs, not when it is created.
     */
    private val scrollOnAnimationRunnable by lazy {
        Runnable {
            navController.currentBackStackEntry?.let {
                // Only the row view (first) is needed here; the title resource (second) is ignored
                // when scrolling.
                val viewTitle = identifyViewFromNavDestination(it.destination, it.arguments)
                binding.scrollListPane.scrollToDescendantCompat(viewTitle.first)
            }
        }
    }
    /**
     * Kept so onDestroyView can detach it; it stays null if the posted setup in onViewCreated
     * never ran.
     */
    private var panelSlideListener: SlidingPaneLayout.PanelSlideListener? = null

    // Lifecycle methods
    override fun setupViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHelpBinding = FragmentHelpBinding.inflate(inflater, container, false)

    /**
     * Runs before any view exists, so screen tracking fires once per fragment instance rather than
     * once per view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen("Help")
        // Retrieve and cache the system's default "short" animation time
        shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    /**
     * Order matters: the NavController must have its graph before the rows and listeners use it,
     * and the pane-dependent work waits for layout because isSlideable and isOpen are only
     * meaningful after measurement.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the graph here, so the start destination (FAQ) already exists when the listeners
        // are added later in the posted block.
        initNavController()
        // Run the pane-dependent setup once the SlidingPaneLayout has been laid out
        binding.slidingPaneLayout.post {

            // Bail out if the fragment is no longer added
            if (!isAdded) return@post

            // Set up the toolbar, destination listeners and back handling
            configureToolbar()
            // NavController invokes a newly added destination listener at once for the current
            // destination, so the FAQ row is selected and any lock mode is applied as soon as this
            // runs.
            addNavDestinationChangeListeners()
            // Tied to viewLifecycleOwner, so the callback is removed with the view; it receives
            // the SlidingPaneLayout so back presses can act on the pane.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                TwoPaneOnBackPressedCallback(binding.slidingPaneLayout),
            )
        }

        // Rows are configured synchronously, before the posted block, so their click listeners
        // exist even if the post is delayed.
        initEachRow()
        // Row setup already happened, so the diagnostic text is the last synchronous change to the
        // list before scrolling.
        initDiagnosticInfoText()

        // Scroll to the current destination's row on the next animation frame
        binding.scrollListPane.postOnAnimation(scrollOnAnimationRunnable)
    }

    private fun addNavDestinationChangeListeners() {
        // Highlights the row for the new destination, but only in two-pane mode. When the pane is
        // slideable (single-pane), every row stays unselected, because the list and detail are not
        // visible together.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            clearAllSelected()
            if (binding.slidingPaneLayout.isSlideable) return@addOnDestinationChangedListener
            // Throws for any destination or screen name that identifyViewFromNavDestination does
            // not know, so every destination reachable in nav_help must have a case there.
            val view = identifyViewFromNavDestination(destination, arguments)
            // Works because clearAllSelected ran first, so at most one row ends up selected.
            view.first.isSelected = true
        }

        // Ensure we open the correct sub-items based on the destination navigated to.
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            val view = identifyViewFromNavDestination(destination, arguments)
            val collectPlusView = binding.itemFindDropOff.linearItems
            // Membership is checked by view identity among the group's inflated children; for
            // example, a Privacy Notice destination maps to policies child 1 and so only opens the
            // policies group.
            val isCollectPlus = view.first in collectPlusView.children
            if (isCollectPlus) {
                // Only visibility changes here; the expand arrow's rotation is not touched.
                binding.itemFindDropOff.linearItems.visibility = View.VISIBLE
            }

            val policiesView = binding.itemPolicies.linearItems
            val isPolicies = view.first in policiesView.children
            if (isPolicies) {
                binding.itemPolicies.linearItems.visibility = View.VISIBLE
            }
        }

        // Lock the sliding pane while the privacy notice is shown
        navController.addOnDestinationChangedListener { _, destination, args ->
            binding.slidingPaneLayout.setLockMode(
                if (destination.id == AppResources.id.fragment_web_view && args?.getString("screen_name") == "Privacy Notice") {
                    SlidingPaneLayout.LOCK_MODE_LOCKED
                } else {
                    SlidingPaneLayout.LOCK_MODE_UNLOCKED
                },
            )
        }
    }

    /**
     * Resets every row that identifyViewFromNavDestination can return, including both groups'
     * sub-items. Rows hidden by region or build still get reset, which is harmless because the
     * views exist in the layout.
     */
    private fun clearAllSelected() {
        // Clear any previous selection
        val itemFaq = binding.itemFaq.root
        itemFaq.isSelected = false
        val itemHowItWorks = binding.itemHow.root
        itemHowItWorks.isSelected = false
        val itemContactUs = binding.itemContactUs.root
        itemContactUs.isSelected = false
        val itemPackingGuidelines = binding.itemPackingGuidelines.root
        itemPackingGuidelines.isSelected = false
        val itemConditionGuidelines = binding.itemConditionGuidelines.root
        itemConditionGuidelines.isSelected = false
        val collectPlusView = binding.itemFindDropOff.linearItems
        // Iterates the actual children, so it covers however many sub-items were inflated,
        // including none.
        collectPlusView.children.forEach { it.isSelected = false }

        val itemHowInPost = binding.itemHowInpostWorks.root
        itemHowInPost.isSelected = false
        val itemAbout = binding.itemAbout.root
        itemAbout.isSelected = false

        val policiesView = binding.itemPolicies.linearItems
        policiesView.children.forEach { it.isSelected = false }
        val itemAppSettings = binding.itemAppSettings.root
        itemAppSettings.isSelected = false

        val itemDevtool = binding.itemDevtool.root
        itemDevtool.isSelected = false
    }

    /**
     * Detaches the panel listener and the pending scroll runnable before the base class tears down
     * the view, so neither can run against a destroyed view.
     */
    override fun onDestroyView() {
        panelSlideListener?.let { binding.slidingPaneLayout.removePanelSlideListener(it) }
        binding.scrollListPane.removeCallbacks(scrollOnAnimationRunnable)
        super.onDestroyView()
    }

    /**
     * Uses the generated direction from the help graph instead of the detail-pane controller, so
     * the chat bot is reached from this fragment's own navigation.
     */
    override fun onNavigateToChat() {
        navigate(HelpFragmentDirections.actionHelpToChatBot())
    }

    // Private methods
    private fun configureItemViewClickListener(
        binding: ViewBinding,
        url: String? = null,
        screenName: String? = null,
        onClick: ((View) -> Unit)? = null,
    ) {
        // Only the four help row binding types are accepted; any other ViewBinding throws
        // IllegalArgumentException.
        require(
            binding is ItemHelpBinding ||
                binding is ItemHelpWithSubtitleBinding ||
                binding is ItemHelpExpandableBinding ||
                binding is ItemHelpExpandableItemBinding,
        )

        if (binding is ItemHelpExpandableBinding) {
            initExpandClickListener(binding)
            return
        } else {
            when {
                // For example, the How it works row passes both onClick and a screenName; onClick
                // wins, and the screenName is not used.
                onClick != null -> {
                    binding.root.setOnClickListener { onClick(it) }
                }
                // A null or blank url skips this branch; for example, the Licenses sub-item passes
                // url = null and relies on onClick alone.
                !url.isNullOrBlank() && screenName != null -> {
                    binding.root.setOnClickListener {
                        // The web view opens with JavaScript and DOM storage enabled. The
                        // screenName set here is the value that identifyViewFromNavDestination and
                        // the privacy lock listener later match.
                        val args = WebViewFragmentArgs.Builder(url, screenName)
                            .setJavascript(true)
                            .setDomStorage(true)
                            .build()
                            .toBundle()
                        openDetails(
                            destinationId = AppResources.id.fragment_web_view,
                            args = args,
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets a row's title and, when given, its subtitle and icon. The default iconTint is read from
     * the theme's textColor at call time; passing iconTint = null instead leaves full-colour
     * images untinted.
     */
    private fun configureItemView(
        binding: ViewBinding,
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int? = null,
        @DrawableRes iconRes: Int? = null,
        @ColorInt iconTint: Int? = requireContext().getColorFromAttr(
            android.R.attr.textColor,
        ),
    ) {
        require(
            binding is ItemHelpBinding ||
                binding is ItemHelpWithSubtitleBinding ||
                binding is ItemHelpExpandableBinding ||
                binding is ItemHelpExpandableItemBinding,
        )

        val title = when (binding) {
            is ItemHelpBinding -> binding.textTitle
            is ItemHelpWithSubtitleBinding -> binding.textTitle
            is ItemHelpExpandableBinding -> binding.textTitle
            is ItemHelpExpandableItemBinding -> binding.textTitle
            else -> error("Unexpected help binding")
        }
        title.setText(titleRes)
        // A subtitle is only legal on ItemHelpWithSubtitleBinding. The How it works and Contact us
        // rows pass one, so their layouts must use that binding or this require throws.
        if (subtitleRes != null) {
            require(binding is ItemHelpWithSubtitleBinding) { "Expected ItemHelpWithSubtitleBinding" }
            binding.textSubtitle.setText(subtitleRes)
        }
        // Sub-item rows never pass iconRes. They must not, because configureItemViewIcon rejects
        // ItemHelpExpandableItemBinding.
        if (iconRes != null) {
            configureItemViewIcon(
                binding,
                iconRes,
                iconTint,
            )
        }
    }

    /**
     * Sets the icon image and its tint. A null tint clears imageTintList, so the drawable shows
     * its own colours.
     */
    private fun configureItemViewIcon(
        binding: ViewBinding,
        @DrawableRes iconRes: Int,
        @ColorInt iconTint: Int? = requireContext().getColorFromAttr(
            android.R.attr.textColor,
        ),
    ) {
        // Narrower than the other checks: expandable sub-item bindings have no icon slot and are
        // rejected here.
        require(
            binding is ItemHelpBinding ||
                binding is ItemHelpWithSubtitleBinding ||
                binding is ItemHelpExpandableBinding,
        )

        val imageView = when (binding) {
            is ItemHelpBinding -> binding.imageIcon
            is ItemHelpWithSubtitleBinding -> binding.imageIcon
            is ItemHelpExpandableBinding -> binding.imageIcon
            else -> throw IllegalArgumentException("Unexpected help binding")
        }
        imageView.setImageResource(iconRes)
        imageView.imageTintList = iconTint?.let { tint -> ColorStateList.valueOf(tint) }
    }

    /**
     * Toggles the group's sub-item container. The arrow rotates to 180 degrees when opened and
     * back to 0 when closed, over shortAnimationDuration.
     */
    private fun initExpandClickListener(binding: ItemHelpExpandableBinding) {
        binding.root.setOnClickListener {
            with(binding) {
                // The rotation target is chosen after this toggle, so it reflects the new
                // visibility.
                linearItems.isVisible = !linearItems.isVisible
                imageExpand.animate()
                    .rotation(if (linearItems.isVisible) ROTATE_180 else ROTATE_0)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(shortAnimationDuration)
                    .withLayer()

                // If we are opening the item then make sure it is visible by scrolling to bring
                // the first row into view
                if (linearItems.isVisible) {
                    // first() throws on an empty container. Both groups have sub-items inflated
                    // whenever they are visible: four under policies, two under find drop-off.
                    this@HelpFragment.binding.scrollListPane.scrollToDescendantCompat(linearItems.children.first())
                }
            }
        }
    }

    /**
     * Picks the initial toolbar state from the laid-out pane, then keeps it in sync as the pane
     * opens and closes. It must run after layout, which is why it is called from the posted block.
     */
    private fun configureToolbar() {
        val currentNavBackStackEntry = navController.currentBackStackEntry
        // The detail title is only shown when the pane is slideable and open, meaning the detail
        // covers the list. In two-pane mode the list title always applies at start.
        if (binding.slidingPaneLayout.isSlideable && binding.slidingPaneLayout.isOpen && currentNavBackStackEntry != null) {
            val currentTitleRes = identifyViewFromNavDestination(
                currentNavBackStackEntry.destination,
                currentNavBackStackEntry.arguments,
            )
            configureToolbarForDetailDestination(currentTitleRes.second)
        } else {
            configureToolbarForList()
        }

        // Stored in panelSlideListener so onDestroyView can remove exactly this listener.
        panelSlideListener = object : SlidingPaneLayout.SimplePanelSlideListener() {
            override fun onPanelClosed(panel: View) {
                configureToolbarForList()
            }

            override fun onPanelOpened(panel: View) {
                // If there is no back stack entry yet, the toolbar keeps its previous state.
                val currentNavBackStackEntry = navController.currentBackStackEntry ?: return
                val currentTitleRes = identifyViewFromNavDestination(
                    currentNavBackStackEntry.destination,
                    currentNavBackStackEntry.arguments,
                )

                configureToolbarForDetailDestination(currentTitleRes.second)
            }
        }.also { panelSlideListener ->
            binding.slidingPaneLayout.addPanelSlideListener(panelSlideListener)
        }
    }

    /**
     * List mode shows the help title and no navigation icon. The click listener goes to
     * findNavController(), which is the controller hosting this fragment, not the detail-pane
     * navController.
     */
    private fun configureToolbarForList() {
        binding.toolbar.setTitle(AppResources.string.title_help)
        // Hide the "navigate up" icon when not in a detail screen
        binding.toolbar.navigationIcon = null
        binding.toolbar.navigationContentDescription = null
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    /**
     * Detail mode shows the destination's title and an up arrow that closes the pane instead of
     * popping the detail back stack.
     */
    private fun configureToolbarForDetailDestination(@StringRes titleRes: Int) {
        binding.toolbar.setTitle(titleRes)

        // Show the "navigate up" icon when in a detail screen
        val drawable = navigateUpDrawable ?: AppCompatResources.getDrawable(
            requireContext(),
            DesignSystemResources.drawable.ic_arrow_back_ios_black_24dp,
        )!!.apply {
            setTint(
                requireContext().getColorFromAttr(
                    ThemeAttributes.navigationIconTint,
                ),
            )
        }.also { navigateUpDrawable = it }
        binding.toolbar.navigationIcon = drawable
        binding.toolbar.setNavigationContentDescription(
            androidx.navigation.ui.R.string.nav_app_bar_navigate_up_description,
        )
        binding.toolbar.setNavigationOnClickListener { binding.slidingPaneLayout.closePane() }
    }

    /**
     * The detail host must be a NavHostFragment with id fragment_container_detail, or the cast
     * throws.
     */
    private fun initNavController() {
        val navHostFragment =
            childFragmentManager.findFragmentById(AppResources.id.fragment_container_detail) as NavHostFragment

        navController = navHostFragment.navController
        // These arguments belong to the start destination, so the graph opens on the FAQ web page
        // with "FAQs" as its screen name, matching the FAQs case in
        // identifyViewFromNavDestination.
        val args = WebViewFragmentArgs.Builder(
            HelpUrls.faqUrl,
            "FAQs",
        )
            .setJavascript(true)
            .setDomStorage(true)
            .build()
            .toBundle()

        // Start the detail graph on the FAQ page
        navController.setGraph(
            AppResources.navigation.nav_help,
            args,
        )
    }

    /**
     * Maps a detail destination to its list row (first) and toolbar title resource (second).
     * Native screens map by destination id. Web views map by their screen_name argument, and a
     * missing or unknown name throws IllegalStateException.
     */
    private fun identifyViewFromNavDestination(
        destination: NavDestination,
        args: Bundle?,
    ): Pair<View, Int> {
        return when (destination.id) {
            AppResources.id.fragment_how -> binding.itemHow.root to AppResources.string.title_how_it_works
            AppResources.id.fragment_contact_us -> binding.itemContactUs.root to AppResources.string.title_contact_us
            AppResources.id.fragment_app_settings -> binding.itemAppSettings.root to AppResources.string.title_app_settings
            AppResources.id.fragment_devtool -> binding.itemDevtool.root to AppResources.string.title_devtool
            AppResources.id.fragment_web_view -> {
                // Child indices follow inflation order: find drop-off children are 0 and 1 from
                // initFindDropOffSubItems, and policies children are 0 to 2 from
                // initPoliciesSubItems. Reordering those inflations changes which row is selected.
                when (args?.getString("screen_name") ?: error("Unknown webview")) {
                    "FindDropOff-InPost" ->
                        binding.itemFindDropOff.linearItems.getChildAt(0) to AppResources.string.title_find_in_post
                    "FindDropOff-CollectPlus" ->
                        binding.itemFindDropOff.linearItems.getChildAt(1) to AppResources.string.title_find_collect_plus
                    "PackingGuidelines" ->
                        binding.itemPackingGuidelines.root to AppResources.string.title_packing_guidelines
                    "ConditionGuidelines" ->
                        binding.itemConditionGuidelines.root to AppResources.string.title_condition_guidelines
                    "FAQs" -> binding.itemFaq.root to AppResources.string.title_faq
                    "HowInPostWorks" ->
                        binding.itemHowInpostWorks.root to AppResources.string.title_how_inpost_works
                    "About" -> binding.itemAbout.root to AppResources.string.title_about
                    "Terms and Conditions" ->
                        binding.itemPolicies.linearItems.getChildAt(0) to AppResources.string.title_policies
                    "Privacy Notice" ->
                        binding.itemPolicies.linearItems.getChildAt(1) to AppResources.string.title_privacy
                    "Acceptable Use" ->
                        binding.itemPolicies.linearItems.getChildAt(2) to AppResources.string.title_usage
                    else -> throw IllegalStateException("Unknown webview")
                }
            }
            else -> throw IllegalStateException("Unknown destination")
        }
    }

    /**
     * Configures every row in list order. Region and devtool checks decide which rows are shown,
     * and only shown rows get their text, icon and click setup.
     */
    private fun initEachRow() {
        // Faq
        configureItemView(
            binding.itemFaq,
            AppResources.string.title_faq,
            iconRes = AppResources.drawable.ic_faq_black_24dp,
        )
        // Passing the url and screen name positionally opens the FAQ in the detail web view.
        configureItemViewClickListener(
            binding.itemFaq,
            HelpUrls.faqUrl,
            "FAQs",
        )

        // How it works
        configureItemView(
            binding.itemHow,
            AppResources.string.title_how_it_works,
            AppResources.string.subtitle_how,
            DesignSystemResources.drawable.ic_help_black_24dp,
        )
        configureItemViewClickListener(
            binding.itemHow,
            onClick = { openDetails(AppResources.id.fragment_how) },
            screenName = "HowItWorks",
        )

        // Contact us
        configureItemView(
            binding.itemContactUs,
            AppResources.string.title_contact_us,
            AppResources.string.subtitle_contact_us,
            iconRes = DesignSystemResources.drawable.ic_email_black_24dp,
        )
        configureItemViewClickListener(
            binding.itemContactUs,
            onClick = { openDetails(AppResources.id.fragment_contact_us) },
            screenName = "ContactUs",
        )

        // Packing guidelines
        configureItemView(
            binding.itemPackingGuidelines,
            AppResources.string.title_packing_guidelines,
            iconRes = DesignSystemResources.drawable.ic_box_black_24dp,
        )
        configureItemViewClickListener(
            binding.itemPackingGuidelines,
            HelpUrls.packingGuidelinesUrl,
            "PackingGuidelines",
        )

        // Condition guidelines
        configureItemView(
            binding.itemConditionGuidelines,
            AppResources.string.title_condition_guidelines,
            iconRes = DesignSystemResources.drawable.ic_book_black_24dp,
        )
        configureItemViewClickListener(
            binding.itemConditionGuidelines,
            HelpUrls.conditionGuidelinesUrl,
            "ConditionGuidelines",
        )

        // Find drop off (hidden in the US)
        if (ZiffitRegion.isRegionUS()) {
            binding.itemFindDropOff.root.visibility = View.GONE
        } else {
            binding.itemFindDropOff.root.visibility = View.VISIBLE
            configureItemView(
                binding.itemFindDropOff,
                AppResources.string.title_find_drop_off,
                iconRes = DesignSystemResources.drawable.ic_location_black_24dp,
            )
            // This is an expandable header, so it only gets the expand toggle.
            configureItemViewClickListener(
                binding.itemFindDropOff,
            )
            // The sub-items are inflated after the header is configured; their order fixes the
            // indices used in identifyViewFromNavDestination.
            initFindDropOffSubItems()
        }

        // How InPost Works (hidden in the US)
        if (ZiffitRegion.isRegionUS()) {
            binding.itemHowInpostWorks.root.visibility = View.GONE
        } else {
            binding.itemHowInpostWorks.root.visibility = View.VISIBLE
            configureItemView(
                binding.itemHowInpostWorks,
                AppResources.string.title_how_inpost_works,
                iconRes = AppResources.drawable.img_inpost_pin_24dp,
                iconTint = null,
            )
            configureItemViewClickListener(
                binding.itemHowInpostWorks,
                HelpUrls.howInPostWorksUrl,
                "HowInPostWorks",
            )
        }

        // About
        configureItemView(
            binding.itemAbout,
            AppResources.string.title_about,
            iconRes = AppResources.drawable.img_logo_24dp,
            iconTint = null,
        )
        configureItemViewClickListener(
            binding.itemAbout,
            HelpUrls.aboutUrl,
            "About",
        )

        // Policies
        configureItemView(
            binding.itemPolicies,
            AppResources.string.title_policies,
            iconRes = AppResources.drawable.ic_signature_black_24dp,
        )
        // This is another expandable header: no url is needed, because it only toggles its
        // sub-items.
        configureItemViewClickListener(
            binding.itemPolicies,
        )
        initPoliciesSubItems()

        // App settings
        configureItemView(
            binding.itemAppSettings,
            AppResources.string.title_app_settings,
            iconRes = AppResources.drawable.ic_settings_black_24dp,
        )
        // Passes the trailing lambda as onClick, so no url or screen name is involved.
        configureItemViewClickListener(binding.itemAppSettings) {
            openDetails(AppResources.id.fragment_app_settings)
        }

        // Devtool
        if (isDevtoolEnabled()) {
            binding.itemDevtool.root.visibility = View.VISIBLE
            configureItemView(
                binding.itemDevtool,
                AppResources.string.title_devtool,
                iconRes = AppResources.drawable.ic_settings_black_24dp,
            )
            configureItemViewClickListener(binding.itemDevtool) {
                openDetails(AppResources.id.fragment_devtool)
            }
        } else {
            binding.itemDevtool.root.visibility = View.GONE
        }
    }

    /**
     * Inflates the four policy sub-items into the group's container (attachToParent = true) in a
     * fixed order: Terms, Privacy, Acceptable Use, Licenses. Each call runs once per view
     * creation, so the children are not duplicated within one view.
     */
    private fun initPoliciesSubItems() {
        val context = requireContext()
        val layoutInflater = LayoutInflater.from(context)

        // Terms and conditions
        ItemHelpExpandableItemBinding.inflate(
            layoutInflater,
            binding.itemPolicies.linearItems,
            true,
        ).also {
            configureItemView(it, AppResources.string.title_terms)
            configureItemViewClickListener(
                binding = it,
                url = HelpUrls.termsUrl,
                screenName = "Terms and Conditions",
            )
        }

        // Privacy policy
        ItemHelpExpandableItemBinding.inflate(
            layoutInflater,
            binding.itemPolicies.linearItems,
            true,
        ).also {
            configureItemView(it, AppResources.string.title_privacy)
            // The privacy URL comes from UrlUtils, not HelpUrls. Its screen name "Privacy Notice"
            // is what triggers the pane lock.
            configureItemViewClickListener(
                binding = it,
                url = UrlUtils.privacyPolicyUrl(),
                screenName = "Privacy Notice",
            )
        }

        // Acceptable use
        ItemHelpExpandableItemBinding.inflate(
            layoutInflater,
            binding.itemPolicies.linearItems,
            true,
        ).also {
            configureItemView(it, AppResources.string.title_usage)
            configureItemViewClickListener(
                binding = it,
                url = HelpUrls.usageUrl,
                screenName = "Acceptable Use",
            )
        }

        // Licenses
        ItemHelpExpandableItemBinding.inflate(
            layoutInflater,
            binding.itemPolicies.linearItems,
            true,
        ).also {
            configureItemView(it, AppResources.string.title_licenses)
            // Licenses opens a separate activity instead of the detail pane, so no destination is
            // pushed and identifyViewFromNavDestination never sees this screen name.
            configureItemViewClickListener(
                binding = it,
                url = null,
                onClick = { startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java)) },
                screenName = "Licenses",
            )
        }
    }

    /**
     * Inflates the two drop-off sub-items in order: the first is child 0 and the second is child
     * 1, as identifyViewFromNavDestination expects.
     */
    private fun initFindDropOffSubItems() {
        val context = requireContext()
        val layoutInflater = LayoutInflater.from(context)

        // InPost
        ItemHelpExpandableItemBinding.inflate(
            layoutInflater,
            binding.itemFindDropOff.linearItems,
            true,
        ).also {
            configureItemView(it, AppResources.string.title_find_in_post)
            configureItemViewClickListener(
                binding = it,
                url = HelpUrls.findInPostUrl,
                screenName = "FindDropOff-InPost",
            )
        }

        // CollectPlus
        ItemHelpExpandableItemBinding.inflate(
            layoutInflater,
            binding.itemFindDropOff.linearItems,
            true,
        ).also {
            configureItemView(it, AppResources.string.title_find_collect_plus)
            configureItemViewClickListener(
                binding = it,
                url = HelpUrls.findCollectPlusUrl,
                screenName = "FindDropOff-CollectPlus",
            )
        }
    }

    /**
     * The three-line diagnostic text is shown on dev API or debug builds; other builds hide the
     * view entirely.
     */
    private fun initDiagnosticInfoText() {
        // Show diagnostic info on dev API or debug builds
        if (BuildUtil.isDevApi() || BuildUtil.isDebug) {
            binding.textDiagnosticInfo.text = buildString {
                append("liveApi")
                append('\n')
                append(ZiffitRegion.getRegionId())
                append('\n')
                append("5.9.1 (#13405)")
            }
            binding.textDiagnosticInfo.isVisible = true
        } else {
            binding.textDiagnosticInfo.isVisible = false
        }
    }

    // Private helper class methods
    private fun openDetails(destinationId: Int, args: Bundle? = null) {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(navController.graph.startDestinationId, true)
            .also { builder ->
                // Only add animations if the detail pane is open
                if (binding.slidingPaneLayout.isOpen) {
                    builder
                        .setEnterAnim(androidx.navigation.ui.R.anim.nav_default_enter_anim)
                        .setExitAnim(androidx.navigation.ui.R.anim.nav_default_exit_anim)
                }
            }
            .build()
        navController.navigate(destinationId, args, navOptions)
        // In two-pane mode this has no visible effect; when slideable, it slides the detail over
        // the list.
        binding.slidingPaneLayout.open()
    }

    /**
     * End angles, in degrees, for the expand arrow's closed and open states.
     */
    companion object {
        private const val ROTATE_0 = 0f
        private const val ROTATE_180 = 180f
    }
}
