/*
 * Holds integer identifiers in a nested string class; private constructors keep both classes from
 * being instantiated.
 */
package com.belnovio.common;

public final class CommonResources {
    private CommonResources() {
    }

    public static final class string {
        public static int common_unknown_error_code = 0x7f1400ee;
        public static int error_field_confirmation = 0x7f14012a;
        public static int error_field_generic = 0x7f14012b;
        public static int validator_error_email = 0x7f1403f8;

        private string() {
        }
    }
}
