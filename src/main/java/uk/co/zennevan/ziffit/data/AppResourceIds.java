/*
 * Groups a static int resource identifier under a nested string class; neither class can be
 * instantiated.
 */
package uk.co.zennevan.ziffit.data;

public final class AppResourceIds {

    private AppResourceIds() {
        // no-op
    }

    public static final class string {

        private string() {
            // no-op
        }

        public static int api_accept_language = 2132017271;
    }
}
