package jd.cdyjy.jimcore.core.tcp.core;

import java.io.Serializable;

/**
 * The login-token request of the core service; LoginTokenResult is its answer.
 */
public class TGetLoginToken {

    public static class LoginTokenResult implements Serializable {
        public int returnCode;
        public String loginToken;
        public String errorDescription;
    }
}
