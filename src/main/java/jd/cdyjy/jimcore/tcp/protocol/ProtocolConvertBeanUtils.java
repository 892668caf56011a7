/*
 * Converts chat messages between several forms: the TCP protocol packets (TcpUpAsk, TcpDownAnswer,
 * and the send-result, invite and transfer notices), the stored Msg and MsgList rows, and the
 * ChatMsgShow, ChatListShow and CacheMsgDataGetCallback models. It also edits serialized packet
 * JSON directly, patching chatinfo, data, componentHtml, timestamps and ids. Every method is
 * static, and the only state it reads is MyInfo.mMy.pin, the local pin. That pin stamps
 * Msg.localPin, decides message direction, and keys the DaoMsg lookups. The Packet-to-Msg
 * converters return null for a null or wrongly typed packet, and log and skip any missing from, to
 * or body part. The methods chain among themselves: the show builders make one Result per Msg
 * through the *Result helpers, msgList2ListShow back-fills empty rows from DaoMsg, and
 * handleTcpDownChatInviteEvaluate converts with chat_invite_2_Msg before saving.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.CacheMsgDataGetCallback;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatListShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownAnswer;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatInviteEvaluate;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatMessageResult;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownChatTransferNotice;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownSmartSessionLog;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpChatMessageBodyH5;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * tcp 协议转换成 bean 的 utils 。
 *
 */
public class ProtocolConvertBeanUtils {

    /**
     * Log tag passed to every LogUtils call in this class; it is the simple class name, so all
     * converter traces share one tag.
     */
    private static final String TAG = ProtocolConvertBeanUtils.class.getSimpleName();


    /**
     * jimcore的内部MSG 转 TCP协议 UP CHAT MESSAGE
     *
     * @param msg
     * @return
     */
    public static Packet Msg_2_up_chat_message(Msg msg) {
        // Copies a stored Msg back into an upstream TcpUpAsk: type, both endpoints, the display
        // body fields, the original protocol text, and the state and readed flags. The chatinfo
        // object is created empty, because none of the Msg's body_chatinfo_* values are copied.
        // UUID, datetime, timestamp and mid are not copied either. A null msg yields null rather
        // than an empty packet, so the result has to be checked before use.
        LogUtils.d(TAG, "Msg_2_up_chat_message: >>> msg:" + msg);

        TcpUpAsk packet = null;

        if (null != msg) {
            packet = new TcpUpAsk();
            // to, from, body and chatinfo are allocated before any field is written, because every
            // assignment below goes through them; the returned packet therefore never has a null
            // endpoint or body.
            packet.to = new BaseMessage.To();
            packet.from = new BaseMessage.From();
            packet.body = new TcpChatMessageBody();
            packet.body.chatinfo = new Chatinfo();

            // This is the packet's outer message type; body.type is a separate field, filled from
            // body_type below.
            packet.type = msg.type;

            packet.to.app = msg.to_app;
            packet.to.clientType = msg.to_clienttype;
            packet.to.pin = msg.to_pin;

            packet.from.app = msg.from_app;
            packet.from.clientType = msg.from_clienttype;
            packet.from.pin = msg.from_pin;

            packet.body.content = msg.body_content;
            packet.body.desc = msg.body_desc;
            packet.body.duration = msg.body_duration;
            packet.body.format = msg.body_format;
            packet.body.height = msg.body_height;
            packet.body.image = msg.body_image;
            packet.body.keyWordPrompt = msg.body_keyWordPrompt;
            packet.body.name = msg.body_name;
            packet.body.size = msg.body_size;
            packet.body.style = msg.body_style;
            packet.body.thumbnail = msg.body_thumbnail;
            packet.body.title = msg.body_title;
            packet.body.type = msg.body_type;

            // packet.packet carries the full serialized protocol text alongside the structured
            // fields, so the raw JSON travels with the packet.
            packet.packet = msg.originalProtocol;

            packet.state = msg.state;
            packet.readed = msg.readed;

            packet.body.url = msg.body_url;
        } else {
            LogUtils.d(TAG, "Msg_2_up_chat_message: >>><<< ,msg == nulll");
            LogUtils.d(TAG, "Msg_2_up_chat_message: <<< ");
        }

        return packet;
    }

    /**
     * jimcore的内部MSG 转 TCP协议 UP JIMI MESSAGE
     *
     * @param msg
     * @return
     */
    public static Packet Msg_2_up_jimi_message(Msg msg) {

        // Performs the same field-for-field copy as Msg_2_up_chat_message; only the log text
        // differs. Nothing here forces a jimi type: the packet type is whatever msg.type already
        // holds. The jimi body fields kept on Msg (body_tid, body_tversion, body_data and the
        // body_trans_* values) are not copied to the packet.
        LogUtils.d(TAG, "Msg_2_up_jimi_message: >>> msg:" + msg);

        TcpUpAsk packet = null;

        if (null != msg) {
            packet = new TcpUpAsk();
            packet.to = new BaseMessage.To();
            packet.from = new BaseMessage.From();
            packet.body = new TcpChatMessageBody();
            // As in the chat variant, chatinfo starts empty and is never filled from the Msg.
            packet.body.chatinfo = new Chatinfo();

            packet.type = msg.type;

            packet.to.app = msg.to_app;
            packet.to.clientType = msg.to_clienttype;
            packet.to.pin = msg.to_pin;

            packet.from.app = msg.from_app;
            packet.from.clientType = msg.from_clienttype;
            packet.from.pin = msg.from_pin;

            packet.body.content = msg.body_content;
            packet.body.desc = msg.body_desc;
            packet.body.duration = msg.body_duration;
            packet.body.format = msg.body_format;
            packet.body.height = msg.body_height;
            packet.body.image = msg.body_image;
            packet.body.keyWordPrompt = msg.body_keyWordPrompt;
            packet.body.name = msg.body_name;
            packet.body.size = msg.body_size;
            packet.body.style = msg.body_style;
            packet.body.thumbnail = msg.body_thumbnail;
            packet.body.title = msg.body_title;
            packet.body.type = msg.body_type;

            packet.packet = msg.originalProtocol;

            packet.state = msg.state;
            packet.readed = msg.readed;

            packet.body.url = msg.body_url;
        } else {
            LogUtils.d(TAG, "Msg_2_up_jimi_message: >>><<< ,msg == nulll");
            LogUtils.d(TAG, "Msg_2_up_jimi_message: <<<");
        }

        return packet;
    }

    /**
     * TCP协议UP CHAT MESSAGE 转 jimcore的内部MSG
     *
     * @param packet
     * @return
     */
    public static Msg up_chat_message_2_Msg(Packet packet) {
        // Rebuilds a Msg from an upstream TcpUpAsk; anything that is not a TcpUpAsk, null
        // included, returns null. localPin is read from MyInfo.mMy.pin at call time, so the Msg
        // belongs to whichever pin is current. A missing from, to, body or chatinfo part is logged
        // and leaves the matching Msg fields at their defaults, but the Msg is still returned.
        LogUtils.d(TAG, "up_chat_message_2_Msg: >>> packet:" + packet);

        Msg msg = null;

        if (packet != null && packet instanceof TcpUpAsk) {
            TcpUpAsk packet_send = (TcpUpAsk) packet;

            msg = new Msg();
            msg.localPin = MyInfo.mMy.pin;
            msg.UUID = packet_send.id;
            msg.type = packet_send.type;
            msg.datetime = packet_send.datetime;
            msg.timestamp = packet_send.timestamp;
            msg.mid = packet_send.mid;

            // Kept so that msg2MsgShowResult and msg2CacheMsgResult can pass the raw packet JSON
            // through as result.data.
            msg.originalProtocol = packet_send.packet;

            if (null != packet_send.from) {
                msg.from_pin = packet_send.from.pin;
                msg.from_app = packet_send.from.app;
                msg.from_clienttype = packet_send.from.clientType;
            } else {
                LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< ,packet.from == nulll");
            }

            if (null != packet_send.to) {
                msg.to_pin = packet_send.to.pin;
                msg.to_app = packet_send.to.app;
                msg.to_clienttype = packet_send.to.clientType;
            } else {
                LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< packet.to == null");
            }

            if (null != packet_send.body) {

                if (null != packet_send.body.chatinfo) {
                    msg.body_chatinfo_groupId = packet_send.body.chatinfo.groupId;
                    msg.body_chatinfo_venderId = packet_send.body.chatinfo.venderId;
                    msg.body_chatinfo_orderId = packet_send.body.chatinfo.orderId;
                    msg.body_chatinfo_pid = packet_send.body.chatinfo.pid;
                    msg.body_chatinfo_entry = packet_send.body.chatinfo.entry;
                } else {
                    LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< packet.chatinfo == null");
                }

                msg.body_type = packet_send.body.type;
                msg.body_content = packet_send.body.content;
                msg.body_url = packet_send.body.url;
                // localPathOriginal comes from the packet's own localUrl, not from a body field.
                // It is still copied only when a body exists, because it sits inside the body
                // check.
                msg.localPathOriginal = packet_send.localUrl;
                msg.body_thumbnail = packet_send.body.thumbnail;

                // state and readed live on the packet, but they are also guarded by the body
                // check. A packet without a body leaves both at the Msg defaults.
                msg.state = packet_send.state;
                msg.readed = packet_send.readed;

                msg.body_width = packet_send.body.width;
                msg.body_height = packet_send.body.height;
            } else {
                LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< packet.baody == null");
            }

        } else {
            LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< packet == null");
            LogUtils.d(TAG, "up_chat_message_2_Msg: <<<");
        }

        return msg;
    }

    /**
     * TCP协议UP CHAT MESSAGE 转 jimcore的内部MSG
     *
     * @param packet
     * @return
     */
    public static Msg up_chat_message_2_Msg(Packet packet, String PIN) {
        // Same conversion as the one-argument overload, except that PIN replaces the pin of the
        // remote side. If from.pin equals MyInfo.mMy.pin, the message counts as outgoing and
        // to_pin becomes PIN; otherwise from_pin becomes PIN. Example with own pin "a" and PIN
        // "c": a packet from "a" to "b" gives from "a", to "c", and a packet from "b" to "a" gives
        // from "c", to "a".
        LogUtils.d(TAG, "up_chat_message_2_Msg: >>> packet:" + packet);

        Msg msg = null;

        if (packet != null && packet instanceof TcpUpAsk) {
            TcpUpAsk packet_send = (TcpUpAsk) packet;

            msg = new Msg();
            msg.localPin = MyInfo.mMy.pin;
            msg.UUID = packet_send.id;
            msg.type = packet_send.type;
            msg.datetime = packet_send.datetime;
            msg.timestamp = packet_send.timestamp;
            msg.mid = packet_send.mid;

            msg.originalProtocol = packet_send.packet;

            // Endpoints are written only when from and to are both present. If either is missing,
            // no from_* or to_* field is set at all, whereas the one-argument overload copies each
            // side on its own. from.pin must be non-null here, because equals is called on it.
            if (null != packet_send.from && null != packet_send.to) {
                if (packet_send.from.pin.equals(MyInfo.mMy.pin)) {
                    msg.from_pin = packet_send.from.pin;
                    msg.from_app = packet_send.from.app;
                    msg.from_clienttype = packet_send.from.clientType;

                    msg.to_pin = PIN;
                    msg.to_app = packet_send.to.app;
                    msg.to_clienttype = packet_send.to.clientType;

                } else {

                    msg.from_pin = PIN;
                    msg.from_app = packet_send.from.app;
                    msg.from_clienttype = packet_send.from.clientType;

                    msg.to_pin = packet_send.to.pin;
                    msg.to_app = packet_send.to.app;
                    msg.to_clienttype = packet_send.to.clientType;
                }
            }

            if (null != packet_send.body) {

                if (null != packet_send.body.chatinfo) {
                    msg.body_chatinfo_groupId = packet_send.body.chatinfo.groupId;
                    msg.body_chatinfo_venderId = packet_send.body.chatinfo.venderId;
                    msg.body_chatinfo_orderId = packet_send.body.chatinfo.orderId;
                    msg.body_chatinfo_pid = packet_send.body.chatinfo.pid;
                    msg.body_chatinfo_entry = packet_send.body.chatinfo.entry;
                } else {
                    LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< packet.chatinfo == null");
                }

                msg.body_type = packet_send.body.type;
                msg.body_content = packet_send.body.content;
                msg.body_url = packet_send.body.url;
                msg.localPathOriginal = packet_send.localUrl;
                msg.body_thumbnail = packet_send.body.thumbnail;

                msg.state = packet_send.state;
                msg.readed = packet_send.readed;

                msg.body_width = packet_send.body.width;
                msg.body_height = packet_send.body.height;
            } else {
                LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< packet.baody == null");
            }

        } else {
            LogUtils.d(TAG, "up_chat_message_2_Msg: >>><<< packet == null");
            LogUtils.d(TAG, "up_chat_message_2_Msg: <<<");
        }

        return msg;
    }

