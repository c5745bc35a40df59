package uk.co.zennevan.ziffit.util.error

/**
 * Declaration order matters only if ordinals are used; the names carry no meaning beyond their
 * kdoc.
 */
enum class ErrorCategory {
    /**
     * Unknown / fallback
     * When [ErrorCategory] is 0 it means that an [Throwable] has been encountered which was NOT anticipated by this app
     * For this reason 0 counts as 'crash' and would be reported to crashlytics in #shouldReport
     */
    ZERO,

    /**
     * Completely offline
     */
    ONE,

    /**
     * 5XX, server side issues
     */
    TWO,

    /**
     * Unexpected HTTP Status
     */
    THREE,

    /**
     * Expected or planned HTTP Status
     * E.g 401 Unauthorized
     */
    FOUR,

    /**
     * Expected or planned HTTP Status
     * Returned with an error string from server
     */
    FIVE,

    /**
     * Custom exception
     * [DuplicatesException]
     * [CanCheckoutException]
     */
    SIX,
    /**
     * Semicolon ends the entries so member functions can follow.
     */
    ;

    /**
     * Return if the [Error] should be logged to crashlytics
     */
    fun shouldReport(): Boolean {
        // Only FIVE and SIX are skipped: errors with a server message or app warning exceptions
        // are expected and not reported.
        return when (this) {
            ZERO -> true
            ONE -> true
            TWO -> true
            THREE -> true
            FOUR -> true
            FIVE -> false
            SIX -> false
        }
    }
}
