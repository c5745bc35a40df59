/* Build-generated (Maven filters this template into target/generated-sources/buildconfig): the data module's build constants. */
package uk.co.zennevan.ziffit.data;

public final class BuildConfig {
    public static final boolean DEBUG = ${buildconfig.debug};
    public static final boolean API_IS_DEV_TYPE = ${buildconfig.api.dev};
    public static final boolean API_IS_LIVE_TYPE = ${buildconfig.api.live};
    public static final boolean TSS_API_API_IS_TSS_TYPE = ${buildconfig.api.tss};
    public static final String JENKINS_REGION_TYPE = "${buildconfig.region}";
}