    /**
     * TCP协议UP JIMI MESSAGE 转 jimcore的内部MSG
     *
     * @param packet
     * @return
     */
    public static Msg up_jimi_message_2_Msg(Packet packet) {
        // Same mapping as up_chat_message_2_Msg, written with an early return: a TcpUpAsk returns
        // its Msg from inside the type check, and every other input falls through to the final log
        // and null. The wrong-type log line can read packet.type because the outer test has
        // already excluded null.
        LogUtils.d(TAG, "up_jimi_message_2_Msg: >>> packet:" + packet);

        if (packet != null) {
            if (packet instanceof TcpUpAsk) {
                TcpUpAsk packet_send = (TcpUpAsk) packet;

                Msg msg = new Msg();
                msg.localPin = MyInfo.mMy.pin;
                msg.UUID = packet_send.id;
                msg.type = packet_send.type;
                msg.datetime = packet_send.datetime;
                msg.timestamp = packet_send.timestamp;
                msg.mid = packet_send.mid;

                msg.originalProtocol = packet_send.packet;

                if (null != packet_send.from) {
                    msg.from_pin = packet_send.from.pin;
                    msg.from_app = packet_send.from.app;
                    msg.from_clienttype = packet_send.from.clientType;
                } else {
                    LogUtils.d(TAG, "up_jimi_message_2_Msg: >>><<< packet.from == null");
                }

                if (null != packet_send.to) {
                    msg.to_pin = packet_send.to.pin;
                    msg.to_app = packet_send.to.app;
                    msg.to_clienttype = packet_send.to.clientType;
                } else {
                    LogUtils.d(TAG, "up_jimi_message_2_Msg: >>><<< packet.to == null");
                }

                // As in the chat variant, the body check also guards state, readed, size and
                // localPathOriginal. A packet without a body yields a Msg holding only ids, times
                // and endpoints.
                if (null != packet_send.body) {
                    if (null != packet_send.body.chatinfo) {
                        msg.body_chatinfo_groupId = packet_send.body.chatinfo.groupId;
                        msg.body_chatinfo_venderId = packet_send.body.chatinfo.venderId;
                        msg.body_chatinfo_orderId = packet_send.body.chatinfo.orderId;
                        msg.body_chatinfo_pid = packet_send.body.chatinfo.pid;
                        msg.body_chatinfo_entry = packet_send.body.chatinfo.entry;
                    } else {
                        LogUtils.d(TAG, "up_jimi_message_2_Msg: >>><<< packet.body.chatinfo == null");
                    }

                    msg.body_type = packet_send.body.type;
                    msg.body_content = packet_send.body.content;
                    msg.body_url = packet_send.body.url;
                    msg.localPathOriginal = packet_send.localUrl;
                    msg.body_thumbnail = packet_send.body.thumbnail;

                    msg.state = packet_send.state;
                    msg.readed = packet_send.readed;

                    msg.body_width = packet_send.body.width;
                    msg.body_height = packet_send.body.height;
                } else {
                    LogUtils.d(TAG, "up_jimi_message_2_Msg: >>><<< packet.body == null");
                }

                return msg;
            }
            LogUtils.d(TAG, "up_jimi_message_2_Msg: >>><<< instance TcpUpAsk failure, type:" + packet.type);

        } else {
            LogUtils.d(TAG, "up_jimi_message_2_Msg: >>><<< packet == null");
        }

        LogUtils.d(TAG, "up_jimi_message_2_Msg: <<<");

        return null;
    }

    /**
     * TCP协议的 DOWN CHAT MESSAGE 转 jimcore内部格式的MSG
     *
     * @param _packet
     * @return
     */
    public static Msg down_chat_message_2_Msg(Packet _packet) {
        // Converts a downstream TcpDownAnswer into a Msg with the same field set as the upstream
        // converters: ids, times, original protocol, both endpoints, chatinfo, display body
        // fields, size, state and readed. Only TcpDownAnswer is accepted. Null or any other Packet
        // subtype is logged and returns null.
        LogUtils.d(TAG, "down_chat_message_2_Msg: >>> packet:" + _packet);
        if (_packet != null) {
            if (_packet instanceof TcpDownAnswer) {
                TcpDownAnswer packet = (TcpDownAnswer) _packet;

                Msg msg = new Msg();
                msg.localPin = MyInfo.mMy.pin;
                msg.UUID = packet.id;
                msg.type = packet.type;
                msg.datetime = packet.datetime;
                msg.timestamp = packet.timestamp;
                msg.mid = packet.mid;

                // Stored for the same reason as on the upstream path: the show builders hand
                // originalProtocol out as result.data.
                msg.originalProtocol = packet.packet;

                if (null != packet.from) {
                    msg.from_pin = packet.from.pin;
                    msg.from_app = packet.from.app;
                    msg.from_clienttype = packet.from.clientType;
                } else {
                    LogUtils.d(TAG, "down_chat_message_2_Msg: >>><<< packet.from == null");
                }

                if (null != packet.to) {
                    msg.to_pin = packet.to.pin;
                    msg.to_app = packet.to.app;
                    msg.to_clienttype = packet.to.clientType;
                } else {
                    LogUtils.d(TAG, "down_chat_message_2_Msg: >>><<< packet.to == null");
                }

                if (null != packet.body) {

                    if (null != packet.body.chatinfo) {
                        msg.body_chatinfo_groupId = packet.body.chatinfo.groupId;
                        msg.body_chatinfo_venderId = packet.body.chatinfo.venderId;
                        msg.body_chatinfo_orderId = packet.body.chatinfo.orderId;
                        msg.body_chatinfo_pid = packet.body.chatinfo.pid;
                        msg.body_chatinfo_entry = packet.body.chatinfo.entry;
                    } else {
                        LogUtils.d(TAG, "down_chat_message_2_Msg: >>><<< packet.body.chatinfo == null");
                    }

                    msg.body_type = packet.body.type;
                    msg.body_content = packet.body.content;
                    msg.body_url = packet.body.url;
                    msg.localPathOriginal = packet.localUrl;
                    msg.body_thumbnail = packet.body.thumbnail;

                    msg.state = packet.state;
                    msg.readed = packet.readed;

                    msg.body_width = packet.body.width;
                    msg.body_height = packet.body.height;
                } else {
                    LogUtils.d(TAG, "down_chat_message_2_Msg: >>><<< packet.body == null");
                }

                return msg;
            }
            LogUtils.d(TAG, "down_chat_message_2_Msg: >>> <<< instance TcpDownAnswer fail!!: type:" + _packet.type);

        } else {
            LogUtils.d(TAG, "down_chat_message_2_Msg: >>><<< packet == null");
        }

        LogUtils.d(TAG, "down_chat_message_2_Msg: <<<");

        return null;
    }

    /**
     * TCP协议的 DOWN JIMI MESSAGE 转 jimcore内部格式的MSG
     *
     * @param _packet
     * @return
     */
    public static Msg down_jimi_message_2_Msg(Packet _packet) {
        // Jimi variant of the downstream conversion. Unlike down_chat_message_2_Msg, it does not
        // copy content, url, thumbnail, width, height or localPathOriginal. Instead it copies tid,
        // tversion and data and, when present, the trans block with its nested transInfo. The
        // two-argument overload copies both sets of fields.
        LogUtils.d(TAG, "down_jimi_message_2_Msg: >>> packet:" + _packet);
        if (_packet != null) {
            if (_packet instanceof TcpDownAnswer) {
                TcpDownAnswer packet = (TcpDownAnswer) _packet;

                Msg msg = new Msg();
                msg.localPin = MyInfo.mMy.pin;
                msg.UUID = packet.id;
                msg.type = packet.type;
                msg.datetime = packet.datetime;
                msg.timestamp = packet.timestamp;
                msg.mid = packet.mid;

                msg.originalProtocol = packet.packet;

                if (null != packet.from) {
                    msg.from_pin = packet.from.pin;
                    msg.from_app = packet.from.app;
                    msg.from_clienttype = packet.from.clientType;
                } else {
                    LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.from == null");
                }

                if (null != packet.to) {
                    msg.to_pin = packet.to.pin;
                    msg.to_app = packet.to.app;
                    msg.to_clienttype = packet.to.clientType;
                } else {
                    LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.to == null");
                }

                if (null != packet.body) {

                    if (null != packet.body.chatinfo) {
                        msg.body_chatinfo_groupId = packet.body.chatinfo.groupId;
                        msg.body_chatinfo_venderId = packet.body.chatinfo.venderId;
                        msg.body_chatinfo_orderId = packet.body.chatinfo.orderId;
                        msg.body_chatinfo_pid = packet.body.chatinfo.pid;
                        msg.body_chatinfo_entry = packet.body.chatinfo.entry;
                    } else {
                        LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.body.chatinfo == null");
                    }

                    msg.body_type = packet.body.type;

                    // tid, tversion and data are assigned as they stand; data is not parsed or
                    // checked here.
                    msg.body_tid = packet.body.tid;
                    msg.body_tversion = packet.body.tversion;
                    msg.body_data = packet.body.data;

                    msg.state = packet.state;
                    msg.readed = packet.readed;

                    // The trans block is optional; without it, every body_trans_* field keeps its
                    // default. transInfo has its own null check one level down, so a trans without
                    // transInfo still fills code, transDdDest, showSubmitArbit, leaveMsg and
                    // telUrl.
                    if (null != packet.body.trans) {
                        msg.body_trans_code = packet.body.trans.code;
                        msg.body_trans_transDdDest = packet.body.trans.transDdDest;
                        msg.body_trans_showSubmitArbit = packet.body.trans.showSubmitArbit;
                        msg.body_trans_transDdDest = packet.body.trans.transDdDest;
                        msg.body_trans_leaveMsg = packet.body.trans.leaveMsg;
                        msg.body_trans_telUrl = packet.body.trans.telUrl;

                        if (null != packet.body.trans.transInfo) {
                            msg.body_trans_transInfo_groupId = packet.body.trans.transInfo.groupId;
                            msg.body_trans_transInfo_venderId = packet.body.trans.transInfo.venderId;
                            msg.body_trans_transInfo_orderId = packet.body.trans.transInfo.orderId;
                            msg.body_trans_transInfo_pid = packet.body.trans.transInfo.pid;
                            msg.body_trans_transInfo_entry = packet.body.trans.transInfo.entry;
                        }

                    }

                } else {
                    LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.body == null");
                }

                return msg;
            }
            LogUtils.d(TAG, "down_jimi_message_2_Msg: >>> <<< instanceof down_jimi_message fail: type:" + _packet.type);

        } else {
            LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet == null");
        }

        LogUtils.d(TAG, "down_jimi_message_2_Msg: <<<");

        return null;
    }

