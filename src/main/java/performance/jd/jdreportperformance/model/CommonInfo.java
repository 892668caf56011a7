/*
 * Keeps one shared set of device and app parameters and turns them into a JSON object of common
 * report fields. getInstance builds that set from the first Context and InitInformation it
 * receives. Later calls ignore their arguments until reset() drops the instance. Most fields are
 * captured once in the constructor, including curTime and its MD5 token, so both stay fixed while
 * the instance lives. updateAccount changes only accountId and machineCode, and toJson reads the
 * network type fresh on each call.
 */
package performance.jd.jdreportperformance.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

import performance.jd.jdreportperformance.common.utils.CommonUtil;
import performance.jd.jdreportperformance.common.utils.Md5Encrypt;
import performance.jd.jdreportperformance.common.utils.NetUtils;
import performance.jd.jdreportperformance.common.utils.StatisticsUniqueIdentifierUtil;
import performance.jd.jdreportperformance.minterface.InitInformation;

public class CommonInfo {

    /**
     * Created and cleared only inside the class-locked getInstance and reset.
     */
    private static CommonInfo instance = null;
    private String appId = "4"; // 应用id
    private String env = "";
    private String accountId = ""; // 账号
    private String machineCode = ""; // 机器码
    private String machineType = ""; // 机型
    private String os = ""; // 手机操作系统 离散字符串
    private String osVersion = ""; // 手机操作系统版本号
    private String app = ""; // 本app所在客户端离散字符串
    private String appVersion = ""; // 客户端版本号
    private String build = ""; // 客户端内部版本号
    private String reserved = ""; // 未使用
    private String sdkVersion = ""; // 常量“3”，协议版本号
    private String curTime = ""; // 客户端当前时间戳
    private String token = ""; // curTime + SIGN_SALT的md5
    private String screen = ""; // 屏幕分辨率
    private String brand = ""; // 手机制造商
    private String chan = ""; // 渠道号
    /**
     * Appended after curTime before hashing to form the token.
     */
    public final static String SIGN_SALT = "YOUR_SIGN_SALT";
    final public static String SDK_VERSION = "3";

    private Context context;

    private CommonInfo(Context context,InitInformation information) {
        this.context = context;
        this.env = information.env;
        this.accountId = information.pin;
        this.machineCode = StatisticsUniqueIdentifierUtil.getUniqueId(context);
        // The device model is cut to 12 characters; a 15-character model name keeps its first 12.
        this.machineType = truncate(android.os.Build.MODEL, 12);
        this.os = "android";
        this.osVersion = android.os.Build.VERSION.RELEASE;
        this.app = "android";
        this.appVersion = information.appVersion;
        this.build = information.build;
        this.sdkVersion = SDK_VERSION;
        this.curTime = CommonUtil.getTimestamp();
        // Hashed once, together with curTime, so token and curTime always match for the life of
        // the instance.
        this.token = Md5Encrypt.encrypt(this.curTime + SIGN_SALT);
        this.screen = screenResolution();
        this.brand = android.os.Build.MANUFACTURER;
        this.chan = information.chan;
        this.appId = information.appId;

    }


    /**
     * Width comes first, in pixels, read from the display metrics at construction time, e.g.
     * "1080*1920".
     */
    private String screenResolution() { // 取得屏幕分辨率
        DisplayMetrics mDisplayMetrics = this.context.getResources().getDisplayMetrics();
        int height = mDisplayMetrics.heightPixels;
        int width = mDisplayMetrics.widthPixels;
        return width + "*" + height;
    }


    /**
     * Only the first call's context and information are used; later arguments are ignored until
     * reset().
     */
    public synchronized static CommonInfo getInstance(Context context,InitInformation information) {
        if (instance == null) {
            instance = new CommonInfo(context,information);
        }
        return instance;
    }


    /**
     * 账号变更的时候 刷新一下机器码
     */
    public void updateAccount(InitInformation information) {
        // Refreshes the pin and re-reads the unique id; curTime, token and the other captured
        // fields are left unchanged.
        this.accountId = information.pin;
        this.machineCode = StatisticsUniqueIdentifierUtil.getUniqueId(context);
    }


    /**
     * @param context :Context
     * @return :JSONObject
     * @Title: toJson
     * @Descrip: 通用参数解析为类属性对应Key的Json对象  返回{appId:"",env:"",....}
     */
    public JSONObject toJson(Context context) {
        // If any put fails, the exception is printed and the caller still gets an object holding
        // the keys added before the failure.
        JSONObject data = new JSONObject();
        try {
            data.put("appId", this.appId);
            data.put("env", this.env);
            data.put("accountId", this.accountId);
            data.put("machineCode", this.machineCode);
            data.put("machineType", this.machineType);
            data.put("os", this.os);
            data.put("osVersion", this.osVersion);
            data.put("app", this.app);
            data.put("appVersion", this.appVersion);
            data.put("build", this.build);
            // Uses the context passed to this call rather than the stored one, so the value
            // reflects the network at serialisation time.
            data.put("net", NetUtils.getNetworkType2(context));
            data.put("sdkVersion", this.sdkVersion);
            data.put("curTime", this.curTime);
            data.put("token", this.token);
            data.put("screen", this.screen);
            // The brand goes out under the key "d_brand", not "brand".
            data.put("d_brand", this.brand);
            data.put("chan", this.chan);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return data;
    }

    /**
     * Returns null unchanged, and returns strings at or below maxSize as they are.
     */
    private static String truncate(String str, int maxSize) {
        try {
            if (str != null && str.length() > maxSize) {
                str = str.substring(0, maxSize);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return str;
    }


    /**
     * The next getInstance builds a fresh instance with a new timestamp, a new token and the
     * arguments of that call.
     */
    public synchronized static void reset() {
        instance = null;
    }

}
