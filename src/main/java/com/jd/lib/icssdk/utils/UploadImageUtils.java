/*
 * Sends a picture message in two steps: an uploader task runs on the shared HTTP executor, and its
 * listener then either fills in the message's url and thumbnail and sends it over the TCP service,
 * or marks it failed. On failure, the failed state is written to the local message store under the
 * signed-in user's pin, and the stored message is read back. Its display JSON is then handed to
 * the page's JS callback. Each instance holds the outgoing message and the callback for one
 * upload.
 */
package com.jd.lib.icssdk.utils;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.http.HttpTaskExecutor;
import jd.cdyjy.jimcore.http.protocol.TBitmapUploader;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

/**
 * Sends a picture message: the picture is uploaded first, then the message goes out with the
 * picture's address. A failed upload marks the message failed and shows it so on the page.
 */
public class UploadImageUtils {
    private final TcpUpAsk mMsg;
    private final JSCallback mJSCallback;

    public UploadImageUtils(TcpUpAsk msg, JSCallback jsCallback) {
        mMsg = msg;
        mJSCallback = jsCallback;
    }

    public void upload(String filePath) {
        TBitmapUploader uploader = new TBitmapUploader();
        // Both a stop and an error count as failure; the progress and start events are ignored.
        uploader.mProgressListener = new TBitmapUploader.UploadProgressListener() {
            public void onStop(String path) {
                failed();
            }

            public void onError(String path, String desc) {
                failed();
            }

            public void onProgress(String path, long size, long total) {
            }

            public void onStart(String path, long total) {
            }

            public void onCompleted(String path, String urlTail) {
                // The thumbnail reuses the full picture's address. The packet is rebuilt after the
                // body changes so that the sent bytes carry the new url.
                mMsg.body.url = TBitmapUploader.makeUrl(urlTail, null);
                mMsg.body.thumbnail = mMsg.body.url;
                mMsg.packet = ProtocolConvertBeanUtils.rebuildTcpUpPacket(mMsg);
                ServiceManager.getInstance().sendPacket(mMsg);
            }
        };
        // The file path is set before the task is queued; the executor then runs the upload.
        uploader.uploadFile(filePath);
        HttpTaskExecutor.getInstance().execute(uploader);
    }

    /**
     * Called from the uploader's listener. If the message isn't found in the store, or no callback
     * was given, only the stored state changes and the page is not told.
     */
    private void failed() {
        DaoMsg.updateState(MyInfo.mMy.pin, mMsg.id, EnumMessageSendStatus.MSG_FAILED.value());
        Msg msg = DaoMsg.findMsgByUUID(mMsg.id);
        if (msg != null && mJSCallback != null) {
            mJSCallback.callJs(ProtocolConvertBeanUtils.convertJsonModel2H5Json(
                    GsonFactory.getInstance().toJson(ProtocolConvertBeanUtils.msg2MsgShow(msg))));
        }
    }
}
