package logo;

/**
 * The answer of the blacklist check: result as the server gives it.
 */
public class ResponseResult implements LogoResponse {
    public String result;
}