    /**
     * TCP协议的 DOWN JIMI MESSAGE 转 jimcore内部格式的MSG
     *
     * @param _packet
     * @return
     */
    public static Msg down_jimi_message_2_Msg(Packet _packet, String venderId) {
        // Combines both downstream mappings: the display fields of down_chat_message_2_Msg plus
        // the jimi fields and the trans block. It also forces body_chatinfo_venderId to the
        // venderId argument whether or not the packet carries chatinfo. Example: a packet whose
        // chatinfo.venderId is "10", converted with venderId "20", stores "20", and the packet's
        // own value is dropped. A packet without a body gets no venderId at all, since both
        // assignments sit inside the body check.
        LogUtils.d(TAG, "down_jimi_message_2_Msg: >>> packet:" + _packet);
        if (_packet != null) {
            if (_packet instanceof TcpDownAnswer) {
                TcpDownAnswer packet = (TcpDownAnswer) _packet;

                Msg msg = new Msg();
                msg.localPin = MyInfo.mMy.pin;
                msg.UUID = packet.id;
                msg.type = packet.type;
                msg.datetime = packet.datetime;
                msg.timestamp = packet.timestamp;
                msg.mid = packet.mid;

                msg.originalProtocol = packet.packet;

                if (null != packet.from) {
                    msg.from_pin = packet.from.pin;
                    msg.from_app = packet.from.app;
                    msg.from_clienttype = packet.from.clientType;
                } else {
                    LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.from == null");
                }

                if (null != packet.to) {
                    msg.to_pin = packet.to.pin;
                    msg.to_app = packet.to.app;
                    msg.to_clienttype = packet.to.clientType;
                } else {
                    LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.to == null");
                }

                if (null != packet.body) {

                    if (null != packet.body.chatinfo) {
                        msg.body_chatinfo_groupId = packet.body.chatinfo.groupId;
                        msg.body_chatinfo_venderId = venderId;
                        msg.body_chatinfo_orderId = packet.body.chatinfo.orderId;
                        msg.body_chatinfo_pid = packet.body.chatinfo.pid;
                        msg.body_chatinfo_entry = packet.body.chatinfo.entry;
                    } else {
                        LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.body.chatinfo == null");
                        // Without chatinfo, only the venderId is recorded; groupId, orderId, pid
                        // and entry stay unset.
                        msg.body_chatinfo_venderId = venderId;
                    }

                    msg.body_type = packet.body.type;
                    msg.body_content = packet.body.content;
                    msg.body_url = packet.body.url;
                    msg.localPathOriginal = packet.localUrl;
                    msg.body_thumbnail = packet.body.thumbnail;

                    msg.body_width = packet.body.width;
                    msg.body_height = packet.body.height;

                    msg.body_tid = packet.body.tid;
                    msg.body_tversion = packet.body.tversion;
                    msg.body_data = packet.body.data;

                    msg.state = packet.state;
                    msg.readed = packet.readed;

                    if (null != packet.body.trans) {
                        msg.body_trans_code = packet.body.trans.code;
                        msg.body_trans_transDdDest = packet.body.trans.transDdDest;
                        msg.body_trans_showSubmitArbit = packet.body.trans.showSubmitArbit;
                        msg.body_trans_transDdDest = packet.body.trans.transDdDest;
                        msg.body_trans_leaveMsg = packet.body.trans.leaveMsg;
                        msg.body_trans_telUrl = packet.body.trans.telUrl;

                        if (null != packet.body.trans.transInfo) {
                            msg.body_trans_transInfo_groupId = packet.body.trans.transInfo.groupId;
                            msg.body_trans_transInfo_venderId = packet.body.trans.transInfo.venderId;
                            msg.body_trans_transInfo_orderId = packet.body.trans.transInfo.orderId;
                            msg.body_trans_transInfo_pid = packet.body.trans.transInfo.pid;
                            msg.body_trans_transInfo_entry = packet.body.trans.transInfo.entry;
                        }

                    }
                } else {
                    LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet.body == null");
                }

                return msg;
            }
            LogUtils.d(TAG, "down_jimi_message_2_Msg: >>> <<< instanceof down_jimi_message fail: type:" + _packet.type);

        } else {
            LogUtils.d(TAG, "down_jimi_message_2_Msg: >>><<< packet == null");
        }

        LogUtils.d(TAG, "down_jimi_message_2_Msg: <<<");

        return null;
    }

    /**
     * msg 转 显示消息类
     *
     * @param msgs
     * @return
     */
    public static ModelSdkBase msg2MsgShow(final ArrayList<Msg> msgs) {
        // Wraps a list of Msg rows as a ChatMsgShow with one Result per Msg, in list order, each
        // built by msg2MsgShowResult. A null or empty list returns null rather than an empty show
        // object. Unlike the single-Msg overload, this one leaves code and method unset.
        LogUtils.d(TAG, "msg2MsgShow: >>>");
        ChatMsgShow msgShow;

        if (null != msgs && msgs.size() > 0) {
            msgShow = new ChatMsgShow();
            msgShow.result = new ArrayList<ChatMsgShow.Result>();
            for (Msg msg : msgs) {
                ChatMsgShow.Result result;
                result = msg2MsgShowResult(msg);
                // msg2MsgShowResult returns null only for a null Msg, so a null Result comes from
                // a null element in the list. It is logged and skipped, which can make the result
                // list shorter than msgs.
                if (null != result) {
                    msgShow.result.add(result);
                } else {
                    LogUtils.d(TAG, "msg2MsgShow: >>><<< result== null");
                }
            }
        } else {
            msgShow = null;
            LogUtils.d(TAG, "msg2MsgShow: >>><<< msgs == null");
            LogUtils.d(TAG, "msg2MsgShow: <<<");
        }

        return msgShow;
    }

    /**
     * msg 转 显示消息类
     *
     * @param msg 消息
     * @return
     */
    public static ModelSdkBase msg2MsgShow(Msg msg) {
        // Builds a ChatMsgShow for exactly one Msg, with code 200 and method "showMessage". A null
        // msg returns null. A non-null msg always yields one entry, because msg2MsgShowResult
        // returns null only for null input.
        LogUtils.d(TAG, "msg2MsgShow: >>>");

        ChatMsgShow msgShow;

        if (null != msg) {
            msgShow = new ChatMsgShow();
            msgShow.code = 200;
            msgShow.method = "showMessage";

            msgShow.result = new ArrayList<ChatMsgShow.Result>();

            ChatMsgShow.Result result;

            result = msg2MsgShowResult(msg);
            if (null != result) {
                msgShow.result.add(result);
            } else {
                LogUtils.d(TAG, "msg2MsgShow: >>><<< result== null");
            }

        } else {

            msgShow = null;

            LogUtils.d(TAG, "msg2MsgShow: >>><<< msgs == null");
            LogUtils.d(TAG, "msg2MsgShow: <<<");
        }

        return msgShow;
    }

    /**
     * 消息转 显示消息result
     *
     * @param msg
     * @return
     */
    public static ChatMsgShow.Result msg2MsgShowResult(final Msg msg) {
        // Maps one Msg to a display Result. data is the original protocol JSON and type is the
        // outer message type; info carries createFrom, size, the local preview path, and the read
        // and send state. direction is 0 when from_pin equals MyInfo.mMy.pin and 1 otherwise, and
        // from_pin has to be set because equals is called on it. Example with own pin "a":
        // from_pin "a" gives 0 and from_pin "b" gives 1.
        LogUtils.d(TAG, "msg2MsgShowResult: >>>");

        ChatMsgShow.Result result;

        if (null != msg) {
            result = new ChatMsgShow.Result();
            result.data = msg.originalProtocol;
            result.type = msg.type;
            result.info = new ChatMsgShow.Result.Info();

            result.info.createFrom = msg.createFrom;

            // 0：自己发出的消息，1：收到的消息
            if (msg.from_pin.equals(MyInfo.mMy.pin)) {
                result.info.direction = 0;
            } else {
                result.info.direction = 1;
            }

            result.info.height = msg.body_height;

            // localUrlPath is filled from localPathPreview; localPathOriginal is not passed on to
            // the display model.
            result.info.localUrlPath = msg.localPathPreview;
            result.info.readed = msg.readed;
            result.info.state = msg.state;
            result.info.width = msg.body_width;
        } else {
            result = null;
            LogUtils.d(TAG, "msg2MsgShowResult: >>><<< msg== null");
            LogUtils.d(TAG, "msg2MsgShowResult: <<<");
        }

        return result;
    }


    /**
     * TcpDownChatMessageResult 转 显示消息类
     *
     * @param packet
     * @return
     */
    public static ModelSdkBase tcpDownChatResult2MsgShow(final Packet packet) {
        // Wraps a send-result packet as a one-entry ChatMsgShow with code 200 and method
        // "showMessage". Any non-null packet produces the wrapper. If the packet is not a
        // TcpDownChatMessageResult, the helper returns null and the wrapper is returned with an
        // empty result list rather than as null.
        LogUtils.d(TAG, "tcpDownChatResult2MsgShow: >>>");
        ChatMsgShow msgShow;

        if (null != packet) {
            msgShow = new ChatMsgShow();
            msgShow.result = new ArrayList<ChatMsgShow.Result>();
            msgShow.code = 200;
            msgShow.method = "showMessage";
            ChatMsgShow.Result result;
            result = tcpDownChatResult2MsgShowResult(packet);
            if (null != result) {
                msgShow.result.add(result);
            } else {
                LogUtils.d(TAG, "tcpDownChatResult2MsgShow: >>><<< result== null");
            }
        } else {
            msgShow = null;
            LogUtils.d(TAG, "tcpDownChatResult2MsgShow: >>><<< msgs == null");
            LogUtils.d(TAG, "tcpDownChatResult2MsgShow: <<<");
        }

        return msgShow;
    }

    /**
     * TcpDownChatMessageResult 转 显示消息result
     *
     * @param packet
     * @return
     */
    public static ChatMsgShow.Result tcpDownChatResult2MsgShowResult(final Packet packet) {
        // Builds a display Result directly from a send-result packet, without a stored Msg, so
        // fields the packet lacks get fixed values. createFrom and localUrlPath are empty, width
        // and height are 0, and readed is READ. direction compares MyInfo.mMy.pin with the
        // packet's from.pin, so from must be present. Null and other packet types return null.
        LogUtils.d(TAG, "tcpDownChatResult2MsgShowResult: >>>");

        ChatMsgShow.Result result = null;

        if (null != packet && packet instanceof TcpDownChatMessageResult) {
            TcpDownChatMessageResult msg = (TcpDownChatMessageResult) packet;
            if (null != msg) {
                result = new ChatMsgShow.Result();
                result.data = msg.packet;
                result.type = msg.type;
                result.info = new ChatMsgShow.Result.Info();

                result.info.createFrom = "";

                // 0：自己发出的消息，1：收到的消息
                if (MyInfo.mMy.pin.equals(msg.from.pin)) {
                    result.info.direction = 0;
                } else {
                    result.info.direction = 1;
                }

                result.info.height = 0;

                result.info.width = 0;

                result.info.localUrlPath = "";
                result.info.readed = EnumMessageReadStatus.READ.value();
                result.info.state = msg.state;
            } else {
                LogUtils.d(TAG, "tcpDownChatResult2MsgShowResult: >>><<< msg== null");
                LogUtils.d(TAG, "tcpDownChatResult2MsgShowResult: <<<");
            }
        }
        return result;
    }

    /**
     * <br> ====================================== <br>
     * msg转MsgList
     *
     * @param msgs
     * @return
     */
    public static ModelSdkBase msg2ListShow(final ArrayList<Msg> msgs) {
        // Turns Msg rows into a session-list ChatListShow, with one Result per Msg built by
        // msg2ListShowResult. Null or empty input returns null. As with the list form of
        // msg2MsgShow, code and method are left unset here; the msgList2ListShow overloads are the
        // ones that set code 200 and "renderList".
        LogUtils.d(TAG, "msg2ListShow: >>>");

        ChatListShow msgListShow;
        msgListShow = null;

        if (null != msgs && msgs.size() > 0) {
            msgListShow = new ChatListShow();
            msgListShow.result = new ArrayList<ChatListShow.Result>();
            for (Msg msg : msgs) {
                ChatListShow.Result result;
                result = msg2ListShowResult(msg);
                if (null != result) {
                    msgListShow.result.add(result);
                } else {
                    LogUtils.d(TAG, "msg2ListShow: >>><<< result== null");
                }
            }

        } else {
            LogUtils.d(TAG, "msg2ListShow: >>><<< msg== null");
            LogUtils.d(TAG, "msg2ListShow: <<<");
        }

        return msgListShow;
    }

