/*
 * Renders a consent checkbox whose label text carries an underlined, clickable span that opens the
 * privacy policy, while the checkbox itself toggles marketing consent. The label is built as an
 * annotated string inside the CheckBox content slot, and the clickable range is found by searching
 * the label for clickableLabel.
 */
package com.selbevel.designsystem.components.atoms.checkbox

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand

@Composable
fun ConsentCheckbox(
    modifier: Modifier = Modifier,
    label: String,
    clickableLabel: String,
    toggleMarketingConsent: ParameterCommand<Boolean>,
    checked: Boolean,
    navigateToPrivacyPolicy: Command,
) {
    CheckBox(
        command = toggleMarketingConsent,
        modifier = modifier,
        checked = checked,
    ) {
        val annotatedLink = buildAnnotatedString {
            append(label)

            val startClickableIndex = label.indexOf(clickableLabel)
            val lastClickableIndex = startClickableIndex + clickableLabel.length

            // Underline the clickable part of the label and let it open the privacy policy
            if (startClickableIndex != -1) {
                val clickableSpan = LinkAnnotation.Clickable(
                    tag = "privacy_notice",
                    linkInteractionListener = remember(navigateToPrivacyPolicy) {
                        LinkInteractionListener { navigateToPrivacyPolicy.execute() }
                    },
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            textDecoration = TextDecoration.Underline,
                        )
                    )
                )

                addLink(
                    clickableSpan,
                    startClickableIndex,
                    lastClickableIndex
                )
            }
        }

        Text(
            text = annotatedLink,
        )
    }
}
