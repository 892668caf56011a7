package logo;

import java.io.IOException;

/**
 * IOException that carries an ErrorCode; its message is the code's bracketed form, such as
 * "[C002]no connect".
 */
public class LogoIOException extends IOException {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public LogoIOException(ErrorCode errorCode) {
        super(errorCode.toString());

        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
