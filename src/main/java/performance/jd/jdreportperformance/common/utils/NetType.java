/*
 * A snapshot of one network connection: its kind (none, Wi-Fi or mobile), a name, and telephony
 * details. The no-argument constructor leaves type at TYPE_NONE and every other field null. The
 * three-argument constructor reads the telephony fields once from TelephonyManager, each read in
 * its own try, so a failed read leaves only that field null.
 */
package performance.jd.jdreportperformance.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class NetType {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public int type = TYPE_NONE;
    public String name;
    String networkOperator;
    String networkTypeName;
    String networkTypeCode;
    String networkOperatorName;
    /**
     * Boxed so it can stay null when the SIM state cannot be read.
     */
    Integer simState;

    public NetType() {

    }

    public NetType(int type, String name, Context context) {
        this.type = type;
        this.name = name;
        loadTelephonyInfo(context);
    }

    private void loadTelephonyInfo(Context ctx) {
        // If this lookup yields null, every call below throws, is caught, and all four fields stay
        // null.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            simState = Integer.valueOf(tm.getSimState());
        } catch (Throwable t) {
        }

        try {
            networkOperatorName = tm.getNetworkOperatorName();
        } catch (Throwable t) {
        }

        try {
            networkOperator = tm.getNetworkOperator();
        } catch (Throwable t) {
        }

        try {
            int networkType = tm.getNetworkType();
            // The raw code is kept as a decimal string beside the readable name; for LTE (13) this
            // gives "13" and "UNKNOWN".
            networkTypeCode = "" + networkType;
            networkTypeName = getNetworkTypeName(networkType);
        } catch (Throwable t) {

        }
    }

    /**
     * Only the ten 2G/3G codes listed have names; any other code, LTE and NR included, returns
     * "UNKNOWN".
     */
    @SuppressLint("NewApi")
    public String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "CDMA - 1xRTT";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "CDMA - EvDo rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "CDMA - EvDo rev. A";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            default:
                return "UNKNOWN";
        }
    }
}
