/*
 * Lists the onboarding pages in the order the screen shows them, since the screen pages through
 * entries directly. Each entry holds resource IDs for its page title, image and image description.
 * descriptionRes picks the body text each time it is called. For SCAN and PACK it returns
 * books-only wording when ZiffitRegion.acceptBooksOnly() is true.
 */
package uk.co.zennevan.ziffit.onboarding

import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.data.util.ZiffitRegion

enum class OnboardingStep(
    val titleRes: Int,
    val imageRes: Int,
    val contentDescriptionRes: Int,
) {
    SCAN(
        titleRes = AppResources.string.label_onboarding_title1,
        imageRes = AppResources.drawable.img_onboarding_scan_186dp,
        contentDescriptionRes = AppResources.string.content_desc_onboarding1,
    ),
    PACK(
        titleRes = AppResources.string.label_onboarding_title2,
        imageRes = AppResources.drawable.img_onboarding_pack_186dp,
        contentDescriptionRes = AppResources.string.content_desc_onboarding2,
    ),
    SEND(
        titleRes = AppResources.string.label_onboarding_title3,
        imageRes = AppResources.drawable.img_onboarding_send_186dp,
        contentDescriptionRes = AppResources.string.content_desc_onboarding3,
    ),
    PAYMENT(
        titleRes = AppResources.string.label_onboarding_title4,
        imageRes = AppResources.drawable.img_onboarding_payment_186dp,
        contentDescriptionRes = AppResources.string.content_desc_onboarding4,
    ),
    ;

    /**
     * The value is computed on every call rather than stored, so it reflects what acceptBooksOnly
     * returns at that moment. The when covers all four entries with no else branch, so a new entry
     * will not compile until it gets a branch here.
     */
    fun descriptionRes(): Int {
        return when (this) {
            SCAN -> {
                // For example, SCAN returns label_onboarding_description1_books when
                // acceptBooksOnly is true, and otherwise label_onboarding_description1.
                if (ZiffitRegion.acceptBooksOnly()) AppResources.string.label_onboarding_description1_books else AppResources.string.label_onboarding_description1
            }

            PACK -> {
                if (ZiffitRegion.acceptBooksOnly()) AppResources.string.label_onboarding_description2_books else AppResources.string.label_onboarding_description2
            }

            // SEND and PAYMENT use the same text whatever acceptBooksOnly returns.
            SEND -> {
                AppResources.string.label_onboarding_description3
            }

            PAYMENT -> {
                AppResources.string.label_onboarding_description4
            }
        }
    }
}
