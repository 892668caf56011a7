/*
 * Loads a bundled properties file into one shared instance and offers lookups that treat empty or
 * "null" values as missing, plus string access to a shared-preferences file. setContext must be
 * called before the first getInstance. Building the instance calls init, which calls
 * initUploadDir, which reads mContext to choose and create the upload directory. The constructor
 * also reads the "partner" key of /config.properties on the classpath into the static
 * sMarketChannel.
 */
package com.jd.live.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
    public static final String TAG = PropertiesUtil.class.getSimpleName();
    private static volatile PropertiesUtil instance = null;
    /**
     * Filled in as a side effect of init through initUploadDir; it stays null until the first
     * getInstance call.
     */
    public static String sUploadDirPath;
    private Properties sProperties;
    private static Context mContext;
    /**
     * Holds "live-android" only until the constructor overwrites it with the result of
     * getMarketChannel.
     */
    public static String sMarketChannel = "live-android";

    public static PropertiesUtil getInstance() {
        if (instance == null) {
            synchronized (PropertiesUtil.class) {
                if (instance == null) {
                    instance = new PropertiesUtil();
                }
            }
        }
        return instance;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    private PropertiesUtil() {
        if (sProperties == null) {
            //判断debug还是release版本

            if ("false".equalsIgnoreCase("false")) {
                // The first comparison is between two equal literals, so debug.properties is the
                // file that gets loaded.
                init("/assets/debug.properties");
            } else if ("false".equalsIgnoreCase("true")) {
                init("/assets/release.properties");
            }
        }
        // Gives "live-android_client" when /config.properties is absent, and null when the file
        // exists but has no "partner" key.
        sMarketChannel = getMarketChannel("/config.properties");
    }

    private static String getMarketChannel(String file) {
        String channel = "live-android_client";
        InputStream inputStream = PropertiesUtil.class.getResourceAsStream(file);
        if (inputStream != null) {
            Properties appProperties = new Properties();
            try {
                appProperties.load(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Properties.getProperty returns null for a missing key, so this replaces the default
            // even in that case.
            channel = appProperties.getProperty("partner");
        }
        return channel;
    }

    /**
     * Creates the upload directory before reading the file. An IOException while reading is
     * swallowed, which leaves sProperties with whatever entries were read before it.
     */
    private void init(String file) {
        InputStream inputStream = PropertiesUtil.class.getResourceAsStream(file);
        sProperties = new Properties();
        initUploadDir();
        try {
            sProperties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
        }
    }



    /**
     * Normalizes an absent key, "" and "null" in any case to null; for example a stored value
     * "NULL" comes back as null.
     */
    public String getProperty(String name) {
        String value = sProperties.getProperty(name);
        if (value == null || "".equals(value) || "null".equalsIgnoreCase(value)) {
            value = null;
        }
        return value;
    }

    public String getPropertyNotNull(String name, String defaultValue) {
        String value = getProperty(name);
        if (value != null) {
            return value;
        }
        return defaultValue;

    }

    /**
     * getProperty never returns "", so this method behaves the same as getPropertyNotNull.
     */
    public String getPropertyNotEmpty(String name, String defaultValue) {
        String value = getProperty(name);
        if (value != null && !"".equals(value)) {
            return value;
        }
        return defaultValue;
    }

    /**
     * A value that does not parse, for example "12a", prints the stack trace and returns
     * defaultValue; the overload below returns 0 instead.
     */
    public int getIntProperty(String name, int defaultValue) {
        String value = getProperty(name);

        if (value != null && !"".equals(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public int getIntProperty(String name) {
        int value = 0;
        String valueStr = getProperty(name);
        if (valueStr != null && !"".equals(valueStr)) {
            try {
                value = Integer.parseInt(valueStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Changes only the in-memory Properties; nothing is written back to the bundled file.
     */
    public void setProperty(String key, String value) {
        sProperties.setProperty(key, value);
    }

    public String getManufacterName() {
        return "live-android";
    }



    /**
     * Reads the "jd_live_client_config" preferences in multi-process mode; a missing key yields ""
     * rather than null.
     */
    public String getSharePreferenceByKey(String key) {
        String result = null;
        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences("jd_live_client_config", Context.MODE_MULTI_PROCESS);
        if (sharedPreferences != null) {
            if (key.equals("")) {
                result = sharedPreferences.getString(key, "");
            } else {
                result = sharedPreferences.getString(key, "");
            }
        }
        return result;
    }

    public void saveSharePreferenceByKey(String key, String value) {
        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences("jd_live_client_config", Context.MODE_MULTI_PROCESS);
        // commit() writes to disk synchronously on the calling thread.
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Picks external storage when HardwareInfoUtil.checkSdCardAvailable returns 0, and otherwise
     * the app's data directory; both paths end in "LiveData".
     */
    private static void initUploadDir() {
        if (HardwareInfoUtil.checkSdCardAvailable(mContext.getApplicationContext()) == 0) {
            // sd卡有空间
            sUploadDirPath = Environment.getExternalStorageDirectory() + File.separator + "LiveData";
        } else {
            sUploadDirPath = mContext.getApplicationContext().getFilesDir().getParent() + File.separator + "LiveData";
        }

        File uploadFolder = new File(sUploadDirPath);
        // mkdirs creates any missing parents, and chmod 700 runs only when the folder is newly
        // created.
        if (!uploadFolder.exists()) {
            uploadFolder.mkdirs();
            try {
                Runtime.getRuntime().exec(
                        "chmod 700 " + uploadFolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }
}
