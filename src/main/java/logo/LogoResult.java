package logo;

/**
 * Response type that holds the logo string extracted from the server reply.
 */
public class LogoResult implements LogoResponse {
    public   String content;
}
