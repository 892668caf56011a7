/* Stand-in for the sign-in service SDK (wjlogin): the account a phone number is bound to. */
package jd.wjlogin_sdk.model;

public class BindResult {
    private final String account;

    public BindResult(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
