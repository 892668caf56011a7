/*
 * Fixed version number and version name for the SDK, exposed through two getters.
 */
package logo;

public class SdkVersion {

    private static final int VERSION_CODE = 3;
    private static final String VERSION_NAME = "1.9.4";

    public static String getVersionName(){
        return VERSION_NAME;
    }

    public static int getVersionCode(){
        return VERSION_CODE;
    }
}
