/*
 * Global switch that turns on stack traces and log output across the package.
 */
package logo;

public class DebugConfig {

    /**
     * 全局调试开关
     */
    public static boolean DEBUG = false;
}
