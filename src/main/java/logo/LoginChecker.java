/*
 * Accepts a login only for one fixed user name and a password whose SHA-256 hex digest matches a
 * stored digest.
 */
package logo;

import android.text.TextUtils;

import java.security.MessageDigest;

public class LoginChecker {

    /** SHA-256 (hex) of the one accepted password, so the password itself is not kept in the code. */
    private static final String PASS_SHA256 = "dd81ca61fb57a4ff454c1cf89335a1f5e96afa849dfad4e0116b6ec35309fdea";

    private int state;

    public boolean checkCredentials(String user, String pass) throws IllegalArgumentException {
        // An empty or null user name is rejected with an exception, not a false return.
        if(TextUtils.isEmpty(user))throw new IllegalArgumentException("用户名不能为空");
        // A null password short-circuits to false before hashing.
        return "adamin".equals(user) && pass != null && PASS_SHA256.equals(sha256(pass));
    }

    /**
     * Hex-encodes the SHA-256 of the UTF-8 bytes, two lowercase digits per byte. Returns null on
     * any failure, and null never equals the stored digest, so the login then fails.
     */
    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }


}
