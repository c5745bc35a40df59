/*
 * Builds the onboarding screen: a horizontal pager over every OnboardingStep, with a logo, a
 * divider, a page indicator and a bottom button stacked in one Box. OnboardingScreen creates the
 * pager state and passes the view model's finishOnboarding command into OnboardingScreenContent.
 * On each recomposition, OnboardingScreenContent reads state.currentPage to set the indicator and
 * to choose the bottom button. On the last page the button sends true to finishOnboarding, and on
 * every other page the skip link sends false. The two preview functions render the same content
 * with emptyCommand in place of the view model's command, one from the first page and one from
 * page 3.
 */
package uk.co.zennevan.ziffit.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.util.emptyCommand
import com.belnovio.common.util.invoke
import com.selbevel.designsystem.R as DesignSystemResources
import com.selbevel.designsystem.components.atoms.button.Button
import com.selbevel.designsystem.components.atoms.button.LinkButton
import com.selbevel.designsystem.components.atoms.divider.Divider
import com.selbevel.designsystem.components.molecules.pager.PageIndicator
import com.selbevel.designsystem.components.organisms.appbar.TopAppBar
import com.selbevel.designsystem.components.templates.screen.ScreenScaffold
import com.selbevel.designsystem.foundation.AppTheme
import com.selbevel.designsystem.foundation.button.Filled
import com.selbevel.designsystem.foundation.button.FilledButtonType
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.util.TestTags

@Composable
fun OnboardingScreen(viewModel: OnboardingViewModel) {
    // The page list and the page count below both come from OnboardingStep.entries, so pager page
    // n always has a matching list[n].
    val list = OnboardingStep.entries

    // The pager starts on page 0 (SCAN). rememberPagerState keeps the current page across
    // recompositions. pageCount is a lambda that the pager reads, not a fixed number.
    val state = rememberPagerState(initialPage = 0, pageCount = { OnboardingStep.entries.size })

    OnboardingScreenContent(
        list = list,
        state = state,
        finishOnboarding = viewModel.finishOnboarding,
    )
}

/**
 * Takes the pager state as a parameter, which lets the previews start on any page. list must have
 * at least as many entries as the state's pageCount, because each pager page indexes list
 * directly.
 */
@Composable
internal fun OnboardingScreenContent(
    list: List<OnboardingStep>,
    state: PagerState,
    finishOnboarding: ParameterCommand<Boolean>,
) {
    ScreenScaffold(
        appBar = {
            TopAppBar(
                modifier = Modifier,
                backgroundColor = Color.Transparent,
                elevation = Dp.Unspecified,
                navigationIcon = {},
                titleContent = {},
                centreAlignTitle = false,
                actions = {},
            )
        },
        modifier = Modifier.semantics { isTraversalGroup = true },
        content = {
            Box(
                modifier = Modifier
                    .semantics { isTraversalGroup = true }
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Pinned to the top centre, overriding the Box's centre alignment. It is drawn
                // first, so the later children can overlap it.
                Image(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(
                            vertical = AppTheme.dimens.padding.xLarge1,
                        ),
                    painter = painterResource(DesignSystemResources.drawable.img_logo_158x70dp),
                    contentDescription = stringResource(AppResources.string.content_desc_wob_logo),
                )

                // Uses a fixed 140.dp top offset rather than measuring the logo. If the logo's
                // size or padding changes, this value has to change with it, or the divider will
                // overlap the logo.
                Divider(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(
                            start = AppTheme.dimens.padding.medium,
                            top = 140.dp,
                            end = AppTheme.dimens.padding.medium,
                        ),
                )

                // Fills the Box's height and is centred. It is declared before the indicator and
                // buttons, so those are drawn on top of the pages.
                HorizontalPager(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxHeight(),
                    state = state,
                    pageContent = { page ->
                        val item = list[page]
                        OnboardingPageView(step = item)
                    },
                )


                // Follows state.currentPage, so the highlighted dot moves as the user swipes. The
                // 100.dp bottom padding keeps the dots clear of the bottom button.
                PageIndicator(
                    modifier = Modifier
                        .padding(
                            bottom = 100.dp,
                        )
                        .align(Alignment.BottomCenter),
                    count = list.size,
                    selectedIndex = state.currentPage,
                )

                // With four steps, lastIndex is 3, so pages 0 to 2 show the skip link and page 3
                // shows the finish button. An empty list has lastIndex -1, which currentPage never
                // equals, so the skip link would show.
                if (state.currentPage == list.lastIndex) {
                    // Finishing from the last page passes true to the command.
                    FinishButton(
                        onClick = { finishOnboarding(true) },
                    )
                } else {
                    // Skipping from any earlier page passes false, so the receiver can tell the
                    // two exits apart.
                    SkipButton(
                        onClick = { finishOnboarding(false) },
                    )
                }
            }
        },
    )
}

/**
 * Starts on page 0, so this preview shows the skip link.
 */
@Composable
fun OnboardingScreenSkipPreview() {
    AppTheme {
        OnboardingScreenContent(
            list = OnboardingStep.entries,
            state = rememberPagerState(pageCount = { OnboardingStep.entries.size }),
            finishOnboarding = emptyCommand<Boolean>(),
        )
    }
}

/**
 * initialPage 3 is the last index of the four steps, so this preview shows the finish button
 * instead.
 */
@Composable
fun OnboardingScreenFinishPreview() {
    AppTheme {
        OnboardingScreenContent(
            list = OnboardingStep.entries,
            state = rememberPagerState(initialPage = 3, pageCount = { OnboardingStep.entries.size }),
            finishOnboarding = emptyCommand<Boolean>(),
        )
    }
}

/**
 * Declared on BoxScope so it can call align itself. widthIn caps the width at button_max_width
 * before fillMaxWidth applies, so the button spans narrow screens but stops at the cap on wide
 * ones. The padding is applied after sizing, so it sits inside that width.
 */
@Composable
private fun BoxScope.FinishButton(
    onClick: () -> Unit,
) {
    Button(
        Modifier
            .widthIn(max = dimensionResource(AppResources.dimen.button_max_width))
            .fillMaxWidth()
            .testTag(TestTags.Onboarding.LETS_GO_BUTTON)
            .padding(AppTheme.dimens.padding.medium),
        Modifier.align(Alignment.BottomCenter),
        onClick,
        Filled(FilledButtonType.SECONDARY),
    ) {
        Text(text = stringResource(AppResources.string.action_lets_go))
    }
}

/**
 * Unlike FinishButton, it has no width cap, and its bottom-centre alignment is part of the same
 * modifier chain. The test tag lets UI tests find it.
 */
@Composable
private fun BoxScope.SkipButton(
    onClick: () -> Unit,
) {
    LinkButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.dimens.padding.large,
                vertical = AppTheme.dimens.padding.medium,
            )
            .testTag(TestTags.Onboarding.SKIP_BUTTON)
            .align(Alignment.BottomCenter),
        onClick = onClick,
        text = stringResource(AppResources.string.action_skip),
    )
}
