package jd.cdyjy.jimcore.core.dblib.exception;

/**
 * A DbUtils operation that failed.
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