    /**
     * msgList 转 msgListShow
     *
     * @param msgList
     * @return
     */
    public static ModelSdkBase msgList2ListShow(final MsgList msgList) {
        // Renders one MsgList session as a ChatListShow with code 200 and method "renderList".
        // When the row's content is empty, the session's last original protocol is looked up with
        // DaoMsg.findLastMsgOriginal, using the current pin and the row's venderId. If that lookup
        // also finds nothing, state is set to MSG_SUCCESS, whatever state the row held.
        LogUtils.d(TAG, "msgList2ListShow: >>>");

        ChatListShow msgListShow;
        msgListShow = null;

        if (null != msgList) {
            msgListShow = new ChatListShow();
            msgListShow.code = 200;
            msgListShow.method = "renderList";
            msgListShow.result = new ArrayList<ChatListShow.Result>();

            ChatListShow.Result result;
            result = msgList2ListShowResult(msgList);
            if (null != result) {
                // The database fallback runs only when the row's own content is empty; non-empty
                // content is never replaced by the lookup.
                if (TextUtils.isEmpty(result.msg)) {
                    String msg = DaoMsg.findLastMsgOriginal(MyInfo.mMy.pin, msgList.venderId);
                    if (!TextUtils.isEmpty(msg)) {
                        result.msg = msg;
                    }

                    // Example: with content "" and no stored message, msg stays empty and the
                    // row's state, whatever it was, becomes MSG_SUCCESS.
                    if (TextUtils.isEmpty(result.msg)) {
                        result.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                    }
                }

                msgListShow.result.add(result);
            } else {
                LogUtils.d(TAG, "msgList2ListShow: >>><<< result== null");
            }
        } else {
            LogUtils.d(TAG, "msgList2ListShow: >>><<< msg== null");
            LogUtils.d(TAG, "msg2ListShow: <<<");
        }

        return msgListShow;
    }

    /**
     * msgList 转 msgListShow
     *
     * @param msgLists
     * @return
     */
    public static ModelSdkBase msgList2ListShow(final ArrayList<MsgList> msgLists) {
        // List form of the session renderer. A null list returns null, but an empty list returns a
        // ChatListShow with code 200, "renderList" and an empty result array. msg2ListShow, by
        // contrast, returns null for both. Each Result comes from msgList2ListShowResult and is
        // back-filled from DaoMsg.findLastMsg when its text is empty.
        LogUtils.d(TAG, "msgList2ListShow: >>>");

        ChatListShow msgListShow;
        msgListShow = null;

        if (null != msgLists) {
            msgListShow = new ChatListShow();
            msgListShow.code = 200;
            msgListShow.method = "renderList";
            msgListShow.result = new ArrayList<ChatListShow.Result>();

            for (MsgList msgList : msgLists) {
                ChatListShow.Result result;
                result = msgList2ListShowResult(msgList);
                if (null != result) {
                    if (TextUtils.isEmpty(result.msg)) {
                        // This overload fetches the whole last Msg, so it copies both
                        // originalProtocol and that message's state. The single-session overload
                        // fetches only the protocol string and keeps the row's own state.
                        Msg msg = DaoMsg.findLastMsg(MyInfo.mMy.pin, msgList.venderId);
                        if (null != msg) {
                            result.msg = msg.originalProtocol;
                            result.state = msg.state;
                        }

                        // Checked again after the lookup: if the found message has an empty
                        // originalProtocol, state ends as MSG_SUCCESS, overriding the state just
                        // copied from it.
                        if (TextUtils.isEmpty(result.msg)) {
                            result.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                        }

                    }

                    msgListShow.result.add(result);
                } else {
                    LogUtils.d(TAG, "msgList2ListShow: >>><<< result== null");
                }
            }
        } else {
            LogUtils.d(TAG, "msgList2ListShow: >>><<< msg== null");
            LogUtils.d(TAG, "msg2ListShow: <<<");
        }

        return msgListShow;
    }

    /**
     * msg 转 msg list show result
     *
     * @param msgList
     * @return
     */
    public static ChatListShow.Result msgList2ListShowResult(final MsgList msgList) {
        // Copies a MsgList row into a session Result. clientType is always "android" and online is
        // always "1"; neither is read from the row. count is the unread total from
        // DaoMsg.getUnReadMsgCount for the current pin and the row's venderId, so each call runs
        // one database query, and the list overloads run one per session.
        LogUtils.d(TAG, "msgList2ListShowResult: >>> ");

        ChatListShow.Result result;

        if (null != msgList) {
            result = new ChatListShow.Result();
            result.appId = msgList.appId;
            result.clientType = "android";
            result.count = DaoMsg.getUnReadMsgCount(MyInfo.mMy.pin, msgList.venderId);
            result.groupId = msgList.message_body_chatinfo_groupId;

            // msg starts as the row's content; the msgList2ListShow overloads replace it only when
            // it is empty.
            result.msg = msgList.content;

            result.online = "1";
            result.pid = msgList.message_body_chatinfo_pid;
            result.state = msgList.state;

            result.venderId = msgList.venderId;
            result.venderName = msgList.venderName;
            result.venderLabel = msgList.label;
            result.sessionType = msgList.sessionType;
            result.avatar = msgList.avatar;
        } else {
            result = null;
            LogUtils.d(TAG, "msgList2ListShowResult: >>><<< msg== null");
            LogUtils.d(TAG, "msgList2ListShowResult: <<<");
        }

        return result;
    }

    /**
     * msg 转 msg list show result
     *
     * @param msg
     * @return
     */
    public static ChatListShow.Result msg2ListShowResult(final Msg msg) {
        // Builds a session Result from a single Msg. appId, groupId, pid and venderId come from
        // the body_trans_transInfo_* fields, but the unread count is looked up by
        // body_chatinfo_venderId, so the two vendor ids in play can differ. Msg has no source for
        // name, label, session type or avatar, so those are set to empty strings.
        LogUtils.d(TAG, "msg2ListShowResult: >>> ");

        ChatListShow.Result result;

        if (null != msg) {
            result = new ChatListShow.Result();
            result.appId = msg.body_trans_transInfo_appId;
            result.clientType = "android";
            result.count = DaoMsg.getUnReadMsgCount(MyInfo.mMy.pin, msg.body_chatinfo_venderId);
            result.groupId = msg.body_trans_transInfo_groupId;

            result.msg = msg.originalProtocol;

            result.online = "1";
            result.pid = msg.body_trans_transInfo_pid;
            result.state = msg.state;

            result.venderId = msg.body_trans_transInfo_venderId;
            result.venderName = "";
            result.venderLabel = "";
            result.sessionType = "";
            result.avatar = "";
        } else {
            result = null;
            LogUtils.d(TAG, "msg2ListShowResult: >>><<< msg== null");
            LogUtils.d(TAG, "msg2ListShowResult: <<<");
        }

        return result;
    }

    /**
     * Builds the cache-read callback model: code 0 and one Result per Msg from msg2CacheMsgResult,
     * with null elements logged and skipped. Null or empty input returns null. The code is 0 here,
     * while the show models set 200.
     */
    public static ModelSdkBase msg2CacheMsgDataGetCallback(final ArrayList<Msg> msgs) {
        LogUtils.d(TAG, "msg2CacheMsgDataGetCallback: >>> ");

        CacheMsgDataGetCallback msgShow;

        if (null != msgs && msgs.size() > 0) {
            msgShow = new CacheMsgDataGetCallback();
            msgShow.code = 0;
            msgShow.result = new ArrayList<CacheMsgDataGetCallback.Result>();
            for (Msg msg : msgs) {
                CacheMsgDataGetCallback.Result result;
                result = msg2CacheMsgResult(msg);
                if (null != result) {
                    msgShow.result.add(result);
                } else {
                    LogUtils.d(TAG, "msg2CacheMsgDataGetCallback: >>><<< result== null");
                }
            }
        } else {
            msgShow = null;

            LogUtils.d(TAG, "msg2CacheMsgDataGetCallback: >>><<< msg== null");
            LogUtils.d(TAG, "msg2CacheMsgDataGetCallback: <<<");
        }

        return msgShow;
    }

    /**
     * Same shape as msg2MsgShowResult, except that type is body_type, the body's content type (for
     * example "text" as set by chat_transferNotice_2_Msg), where msg2MsgShowResult uses msg.type.
     * direction follows the same rule: 0 when from_pin matches MyInfo.mMy.pin, otherwise 1.
     */
    public static CacheMsgDataGetCallback.Result msg2CacheMsgResult(final Msg msg) {
        LogUtils.d(TAG, "msg2CacheMsgResult: >>> ");

        CacheMsgDataGetCallback.Result result;

        if (null != msg) {
            result = new CacheMsgDataGetCallback.Result();
            result.data = msg.originalProtocol;
            result.type = msg.body_type;
            result.info = new CacheMsgDataGetCallback.Result.Info();

            result.info.createFrom = msg.createFrom;

            // 0：自己发出的消息，1：收到的消息
            if (msg.from_pin.equals(MyInfo.mMy.pin)) {
                result.info.direction = 0;
            } else {
                result.info.direction = 1;
            }

            result.info.height = msg.body_height;

            result.info.localUrlPath = msg.localPathPreview;
            result.info.readed = msg.readed;
            result.info.state = msg.state;
            result.info.width = msg.body_width;
        } else {
            result = null;
            LogUtils.d(TAG, "msg2CacheMsgResult: >>><<< msg== null");
            LogUtils.d(TAG, "msg2CacheMsgResult: <<<");
        }

        return result;
    }

    /**
     * 更新满意度邀请信息到内部数据库 。
     *
     * @param bean
     */
    public static void handleTcpDownChatInviteEvaluate(BaseMessage bean) {
        // Stores an invite-evaluate notice as a visible Msg. The bean is converted by
        // chat_invite_2_Msg, marked isShow = 1, and saved under the current pin with
        // DaoMsg.saveMsg. Null and beans of any other type are ignored without a log line. Any
        // exception from the conversion or the save is caught and only logged, so the caller never
        // learns that the save failed.
        LogUtils.d(TAG, "handleTcpDownChatInviteEvaluate: >>>");

        if (null != bean) {
            try {
                if (bean instanceof TcpDownChatInviteEvaluate) {
                    // The instanceof test above guarantees that chat_invite_2_Msg returns a
                    // non-null Msg here, so isShow can be set without a further check. saveMsg is
                    // keyed by the same current pin that the conversion wrote into localPin.
                    Msg msg = chat_invite_2_Msg(bean);
                    msg.isShow = 1;
                    DaoMsg.saveMsg(MyInfo.mMy.pin, msg);
                }

            } catch (Exception e) {
                LogUtils.d(TAG, "handleTcpDownChatInviteEvaluate: >>><<< Exception: ", e);
            }
        }

        LogUtils.d(TAG, "handleTcpDownChatInviteEvaluate: <<<");

    }

