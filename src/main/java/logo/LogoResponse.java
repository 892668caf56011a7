package logo;

/**
 * 响应对象
 *
 */
public  interface LogoResponse {
}
