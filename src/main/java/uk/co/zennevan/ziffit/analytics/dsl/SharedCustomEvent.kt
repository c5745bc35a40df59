package uk.co.zennevan.ziffit.analytics.dsl

/**
 * Event names common to every tool. Subclasses add to these and never replace them. Each value is
 * the string sent, so renaming a property is harmless but changing a value splits the reported
 * data.
 */
open class SharedCustomEvent {

    val ButtonClick = "button_click"

    val ItemRejected = "item_rejected"

    val CartSaved = "cart_saved"

    val ItemDeleted = "item_deleted"

    val DuplicatesDetected = "duplicates_detected"

    val RatingsAction = "ratings_action"

    val OnboardingCompleted = "onboarding_complete"
    val OnboardingSkipped = "onboarding_skipped"

    val CameraAccess = "camera_access"

    val PushNotificationPermissions = "push_notification_permissions"

    val EligibleBasket = "eligible_basket"

    val MultipleBarcodesDetected = "multiple_barcodes_detected"
}