    /**
     * 解析上传数据包，获取需要上传的chatinfo json 。
     *
     * @param chatinfo
     * @return
     */
    public static String convertPacketChatinfo2Json(final String chatinfo) {

        // Extracts body.chatinfo from a serialized packet and returns it as separate JSON text, or
        // null. Example: {"body":{"chatinfo":{"pid":"7"}}} returns {"pid":"7"}. A missing body or
        // chatinfo, a non-object value for either, or text that is not a JSON object all end in
        // null. The inner lookups log at info level; a parse failure of the whole packet logs at
        // error level.
        LogUtils.d(TAG, "convertPacketChatinfo2Json: >>>, chatinfo: " + chatinfo);

        JSONObject jsonObject;

        String chatinfoString = null;

        try {

            jsonObject = new JSONObject(chatinfo);
            if (null != jsonObject) {

                JSONObject json_body = null;
                try {
                    // getJSONObject throws when the key is absent or its value is not an object.
                    // Catching it here turns both cases into a null body and one info log.
                    json_body = jsonObject.getJSONObject("body");
                } catch (Exception e) {
                    LogUtils.i(TAG, "convertPacketChatinfo2Json: >>><<< parse TcpPacket.body error !!", e);
                }

                if (null != json_body) {

                    JSONObject json_chatinfo = null;
                    try {
                        json_chatinfo = json_body.getJSONObject("chatinfo");
                    } catch (Exception e) {
                        LogUtils.i(TAG, "convertPacketChatinfo2Json: >>><<< parse TcpPacket.body.chatinfo error !!", e);
                    }

                    if (null != json_chatinfo) {
                        return json_chatinfo.toString();
                    }
                }

            }

        } catch (Exception e) {
            LogUtils.e(TAG, "convertPacketChatinfo2Json: >>><<< rebuild packet json error !!", e);
        }


        LogUtils.d(TAG, "convertPacketChatinfo2Json: <<<");
        return chatinfoString;
    }

    /**
     * 组装上传数据包，替换需要上传的chatinfo
     *
     * @param packet
     * @return
     */
    public static String rebuildTcpUpPacket(Object packet) {

        // Serializes an upstream packet and settles its body.chatinfo. Only TcpUpAsk is handled;
        // any other object, or null, returns null. When local_chat_info holds text, it is parsed
        // and placed as body.chatinfo, replacing the serialized value or adding it if absent. When
        // local_chat_info is empty, the packet's own chatinfo is put back and the JSON is
        // re-serialized. Every path that does not return early ends with null, including a failure
        // to parse local_chat_info or to find body.
        LogUtils.d(TAG, "rebuildTcpUpPacket: >>> , packet" + packet);

        String packetStringWrite = null;

        if (null != packet) {

            // MessageFactory.toJson produces the string that both branches re-parse. It is
            // computed before the type check, but only TcpUpAsk packets go on to use it.
            String packetString = MessageFactory.toJson(packet);

            JSONObject json_chatinfo_loacl = null;

            //判断live_chatinfo是否存在 。
            if (packet instanceof TcpUpAsk) {
                TcpUpAsk bean = (TcpUpAsk) packet;
                String live_chatinfo = bean.local_chat_info;
                if (!TextUtils.isEmpty(live_chatinfo)) { //如果客户端识别出有chatinfo
                    try {
                        // If local_chat_info is not a JSON object, json_chatinfo_loacl stays null.
                        // The replacement block below is then skipped and the method returns null,
                        // without falling back to the packet's own chatinfo.
                        json_chatinfo_loacl = new JSONObject(live_chatinfo);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "rebuildTcpUpPacket: >>><<< rebuild chatinfo json error !!", e);
                    }

                } else {
                    // With no local chatinfo, the packet must already carry body.chatinfo.
                    // getJSONObject throws if body or chatinfo is missing, so such a packet lands
                    // in the catch and the method returns null, not the plain serialized packet.
                    try {
                        JSONObject json_packet = new JSONObject(packetString);
                        if (null != json_packet) {

                            JSONObject json_body = null;
                            json_body = json_packet.getJSONObject("body");

                            if (null != json_body) {

                                JSONObject json_chatinfo = null;
                                json_chatinfo = json_body.getJSONObject("chatinfo");

                                if (null != json_chatinfo) {
                                    // Remove and put write back the same object, so the returned
                                    // JSON carries the packet's own chatinfo content unchanged.
                                    json_body.remove("chatinfo");
                                    json_body.put("chatinfo", json_chatinfo);
                                }
                                return json_packet.toString();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.d(TAG, "rebuildTcpUpPacket: >>><<< Exception: ", e);
                    }
                }

                if (null != json_chatinfo_loacl) {//采集的数据同时存在

                    try {
                        // The serialized packet is parsed again for the replacement. A failed body
                        // lookup is logged at info level and leaves json_body null, which skips to
                        // the final null return.
                        JSONObject json_packet = new JSONObject(packetString);
                        if (null != json_packet) {

                            JSONObject json_body = null;
                            try {
                                json_body = json_packet.getJSONObject("body");
                            } catch (Exception e) {
                                LogUtils.i(TAG, "rebuildTcpUpPacket: >>><<< parse TcpUpPacket.body error !!", e);
                            }

                            if (null != json_body) {

                                // Here a missing chatinfo is tolerated: its lookup has its own
                                // try, and the local object is put in either way, so only a
                                // missing body stops the rebuild. Example: body {"content":"hi"}
                                // with local_chat_info {"pid":"7"} becomes body
                                // {"content":"hi","chatinfo":{"pid":"7"}}.
                                JSONObject json_chatinfo = null;
                                try {
                                    json_chatinfo = json_body.getJSONObject("chatinfo");
                                } catch (Exception e) {
                                    LogUtils.i(TAG, "rebuildTcpUpPacket: >>><<< parse TcpUpPacket.body.chatinfo error !!", e);
                                }

                                if (null != json_chatinfo) {
                                    json_body.remove("chatinfo");
                                    json_body.put("chatinfo", json_chatinfo_loacl);
                                } else {
                                    json_body.put("chatinfo", json_chatinfo_loacl);
                                }

                                return json_packet.toString();
                            }

                        } else {
                            LogUtils.e(TAG, "rebuildTcpUpPacket: >>><<< parse message.body.chatinfo.entry error !!");
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "rebuildTcpUpPacket: >>><<< rebuild TcpUpPacket json error !!", e);
                    }

                }
            }
        }

        LogUtils.d(TAG, "rebuildTcpUpPacket: <<<");

        return packetStringWrite;
    }

    /**
     * 将 TcpDownSmartSessionLog.Item 转换成 MsgList
     *
     * @param item 智能回话每条消息
     * @return MsgList
     */
    public static MsgList convertSessionLogItem2MsgList(final TcpDownSmartSessionLog.Item item) {

        // Maps one smart-session log item to a MsgList row. Vendor identity, label, avatar,
        // message text, time and groupId are copied directly, and entry, venderId, pid and orderId
        // are parsed from the message JSON at body.chatinfo. item must be non-null. The row is
        // always returned; parsing problems only leave the chatinfo fields unset.
        LogUtils.d(TAG, "convertSessionLogItem2MsgList: >>> ");

        MsgList msgListItem;

        msgListItem = new MsgList();

        msgListItem.venderId = item.venderId;
        msgListItem.appId = item.appId;
        msgListItem.venderName = item.venderName;
        msgListItem.label = item.label;
        msgListItem.avatar = item.avatar;

        // content keeps the whole message packet text, which msgList2ListShowResult later hands
        // out as the session's msg.
        msgListItem.content = item.message;
        msgListItem.message_datetime = item.time;
        msgListItem.message_body_chatinfo_groupId = item.groupId;

        LogUtils.d(TAG, "convertSessionLogItem2MsgList: >>> msgListItem, original_protocol: " + item.message);

        //解析出chatinfo 。
        if (!TextUtils.isEmpty(item.message)) {
            JSONObject json_chatinfo = null;
            try {
                json_chatinfo = new JSONObject(item.message);
                if (null != json_chatinfo && !TextUtils.isEmpty(json_chatinfo.toString())) {

                    JSONObject json_chatinfo_entry = null;

                    // The chained getJSONObject calls throw if body or chatinfo is absent. That
                    // exception reaches the outer catch and skips all four fields at once, unlike
                    // a single missing key below.
                    json_chatinfo_entry = json_chatinfo.getJSONObject("body").getJSONObject("chatinfo");
                    if (null != json_chatinfo_entry && !TextUtils.isEmpty(json_chatinfo_entry.toString())) {
                        // Each key has its own try, so a missing key leaves only its own field
                        // unset. Example: chatinfo {"venderId":"5","pid":"9"} fills
                        // message_body_chatinfo_venderId and message_body_chatinfo_pid, while
                        // entry and orderId stay unset. The row's top-level venderId still comes
                        // from item.venderId, not from here.
                        String entry = "";
                        try {
                            entry = json_chatinfo_entry.getString("entry");
                            msgListItem.message_body_chatinfo_entry = entry;
                        } catch (Exception e) {
                            LogUtils.i(TAG, "convertSessionLogItem2MsgList: >>><<< parse message.body.chatinfo.entry error !!", e);
                        }

                        String venderId = "";
                        try {
                            venderId = json_chatinfo_entry.getString("venderId");
                            msgListItem.message_body_chatinfo_venderId = venderId;
                        } catch (Exception e) {
                            LogUtils.i(TAG, "convertSessionLogItem2MsgList: >>><<< parse message.body.chatinfo.venderId error !!", e);
                        }

                        String pid = "";
                        try {
                            pid = json_chatinfo_entry.getString("pid");
                            msgListItem.message_body_chatinfo_pid = pid;
                        } catch (Exception e) {
                            LogUtils.i(TAG, "convertSessionLogItem2MsgList: >>><<< parse message.body.chatinfo.pid error !!", e);
                        }

                        String orderId = "";
                        try {
                            orderId = json_chatinfo_entry.getString("orderId");
                            msgListItem.message_body_chatinfo_orderId = orderId;
                        } catch (Exception e) {
                            LogUtils.i(TAG, "convertSessionLogItem2MsgList: >>><<< parse message.body.chatinfo.orderId error !!", e);
                        }
                    } else {
                        LogUtils.d(TAG, "convertSessionLogItem2MsgList: >>><<< chatinfo json string is empty!!!");
                    }

                } else {
                    LogUtils.d(TAG, "convertSessionLogItem2MsgList: >>><<< message's packet json string is empty!!");
                }

            } catch (Exception e) {
                LogUtils.i(TAG, "convertSessionLogItem2MsgList: >>><<< rebuild message object to json error !!", e);
            }
        } else {
            LogUtils.d(TAG, "convertSessionLogItem2MsgList: >>><<< tiem.message is empty!!");
        }

        LogUtils.d(TAG, "convertSessionLogItem2MsgList: <<< ");

        return msgListItem;
    }

    /**
     * tcp下行协议数据包转成MsgList
     *
     * @param packet 下行数据包
     * @return
     */
    public static MsgList convertTcpDownPacket2MsgList(final BaseMessage packet) {

        // Builds a session row from a downstream packet. Only a TcpDownAnswer whose type is
        // "jimi_message" or "chat_message" and which has a body fills anything. Every other input,
        // null included, returns an empty MsgList rather than null. Both accepted types are mapped
        // identically: venderId and the chatinfo fields from body.chatinfo when present, content
        // as the Gson JSON of the whole packet, message_datetime from timestamp, and state
        // MSG_SUCCESS.
        LogUtils.d(TAG, "convertTcpDownPacket2MsgList: >>> ");

        MsgList msgListItem;

        msgListItem = new MsgList();

        if (packet instanceof TcpDownAnswer) {
            // equals is called on the string literal, so a null type simply matches neither
            // branch.
            if ("jimi_message".equals(((TcpDownAnswer) packet).type)) {
                TcpDownAnswer message = (TcpDownAnswer) packet;
                if (null != message.body) {

                    if (null != message.body.chatinfo) {

                        msgListItem.venderId = message.body.chatinfo.venderId;

                        msgListItem.message_body_chatinfo_groupId = message.body.chatinfo.groupId;
                        msgListItem.message_body_chatinfo_entry = message.body.chatinfo.entry;
                        msgListItem.message_body_chatinfo_orderId = message.body.chatinfo.orderId;
                        msgListItem.message_body_chatinfo_pid = message.body.chatinfo.pid;
                    }

                    // content is re-serialized with Gson from the packet object rather than taken
                    // from packet.packet, so it reflects the object's current fields.
                    msgListItem.content = GsonFactory.getInstance().toJson((packet));
                    msgListItem.message_datetime = ((TcpDownAnswer) packet).timestamp;
                    // Downstream rows always get MSG_SUCCESS; the upstream counterpart copies
                    // packet.state instead.
                    msgListItem.state = EnumMessageSendStatus.MSG_SUCCESS.value();

                    LogUtils.d(TAG, "convertTcpDownPacket2MsgList: <<< ");
                }
            } else if ("chat_message".equals(((TcpDownAnswer) packet).type)) {
                TcpDownAnswer message = (TcpDownAnswer) packet;
                if (null != message.body) {

                    if (null != message.body.chatinfo) {

                        msgListItem.venderId = message.body.chatinfo.venderId;

                        msgListItem.message_body_chatinfo_groupId = message.body.chatinfo.groupId;
                        msgListItem.message_body_chatinfo_entry = message.body.chatinfo.entry;
                        msgListItem.message_body_chatinfo_orderId = message.body.chatinfo.orderId;
                        msgListItem.message_body_chatinfo_pid = message.body.chatinfo.pid;
                    }

                    msgListItem.content = GsonFactory.getInstance().toJson((packet));
                    msgListItem.message_datetime = ((TcpDownAnswer) packet).timestamp;
                    msgListItem.state = EnumMessageSendStatus.MSG_SUCCESS.value();

                    LogUtils.d(TAG, "convertTcpDownPacket2MsgList: <<< ");
                }
            }
        }
        return msgListItem;
    }

    /**
     * tcp上行协议数据包转成MsgList
     *
     * @param packet 上行行数据包
     * @return
     */
    public static MsgList convertTcpUpPacket2MsgList(final TcpUpAsk packet) {

        // Upstream counterpart of convertTcpDownPacket2MsgList for a TcpUpAsk, with the same
        // chatinfo, content and datetime mapping. The difference is that state is copied from the
        // packet, so a row built from a message that is still sending or has failed keeps that
        // state. packet must be non-null, and a packet without a body yields an empty MsgList.
        LogUtils.d(TAG, "convertTcpUpPacket2MsgList: >>> ");

        MsgList msgListItem = null;

        msgListItem = new MsgList();

        if (null != packet.body) {

            if (null != packet.body.chatinfo) {

                msgListItem.venderId = packet.body.chatinfo.venderId;

                msgListItem.message_body_chatinfo_groupId = packet.body.chatinfo.groupId;
                msgListItem.message_body_chatinfo_entry = packet.body.chatinfo.entry;
                msgListItem.message_body_chatinfo_orderId = packet.body.chatinfo.orderId;
                msgListItem.message_body_chatinfo_pid = packet.body.chatinfo.pid;
            }

            msgListItem.content = GsonFactory.getInstance().toJson((packet));
            msgListItem.message_datetime = packet.timestamp;
            msgListItem.state = packet.state;

            LogUtils.d(TAG, "convertTcpUpPacket2MsgList: <<< ");
        }

        return msgListItem;
    }

    /**
     * <br>=================================================
     * <br>上行参数转
     * <br>================================================
     */

    /**
     * json 转 map
     *
     * @param json
     * @return
     */
    public static HashMap json2Map(final String json) {

        // Parses a flat JSON object into a HashMap<String, String> with Gson and a TypeToken, then
        // logs every entry at debug level. An empty or null string returns null without parsing.
        // The result is also null when GsonFactory.formJson returns null.
        LogUtils.d(TAG, "json2Map: >>> , json:" + json);
        HashMap<String, String> map = null;

        if (TextUtils.isEmpty(json)) {
            LogUtils.e(TAG, "json2Map: <<< json is null!!! ");
        } else {

            // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
            // run time, which Gson needs in order to build this map type with String values.
            map = (HashMap<String, String>) GsonFactory.getInstance().formJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());

            if (null == map) {
                LogUtils.e(TAG, "json2Map: <<< map is null!!! ");
            } else {

                Set<String> keySet = map.keySet();
                for (String key : keySet) {
                    LogUtils.d(TAG, "json2Map(): >>><<< key:" + key + ", values:" + map.get(key));
                }

                LogUtils.d(TAG, "json2Map: <<< ");
            }

        }

        return map;

    }

