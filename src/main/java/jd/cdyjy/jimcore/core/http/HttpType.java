package jd.cdyjy.jimcore.core.http;

/**
 * Addresses of the chat's HTTP services.
 */
public class HttpType {
    /** Where the core asks which chat server to use. */
    public static final String TRACKER_HOST = "https://tracker.example/locate";
}
