package logo;

import java.io.IOException;

/**
 * IOException for a server status other than 200, carrying an ErrorCode. The second constructor
 * builds codes from the HTTP status, for example 404 with "missing" gives message "[S404]missing"
 * and code "S404".
 */
public class LogoStateException extends IOException {
    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public LogoStateException(ErrorCode errorCode) {
        super(errorCode.toString());

        this.errorCode = errorCode;
    }

    public LogoStateException(int state, String message) {
        super("[S" + state + "]" + message);

        errorCode = ErrorCode.STATE_ERROR.setCode("S" + state).setMessage(
                message);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
