/*
 * Handles the response of a template request made for one chat message, `msg`, on behalf of
 * `activity`. On failure it logs the exception, sends a failed-status message view as JSON to the
 * page through `activity.mJSCallback`, and marks the stored message as failed. On success with
 * code 1 it caches the template's component HTML, merges that HTML into the message's
 * `originalProtocol`, stores both, and marks the message as sent. It then sends a success-status
 * view built from the updated protocol. A null response or any other code changes nothing.
 */
package com.jd.lib.icssdk.ui.activity;

import com.jd.lib.icssdk.ui.entity.TemplateEntity;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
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

import okhttp3.callback.JsonCallBack;

public class ActivityChatting$3 extends JsonCallBack<TemplateEntity> {
	final Msg msg;
	final ActivityChatting activity;

	ActivityChatting$3(final ActivityChatting activity, Msg msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void fail(final Exception e) {
		LogUtils.d("ActivityChatting", e.toString());
		// Direction is SEND when the message's `from_pin` equals the logged-in user's pin, and
		// RECEIVER otherwise. Read status is always READ; media fields are copied from the
		// message.
		ChatMsgShow.Result.Info bodyInfo = new ChatMsgShow.Result.Info(
				EnumMessageSendStatus.MSG_FAILED.value(),
				"",
				msg.from_pin.equals(MyInfo.mMy.pin) ? EnumMessageDirection.SEND.value()
						: EnumMessageDirection.RECEIVER.value(),
				EnumMessageReadStatus.READ.value(),
				msg.body_url,
				msg.body_thumbnail,
				msg.body_width,
				msg.body_height);
		ModelSdkBase bodyBean = ProtocolFactory.createChatMsgShow(msg.originalProtocol, msg.type, bodyInfo);
		String protocolJson = JsonUtils.getInstance().toJson(bodyBean);
		// The page is updated before the database row. If `updateState` throws, the page still
		// shows the failure.
		activity.mJSCallback.callJs(protocolJson);
		DaoMsg.updateState(activity.mUser.pin, msg.UUID, EnumMessageSendStatus.MSG_FAILED.value());
	}

	@Override
	public void success(final TemplateEntity data) {
		if(data != null) {
			// Only code 1 is acted on. Other codes do not touch the stored message or the page.
			switch (data.code) {
				case 1:
					// The cached template is keyed by the message's template id and version, so a
					// later message with the same pair can reuse this HTML.
					Template template = new Template();
					template.tid = msg.body_tid;
					template.tversion = msg.body_tversion;
					template.componentHtml = data.template.componentHtml;
					DaoTemplate.saveOrUpdate(template);

					//模板消息,保存componentHtml到消息的originalProtocol中
					msg.originalProtocol = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(
							msg.originalProtocol,
							template.componentHtml);
					// Stores the rewritten protocol so reloading the message keeps the merged
					// HTML.
					DaoMsg.updateOriginalProtocol(activity.mUser.pin, msg.UUID,
							msg.originalProtocol);
					DaoMsg.updateState(activity.mUser.pin, msg.UUID, EnumMessageSendStatus.MSG_SUCCESS.value());
					ChatMsgShow.Result.Info bodyInfo = new ChatMsgShow.Result.Info(
							EnumMessageSendStatus.MSG_SUCCESS.value(),
							"",
							msg.from_pin.equals(MyInfo.mMy.pin) ? EnumMessageDirection.SEND.value()
									: EnumMessageDirection.RECEIVER.value(),
							EnumMessageReadStatus.READ.value(),
							msg.body_url,
							msg.body_thumbnail,
							msg.body_width,
							msg.body_height);
					// Built after `originalProtocol` was rewritten, so the rendered view includes
					// the component HTML.
					ModelSdkBase bodyBean = ProtocolFactory.createChatMsgShow(msg.originalProtocol, msg.type, bodyInfo);
					String protocolJson = JsonUtils.getInstance().toJson(bodyBean);
					activity.mJSCallback.callJs(protocolJson);

					break;
				default:
					break;
			}
		}
	}
}
