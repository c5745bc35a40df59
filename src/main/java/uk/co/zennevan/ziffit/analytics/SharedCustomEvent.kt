/*
 * Open base of event name strings that ExponeaCustomEvent extends; none of the values is open, so
 * subclasses inherit each one unchanged.
 */
package uk.co.zennevan.ziffit.analytics

open class SharedCustomEvent {
    val buttonClick = "button_click"
    val itemRejected = "item_rejected"
    val cartSaved = "cart_saved"
    val duplicatesDetected = "duplicates_detected"
    val ratingsAction = "ratings_action"
    /**
     * The property is onboardingCompleted, but its string is onboarding_complete, without the
     * final d.
     */
    val onboardingCompleted = "onboarding_complete"
    val onboardingSkipped = "onboarding_skipped"

    // Permissions
    val cameraAccess = "camera_access"
    val pushNotificationPermissions = "push_notification_permissions"

    val eligibleBasket = "eligible_basket"
    val multipleBarcodesDetected = "multiple_barcodes_detected"
}
