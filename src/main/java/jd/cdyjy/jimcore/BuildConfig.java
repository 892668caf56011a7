package jd.cdyjy.jimcore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "jd.cdyjy.jimcore";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 42;
    public static final String VERSION_NAME = "5.0.0";
    public static final boolean LOG = false;
    public static final boolean MONITOR = true;
    public static final String clientType="bundle-ics";
    public static final String pluginVersion = "-xtl_4.0";
    public static final String staticPackageVersion = "20171010";
    public static final String icssdkVersionCode = "7";
}
