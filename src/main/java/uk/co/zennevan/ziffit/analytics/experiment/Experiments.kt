/*
 * Holds the flag keys and variation keys as enums over the strings Optimizely uses, plus a helper
 * that turns a seconds variable into milliseconds.
 */
package uk.co.zennevan.ziffit.analytics.experiment

/**
 * The experiment (feature flag) keys and variation keys the app asks Optimizely and the dev tool
 * overrides about.
 */
object Experiments {

    /**
     * The short names and the ANDROID_* names (used by the dev tool preview) name the same flags.
     */
    enum class ExperimentKey(val experimentKey: String) {
        SCANNING_DURATION("android_caseq_scanning_duration"),
        SCAN_MORE_COMPETITION("android_mobile_app_caseq_scan_comp"),
        SOCIAL_REGISTRATION_FACEBOOK("android_facebook_signin"),
        BASKET_LABELS("android_mobile_app_caseq_change_basket_label"),
        CREATE_ACCOUNT_SCANNING_NUDGE("android_caseq_create_account_native_scanning_nudge"),
        MOST_WANTED_BOOKS("android_most_wanted_books"),
        RAISING_THE_LIMIT("android_raising_the_limit"),
        /**
         * Each alias reuses its short constant's string, so the two stay in step.
         * MOST_WANTED_BOOKS and RAISING_THE_LIMIT have no alias.
         */
        ANDROID_CASEQ_SCANNING_DURATION(SCANNING_DURATION.experimentKey),
        ANDROID_MOBILE_APP_CASEQ_SCAN_COMP(SCAN_MORE_COMPETITION.experimentKey),
        ANDROID_FACEBOOK_SIGNIN(SOCIAL_REGISTRATION_FACEBOOK.experimentKey),
        ANDROID_MOBILE_APP_CASEQ_CHANGE_BASKET_LABEL(BASKET_LABELS.experimentKey),
        ANDROID_CASEQ_CREATE_ACCOUNT_NATIVE_SCANNING_NUDGE(CREATE_ACCOUNT_SCANNING_NUDGE.experimentKey),
    }

    enum class ExperimentVariation(val variationKey: String) {
        CONTROL("control"),
        TREATMENT("treatment"),
        TREATMENT_2("treatment_2"),
    }

    /**
     * Reads a variable given in seconds and returns it in milliseconds; a missing or non-numeric
     * variable gives defaultSeconds.
     */
    fun getVariableInMilliseconds(variables: Map<String, Any?>, key: String, defaultSeconds: Int): Long {
        // With variables {"d": 5}, key "d" and default 3, the result is 5000. A value of 2.5
        // truncates to 2 and gives 2000. A value of "5" is not a Number, so the default gives
        // 3000.
        val seconds = (variables[key] as? Number)?.toLong() ?: defaultSeconds.toLong()
        return seconds * 1000L
    }
}