    /**
     * map 转 json
     *
     * @param map
     * @return
     */
    public static String map2Json(final Map map) {
        // Serializes the map with the shared Gson instance; a null map is passed straight through
        // to GsonFactory.toJson.
        return GsonFactory.getInstance().toJson(map);
    }

    /**
     * map 相互覆盖 ；
     *
     * @param mapOld
     * @param mapNew
     * @return
     */
    public static Map mergeMap(final HashMap<String, String> mapOld, final HashMap<String, String> mapNew) {

        // Merges two string maps, with values from mapNew winning on duplicate keys. When both
        // maps are present, a new HashMap is filled from mapOld and then mapNew. Example: old
        // {a:1, b:2} and new {b:3, c:4} give {a:1, b:3, c:4}. When only one map is non-null, that
        // same map object is returned, not a copy. When both are null, the result is null.
        LogUtils.d(TAG, "mergeMap: >>> ");

        Map mapEnd = null;

        if (null == mapOld && null == mapNew) {
            mapEnd = null;
        } else if (null != mapNew && null != mapOld) {

            Set<String> keySet1 = mapOld.keySet();
            for (String key : keySet1) {
                LogUtils.d(TAG, "mergeMap(): mapOld: >>><<< key:" + key + ", values:" + mapOld.get(key));
            }

            Set<String> keySet2 = mapNew.keySet();
            for (String key : keySet2) {
                LogUtils.d(TAG, "mergeMap(): mapNew: >>><<< key:" + key + ", values:" + mapNew.get(key));
            }

            HashMap<String, String> mapTemp = new HashMap<String, String>();
            // The order matters: putAll(mapNew) runs second, so its values overwrite mapOld's for
            // the same key.
            mapTemp.putAll(mapOld);
            mapTemp.putAll(mapNew);

            Set<String> keySetTemp = mapTemp.keySet();
            for (String key : keySetTemp) {
                LogUtils.d(TAG, "mergeMap(): end: >>><<< key:" + key + ", values:" + mapTemp.get(key));
            }

            mapEnd = mapTemp;

            LogUtils.d(TAG, "mergeMap: <<< ");

        } else if (null == mapOld && null != mapNew) {
            mapEnd = mapNew;

            LogUtils.d(TAG, "mergeMap: <<< ");

        } else if (null != mapOld && null == mapNew) {
            mapEnd = mapOld;

            LogUtils.d(TAG, "mergeMap: <<< ");

        } else {

            LogUtils.d(TAG, "mergeMap: <<< ");

        }

        return mapEnd;
    }

    /**
     * 获取数据包 body 中的 data 。
     *
     * @param packet
     * @return
     */
    public static String convertPacketJimiData2Json(final String packet) {

        // Returns body.data of a serialized packet as JSON text, or null. getJSONObject throws
        // when body or data is missing or not an object, and the single catch turns each such
        // case, like an unparsable packet, into the final null. Example: {"body":{"data":{"k":1}}}
        // returns {"k":1}, while data stored as a string value returns null.
        LogUtils.d(TAG, "convertPacketJimiData2Json: >>>");
        LogUtils.d(TAG, "convertPacketJimiData2Json: >>><<<, packet:" + packet);
        JSONObject jsonObject = null;
        String dataString = null;

        try {

            jsonObject = new JSONObject(packet);

            if (null != jsonObject) {

                JSONObject json_body = null;

                json_body = jsonObject.getJSONObject("body");

                if (null != json_body) {

                    JSONObject json_data = null;

                    json_data = json_body.getJSONObject("data");
                    if (null != json_data) {
                        return json_data.toString();
                    }
                }

            }

        } catch (Exception e) {
            LogUtils.e(TAG, "convertPacketJimiData2Json: >>><<< exception: ", e);
        }

        LogUtils.d(TAG, "convertPacketJimiData2Json: <<<");

        return dataString;
    }

    /**
     * 替换或添加数据包 body 中的 componentHtml
     *
     * @param packet
     * @param componentHtml
     * @return
     */
    public static String addJimiBodyComponentHtml2PacketJson(final String packet, final String componentHtml) {

        // Sets body.componentHtml in a serialized packet to the given html and returns the
        // re-serialized packet. Whether or not an earlier componentHtml was non-empty, the key
        // ends up holding the argument. A packet without a body object comes back re-serialized
        // with no change. A packet that is not a JSON object at all is caught as a Throwable and
        // yields null.
        LogUtils.d(TAG, "addJimiBodyComponentHtml2PacketJson: >>>");
        String resultPacket = null;

        try {
            JSONObject jsonObject = new JSONObject(packet);

            if (null != jsonObject) {

                JSONObject jsonObjectBody = null;
                try {
                    jsonObjectBody = jsonObject.getJSONObject("body");
                } catch (Exception e) {
                    LogUtils.i(TAG, "addJimiBodyComponentHtml2PacketJson: >>><<< packet.getJSONObject(body) exception:", e);
                }

                if (null != jsonObjectBody) {

                    try {
                        jsonObjectBody.getJSONObject("data");
                    } catch (Exception e) {
                        LogUtils.i(TAG, "addJimiBodyComponentHtml2PacketJson: >>><<< body.getJSONObject(data) exception:", e);
                    }

                    String html_save = null;

                    try {
                        // getString throws for a missing key; the catch leaves html_save null,
                        // which sends it to the add branch.
                        html_save = jsonObjectBody.getString("componentHtml");
                    } catch (Exception e) {
                        LogUtils.i(TAG, "addJimiBodyComponentHtml2PacketJson: >>><<< body.getString(componentHtml) exception:", e);
                    }
                    if (!TextUtils.isEmpty(html_save)) {
                        jsonObjectBody.remove("componentHtml");
                        jsonObjectBody.put("componentHtml", componentHtml);
                    }

                    //如果保存的html为空 ，则直接添加
                    else {
                        jsonObjectBody.put("componentHtml", componentHtml);
                    }
                }

            }

            // Reached for any parsable packet, including one without a body, so only an unparsable
            // packet returns null.
            resultPacket = jsonObject.toString();

        } catch (Throwable e) {
            LogUtils.e(TAG, "addJimiBodyComponentHtml2PacketJson: >>><<<  exception:", e);
            ThrowableExtension.printStackTrace(e);
            LogUtils.d(TAG, "addJimiBodyComponentHtml2PacketJson: <<<");
        }

        return resultPacket;
    }

    /**
     * 判断Jimi的html是否存在
     *
     * @param packet
     * @return
     */
    public static boolean hasComponentHtml(final String packet) {

        // Reports whether body.componentHtml is present and non-empty in a serialized packet. A
        // missing body, a missing key or an unparsable packet all give false. Because getString
        // coerces the value, a non-string componentHtml, such as a number, still counts as
        // present.
        LogUtils.d(TAG, "HasComponentHtml: >>>");
        boolean htmlExist;

        htmlExist = false;

        try {
            JSONObject jsonObject = new JSONObject(packet);

            if (null != jsonObject) {

                JSONObject jsonObjectBody = null;
                try {
                    jsonObjectBody = jsonObject.getJSONObject("body");
                } catch (Exception e) {
                    LogUtils.i(TAG, "HasComponentHtml: >>><<< packet.getJSONObject(body) exception:", e);
                }

                if (null != jsonObjectBody) {

                    String html_save = null;

                    try {
                        html_save = jsonObjectBody.getString("componentHtml");
                    } catch (Exception e) {
                        LogUtils.i(TAG, "HasComponentHtml: >>><<< body.getString(componentHtml) exception:", e);
                    }
                    if (!TextUtils.isEmpty(html_save)) {
                        htmlExist = true;
                    }

                }

            }

        } catch (Exception e) {
            LogUtils.e(TAG, "HasComponentHtml: >>><<<  exception:", e);
            ThrowableExtension.printStackTrace(e);
            LogUtils.d(TAG, "HasComponentHtml: <<<");
        }

        return htmlExist;
    }

