/*
 * Holds event names common to all tools. It is open so the per-tool subclasses inherit them, and
 * getCustomEvent on any tool reaches these names too.
 */
package uk.co.zennevan.ziffit.analytics.dsl

open class SharedCustomEvent {

    val buttonClick = "button_click"

    val itemRejected = "item_rejected"

    val cartSaved = "cart_saved"

    val itemDeleted = "item_deleted"

    val duplicatesDetected = "duplicates_detected"

    val ratingsAction = "ratings_action"

    /**
     * The name and string differ: onboardingCompleted sends onboarding_complete.
     */
    val onboardingCompleted = "onboarding_complete"
    val onboardingSkipped = "onboarding_skipped"

    val cameraAccess = "camera_access"

    val pushNotificationPermissions = "push_notification_permissions"

    val eligibleBasket = "eligible_basket"

    val multipleBarcodesDetected = "multiple_barcodes_detected"
}
