package logo;

import org.json.JSONException;

/**
 * JSONException that carries an ErrorCode; LogoApi throws it with JSON_FORMAT_ERROR when a reply
 * cannot be parsed.
 */
public class LogoJsonException extends JSONException {
    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public LogoJsonException(ErrorCode errorCode) {
        super(errorCode.toString());

        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
