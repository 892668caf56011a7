/*
 * Handles the server's reply to a chat-history page request and always ends by pushing one page of
 * locally stored messages to the JS side through mJSCallback. For each entry in the reply's "body"
 * array, it rebuilds the parsed message from the raw JSON, as an outgoing TcpUpAsk when the sender
 * pin is the current user and as an incoming TcpDownAnswer otherwise. It then updates rows that
 * already exist in DaoMsg or saves new ones. When the reply cannot be parsed, or any step throws,
 * the server data is skipped and only the local page is shown. The activity's mLastUUidToServer,
 * mLastTimestamp and mLastUUidToLocal are advanced here as paging cursors for the next request.
 */
package com.jd.lib.icssdk.ui.activity;

import android.text.TextUtils;

import com.jd.lib.icssdk.ui.entity.SmartQueryEntity;

import java.util.ArrayList;
import java.util.Collections;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.Template;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoTemplate;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.Chatinfo;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

import okhttp3.callback.JsonCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityChatting$5 extends JsonCallBack<String> {

	/**
	 * Owning activity, which holds the user, vender id, JS callback and the paging cursors this
	 * callback reads and moves.
	 */
	final ActivityChatting this$0;
	/**
	 * Local cursor captured when the request was made; the null-reply branch and fail use this
	 * value, while the normal path re-reads the activity's field.
	 */
	final String val$lastUUidToLocal;
	/**
	 * Number of local messages loaded for each page pushed to the JS side.
	 */
	final int val$pageSize;

	ActivityChatting$5(ActivityChatting activitychatting, String s, int i) {
		super();
		this$0 = activitychatting;
		val$lastUUidToLocal = s;
		val$pageSize = i;
	}

	@Override
	public void success(String response) {

		LogUtils.d("ActivityChatting", "requestSmartQuery: >>><<< success: response:" + response);

		try {
			SmartQueryEntity iepGetSmartQuery = GsonFactory.getInstance().formJson(response, SmartQueryEntity.class);
			LogUtils.d("ActivityChatting", "requestSmartQuery: >>><<< success: iepGetSmartQuery:" + iepGetSmartQuery);

			// With no parsed entity, the local page is shown from the database without touching
			// stored messages.
			if (iepGetSmartQuery == null) {
				// An empty cursor loads the first page with no datetime bound; otherwise the page
				// is keyed on the datetime stored for the captured UUID.
				if (TextUtils.isEmpty(this$0.mLastUUidToLocal)) {
					ModelSdkBase sdk = ProtocolFactory.createCacheMsgShow(DaoMsg.findMsgs(this$0.mUser.pin,
							this$0.mVenderId, val$pageSize));
					String cachedContent = GsonFactory.getInstance().toJson(sdk);
					this$0.mJSCallback.actionCallback(cachedContent);
					Msg msg = DaoMsg.findLastMsgToLocal(this$0.mUser.pin, this$0.mVenderId, val$pageSize);
					if (null != msg) {
						// Moves the local cursor so the next page continues after this one.
						this$0.mLastUUidToLocal = msg.UUID;
					}
				} else {
					long datetime = DaoMsg.finddateTimeByUUID(this$0.mUser.pin, val$lastUUidToLocal);
					ModelSdkBase sdk = ProtocolFactory.createCacheMsgShow(DaoMsg.findMsgs(this$0.mUser.pin,
							this$0.mVenderId, datetime, val$pageSize));
					String cachedContent = GsonFactory.getInstance().toJson(sdk);
					this$0.mJSCallback.actionCallback(cachedContent);
					Msg msg = DaoMsg.findLastMsgToLocal(this$0.mUser.pin, this$0.mVenderId, datetime, val$pageSize);
					if (null != msg) {
						this$0.mLastUUidToLocal = msg.UUID;
					}
				} // else
				return;
			}

			// Parsed messages are matched to the raw "body" array by position, so entry i of the
			// array must describe chatMsgs.get(i); a shorter list throws, and the outer catch
			// sends control to fail.
			ArrayList<BaseMessage> chatMsgs = iepGetSmartQuery.mChatMsgs;
			JSONObject jsonObject;
			// The response is parsed a second time as plain JSON because the sender pin and raw
			// packet come from the raw entries, not from the Gson entity.
			try {
				jsonObject = new JSONObject(response);
			} catch (Exception e) {
				jsonObject = null;
				LogUtils.e("ActivityChatting", "requestSmartQuery: >>><<< success: convert response to json: ", e);
			}
			JSONArray array;
			try {
				if (null != jsonObject) {
					array = jsonObject.getJSONArray("body");
				} else {
					array = null;
				}
			} catch (Exception e) {
				array = null;
				LogUtils.e("ActivityChatting", "requestSmartQuery: >>><<< success: parse a roaming msg from json: ", e);
			}
			// Without the raw array, the parsed messages are stored as Gson built them.
			if (null == array) {
				LogUtils.e("ActivityChatting", "requestSmartQuery: >>><<< success: roaming msg to json is null ");
			} else {
				for (int i = 0, count = array.length(); i < count; i++) {
					JSONObject json = null;
					try {
						json = array.getJSONObject(i);
					} catch (Exception e) {
						json = null;
						LogUtils.e("ActivityChatting",
								"requestSmartQuery: >>><<< success: parse a chat msg from a roaming json: ", e);
					}

					String msgFromPin = null;
					if (null != json) {
						JSONObject from = null;
						try {
							from = json.getJSONObject("from");
						} catch (Exception e) {
							from = null;
							LogUtils.e("ActivityChatting",
									"requestSmartQuery: >>><<< success: parse a from json from a chat msg json: ",
									e);
						}

						try {
							if (null != from) {
								msgFromPin = from.getString("pin");
							}
						} catch (Exception e) {
							msgFromPin = null;
							LogUtils.e("ActivityChatting",
									"requestSmartQuery: >>><<< success: parse pin from the from json: ", e);
						}
					}

					BaseMessage message = chatMsgs.get(i);
					// keeps the server message when the roaming json cannot be converted
					BaseMessage socketMessage = message;

					// Without a sender pin, the direction cannot be chosen, so the parsed message
					// stays in the list unchanged.
					if (TextUtils.isEmpty(msgFromPin)) {
						LogUtils.e("ActivityChatting", "requestSmartQuery: >>><<< success: roaming msg from pin is null ");
						MobTrack.putTrack("ActivityChatting.requestSmartQuery", "http", 2,
								"msg id: " + message.id, "msg from pin is null", 0);
						continue;
					}
					// The user's own messages become up packets, and all others become down
					// packets; each keeps the raw JSON as its packet, chat info and body data.
					if (msgFromPin.equals(this$0.mUser.pin)) {
						try {
							socketMessage = MessageFactory.toSocketUpMessage(json.toString());
							socketMessage.packet = json.toString();
							socketMessage.local_chat_info = ProtocolConvertBeanUtils
									.convertPacketChatinfo2Json(json.toString());
							((TcpUpAsk) socketMessage).body.data = ProtocolConvertBeanUtils
									.convertPacketJimiData2Json(json.toString());
						} catch (Exception e) {
							LogUtils.e("ActivityChatting",
									"requestSmartQuery: >>><<< success: make a chat msg json to up packet: ", e);
						}
						// Replacing with remove and add at the same index keeps the list size and
						// order, so later indices still line up with the JSON array. If conversion
						// threw partway, whatever socketMessage holds at that point is used.
						if (null != socketMessage) {
							chatMsgs.remove(i);
							chatMsgs.add(i, socketMessage);
						}
					} else {
						try {
							socketMessage = MessageFactory.toSocketDownMessage(json.toString());
							socketMessage.packet = json.toString();
							socketMessage.local_chat_info = ProtocolConvertBeanUtils
									.convertPacketChatinfo2Json(json.toString());
							((TcpDownAnswer) socketMessage).body.data = ProtocolConvertBeanUtils
									.convertPacketJimiData2Json(json.toString());
						} catch (Exception e) {
							LogUtils.e("ActivityChatting",
									"requestSmartQuery: >>><<< success: make a chat msg json to down packet: ", e);
						}
						if (null != socketMessage) {
							chatMsgs.remove(i);
							chatMsgs.add(i, socketMessage);
						}
					}
				}
			} // else
			// Reversal waits until after the replacement loop, because that loop depends on list
			// indices matching the JSON array.
			if (null != chatMsgs && !chatMsgs.isEmpty()) {
				Collections.reverse(chatMsgs);
			}

			if (null != chatMsgs && !chatMsgs.isEmpty()) {
				// The first message with an id in the reversed order becomes the server-side
				// cursor and timestamp for the next request.
				for (BaseMessage baseMessage : chatMsgs) {
					if (!TextUtils.isEmpty(baseMessage.id)) {
						this$0.mLastUUidToServer = baseMessage.id;
						this$0.mLastTimestamp = baseMessage.timestamp;
						break;
					}
				}
				// Persists each message; entries without an id, or of neither packet type, are
				// skipped.
				for (BaseMessage baseMessage : chatMsgs) {
					TcpDownAnswer tcpDownAnswer = null;
					TcpUpAsk tcpUpAsk = null;
					if (TextUtils.isEmpty(baseMessage.id)) {
						continue;
					}
					if (baseMessage instanceof TcpUpAsk) {
						tcpUpAsk = (TcpUpAsk) baseMessage;
					} else {
						if (baseMessage instanceof TcpDownAnswer) {
							tcpDownAnswer = (TcpDownAnswer) baseMessage;
						} else {
							continue;
						}
					}
					if (tcpDownAnswer != null) {
						try {
							// Chat info is replaced with a fresh object carrying only the vender
							// id; a null body throws here and is only printed.
							tcpDownAnswer.body.chatinfo = new Chatinfo();
							tcpDownAnswer.body.chatinfo.venderId = this$0.mVenderId;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// A message already stored is updated in place: protocol, time, send state
						// and content.
						if (DaoMsg.hasMsg(this$0.mUser.pin, tcpDownAnswer.id)) {
							Msg msg = DaoMsg.findMsgByUUID(tcpDownAnswer.id);
							if (null == msg) {
								LogUtils.d("ActivityChatting", "requestSmartQuery  tcpDownAnswer msg is null");
								continue;
							}
							// Template messages keep the packet taken from the raw JSON, and their
							// stored protocol is not overwritten.
							if (!"template".equals(msg.body_type)) {
								tcpDownAnswer.packet = GsonFactory.getInstance().toJson(tcpDownAnswer);
							}
							tcpDownAnswer.packet = ProtocolConvertBeanUtils.addTime2PacketJson(tcpDownAnswer.packet,
									tcpDownAnswer.timestamp);
							if (!"template".equals(msg.body_type)) {
								DaoMsg.updateOriginalProtocol(this$0.mUser.pin, tcpDownAnswer.id, tcpDownAnswer.packet);
							}
							DaoMsg.updateDateTime(this$0.mUser.pin, tcpDownAnswer.id, tcpDownAnswer.timestamp);
							DaoMsg.updateState(this$0.mUser.pin, tcpDownAnswer.id,
									EnumMessageSendStatus.MSG_SUCCESS.value());
							DaoMsg.updateContent(this$0.mUser.pin, tcpDownAnswer.id, tcpDownAnswer.body.content);
							// A template packet still lacking component HTML triggers a template
							// fetch through the activity.
							if ("template".equals(tcpDownAnswer.body.type)) {
								if (!ProtocolConvertBeanUtils.hasComponentHtml(tcpDownAnswer.packet)) {
									this$0.getTemplateByProtocol(tcpDownAnswer);
								}
							}
						} else {
							// A new incoming message is serialized, stamped with its timestamp,
							// marked as sent and read, converted to a Msg row and saved as
							// visible.
							tcpDownAnswer.packet = GsonFactory.getInstance().toJson(tcpDownAnswer);
							tcpDownAnswer.packet = ProtocolConvertBeanUtils.addTime2PacketJson(tcpDownAnswer.packet,
									tcpDownAnswer.timestamp);
							if (null != tcpDownAnswer.body && null != tcpDownAnswer.body.chatinfo) {
								tcpDownAnswer.body.chatinfo.venderId = this$0.mVenderId;
							}
							tcpDownAnswer.state = EnumMessageSendStatus.MSG_SUCCESS.value();
							tcpDownAnswer.readed = EnumMessageReadStatus.READ.value();
							tcpDownAnswer.datetime = DateUtils.getDateEN(tcpDownAnswer.timestamp);

							Msg msg = ProtocolConvertBeanUtils.down_jimi_message_2_Msg(tcpDownAnswer, this$0.mVenderId);
							msg.isShow = 1;
							DaoMsg.saveMsg(this$0.mUser.pin, msg);

							if (null != tcpDownAnswer.body) {
								if ("template".equals(tcpDownAnswer.body.type)) {
									// The row is already saved at this point; skipping only leaves
									// out the template lookup for a message missing tid or
									// tversion.
									if (TextUtils.isEmpty(tcpDownAnswer.body.tid)
											|| TextUtils.isEmpty(tcpDownAnswer.body.tversion)) {
										LogUtils.e("ActivityChatting", " requestSmartQuery() :  "
												+ "tid or tverion is null >>><<<");
										MobTrack.putTrack("ActivityChatting.requestSmartQuery",
												"http", 2, "msg id: " + tcpDownAnswer.id,
												"msg of template : tid or tverion is null", 0);
										continue;
									}
									Template temp = DaoTemplate.findTemplate(tcpDownAnswer.body.tid,
											tcpDownAnswer.body.tversion);
									// A cached template with HTML is merged into the packet and
									// stored again; otherwise the template is requested.
									if (null == temp || TextUtils.isEmpty(temp.componentHtml)) {
										this$0.getTemplateByProtocol(tcpDownAnswer);
									} else {
										tcpDownAnswer.packet = ProtocolConvertBeanUtils
												.addJimiBodyComponentHtml2PacketJson(tcpDownAnswer.packet,
														temp.componentHtml);
										DaoMsg.updateOriginalProtocol(this$0.mUser.pin, tcpDownAnswer.id,
												tcpDownAnswer.packet);
									}
								}
							} else {
								LogUtils.e("ActivityChatting",
										"requestSmartQuery: >>><<< success: insert down packet.body is null");
								MobTrack.putTrack("ActivityChatting.requestSmartQuery", "http",
										2, "msg id: " + tcpDownAnswer.id, "packet.body is null", 0);
							}
						}
					} else if (tcpUpAsk != null) {
						try {
							tcpUpAsk.body.chatinfo = new Chatinfo();
							tcpUpAsk.body.chatinfo.venderId = this$0.mVenderId;
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Up packets are always re-serialized from the object, unlike template
						// down packets.
						tcpUpAsk.packet = GsonFactory.getInstance().toJson(tcpUpAsk);
						tcpUpAsk.packet = ProtocolConvertBeanUtils.addTime2PacketJson(tcpUpAsk.packet,
								tcpUpAsk.timestamp);
						// An existing row gets protocol, time, state and content updates;
						// otherwise a new read, sent row is saved as visible.
						if (DaoMsg.hasMsg(this$0.mUser.pin, tcpUpAsk.id)) {
							DaoMsg.updateOriginalProtocol(this$0.mUser.pin, tcpUpAsk.id, tcpUpAsk.packet);
							DaoMsg.updateDateTime(this$0.mUser.pin, tcpUpAsk.id, tcpUpAsk.timestamp);
							DaoMsg.updateState(this$0.mUser.pin, tcpUpAsk.id, EnumMessageSendStatus.MSG_SUCCESS.value());
							DaoMsg.updateContent(this$0.mUser.pin, tcpUpAsk.id, tcpUpAsk.body.content);
						} else {
							tcpUpAsk.body.chatinfo.venderId = this$0.mVenderId;
							tcpUpAsk.state = EnumMessageSendStatus.MSG_SUCCESS.value();
							tcpUpAsk.readed = EnumMessageReadStatus.READ.value();
							tcpUpAsk.datetime = DateUtils.getDateEN(tcpUpAsk.timestamp);

							Msg msg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(tcpUpAsk, this$0.mVenderId);
							msg.isShow = 1;
							DaoMsg.saveMsg(this$0.mUser.pin, msg);
						}
					}
				}
			}
			// After storing, the page is built from the database, so messages just saved appear in
			// it; this branch reads the activity's current cursor.
			if (TextUtils.isEmpty(this$0.mLastUUidToLocal)) {
				ModelSdkBase sdk = ProtocolFactory.createCacheMsgShow(DaoMsg.findMsgs(this$0.mUser.pin,
						this$0.mVenderId, val$pageSize));
				String cachedContent = GsonFactory.getInstance().toJson(sdk);
				this$0.mJSCallback.actionCallback(cachedContent);
				Msg msg = DaoMsg.findLastMsgToLocal(this$0.mUser.pin, this$0.mVenderId, val$pageSize);
				if (null != msg) {
					this$0.mLastUUidToLocal = msg.UUID;
				}
			} else {
				long datetime = DaoMsg.finddateTimeByUUID(this$0.mUser.pin, this$0.mLastUUidToLocal);
				ModelSdkBase sdk = ProtocolFactory.createCacheMsgShow(DaoMsg.findMsgs(this$0.mUser.pin,
						this$0.mVenderId, datetime, val$pageSize));
				String cachedContent = GsonFactory.getInstance().toJson(sdk);
				this$0.mJSCallback.actionCallback(cachedContent);
				Msg msg = DaoMsg.findLastMsgToLocal(this$0.mUser.pin, this$0.mVenderId, datetime, val$pageSize);
				if (null != msg) {
					this$0.mLastUUidToLocal = msg.UUID;
				}
			}
		} catch (Exception e) {
			// Any failure in parsing or storing lands here. The whole response goes into the
			// track, and the local page is pushed to the JS side as on a failed request.
			LogUtils.e("ActivityChatting", " requestSmartQuery() :  >>><<<:", e);
			MobTrack.putTrack("ActivityChatting.requestSmartQuery", "http", 2, e.toString(),
					response, 0);
			fail(e);
		}
	}

	/**
	 * Fallback for request errors and for failures inside success: the local page is shown using
	 * the cursor captured at request time, and the error is then tracked.
	 */
	@Override
	public void fail(Exception e) {
		LogUtils.e("ActivityChatting", "requestSmartQuery: >>><<< fail:", e);

		// An empty captured cursor loads the first page; otherwise the page is keyed on the
		// datetime stored for that UUID.
		if (TextUtils.isEmpty(val$lastUUidToLocal)) {
			ModelSdkBase sdk = ProtocolFactory.createCacheMsgShow(DaoMsg.findMsgs(this$0.mUser.pin, this$0.mVenderId,
					val$pageSize));
			String cachedContent = GsonFactory.getInstance().toJson(sdk);
			this$0.mJSCallback.actionCallback(cachedContent);
			Msg msg = DaoMsg.findLastMsgToLocal(this$0.mUser.pin, this$0.mVenderId, val$pageSize);
			if (null != msg) {
				this$0.mLastUUidToLocal = msg.UUID;
			}
		} else {
			long datetime = DaoMsg.finddateTimeByUUID(this$0.mUser.pin, val$lastUUidToLocal);
			ModelSdkBase sdk = ProtocolFactory.createCacheMsgShow(DaoMsg.findMsgs(this$0.mUser.pin, this$0.mVenderId,
					datetime, val$pageSize));
			String cachedContent = GsonFactory.getInstance().toJson(sdk);
			this$0.mJSCallback.actionCallback(cachedContent);
			Msg msg = DaoMsg.findLastMsgToLocal(this$0.mUser.pin, this$0.mVenderId, datetime, val$pageSize);
			if (null != msg) {
				this$0.mLastUUidToLocal = msg.UUID;
			}
		} // else
		MobTrack.putTrack("ActivityChatting.requestSmartQuery", "http", 2, e.toString(),
				"requestSmartQuery failure", 1);
	}

}
