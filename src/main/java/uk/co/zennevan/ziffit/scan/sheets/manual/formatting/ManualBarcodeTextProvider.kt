/*
 * Builds the manual-barcode tooltip as styled text. The base string, two bold parts and one link
 * part are resolved through the given Context. applySpans then marks those parts and attaches the
 * listener to the link.
 */
package uk.co.zennevan.ziffit.scan.sheets.manual.formatting

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import com.belnovio.common.message.StringResTextMessage
import com.belnovio.common.message.getText
import uk.co.zennevan.ziffit.R
import uk.co.zennevan.ziffit.util.formatting.model.TextWithSpanParts
import uk.co.zennevan.ziffit.util.formatting.util.applySpans

fun getManualBarcodeStringKeyWithBoldParts(
    context: Context,
    linkInteractionListener: LinkInteractionListener,
): AnnotatedString {
    val manualBarcodeParts: TextWithSpanParts = TextWithSpanParts(
        baseText = StringResTextMessage(R.string.tooltip_isbn),
        boldParts = listOf(
            StringResTextMessage(R.string.tooltip_isbn_bold_part_1),
            StringResTextMessage(R.string.tooltip_isbn_bold_part_2),
        ),
        linkPart = StringResTextMessage(R.string.tooltip_isbn_link_part),
    )

    // linkPart is assigned just above, so the !! cannot fail here. The literal "faqs" is passed
    // with the link text and the listener.
    return manualBarcodeParts.baseText.getText(context).applySpans(
        manualBarcodeParts.boldParts.map { it.getText(context) },
        manualBarcodeParts.linkPart!!.getText(context),
        "faqs",
        linkInteractionListener,
    )
}
