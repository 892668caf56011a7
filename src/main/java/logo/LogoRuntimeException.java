package logo;

/**
 * Unchecked exception that carries an ErrorCode, with the code's bracketed form as its message.
 */
public class LogoRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public LogoRuntimeException(ErrorCode errorCode) {
        super(errorCode.toString());

        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
