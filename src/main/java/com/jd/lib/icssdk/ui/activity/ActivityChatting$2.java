/*
 * Callback for fetching the template HTML of a message that is already stored. On code 1 it caches
 * the template, rewrites the message packet with the HTML, and saves the new packet and a success
 * state. It then shows the message on the page. On failure it shows the message as failed and
 * stores that state. The direction shown is SEND when the sender equals the current user's pin,
 * otherwise RECEIVER.
 */
package com.jd.lib.icssdk.ui.activity;

import com.jd.lib.icssdk.ui.entity.TemplateEntity;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Template;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoTemplate;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;

import okhttp3.callback.JsonCallBack;

public class ActivityChatting$2 extends JsonCallBack<TemplateEntity> {
    private static final String TAG = "ActivityChatting";

    final ActivityChatting this$0;
    final TcpDownAnswer val$baseMessage;

    ActivityChatting$2(ActivityChatting chatting, TcpDownAnswer tcpDownAnswer) {
        this.this$0 = chatting;
        this.val$baseMessage = tcpDownAnswer;
    }

    /**
     * Unlike the success path, this runs without checking whether the activity is destroyed.
     */
    public void fail(Exception e) {
        LogUtils.d(TAG, e.toString());
        // The info carries the failed state, an empty second field, the read status READ and the
        // message's local media URL, thumbnail and thumbnail size.
        ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_FAILED.value(), "", this.val$baseMessage.from.equals(MyInfo.mMy.pin) ? EnumMessageDirection.SEND.value() : EnumMessageDirection.RECEIVER.value(), EnumMessageReadStatus.READ.value(), this.val$baseMessage.localUrl, this.val$baseMessage.localThumbnail, this.val$baseMessage.localThumbnailWidth, this.val$baseMessage.localThumbnailHeight);
        ModelSdkBase jsonModel = ProtocolFactory.createChatMsgShow(this.val$baseMessage.packet, this.val$baseMessage.type, info);
        String json = JsonUtils.getInstance().toJson(jsonModel);
        this.this$0.mJSCallback.callJs(json);
        DaoMsg.updateState(this.this$0.mUser.pin, this.val$baseMessage.id, EnumMessageSendStatus.MSG_FAILED.value());
    }

    /**
     * Null data or any code other than 1 leaves both the stored message and the page unchanged.
     */
    public void success(TemplateEntity data) {
        if (data != null) {
            switch (data.code) {
                case 1:
                    Template template = new Template();
                    template.tid = this.val$baseMessage.body.tid;
                    template.tversion = this.val$baseMessage.body.tversion;
                    template.componentHtml = data.template.componentHtml;
                    DaoTemplate.saveOrUpdate(template);
                    // Replaces the captured message's packet in place, so both the stored protocol
                    // and the model shown use the packet that includes the HTML.
                    this.val$baseMessage.packet = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(this.val$baseMessage.packet, template.componentHtml);
                    // The protocol is saved before the state becomes MSG_SUCCESS, and both are
                    // keyed by the message id under the user's pin.
                    DaoMsg.updateOriginalProtocol(this.this$0.mUser.pin, this.val$baseMessage.id, this.val$baseMessage.packet);
                    DaoMsg.updateState(this.this$0.mUser.pin, this.val$baseMessage.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                    ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_SUCCESS.value(), "", this.val$baseMessage.from.equals(MyInfo.mMy.pin) ? EnumMessageDirection.SEND.value() : EnumMessageDirection.RECEIVER.value(), EnumMessageReadStatus.READ.value(), this.val$baseMessage.localUrl, this.val$baseMessage.localThumbnail, this.val$baseMessage.localThumbnailWidth, this.val$baseMessage.localThumbnailHeight);
                    ModelSdkBase jsonModel = ProtocolFactory.createChatMsgShow(this.val$baseMessage.packet, this.val$baseMessage.type, info);
                    String json = JsonUtils.getInstance().toJson(jsonModel);
                    this.this$0.mJSCallback.callJs(json);
                    return;
                default:
                    return;
            }
        }
    }
}
