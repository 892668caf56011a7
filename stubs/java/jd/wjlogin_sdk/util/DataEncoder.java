/* Stand-in for the sign-in service SDK (wjlogin): how report packets travel (Base64 text). */
package jd.wjlogin_sdk.util;

import android.util.Base64;

public class DataEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
