package logo;

import android.text.TextUtils;

public class LoginChecker {

    private int state;

    /**
     * A null or empty user name throws rather than returning false; only one fixed pair of values
     * returns true.
     */
    public boolean checkCredentials(String user, String pass) throws IllegalArgumentException {
        if(TextUtils.isEmpty(user))throw new IllegalArgumentException("用户名不能为空");
        return "adamin".equals(user) && "<password>".equals(pass);
    }


}
