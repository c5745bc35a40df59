/*
 * Holds the fixed rules for each field of each payout method: the form field type tag, whether the
 * field must be filled in, its REQUIRES_CONFIRMATION flag and, for some fields, a validation
 * regex.
 */
package uk.co.zennevan.ziffit.util.payment

object PaymentOptionConstants {
    object Paypal {
        object Email {
            const val FIELD_TYPE = "EMAIL"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = true

            /**
             * The pattern is anchored at both ends. The first character may be anything except a
             * hyphen. It must be followed by at least one letter, digit, underscore, dot, plus or
             * hyphen, then an @ sign and a domain ending in a suffix of two or more letters.
             */
            val REGEX =
                "^[^-][a-zA-Z0-9_.+-]+@((\\[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$".toRegex()
        }
    }

    object Cheque {
        object Address {
            const val FIELD_TYPE = "ADDRESS"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
        }

        object Name {
            const val FIELD_TYPE = "TEXT"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
        }
    }

    object BankTransfer {
        object SortCode {
            const val FIELD_TYPE = "SORT_CODE"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
            /**
             * The hyphen used between the digit pairs of a sort code.
             */
            const val SORT_CODE_SEPARATOR = '-'
        }

        object AccountName {
            const val FIELD_TYPE = "TEXT"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false
        }

        /**
         * Unlike the other fields, this one has no FIELD_TYPE constant.
         */
        object AccountNumber {
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false

            /**
             * Allows seven to nine digits, so both "1234567" and "123456789" pass.
             */
            val GB_REGEX = "[0-9]{7,9}".toRegex()
            /**
             * Allows one to seventeen digits.
             */
            val US_REGEX = "(\\d){1,17}".toRegex()
        }

        object RoutingNumber {
            const val FIELD_TYPE = "NUMBER"
            const val MANDATORY = true
            const val REQUIRES_CONFIRMATION = false

            /**
             * Allows exactly nine digits.
             */
            val REGEX = "(\\d){9}".toRegex()
        }
    }
}
