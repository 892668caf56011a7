/*
 * Handles messages on the looper it is given. For the two known message codes it parses the string
 * payload into a typed JS model, then posts the result on the event bus inside an
 * IcsEventBusEntity.
 */
package jd.cdyjy.jimcore.ics.bridgejs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.IcsEventBusEntity;
import jd.cdyjy.jimcore.ics.bridgejs.modeljs.ModelJsBase;
import jd.cdyjy.jimcore.ics.utils.EventBusUtils;

/**
 * h5通信sdk的 eventbus
 */
public class HandlerEventH5 extends Handler {

    public static final String TAG = HandlerEventH5.class.getSimpleName();

    /**
     * http 请求
     */
    public static final int MSG_HTTP_REQUEST = 2;

    /**
     * 初始化
     */
    public static final int MSG_START_SDK_WORK = 1;

    public HandlerEventH5(Looper looper) {
        super(looper);

        LogUtils.d(TAG, "HandlerEventH5: >>>");
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        LogUtils.d(TAG, "handleMessage: >>>");

        // obj must hold the JSON string; a null or empty payload returns without posting anything.
        String json = (String) msg.obj;
        if (TextUtils.isEmpty(json)) {
            return;
        }

        ModelJsBase base = null;

        // For any other what code, and when parsing throws or finds no matching model, base stays
        // null and an entity with a null model is still posted.
        switch (msg.what) {
            case MSG_START_SDK_WORK:
            case MSG_HTTP_REQUEST: {
                try {
                    base = ProtocolFactory.toJsModel(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        IcsEventBusEntity entity = new IcsEventBusEntity();
        entity.modelJsBase = base;
        try {
            EventBusUtils.postEvent(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.d(TAG, "handleMessage: <<<");
    }
}
