/*
 * Callback for fetching the template HTML of a received message. On success with code 1, it caches
 * the template and merges its HTML into the message packet. It then sends the rebuilt message to
 * the page and marks the stored message as sent with the new packet. On failure, it marks the
 * stored message failed and shows it in that state. It does nothing for other codes, for null
 * data, or once the activity is destroyed.
 */
package com.jd.lib.icssdk.ui.activity;

import com.jd.lib.icssdk.ui.entity.TemplateEntity;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.Template;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoTemplate;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;

import okhttp3.callback.JsonCallBack;

public class ActivityChatting$17 extends JsonCallBack<TemplateEntity> {
    private static final String TAG = "ActivityChatting";

    final ActivityChatting this$0;
    /**
     * The received message whose body is missing its template HTML.
     */
    final TcpDownAnswer val$jimi_message;
    /**
     * Template id and version stored with the fetched HTML so that it can be found in the cache
     * later.
     */
    final String val$tid;
    final String val$tVersion;
    /**
     * Source of local_chat_info, which is copied onto the rebuilt message.
     */
    final BaseMessage val$packet;

    ActivityChatting$17(ActivityChatting chatting, TcpDownAnswer tcpDownAnswer, String tid, String tVersion, BaseMessage baseMessage) {
        this.this$0 = chatting;
        this.val$jimi_message = tcpDownAnswer;
        this.val$tid = tid;
        this.val$tVersion = tVersion;
        this.val$packet = baseMessage;
    }

    /**
     * Converts the message to a Msg, sets it to MSG_FAILED, stores that state under the user's pin
     * and message UUID, then pushes the failed message to the page.
     */
    public void fail(Exception e) {
        if (this.this$0 == null || this.this$0.checkDestroyed()) {
            LogUtils.d(TAG, "TBoGetTemplate: <<< get.fail(): is destroy");
            return;
        }
        Msg msg = ProtocolConvertBeanUtils.down_jimi_message_2_Msg(this.val$jimi_message);
        msg.state = EnumMessageSendStatus.MSG_FAILED.value();
        DaoMsg.updateState(this.this$0.mUser.pin, msg.UUID, msg.state);
        ModelSdkBase jsonModel = ProtocolConvertBeanUtils.msg2MsgShow(msg);
        String jsonModelJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(GsonFactory.getInstance().toJson(jsonModel));
        this.this$0.mJSCallback.callJs(jsonModelJson);
        LogUtils.d(TAG, e.toString());
    }

    /**
     * A null response with a live activity falls through both branches and does nothing.
     */
    public void success(TemplateEntity data) {
        if (!(this.this$0 == null || this.this$0.checkDestroyed() || data == null)) {
            switch (data.code) {
                case 1:
                    Template template = new Template();
                    template.tid = this.val$tid;
                    template.tversion = this.val$tVersion;
                    template.componentHtml = data.template.componentHtml;
                    DaoTemplate.saveOrUpdate(template);
                    // The HTML is also written back into the captured message body, so other
                    // holders of that object see it.
                    this.val$jimi_message.body.componentHtml = template.componentHtml;
                    // Injects the HTML into the packet JSON, then parses that JSON back into a
                    // TcpDownAnswer, so the message shown matches what is stored.
                    String jimiJson = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(this.val$jimi_message.packet, template.componentHtml);
                    BaseMessage bm = (BaseMessage) GsonFactory.getInstance().formJson(jimiJson, TcpDownAnswer.class);
                    bm.packet = jimiJson;
                    // The parsed copy does not carry local chat info, so it is taken from the
                    // original packet.
                    bm.local_chat_info = this.val$packet.local_chat_info;
                    ModelSdkBase jsonModel = ProtocolConvertBeanUtils.msg2MsgShow(ProtocolConvertBeanUtils.down_jimi_message_2_Msg(bm));
                    String jsonModelJson = ProtocolConvertBeanUtils.convertJsonModel2H5Json(GsonFactory.getInstance().toJson(jsonModel));
                    this.this$0.mJSCallback.callJs(jsonModelJson);
                    // State and original protocol are updated by message id after the page has
                    // been notified.
                    DaoMsg.updateState(this.this$0.mUser.pin, this.val$jimi_message.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                    DaoMsg.updateOriginalProtocol(this.this$0.mUser.pin, this.val$jimi_message.id, jimiJson);
                    return;
                // Any code other than 1 leaves the message and the page unchanged.
                default:
                    return;
            }
        } else if (this.this$0 == null || this.this$0.checkDestroyed()) {
            LogUtils.d(TAG, "TBoGetTemplate: <<< get.success(): is destroy");
        }
    }
}
