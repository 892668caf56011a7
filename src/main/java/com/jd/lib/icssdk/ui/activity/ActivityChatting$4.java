/*
 * Processes the result of fetching a template for a single chat message, `msg`, shown in
 * `activity`. A failed request is logged, shown to the page as a failed message through
 * `activity.mJSCallback`, and recorded as failed in storage. A response with code 1 caches its
 * component HTML as a template, embeds it in the message's `originalProtocol`, and persists the
 * protocol and a success state. It then sends the page a success-status view. A null body or any
 * other code is ignored.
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

public class ActivityChatting$4 extends JsonCallBack<TemplateEntity> {
	final Msg msg;
	final ActivityChatting activity;

	ActivityChatting$4(final ActivityChatting activity, Msg msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void fail(final Exception e) {
		LogUtils.d("ActivityChatting", e.toString());
		// Direction is SEND if the sender pin matches the current user's pin, otherwise RECEIVER.
		// The message is always reported as READ, with an empty second field.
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
		// JavaScript receives the failed view first, and only afterwards is the stored state set
		// to failed.
		activity.mJSCallback.callJs(protocolJson);
		DaoMsg.updateState(activity.mUser.pin, msg.UUID, EnumMessageSendStatus.MSG_FAILED.value());
	}

	@Override
	public void success(final TemplateEntity data) {
		if(data != null) {
			// Code 1 is the only handled value. The default branch leaves everything as it was.
			switch (data.code) {
				case 1:
					// Template id and version come from the message body and identify the cached
					// template entry.
					Template template = new Template();
					template.tid = msg.body_tid;
					template.tversion = msg.body_tversion;
					template.componentHtml = data.template.componentHtml;
					DaoTemplate.saveOrUpdate(template);

					//模板消息,保存componentHtml到消息的originalProtocol中
					msg.originalProtocol = ProtocolConvertBeanUtils.addJimiBodyComponentHtml2PacketJson(
							msg.originalProtocol,
							template.componentHtml);
					// Persisting the merged protocol lets the message render with its HTML after a
					// reload.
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
					// Uses the updated `originalProtocol`, so the success view carries the
					// embedded component HTML.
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