    /**
     * 给数据包添加时间戳。
     *
     * @param packet
     * @return
     */
    public static String addTime2PacketJson(final String packet, final long time) {

        // Writes a time into a serialized packet: the top-level timestamp becomes time, and
        // datetime becomes DateUtils.getDateEN(time). A time of zero or below returns the packet
        // text untouched, without parsing it. Example: time 0 gives back the input, while time
        // 1000 on {"timestamp":5} gives timestamp 1000 and the datetime that DateUtils computes
        // for 1000. An unparsable packet with a positive time returns null.
        LogUtils.d(TAG, "updateTime2PacketJson: >>>");
        LogUtils.d(TAG, "updateTime2PacketJson: >>><<<, packet:" + packet);
        LogUtils.d(TAG, "updateTime2PacketJson: >>><<<, timestamp:" + time);

        String resultPacket = null;

        if (time <= 0) {
            resultPacket = packet;
            LogUtils.d(TAG, "updateTime2PacketJson: >>><<<, timestamp:" + time);
        } else {

            try {

                JSONObject jsonObject = new JSONObject(packet);
                if (null != jsonObject) {

                    long timestamp_t = 0;

                    try {
                        // A missing or non-numeric timestamp is caught and treated as 0, which
                        // sends it to the add branch. Both branches end with the same two keys
                        // holding the new values.
                        timestamp_t = jsonObject.getLong("timestamp");
                    } catch (Exception e) {
                        LogUtils.e(TAG, "addTime2PacketJson: >>><<< jsonObject.getString(timestamp) exception:", e);
                    }
                    if (timestamp_t > 0) {
                        jsonObject.remove("timestamp");
                        jsonObject.put("timestamp", time);
                        jsonObject.remove("datetime");
                        jsonObject.put("datetime", DateUtils.getDateEN(time));
                    }

                    //如果原有时间戳不存在 ，则直接添加
                    else {
                        jsonObject.put("timestamp", time);
                        jsonObject.put("datetime", DateUtils.getDateEN(time));
                    }
                }

                resultPacket = jsonObject.toString();

            } catch (Exception e) {
                LogUtils.e(TAG, "updateTime2PacketJson: >>><<<  exception:", e);
                ThrowableExtension.printStackTrace(e);
                LogUtils.d(TAG, "updateTime2PacketJson: <<<");
            }
        }
        return resultPacket;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 转成 H5Json
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 数据model转成h5
     *
     * @param packet
     * @return
     */
    public static String convertJsonModel2H5Json(final String packet) {

        // Turns each result[i].data from a JSON string into a nested JSON object and returns the
        // whole model as text. Example: an item whose data is the string form of {"id":"1"} ends
        // with data holding that object itself. The whole walk shares one catch, so a missing
        // result array, an item without data, or a data string that is not a JSON object returns
        // null rather than a partly converted model. Empty data strings are left as they are.
        LogUtils.d(TAG, "convertJsonModel2H5Json: >>>");
        JSONObject jsonObject = null;

        try {

            jsonObject = new JSONObject(packet);

            if (null != jsonObject) {
                JSONArray jsonArray = null;
                jsonArray = jsonObject.getJSONArray("result");
                if (null != jsonArray && jsonArray.length() > 0) {
                    // Items are edited in place through the array, so jsonObject carries every
                    // change when it is serialized at the end.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemJson = null;
                        itemJson = jsonArray.getJSONObject(i);

                        if (null != itemJson) {
                            String dataString = "";
                            dataString = itemJson.getString("data");
                            LogUtils.d(TAG, "convertJsonModel2H5Json: >>><<<, data: " + dataString.toString());
                            if (!TextUtils.isEmpty(dataString)) {

                                JSONObject dataJson = null;
                                dataJson = new JSONObject(dataString);
                                itemJson.remove("data");
                                itemJson.put("data", dataJson);
                                LogUtils.d(TAG, "convertJsonModel2H5Json: >>><<<, dataJson: " + dataJson.toString());
                            }
                        }

                    }
                }

                LogUtils.d(TAG, "convertJsonModel2H5Json: <<<, jsonObject: " + jsonObject.toString());
                return jsonObject.toString();
            }

        } catch (Exception e) {
            LogUtils.d(TAG, "convertJsonModel2H5Json: >>><<< Exception: ", e);
        }

        LogUtils.d(TAG, "convertJsonModel2H5Json: <<<");

        return null;
    }

    /**
     * TcpChatMessageBodyH5 转成 TcpChatMessageBody
     *
     * @param h5
     * @return
     */
    public static TcpChatMessageBody tcpChatMessageBodyH52TcpChatMessageBody(TcpChatMessageBodyH5 h5, Chatinfo chatinfo) {

        // Copies a TcpChatMessageBodyH5 into a TcpChatMessageBody field by field, with chatinfo
        // taken from the separate argument instead of h5. A null h5 returns null and ignores
        // chatinfo. Fields are assigned directly, so urlPrompMap refers to the same map object,
        // not a copy.
        TcpChatMessageBody bodyTcp35;

        if (null == h5) {
            bodyTcp35 = null;
        } else {
            bodyTcp35 = new TcpChatMessageBody();
            bodyTcp35.type = h5.type;
            bodyTcp35.chatinfo = chatinfo;
            bodyTcp35.content = h5.content;
            bodyTcp35.style = h5.style;
            bodyTcp35.url = h5.url;
            bodyTcp35.width = h5.width;
            bodyTcp35.height = h5.height;
            bodyTcp35.thumbnail = h5.thumbnail;
            bodyTcp35.duration = h5.duration;
            bodyTcp35.format = h5.format;
            bodyTcp35.size = h5.size;
            bodyTcp35.title = h5.title;
            bodyTcp35.image = h5.image;
            bodyTcp35.desc = h5.desc;
            bodyTcp35.keyWordPrompt = h5.keyWordPrompt;
            bodyTcp35.urlPrompMap = h5.urlPrompMap;
            bodyTcp35.code = h5.code;
            bodyTcp35.msg = h5.msg;
            bodyTcp35.tid = h5.tid;
            bodyTcp35.tversion = h5.tversion;
            bodyTcp35.data = h5.data;
            bodyTcp35.html = h5.html;

            // ext is created only when h5.ext.h5Info is non-empty; an ext with an empty h5Info
            // leaves bodyTcp35.ext unset.
            if (null != h5.ext) {
                if (!TextUtils.isEmpty(h5.ext.h5Info)) {
                    bodyTcp35.ext = new TcpChatMessageBody.ext();
                    bodyTcp35.ext.h5Info = h5.ext.h5Info;
                }
            }

            // trans and transInfo get fresh objects, and each field is copied, including
            // transInfo.appId. A trans without transInfo leaves the nested object unset.
            if (null != h5.trans) {
                bodyTcp35.trans = new TcpChatMessageBody.trans();
                bodyTcp35.trans.code = h5.trans.code;
                bodyTcp35.trans.transDdDest = h5.trans.transDdDest;
                bodyTcp35.trans.showSubmitArbit = h5.trans.showSubmitArbit;
                bodyTcp35.trans.leaveMsg = h5.trans.leaveMsg;
                bodyTcp35.trans.telUrl = h5.trans.telUrl;

                if (null != h5.trans.transInfo) {
                    bodyTcp35.trans.transInfo = new TcpChatMessageBody.transInfo();
                    bodyTcp35.trans.transInfo.groupId = h5.trans.transInfo.groupId;
                    bodyTcp35.trans.transInfo.appId = h5.trans.transInfo.appId;
                    bodyTcp35.trans.transInfo.entry = h5.trans.transInfo.entry;
                    bodyTcp35.trans.transInfo.orderId = h5.trans.transInfo.orderId;
                    bodyTcp35.trans.transInfo.pid = h5.trans.transInfo.pid;
                    bodyTcp35.trans.transInfo.venderId = h5.trans.transInfo.venderId;
                }

            }
        }

        return bodyTcp35;
    }

    /**
     * 根据消息类型，添加消息ID ；
     *
     * @param jsonString
     * @param jsonType
     * @return
     */
    public static String convertModelSdkBase2Json(final String jsonString, final int jsonType) {

        // Takes a serialized show model and turns each result[i].data string into a nested object.
        // When jsonType is 2, it also sets that object's id to a new MessageFactory.creatMsgId()
        // value. Unlike convertJsonModel2H5Json, every step has its own try, so one bad item does
        // not stop the rest. Only input that is not a JSON object gives null; a missing result
        // array still returns the re-serialized input.
        LogUtils.d(TAG, "convertModelSdkBase2Json: >>>");

        String resultJson = null;
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            LogUtils.i(TAG, "convertModelSdkBase2Json: >>><<<< Exception:", e);
        }

        if (null != jsonObject) {

            JSONArray jsonArray = null;
            try {
                jsonArray = jsonObject.getJSONArray("result");
            } catch (Exception e) {
                LogUtils.i(TAG, "convertModelSdkBase2Json: >>><<<< Exception:", e);
            }

            if (null != jsonArray) {

                for (int index = 0; index < jsonArray.length(); index++) {


                    JSONObject itemJson = null;
                    try {
                        itemJson = jsonArray.getJSONObject(index);
                    } catch (Exception e) {
                        LogUtils.i(TAG, "convertModelSdkBase2Json: >>><<<< Exception:", e);
                    }

                    if (null != itemJson) {

                        String itemString = null;
                        try {
                            itemString = itemJson.getString("data");
                        } catch (Exception e) {
                            LogUtils.i(TAG, "convertModelSdkBase2Json: >>><<<< Exception:", e);
                        }

                        if (!TextUtils.isEmpty(itemString)) {

                            JSONObject itemJsonObject = null;
                            try {
                                itemJsonObject = new JSONObject(itemString);
                                // Example: with jsonType 2, data {"id":"old"} ends with a freshly
                                // created id; with any other jsonType, the id stays "old". An
                                // empty msgId also keeps the old id.
                                if (jsonType == 2) {//添加msgId

                                    String msgId = MessageFactory.creatMsgId();
                                    if (!TextUtils.isEmpty(msgId)) {
                                        itemJsonObject.remove("id");
                                        itemJsonObject.put("id", msgId);
                                    }

                                }
                            } catch (Exception e) {
                                LogUtils.i(TAG, "convertModelSdkBase2Json: >>><<<< Exception:", e);
                            }

                            // data is removed before the put. An item whose data string fails to
                            // parse is therefore left with no data key, because the put receives a
                            // null object and org.json treats that as removing the mapping.
                            itemJson.remove("data");
                            try {
                                itemJson.put("data", itemJsonObject);
                            } catch (Exception e) {
                                LogUtils.i(TAG, "convertModelSdkBase2Json: >>><<<< Exception:", e);
                            }
                        } else {
                            LogUtils.d(TAG, "convertModelSdkBase2Json: >>><<< itemJson.getString(data) == null");
                        }
                    } else {
                        LogUtils.d(TAG, "convertModelSdkBase2Json: >>><<< itemJson == null");
                    }
                }

            } else {
                LogUtils.d(TAG, "convertModelSdkBase2Json: >>><<< json array == null");
            }

            // The whole object is re-serialized even when result is missing or every item failed,
            // so parsable input always comes back as text.
            resultJson = jsonObject.toString();
        } else {
            LogUtils.d(TAG, "convertModelSdkBase2Json: >>><<< json object == null");
            LogUtils.d(TAG, "convertModelSdkBase2Json: <<<");
        }

