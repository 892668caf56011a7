/*
 * Runs the client side of a persistent push connection: it opens the socket, sends JSON command
 * packets on a single-thread send pool, reads marker-framed replies on a dedicated receive thread,
 * and parses them on a single-thread parse pool. Each sent packet registers a 60-second timeout
 * task keyed by its seq. A reply with the same seq removes that task and hands the parsed response
 * to the packet's listener; otherwise the timeout task reports RESULT_TIMEOUT. Read errors and
 * failed heartbeats close the socket and ask the owning service to reconnect. Notify packets and
 * HTTP message queries end in a notifyMessage call, and release() shuts the pools so later sends
 * are dropped.
 */
package com.lorvidor.net.socket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvidor.api.JdPushApiManager;
import com.lorvidor.api.JdPushInterface;
import com.lorvidor.api.PlayOrderVoide;
import com.lorvidor.entiy.AliveSocketDP;
import com.lorvidor.entiy.MessageEntity;
import com.lorvidor.entiy.MessageJumpData;
import com.lorvidor.entiy.SocketDP;
import com.lorvidor.net.http.HttpClient;
import com.lorvidor.net.http.HttpRsp;
import com.lorvidor.net.http.HttpRequest;
import com.lorvidor.net.http.onRequestListener;
import com.lorvidor.service.AutoRunSerVice;
import com.lorvidor.utils.LogUtils;
import com.lorvidor.utils.PushPreferenceUtil;
import com.lorvidor.utils.StatisticsReport;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NetMgr {

	private String logTag = "NetMgr";
	/**
	 * Milliseconds a sent packet waits for a reply with the same seq before its listener gets
	 * RESULT_TIMEOUT.
	 */
	private static final int TIMEOUT_MILLIS = 60000;
	private ExecutorService httpPool;
	/**
	 * One thread, so packets are written to the socket one at a time in submission order.
	 */
	private ExecutorService socketSendPool;
	/**
	 * One thread, so received packets are parsed and dispatched in arrival order.
	 */
	private ExecutorService receivePool;

	/**
	 * Created once and reused; connectSocket closes and reconnects this same client rather than
	 * replacing it.
	 */
	private SocketClient socketClient;

	/**
	 * Owning service; it is asked to reconnect after read errors or failed heartbeats, and it
	 * supplies the alarm service and the context for the alarm intent.
	 */
	private AutoRunSerVice service;

	public NetMgr(AutoRunSerVice service) {
		this.service = service;
		httpPool = Executors.newFixedThreadPool(5);
		socketSendPool = Executors.newFixedThreadPool(1);
		receivePool = Executors.newFixedThreadPool(1);
		socketClient = new SocketClient();
	}

	public boolean isSocketConnected() {
		if (null != socketClient) {
			return socketClient.isConnected();
		} else {
			return false;
		}
	}

	/**
	 * 发送请求包
	 *
	 * @param socketDP
	 */
	public void sendSocketDP2(final SocketDP socketDP) {
		if (socketDP == null) {
			return;
		}
		// Runs on the send pool. A CMD_BASE packet first reconnects. A disconnected socket is then
		// reported to the listener at once with RESULT_DISCONNECTED, and a write failure with
		// RESULT_SEND_EXCEPTION. A successful write schedules the reply timeout.
		Runnable sendTask = new Runnable() {
			@Override
			public void run() {
				SocketRsp socketRsp = new CommonSocketRsp();
				// 10000 equals SocketRsp.CMD_BASE; this packet forces a fresh connectSocket, which
				// also restarts the receive thread.
				if (socketDP.getCmd() == 10000) {
					connectSocket();
				}
				if (!socketClient.isConnected()) {
					LogUtils.logError(logTag, "sendSocketDP() socket disconnected, request cancel cmd=" + socketDP.getCmd());
					socketRsp.resultCode = SocketRsp.RESULT_DISCONNECTED;
					if (socketDP.getListener() == null) {
						LogUtils.logError(logTag, "--cmd=" + socketDP.getCmd() + "--response obj is null--");
					} else {
						socketDP.getListener().onSocketResponse2(socketRsp);
					}
					return;
				}
				try {
					LogUtils.logError(logTag,
							"======================send cmd=" + socketDP.getCmd() + "==========================");
					LogUtils.logDebug(logTag, "send data:" + new String(socketDP.toBytes(), "utf-8"));
					socketClient.send(socketDP.toBytes());
					LogUtils.logDebug(logTag, "send data size:" + socketDP.toBytes().length);
					// Scheduled only after the write succeeds and keyed by seq, so handleRecvData
					// can find the task when the matching reply arrives, and a failed write leaves
					// no pending timeout.
					timerTaskManager.schedule(socketDP.getSeq(), new SocketRspTimeoutTimerTask(socketDP), TIMEOUT_MILLIS);
				} catch (Exception e) {
					// 发送失败，需要手动回调,避免有些接口，onSocketResponse()回调方法遗漏
					socketRsp.resultCode = SocketRsp.RESULT_SEND_EXCEPTION;
					if (socketDP.getListener() != null) {
						socketDP.getListener().onSocketResponse2(socketRsp);
					}
					LogUtils.logError(logTag, "sendSocketDP() e:" + e.toString());
				}

			}
		};
		LogUtils.logError(logTag, "isActive(socketSendPool)=" + isPoolActive(socketSendPool));
		// Once release has shut the pool, the task is dropped silently and the listener is never
		// called.
		if (isPoolActive(socketSendPool)) {
			socketSendPool.execute(sendTask);
		}
	}

	public void sendHttpRequest(final HttpRequest request, final onRequestListener listener) {
		if (request == null) {
			return;
		}
		// Each request runs a new HttpClient on the five-thread pool, so up to five requests run
		// at once; null requests and requests made after release are ignored.
		Runnable sendTask = new Runnable() {

			@Override
			public void run() {
				(new HttpClient()).execute2(request, listener);
			}
		};
		if (isPoolActive(httpPool)) {
			httpPool.execute(sendTask);
		}
	}

	/**
	 * Set false before every deliberate close, so the receive loop treats the read failure that
	 * follows as a shutdown and does not reconnect. It is set true only after a successful
	 * connect.
	 */
	boolean connected = false;

	/**
	 * 连接 socket
	 *
	 * @return
	 */
	public boolean connectSocket() {
		// The address is stored in preferences in host:port form; a built-in default is used when
		// it is unset or empty.
		String address = PushPreferenceUtil.getString("socket_address_key");
        if (TextUtils.isEmpty(address)){
             address = "push-server.example:80";
		}
		LogUtils.logDebug(logTag, "connnectSocket() address:" + address);
		try {
			// Any previous connection is closed first. Clearing connected before close stops the
			// old receive thread from scheduling a reconnect when its blocked read fails.
			connected = false;
			socketClient.close();
		} catch (Exception e) {
			LogUtils.logError(logTag, "connnectSocket() close socket :" + e.toString());
		}

		boolean success = false;
		try {
			// connect throws on a malformed port, an unresolved host or a refused connection; the
			// exception is logged and the method returns false.
			success = socketClient.connect(address);
			connected = success;
			LogUtils.logInfo(logTag, "connnectSocket() connect result:" + success);
		} catch (Exception e) {
			LogUtils.logError(logTag, "connnectSocket() e:" + e.toString());
		}

		if (success) {
			// A new receive thread is started only after a successful connect, and it replaces any
			// earlier one.
			startRecvThread2();
		}
		return success;
	}

	/**
	 * Volatile so each receive thread sees when it has been replaced; a thread keeps looping only
	 * while it is still this field's value.
	 */
	volatile Thread receiveThread;

	private void startRecvThread2() {
		// Synchronized so that replacing the field and starting the new thread happen as one step
		// when connects overlap.
		synchronized (this) {
			if (receiveThread != null) {
				try {
					// Interrupt does not unblock a plain socket read. The old thread actually
					// stops when its read fails on the closed socket, or when it sees it is no
					// longer receiveThread.
					receiveThread.interrupt();
				} catch (Exception e) {
					LogUtils.logError(logTag, "startRecvThread() stop thread :" + e.toString() + " Thread Name:" + receiveThread.getName());
				}
			}
			receiveThread = new Thread() {
				public void run() {
					LogUtils.logDebug(logTag, "start receive data");
					while (connected && receiveThread == this) {
						LogUtils.logDebug(logTag, "receive data, mSocketClient.isConnected()=" + socketClient.isConnected() + " Thread Name:" + receiveThread.getName());
						if (!socketClient.isConnected()) {
							LogUtils.logError(logTag, "receive data socket disconnected Thread Name:" + receiveThread.getName());
							return;
						}
						InputStream iStream = socketClient.getInputStream();

						LogUtils.logDebug(logTag, "receive data, iStream=" + iStream + " Thread Name:" + receiveThread.getName());

						if (iStream == null) {
							return;
						}
						try {
							// readPacket blocks until a whole marker-terminated packet arrives;
							// parsing goes to the receive pool so this thread returns to reading
							// at once.
							byte[] buf = SocketUtils.readPacket(iStream);
							if (buf != null && buf.length > 0) {
								handleRecvData(buf);
							}
						} catch (Exception e) {
							LogUtils.logError(logTag, "receive data error, e:" + e.toString() + " Thread Name:" + receiveThread.getName());
							// A failure after replacement or after a deliberate close ends this
							// thread quietly; only an unexpected error on the current connection
							// resets the retry count and triggers a reconnect.
							if (receiveThread != this || !connected) {
								return;
							}
							try {
								connected = false;
								socketClient.close();
								if (service != null) {
									service.retryCount = 0;
									service.retryConnectSocket();
								}
							} catch (IOException e1) {
								LogUtils.logError(logTag, "receive data close socket e:" + e1.toString() + " Thread Name:" + receiveThread.getName());
							}
							return;
						}
					}
					LogUtils.logError(logTag, "Thread is End!!!!!!!!!!!!!!!");
				}
			};
			receiveThread.start();
		}
	}

	private void handleRecvData(final byte[] data) {
		// Decodes the packet as UTF-8, strips the marker and reads cmd and seq. It then builds a
		// typed response and routes it to the listener of the pending request with that seq, and
		// also to handleJumpMessage for CMD_NOTIFY.
		Runnable parseTask = new Runnable() {
			@Override
			public void run() {
				String reponse = null;
				try {
					reponse = new String(data, "utf-8");
				} catch (UnsupportedEncodingException e) {
					LogUtils.logError(logTag, "data to String error:" + e.toString());
					return;
				}

				LogUtils.logDebug(logTag, "receive string:" + reponse);
				String json = null;
				// 去掉包尾的结束标记
				if (reponse.length() > 4) {
					json = reponse.substring(0, reponse.length() - 4);
				}
				if (TextUtils.isEmpty(json)) {
					return;
				}
				try {
					JSONObject jObj = new JSONObject(json);
					int cmd = -1;
					long seq = -1;
					if (!jObj.isNull(SocketRsp.KEY_CMD)) {
						cmd = jObj.getInt(SocketRsp.KEY_CMD);
					}
					if (!jObj.isNull(SocketRsp.KEY_SEQ)) {
						seq = jObj.getLong(SocketRsp.KEY_SEQ);
					}
					LogUtils.logError(logTag, "======================recv cmd=" + cmd + "==========================");
					// Packets without cmd are dropped; a missing seq stays -1 and is still looked
					// up like any other.
					if (cmd == -1) {
						LogUtils.logError(logTag, "cmd == -1 and seq == -1, bad data return");
					} else {
						SocketRsp rsp = SocketUtils.getSocketRsp2(cmd, jObj);
						// Removing the task by seq returns the request this reply answers; null
						// means no pending request had that seq, as with unsolicited server
						// pushes.
						SocketRspTimeoutTimerTask socketRspTimeoutTimerTask = (SocketRspTimeoutTimerTask) timerTaskManager.removeTask(seq);
						if (socketRspTimeoutTimerTask != null) {
							OnSocketResponse response = socketRspTimeoutTimerTask.socketDP.getListener();
							// An unrecognised cmd yields a null rsp, and then the request's
							// listener is not called at all.
							if (response != null && rsp != null) {
								response.onSocketResponse2(rsp);
							}
						} else {
							LogUtils.logDebug(logTag, "notify from server");
						}

						// Notify packets reach handleJumpMessage whether or not they answered a
						// request.
						if (cmd == SocketRsp.CMD_NOTIFY) {
							handleJumpMessage(rsp);
						}
					}
				} catch (JSONException e) {
					LogUtils.logError(logTag, "parse server pkg error:" + e.toString());
				}
			}
		};
		if (isPoolActive(receivePool)) {
			receivePool.execute(parseTask);
		}
	}

	/**
	 * 处理服务器推送的跳转消息
	 *
	 * @param rsp
	 */
	private void handleJumpMessage(SocketRsp rsp) {
		try {
			MessageJumpData messageJumpData = rsp.jumpData;
			if (messageJumpData != null) {
				// The notification uses the jump data's id, title and content plus the response's
				// extra field; type 6 also starts PlayOrderVoide.
				JdPushInterface.notifyMessage(JdPushApiManager.getContext(), messageJumpData.msgId, messageJumpData.title, messageJumpData.content, rsp.extra);
				if (messageJumpData.type == 6) {
					PlayOrderVoide playOrderVoide = new PlayOrderVoide(JdPushApiManager.getContext());
					playOrderVoide.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 打印接收到的消息id
	 *
	 * @param messaggeID
	 */
	private void logRecvMessage(String messaggeID) {
		LogUtils.logDebug(logTag, "接收到消息: " + messaggeID);
	}

	/**
	 * @param rsp
	 * @Description: 请求消息内容
	 */
	public void queryUnreadMessage(SocketRsp rsp) {
		if (rsp == null) {
			return;
		}
		logRecvMessage(rsp.msgId);
		LogUtils.logDebug(logTag, "rsp  getmessage: " + rsp);
		// Fetches the full message for a pushed msgId over HTTP. Only a parsed reply with
		// non-empty jump data is passed on to messageHandler; onFailure does nothing.
		HttpRequest request = new HttpRequest();
		request.setFunctionId("one.queryUnReadMsg");
		request.setBody(buildRspJson(rsp).toString());
		JdPushApiManager.sendRequest(request, new onRequestListener() {
			@Override
			public void onSuccess(String response) {
				try {
					if (!TextUtils.isEmpty(response)) {
						LogUtils.logDebug(logTag, "消息体: " + response);

						MessageEntity messageEntity = new MessageEntity(new JSONObject(response));
						// 需要处理跳转内容
						if (!TextUtils.isEmpty(messageEntity.getJumpData())) {
							// Sent through messageHandler so the notification is posted on the
							// handler's thread rather than on the HTTP callback thread.
							Message message = new Message();
							message.what = 99;
							message.obj = messageEntity;
							messageHandler.sendMessage(message);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure() {

			}
		});

	}

	/**
	 * 处理跳转消息的Handler
	 */
	private Handler messageHandler = new Handler() {

		// Built with the no-argument Handler constructor, so messages run on the looper of the
		// thread that constructed NetMgr. Case 99 notifies only when notifications are enabled,
		// the code is "0" and isSuccess holds.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 99: {

					try {
						if (!StatisticsReport.isNotifyDisabled(JdPushApiManager.getContext())) {
							MessageEntity messageEntity = (MessageEntity) msg.obj;
							if (messageEntity != null && "0".equals(messageEntity.getCode()) && messageEntity.isSuccess()) {
								if (null != messageEntity) {
									JdPushInterface.notifyMessage(JdPushApiManager.getContext(), messageEntity.getMsgId(), messageEntity.getTitle(), messageEntity.getContent(), messageEntity.getJumpData());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	/**
	 * Builds the body for one.queryUnReadMsg from the response's msgId and msgType; a JSON error
	 * leaves the object partly filled.
	 */
	public JSONObject buildRspJson(SocketRsp rsp) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("msgId", rsp.msgId);
			jsonObj.put(SocketRsp.KEY_MSG_TYPE, rsp.msgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * Holds the sent packet so that either a matching reply or this timeout reaches the same
	 * listener; if it runs, it reports a CommonSocketRsp with RESULT_TIMEOUT.
	 */
	private class SocketRspTimeoutTimerTask extends TimerTask {
		public final SocketDP socketDP;

		private SocketRspTimeoutTimerTask(SocketDP socketDP) {
			this.socketDP = socketDP;
		}

		@Override
		public void run() {
			OnSocketResponse response = socketDP.getListener();
			SocketRsp rsp = new CommonSocketRsp();
			rsp.resultCode = SocketRsp.RESULT_TIMEOUT;
			if (response != null) {
				response.onSocketResponse2(rsp);
			}
		}
	}

	/**
	 * 判断线程池是否处于工作状态
	 *
	 * @param service
	 * @return
	 */
	private boolean isPoolActive(ExecutorService service) {
		// True only for a pool that exists and has been neither shut down nor terminated; after
		// release every pool fails this check.
		if (null != service) {
			LogUtils.logError(logTag, "null != service=" + (null != service));
			LogUtils.logError(logTag, "!service.isShutdown()=" + (!service.isShutdown()));
			LogUtils.logError(logTag, "!service.isTerminated()=" + (!service.isTerminated()));
			if (null != service && (!service.isShutdown()) && (service.isTerminated() == false)) {
				return true;
			}
		}
		return false;
	}

	protected void replySocketDP2(JSONObject jObj) {
		if (jObj == null) {
			LogUtils.logError(logTag, "error replySocketDP()--null jObj");
			return;
		}
		sendSocketDP2((SocketDP) null);
	}

	public void sendKeepAlive2() {
		// Heartbeat packet with CMD_KEEP_ALIVE, carrying the device token, platform, client
		// version and protocol version.
		AliveSocketDP aliveDP = new AliveSocketDP(System.currentTimeMillis(), SocketRsp.CMD_KEEP_ALIVE, System.currentTimeMillis());
		aliveDP.setDeviceToken(StatisticsReport.getDeviceToken(JdPushApiManager.getContext()));
		aliveDP.setPlatform(StatisticsReport.getPlatform(JdPushApiManager.getContext()));
		aliveDP.setClientVersion(StatisticsReport.getClientVersion(JdPushApiManager.getContext()));
		aliveDP.setVersion("1.0");
		// Any result other than RESULT_OK cancels the heartbeat alarm, closes the socket and asks
		// the service to reconnect from a zero retry count. This covers timeout, disconnection and
		// send failure.
		aliveDP.setListener(new OnSocketResponse() {
			@Override
			public void onSocketResponse2(SocketRsp rsp) {
				LogUtils.logDebug(logTag, "sendKeepAlive()--onSocketResponse() code=" + rsp.resultCode);
				if (rsp.resultCode != SocketRsp.RESULT_OK) {
					try {
						cancelKeepAliveAlarm();
						socketClient.close();
						if (service != null) {
							service.retryCount = 0;
							service.retryConnectSocket();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		LogUtils.logDebug(logTag, "switch = " + JdPushApiManager.isPushOpen());
		// With push turned off, no heartbeat is sent and push is stopped instead.
		if (JdPushApiManager.isPushOpen()) {
			sendSocketDP2(aliveDP);

		} else {
			JdPushApiManager.stopPush(JdPushApiManager.getContext());
		}

	}

	private final long keepAliveInterval = 60L;
	private final long checkInterval = 1000L;
	private AlarmManager alarmManager;
	private PendingIntent keepAliveIntent;
	/**
	 * Holds one timeout task per outstanding seq; the send pool schedules tasks and the parse pool
	 * removes them.
	 */
	private TimerTaskManager timerTaskManager = new TimerTaskManager("NetMgr");

	/**
	 * 启动定时器，定时发送心跳包,保持活跃
	 */
	public void setAliveAlarm() {
		// The alarm manager is fetched on the first call; later calls cancel the previous alarm
		// before setting a new one.
		if (alarmManager == null) {
			alarmManager = (AlarmManager) service.getSystemService(service.ALARM_SERVICE);
		} else {
			cancelKeepAliveAlarm();
		}
		// The broadcast PendingIntent is built once and reused, so cancelKeepAliveAlarm cancels
		// the same intent that was set.
		if (keepAliveIntent == null) {
			Intent i = new Intent("com.jd.push.ACTION_KEEP_ALIVE");
			keepAliveIntent = PendingIntent.getBroadcast(service, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		}
		// One-shot RTC_WAKEUP alarm 59000 ms from now; it does not repeat, so each later heartbeat
		// needs another setAliveAlarm call.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 59000L, keepAliveIntent);
		LogUtils.logDebug(logTag, "setAliveAlarm.GlobalInfo.KEEP_ALIVE_TIME_ALARMMANAGER = 59000 s");
	}

	public void cancelKeepAliveAlarm() {
		LogUtils.logDebug(logTag, "cancleKeepAliveAlarm()--");
		// Does nothing until setAliveAlarm has created both the manager and the intent.
		if ((alarmManager != null) && (keepAliveIntent != null)) {
			alarmManager.cancel(keepAliveIntent);
		}
	}

	/**
	 * 关闭 socket
	 */
	public void closeSocket() {
		try {
			socketClient.close();
		} catch (IOException e) {
			LogUtils.logError(logTag, e.toString());
		}
	}

	
	/**
	 * 释放资源
	 */
	public void release() {
		// Closes the socket before shutting the pools. Shutdown lets queued tasks finish but
		// refuses new ones, and the heartbeat alarm is cancelled last.
		try {
			closeSocket();
			if (httpPool != null) {
				httpPool.shutdown();
			}
			if (socketSendPool != null) {
				socketSendPool.shutdown();
			}
			if (receivePool != null) {
				receivePool.shutdown();
			}
			cancelKeepAliveAlarm();
		} catch (Exception e) {
			LogUtils.logError(logTag, e.toString());
		}
	}

	public interface OnHttpRsp {
		public void onHttpRsp(HttpRsp rsp);
	}

	/**
	 * Receives either the parsed server response or a CommonSocketRsp whose resultCode marks a
	 * local failure or timeout.
	 */
	public interface OnSocketResponse {
		public void onSocketResponse2(SocketRsp rsp);
	}


}
