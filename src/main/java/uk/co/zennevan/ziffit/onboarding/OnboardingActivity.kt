/*
 * Shows a four-page swipeable onboarding walkthrough, then records that the user has been
 * onboarded and opens the main screen. The activity hosts a ViewPager2 whose adapter creates one
 * fragment per step, passing a 1-based section number in the fragment's arguments. The fragment
 * maps that number to a title, description, image and content description, and switches the first
 * two descriptions when the region accepts books only. A page-change callback swaps the Skip
 * button for the Complete button on the last page, and both buttons report to tracking and then
 * run the same finish path.
 */
package uk.co.zennevan.ziffit.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import uk.co.zennevan.ziffit.MainActivity
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.analytics.TrackingManager
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.databinding.ActivityOnboardingBinding
import uk.co.zennevan.ziffit.databinding.FragmentOnboardingBinding
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.util.manager.PreferenceManager
import uk.co.zennevan.ziffit.util.baseview.BaseFragmentWithBinding

class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding

    /**
     * Saves the onboarded flag before starting the main activity, and finishes this activity so it
     * is removed from the back stack and Back does not return to the walkthrough.
     */
    private fun finishOnboarding() {
        // Mark user as onboarded
        PreferenceManager.getInstance(this).userOnboarded = true
        // Start the main activity, and finish the onboarding activity
        startActivity(MainActivity.getStartingIntent(this))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Create the adapter that will return a fragment for each of the steps
        val sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, lifecycle)
        binding.viewPagerImages.adapter = sectionsPagerAdapter
        // The empty configure lambda leaves every tab without text or icon, so the tabs only
        // mirror the current page position.
        TabLayoutMediator(
            binding.tabPagerImages, binding.viewPagerImages, true
        ) { _, _ -> }.attach()
        binding.viewPagerImages.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Pager positions are 0-based, so with four steps lastIndex is 3: pages 0 to 2
                // show only Skip, and page 3 shows only Complete.
                val lastIndex: Int = ONBOARDING_STEPS.size.minus(1)
                with(binding) {
                    buttonSkip.isVisible = position != lastIndex
                    buttonComplete.isVisible = position == lastIndex
                }
            }
        })
        // Enable Skip
        binding.buttonSkip.initLinkStyle(R.string.action_skip)
        binding.buttonSkip.setOnClickListener {
            // Skip reports false and Complete reports true to trackOnboarding; apart from that
            // value, both buttons end onboarding the same way.
            TrackingManager.getInstance().trackOnboarding(false)
            finishOnboarding()
        }
        binding.buttonComplete.setOnClickListener {
            TrackingManager.getInstance().trackOnboarding(true)
            finishOnboarding()
        }
    }

    /**
     * A [FragmentStateAdapter] that returns a fragment corresponding to
     * one of the onboarding steps.
     */
    @SuppressLint("WrongConstant")
    private inner class SectionsPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {

        /**
         * The page count follows the size of ONBOARDING_STEPS. A new entry also needs a matching
         * position constant and a branch in the fragment's when, or its page keeps the layout's
         * default content.
         */
        override fun getItemCount() = ONBOARDING_STEPS.size

        /**
         * Adds one to the 0-based pager position, so position 0 becomes SCAN_STEP_POSITION (1) and
         * position 3 becomes PAYMENT_STEP_POSITION (4).
         */
        override fun createFragment(position: Int): Fragment {
            // Section numbers start at 1
            return OnboardingFragment.newInstance(position + 1)
        }
    }

    internal class OnboardingFragment: BaseFragmentWithBinding<FragmentOnboardingBinding>() {

        override fun setupViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
        ): FragmentOnboardingBinding {
            return FragmentOnboardingBinding.inflate(inflater, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Get Fragment arguments
            val arguments = arguments ?: run {
                throw IllegalArgumentException(
                    "${OnboardingFragment::class.java.simpleName} " +
                            "must be started with arguments"
                )
            }
            // default onboarding description strings
            var descriptionString1 = R.string.label_onboarding_description1
            var descriptionString2 = R.string.label_onboarding_description2
            // If in book only region then display different strings
            if (ZiffitRegion.acceptBooksOnly()) {
                descriptionString1 = R.string.label_onboarding_description1_books
                descriptionString2 = R.string.label_onboarding_description2_books
            }
            // A number outside 1 to 4 matches no branch, and the views keep whatever the inflated
            // layout holds.
            when (arguments.getInt(ARG_SECTION_NUMBER)) {
                SCAN_STEP_POSITION -> {
                    binding.textTitle.setText(R.string.label_onboarding_title1)
                    binding.textDescriptionOnboarding.setText(descriptionString1)
                    binding.imageStep.setImageResource(R.drawable.img_onboarding_scan_186dp)
                    binding.imageStep.contentDescription = getString(R.string.content_desc_onboarding1)
                }
                PACK_STEP_POSITION -> {
                    binding.textTitle.setText(R.string.label_onboarding_title2)
                    binding.textDescriptionOnboarding.setText(descriptionString2)
                    binding.imageStep.setImageResource(R.drawable.img_onboarding_pack_186dp)
                    binding.imageStep.contentDescription = getString(R.string.content_desc_onboarding2)
                }
                SEND_STEP_POSITION -> {
                    binding.textTitle.setText(R.string.label_onboarding_title3)
                    binding.textDescriptionOnboarding.setText(R.string.label_onboarding_description3)
                    binding.imageStep.setImageResource(R.drawable.img_onboarding_send_186dp)
                    binding.imageStep.contentDescription = getString(R.string.content_desc_onboarding3)
                }
                PAYMENT_STEP_POSITION -> {
                    binding.textTitle.setText(R.string.label_onboarding_title4)
                    binding.textDescriptionOnboarding.setText(R.string.label_onboarding_description4)
                    binding.imageStep.setImageResource(R.drawable.img_onboarding_payment_186dp)
                    binding.imageStep.contentDescription = getString(R.string.content_desc_onboarding4)
                }
            }
        }

        companion object {
            /**
             * Key under which newInstance stores the 1-based section number and onViewCreated
             * reads it back.
             */
            private const val ARG_SECTION_NUMBER = "OnboardingFragment.ARG_SECTION_NUMBER"

            /**
             * Returns a new instance of this fragment containing the section number in the
             * arguments.
             */
            fun newInstance(sectionNumber: Int): OnboardingFragment {
                // The number goes into the arguments bundle rather than a constructor parameter,
                // so a fragment the framework recreates still gets its section number.
                val fragment = OnboardingFragment()
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }
    }

    companion object {

        /** Positions for each of the steps in the onboarding */
        private val ONBOARDING_STEPS = listOf(1, 2, 3, 4)
        private const val SCAN_STEP_POSITION: Int = 1
        private const val PACK_STEP_POSITION: Int = 2
        private const val SEND_STEP_POSITION: Int = 3
        private const val PAYMENT_STEP_POSITION: Int = 4

        fun getStartingIntent(context: Context): Intent {
            val intent = Intent(context, OnboardingActivity::class.java)
            // Setting the package limits the explicit intent to this app's own package.
            intent.setPackage(context.packageName)
            return intent
        }
    }
}