        return resultJson;
    }


    /**
     * 满意度邀请数据包转成 Msg
     *
     * @param _packet
     * @return
     */
    public static Msg chat_invite_2_Msg(Packet _packet) {
        // Builds a Msg from a TcpDownChatInviteEvaluate notice: ids, times, original protocol and
        // endpoints as in the other converters, body_type fixed to "eva", and
        // body_chatinfo_venderId from body.venderId. state, readed and content are not set. Null
        // and other packet types return null.
        LogUtils.d(TAG, "chat_invite_2_Msg: >>> packet:" + _packet);
        Msg msg = null;

        if (_packet != null && _packet instanceof TcpDownChatInviteEvaluate) {
            TcpDownChatInviteEvaluate packet = (TcpDownChatInviteEvaluate) _packet;

            msg = new Msg();
            msg.localPin = MyInfo.mMy.pin;
            msg.UUID = packet.id;
            msg.type = packet.type;
            msg.datetime = packet.datetime;
            msg.timestamp = packet.timestamp;
            msg.mid = packet.mid;

            msg.originalProtocol = packet.packet;

            if (null != packet.from) {
                msg.from_pin = packet.from.pin;
                msg.from_app = packet.from.app;
                msg.from_clienttype = packet.from.clientType;
            } else {
                LogUtils.d(TAG, "chat_invite_2_Msg: >>><<< ,packet.from == nulll");
            }

            if (null != packet.to) {
                msg.to_pin = packet.to.pin;
                msg.to_app = packet.to.app;
                msg.to_clienttype = packet.to.clientType;
            } else {
                LogUtils.d(TAG, "chat_invite_2_Msg: >>><<< packet.to == null");
            }

            if (null != packet.body) {
                msg.body_type = "eva";
                msg.body_chatinfo_venderId = packet.body.venderId;


            } else {
                LogUtils.d(TAG, "chat_invite_2_Msg: >>><<< packet.baody == null");
            }

        } else {
            LogUtils.d(TAG, "chat_invite_2_Msg: >>><<< packet == null");
            LogUtils.d(TAG, "chat_invite_2_Msg: <<<");
        }

        return msg;
    }

    /**
     * 转接通知数据包转成 Msg
     *
     * @param _packet
     * @return
     */
    public static Msg chat_transferNotice_2_Msg(Packet _packet) {
        // Turns a transfer notice into a plain text Msg: body_type "text", body_content from
        // body.msg, and venderId from body.venderId. state and readed are fixed at MSG_SUCCESS and
        // READ, so the notice is recorded as sent and read. Null and other packet types return
        // null.
        LogUtils.d(TAG, "chat_transferNotice_2_Msg: >>> packet:" + _packet);
        Msg msg = null;

        if (_packet != null && _packet instanceof TcpDownChatTransferNotice) {
            TcpDownChatTransferNotice packet = (TcpDownChatTransferNotice) _packet;

            msg = new Msg();
            msg.localPin = MyInfo.mMy.pin;
            msg.UUID = packet.id;
            msg.type = packet.type;
            msg.datetime = packet.datetime;
            msg.timestamp = packet.timestamp;
            msg.mid = packet.mid;

            msg.originalProtocol = packet.packet;

            if (null != packet.from) {
                msg.from_pin = packet.from.pin;
                msg.from_app = packet.from.app;
                msg.from_clienttype = packet.from.clientType;
            } else {
                LogUtils.d(TAG, "chat_transferNotice_2_Msg: >>><<< ,packet.from == nulll");
            }

            if (null != packet.to) {
                msg.to_pin = packet.to.pin;
                msg.to_app = packet.to.app;
                msg.to_clienttype = packet.to.clientType;
            } else {
                LogUtils.d(TAG, "chat_transferNotice_2_Msg: >>><<< packet.to == null");
            }

            if (null != packet.body) {
                msg.body_type = "text";
                msg.body_content = packet.body.msg;
                msg.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                msg.readed = EnumMessageReadStatus.READ.value();
                msg.body_chatinfo_venderId = packet.body.venderId;

            } else {
                LogUtils.d(TAG, "chat_transferNotice_2_Msg: >>><<< packet.baody == null");
            }

        } else {
            LogUtils.d(TAG, "chat_transferNotice_2_Msg: >>><<< packet == null");
            LogUtils.d(TAG, "chat_transferNotice_2_Msg: <<<");
        }

        return msg;
    }

    /**
     * 转接通知数据包转成上行 chat_message
     *
     * @param _packet
     * @return
     */
    public static TcpUpAsk chat_transferNotice_2_TcpChat(Packet _packet) {
        // Builds an upstream chat_message from a transfer notice, with sender and receiver
        // swapped. from.pin is always MyInfo.mMy.pin, and from.app and clientType come from the
        // notice's to; to is filled from the notice's from. Example with own pin "a": a notice
        // from "s" to "a" gives a packet from "a" to "s". id, datetime, timestamp and mid are
        // reused from the notice.
        LogUtils.d(TAG, "chat_transferNotice_2_TcpChat: >>> packet:" + _packet);
        TcpUpAsk packet_tcp = null;

        if (_packet != null && _packet instanceof TcpDownChatTransferNotice) {
            TcpDownChatTransferNotice packet = (TcpDownChatTransferNotice) _packet;

            packet_tcp = new TcpUpAsk();
            packet_tcp.from = new BaseMessage.From();
            packet_tcp.from.pin = MyInfo.mMy.pin;
            packet_tcp.id = packet.id;
            packet_tcp.type = "chat_message";
            packet_tcp.datetime = packet.datetime;
            packet_tcp.timestamp = packet.timestamp;
            packet_tcp.mid = packet.mid;

            // 收发方互换
            if (null != packet.from && null != packet.to) {
                // Both endpoint blocks require from and to together. If either is missing, from
                // keeps only the pin and to stays null.
                packet_tcp.from.app = packet.to.app;
                packet_tcp.from.clientType = packet.to.clientType;
            } else {
                LogUtils.d(TAG, "chat_transferNotice_2_TcpChat: >>><<< ,packet.from == nulll");
            }

            if (null != packet.to && null != packet.from) {
                packet_tcp.to = new BaseMessage.To();
                packet_tcp.to.pin = packet.from.pin;
                packet_tcp.to.app = packet.from.app;
                packet_tcp.to.clientType = packet.from.clientType;
            } else {
                LogUtils.d(TAG, "chat_transferNotice_2_TcpChat: >>><<< packet.to == null");
            }

            // The body is a text message carrying body.msg, marked MSG_SUCCESS and READ, with a
            // chatinfo that holds only venderId.
            if (null != packet.body) {
                packet_tcp.body = new TcpChatMessageBody();
                packet_tcp.body.type = "text";
                packet_tcp.body.content = packet.body.msg;
                packet_tcp.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                packet_tcp.readed = EnumMessageReadStatus.READ.value();
                packet_tcp.body.chatinfo = new Chatinfo();
                packet_tcp.body.chatinfo.venderId = packet.body.venderId;

            } else {
                LogUtils.d(TAG, "chat_transferNotice_2_TcpChat: >>><<< packet.baody == null");
            }

        } else {
            LogUtils.d(TAG, "chat_transferNotice_2_TcpChat: >>><<< packet == null");
            LogUtils.d(TAG, "chat_transferNotice_2_TcpChat: <<<");
        }

        return packet_tcp;
    }

    /**
     * Applies the same swap-and-wrap as chat_transferNotice_2_TcpChat to a
     * TcpDownChatInviteEvaluate. The result is a "text" chat_message from the current pin back to
     * the notice's sender, with content from body.msg and chatinfo.venderId from body.venderId.
     * chat_invite_2_Msg stores the same notice with body_type "eva", but this upstream packet is
     * typed "text". Null and other packet types return null.
     */
    public static TcpUpAsk chat_invite_2_TcpChat(Packet _packet) {
        LogUtils.d(TAG, "chat_invite_2_TcpChat: >>> packet:" + _packet);
        TcpUpAsk packet_tcp = null;

        if (_packet != null && _packet instanceof TcpDownChatInviteEvaluate) {
            TcpDownChatInviteEvaluate packet = (TcpDownChatInviteEvaluate) _packet;

            packet_tcp = new TcpUpAsk();
            packet_tcp.from = new BaseMessage.From();
            packet_tcp.from.pin = MyInfo.mMy.pin;
            packet_tcp.id = packet.id;
            packet_tcp.type = "chat_message";
            packet_tcp.datetime = packet.datetime;
            packet_tcp.timestamp = packet.timestamp;
            packet_tcp.mid = packet.mid;

            // 收发方互换
            if (null != packet.from && null != packet.to) {
                packet_tcp.from.app = packet.to.app;
                packet_tcp.from.clientType = packet.to.clientType;
            } else {
                LogUtils.d(TAG, "chat_invite_2_TcpChat: >>><<< ,packet.from == nulll");
            }

            if (null != packet.to && null != packet.from) {
                packet_tcp.to = new BaseMessage.To();
                packet_tcp.to.pin = packet.from.pin;
                packet_tcp.to.app = packet.from.app;
                packet_tcp.to.clientType = packet.from.clientType;
            } else {
                LogUtils.d(TAG, "chat_invite_2_TcpChat: >>><<< packet.to == null");
            }

            if (null != packet.body) {
                packet_tcp.body = new TcpChatMessageBody();
                packet_tcp.body.type = "text";
                packet_tcp.body.content = packet.body.msg;
                packet_tcp.state = EnumMessageSendStatus.MSG_SUCCESS.value();
                packet_tcp.readed = EnumMessageReadStatus.READ.value();
                packet_tcp.body.chatinfo = new Chatinfo();
                packet_tcp.body.chatinfo.venderId = packet.body.venderId;

            } else {
                LogUtils.d(TAG, "chat_invite_2_TcpChat: >>><<< packet.baody == null");
            }

        } else {
            LogUtils.d(TAG, "chat_invite_2_TcpChat: >>><<< packet == null");
            LogUtils.d(TAG, "chat_invite_2_TcpChat: <<<");
        }

        return packet_tcp;
    }

    /**
     * 去掉H5传递过来的chatinfo 字符串为json串,并去掉 requestType = -1的问题。
     *
     * @param chatinfo 传递过来的chatinfo
     * @return
     */
    public static String convertH5ChatinfoString2ChatinfoJson(final String chatinfo) {

        // Normalizes a chatinfo string into JSON text. Every pair of consecutive backslashes is
        // deleted before parsing. requestType is then set to 1 when it is absent, cannot be read
        // as an int, or equals -1. Example: {"venderId":"3"} returns
        // {"venderId":"3","requestType":1}, while {"requestType":2} keeps 2. Empty input, or text
        // that is still not a JSON object, returns null.
        LogUtils.d(TAG, "convertH5ChatinfoString2ChatinfoJson: >>> , chatinfo:" + chatinfo);

        String chatinfoNew = null;

        if (!TextUtils.isEmpty(chatinfo)) {

            String chatinfoTemp = chatinfo;
            // contains checks for two backslash characters in a row, and the replaceAll pattern is
            // the regex-escaped form of that same pair, so each pair is removed. A lone backslash
            // is kept; with three in a row, one remains.
            if (chatinfoTemp.contains("\\\\")) {
                chatinfoTemp = chatinfoTemp.replaceAll("\\\\\\\\", "");
                LogUtils.d(TAG, "convertH5ChatinfoString2ChatinfoJson: >>><<< new chatinfo:" + chatinfoTemp);
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(chatinfoTemp);
                LogUtils.d(TAG, "convertH5ChatinfoString2ChatinfoJson: >>><<< new chatinfo json:" + chatinfoNew);
            } catch (Exception e) {
                LogUtils.e(TAG, "convertH5ChatinfoString2ChatinfoJson: >>><<< exception:", e);
            }

            if (null != jsonObject) {
                int requestType = -1;
                try {
                    requestType = jsonObject.getInt("requestType");
                } catch (Exception e) {
                    // A missing or unreadable requestType falls back to -1, so it gets the same
                    // replacement as an explicit -1.
                    requestType = -1;
                    LogUtils.d(TAG, "convertH5ChatinfoString2ChatinfoJson: >>><<< requestType:" + requestType);
                }


                if (-1 == requestType) {
                    try {
                        jsonObject.put("requestType", 1);
                    } catch (Exception e) {
                        LogUtils.i(TAG, "convertH5ChatinfoString2ChatinfoJson: >>><<< requestType exception: ", e);
                    }
                }
            }

            if (null != jsonObject) {
                chatinfoNew = jsonObject.toString();
            } else {
                LogUtils.i(TAG, "convertH5ChatinfoString2ChatinfoJson: >>><<< json chatinfo is null ");
            }
        }

        LogUtils.d(TAG, "convertH5ChatinfoString2ChatinfoJson: <<<");

        return chatinfoNew;
    }
}
