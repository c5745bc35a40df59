/*
 * Groups compile-time constants for each collection option: a thumbnail address and a
 * location-lookup flag per carrier. It also holds the courier field names and flags that
 * CourierUtil uses to build form fields and that provideCollectionDetails uses to read the
 * submitted values back.
 */
package uk.co.zennevan.ziffit.util.collection

/**
 * This file holds the configuration of the various fields and options presented in the
 * Collection Options section.
 */
object CollectionsOptionConstants {

    object Dpd {
        const val THUMBNAIL_URL = "https://storage.googleapis.com/ziffitbucket/ziffit/images/mobile-app/dpd_thumbnail.png"
        /**
         * This flag is false for Dpd, Yodel and Usps and true for InPost, CollectPlus and Fedex.
         * Each builder copies it unchanged into useLocationLookup.
         */
        const val USE_LOCATION_LOOKUP = false
    }

    object InPost {
        const val THUMBNAIL_URL = "https://storage.googleapis.com/ziffitbucket/ziffit/images/mobile-app/in_post_thumbnail.png"
        const val USE_LOCATION_LOOKUP = true
    }

    object CollectPlus {
        const val THUMBNAIL_URL = "https://storage.googleapis.com/ziffitbucket/ziffit/images/mobile-app/collect_plus_thumbnail.png"
        const val USE_LOCATION_LOOKUP = true
    }

    object Yodel {
        const val THUMBNAIL_URL = "https://storage.googleapis.com/ziffitbucket/ziffit/images/mobile-app/yodel_thumbnail.png"
        const val USE_LOCATION_LOOKUP = false
    }

    object Fedex {
        const val THUMBNAIL_URL = "https://storage.googleapis.com/ziffitbucket/ziffit/images/mobile-app/fedex_thumbnail.png"
        const val USE_LOCATION_LOOKUP = true
    }

    object Usps {
        const val THUMBNAIL_URL = "https://storage.googleapis.com/ziffitbucket/ziffit/images/mobile-app/usps_thumbnail.png"
        const val USE_LOCATION_LOOKUP = false
    }

    /**
     * Courier related options.
     */
    object Courier {

        /**
         * The name, type and flags of each courier form field.
         */
        object Date {
            /**
             * This is the key for the chosen date in the submitted values map. Changing it on only
             * one side makes requireNotNull in provideCollectionDetails throw.
             */
            const val NAME = "collection_date"
            const val FIELD_TYPE = "LIST"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
        }

        object Phone {
            const val NAME = "collection_phone_number"
            const val FIELD_TYPE = "PHONE"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
        }

        object Address {
            /**
             * The value stored under this key must be an Address, because provideCollectionDetails
             * casts it directly.
             */
            const val NAME = "collection_address"
            const val FIELD_TYPE = "ADDRESS"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
        }

        object LabelCount {
            /**
             * This key may be missing from the submitted values; a missing count becomes null
             * instead of failing.
             */
            const val NAME = "courier_label_count"
            const val FIELD_TYPE = "LIST"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
            /**
             * This is the first entry in the label count choices. provideCollectionDetails
             * compares against this exact text and maps it to a null count.
             */
            const val DEFAULT_VALUE = "I don't know yet"
            /**
             * This is the upper bound of the numeric choices "1" to "99", which makes 100 list
             * entries once the placeholder is added.
             */
            const val MAX_LABEL_COUNT = 99
        }
    }
}
