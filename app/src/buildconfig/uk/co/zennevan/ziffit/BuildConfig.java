/* Build-generated (Maven filters this template into target/generated-sources/buildconfig): the app's build constants. */
package uk.co.zennevan.ziffit;

public final class BuildConfig {
    public static final boolean DEBUG = ${buildconfig.debug};
    public static final String APPLICATION_ID = "uk.co.zennevan.ziffit";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR_api = "${buildconfig.flavor.api}";
    public static final boolean IS_CERT_PINNING_NEEDED = ${buildconfig.cert.pinning};
    public static final boolean IS_ONETRUST_ENABLED = ${buildconfig.onetrust};
    public static final boolean IS_UI_TEST = ${buildconfig.ui.test};
}
