/*
 * Renders a single onboarding page from an OnboardingStep, reading its illustration, content
 * description, title and description from resources. A centred column places the step's imagery in
 * a fixed 182dp box with the title label drawn over it, then the description text beneath, with
 * equal xLarge3 spacers above and below the box. The four preview functions render the page once
 * each for the SEND, PACK, SCAN and PAYMENT steps.
 */
package uk.co.zennevan.ziffit.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selbevel.designsystem.foundation.AppColors
import com.selbevel.designsystem.foundation.AppTheme
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.TestTags

@Composable
internal fun OnboardingPageView(step: OnboardingStep) {
    // Marking the column as a traversal group makes a screen reader move through this page's
    // illustration, title and description together before it leaves the page.
    Column(
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.padding.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.xLarge3))

        // Box children draw in declaration order, so the circle sits at the back, the step
        // illustration above it and the title label on top; both images fill the box width, so
        // they share the same 182dp frame.
        Box(
            modifier = Modifier
                .size(182.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A null content description leaves the decorative circle out of accessibility, so
            // only the step illustration is announced.
            Image(
                painter = painterResource(R.drawable.img_onboarding_circle_186dp),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )

            // In the title's modifier chain below, the background comes after the offset and
            // before the padding, so the coloured strip moves down with the label and also covers
            // the padded area around the text.
            Image(
                painter = painterResource(step.imageRes),
                contentDescription = stringResource(step.contentDescriptionRes),
                modifier = Modifier.fillMaxWidth(),
            )

            // Title label overlaps the top of the illustration
            Text(
                modifier =
                    Modifier
                        .testTag(TestTags.Onboarding.DESCRIPTION_TEXT)
                        .align(Alignment.TopCenter)
                        .offset(y = AppTheme.dimens.padding.small)
                        .background(AppColors.colors.colorSecondary)
                        .padding(
                            horizontal = AppTheme.dimens.padding.medium,
                            vertical = AppTheme.dimens.padding.small,
                        )
                        .fillMaxWidth(),
                text = stringResource(step.titleRes),
                textAlign = TextAlign.Center,
                style =
                    AppTheme.typography.labels.bold16.copy(
                        color = AppColors.colors.colorOnSecondary,
                    ),
            )
        }

        Spacer(modifier = Modifier.height(AppTheme.dimens.padding.xLarge3))

        // The description spans the full column width, and its bottom padding leaves space under
        // the text at the end of the page.
        Text(
            text = stringResource(step.descriptionRes()),
            style = AppTheme.typography.mobile.body13,
            textAlign = TextAlign.Center,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimens.padding.large),
        )
    }
}

/**
 * Each preview passes one fixed step, so every step's resources can be checked under the
 * ThemePreviews configurations.
 */
@ThemePreviews
@Composable
fun OnboardingPagePreviewSend() {
    OnboardingPageView(step = OnboardingStep.SEND)
}

@ThemePreviews
@Composable
fun OnboardingPagePreviewPack() {
    OnboardingPageView(step = OnboardingStep.PACK)
}

@ThemePreviews
@Composable
fun OnboardingPagePreviewScan() {
    OnboardingPageView(step = OnboardingStep.SCAN)
}

@ThemePreviews
@Composable
fun OnboardingPagePreviewPayment() {
    OnboardingPageView(step = OnboardingStep.PAYMENT)
}
