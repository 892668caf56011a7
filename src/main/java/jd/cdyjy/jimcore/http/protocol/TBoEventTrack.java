/*
 * Builds a POST request that uploads client monitoring events as JSON to a fixed endpoint. A
 * lazily created shared instance holds the payload in the public json field. A putParams overload
 * serializes a MonitorEntity or TrackEntity into that field, and putBodies then sends the string
 * as the form field json, so putParams has to run before the body is built. The overload that
 * takes strings only writes a debug log and leaves json as it was.
 */
package jd.cdyjy.jimcore.http.protocol;

import java.lang.reflect.Type;
import java.util.ArrayList;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.MonitorEntity;
import jd.cdyjy.jimcore.http.HttpTaskRunner;
import jd.cdyjy.jimcore.http.entities.IepEventTrack;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.monitor.TrackEntity;

/**事件上报**/
public class TBoEventTrack extends HttpTaskRunner {

    private static final String TAG = TBoEventTrack.class.getSimpleName();
    private static TBoEventTrack sInstance;
    /**
     * Creates the instance on the first call, passing IepEventTrack as the response type to the
     * base runner. Later calls return that same object, so its json field is shared by every
     * caller.
     */
    public static TBoEventTrack getInstance() {
        if (null == sInstance) {
            synchronized (TBoEventTrack.class) {
                if (null == sInstance) {
                    sInstance = new TBoEventTrack(IepEventTrack.class);
                }
            }
        }
        return sInstance;
    }
    /**
     * Keeps its last value when a putParams call skips serialization or Gson throws, so a later
     * send carries the previous payload again.
     */
    public String json;/**数据 {"ids":[...],"data":[...]}**/

    public TBoEventTrack(Type type) {
        super(type);
        mUrl = "https://monitor.example/client/clientlog/doNetApi";
        mMethod = "POST";
    }

    @Override
    public void putUrlSubjoins() {

    }

    @Override
    public void putBodies() {
        putPostBody("json",json);
    }

    //http/tcp
    public interface ProtocolType {
        public static final String HTTP = "http";
        public static final String TCP = "tcp";
    }

    //1请求超时 2请求error 3无返回ret字段 4请求异常
    public interface ErrorType {
        public static final int requestOvertime = 1;
        public static final int requestError = 2;
        public static final int noResultValue = 3;
        public static final int requestException = 4;
    }

    /**
     * 只打印参数日志
     * @param api key值
     * @param errorType 错误类型
     * @param remark 备注
     */
    public void putParams(String type, String api, String errorType, String protocolType, String extra, String remark, String detail) {
        LogUtils.d(TAG, "------> putParams() called with: api = [" + api + "], errorType = [" + errorType + "], protocolType = [" + protocolType + "], remark = [" + remark + "]");
    }
    public void putParams(MonitorEntity monitorEntity) {
        LogUtils.d(TAG, "putParams(), ------> putParams() called with: monitorEntity = [" + monitorEntity + "]");
        // A null entity or null data leaves json untouched.
        if (monitorEntity != null && monitorEntity.data != null) {

            TrackEntity trackEntity = new TrackEntity();
            trackEntity.data = new ArrayList<>();
            trackEntity.ids = new ArrayList<>();
            // Wraps one event into one-element lists, with the id and the data at the same index.
            // For example, mId 5 gives ids [5] and a data list holding that entity's data.
            trackEntity.ids.add(Integer.valueOf(monitorEntity.mId));
            trackEntity.data.add(monitorEntity.data);

            try {
                this.json = GsonFactory.getInstance().toJson(trackEntity);
            } catch (Exception e) {
                LogUtils.e(TAG, "------ putParams: ", e);
            }

            LogUtils.d(TAG, "putParams(), ------ putParams() called with: json = [" + json + "]");
        }
        LogUtils.d(TAG, "------> putParams() returned: ");
    }
    public void putParams(TrackEntity trackEntity) {
        LogUtils.d(TAG, "putParams(), ------> putParams() called with: monitorEntity = [" + trackEntity + "]");
        if (trackEntity != null && trackEntity.data != null) {

            try {
                this.json = GsonFactory.getInstance().toJson(trackEntity);
            } catch (Exception e) {
                LogUtils.e(TAG, "------ putParams: ", e);
            }

            LogUtils.d(TAG, "putParams(), ------ putParams() called with: json = [" + json + "]");
        }
    }
}
