package logo;

import android.os.Environment;

public class StoragePaths {

    /**
     * root dir of SD card
     */
    public static final String SD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * storage dir name inside the app files dir
     */
    public static final String JDD_DIR_NAME = ".jdd";

    /**
     * data file name on the SD card
     */
    public static final String SPF_DIR_NAME = "spf";

    /**
     * data file name inside the app files dir
     */
    public static final String DFP_DIR_NAME = "dfp";

    /**
     * storage dir name on the SD card
     */
    public static final String JDS_DIR_NAME = ".jds";

    /**
     * Defined here; none of the classes shown read it.
     */
    public static final int RETRY_LIMIT = 5;
}
