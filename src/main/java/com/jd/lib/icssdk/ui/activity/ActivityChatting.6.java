package com.jd.lib.icssdk.ui.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import com.jd.lib.icssdk.utils.SpeechRecognizerUtil;
import java.util.List;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.bridgejs.JSCallback;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.up.BaseUpMessage;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

/**
 * Chat screen that combines an H5 webview area with the native bottom input fragment. Sends, send
 * timeouts and back presses are passed to the page as JSON through mJSCallback.
 */
public class ActivityChatting extends BaseActivity implements View.OnClickListener {
    RelativeLayout mRlWebview;
    public FragmentChatBottom mFragmentChatBottom;
    // JSCallback to H5
    public JSCallback mJSCallback = null;
    public String mEntry;
    public String mVenderAppId;
    public String mVenderId;
    public String mPid;
    public String mSessionType;
    public String mOrderId;
    public String mGroupId;
    public String mUserType;
    public String mJimiSource;
    public String mSessionFirst;
    public String mUserClass;
    public String mWaiterName;
    public String mJimiName;
    /**
     * Only the value 1 changes back-key handling. Any other value leaves the default behaviour.
     */
    private int mFloatStatus;
    public MyHandler mMyHandler;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            int[] outLocation = new int[2];
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f != null && f instanceof FragmentChatBottom) {
                        FragmentChatBottom fragmentChatBottom = (FragmentChatBottom) f;
                        if (fragmentChatBottom.getView() != null) {
                            LogUtils.d("ActivityChatting", "fragmentChatBottom.getView() != null ------");
                            fragmentChatBottom.getView().getLocationInWindow(outLocation);
                            // Both values are window coordinates: the activity gets the event
                            // relative to its window, and getLocationInWindow gives the fragment
                            // view's top. For example, if the fragment's top is at 1500 px, a
                            // touch at y = 1400 counts as outside the input area.
                            if (y < outLocation[1]) {
                                SpeechRecognizerUtil.getInstance().cancelAudioEvent();
                                //隐藏键盘
                                Activity activity = fragmentChatBottom.getActivity();
                                View view = activity.getCurrentFocus();
                                fragmentChatBottom.hideImm(getApplicationContext(), view);

                                //如果表情盘或者工具栏是显示的,那么将其隐藏掉
                                if (fragmentChatBottom.isSmileyShow() || fragmentChatBottom.isToolShow() || fragmentChatBottom.isAudioShow()) {
                                    // The panels are closed 250 ms later, not in the same event as
                                    // the keyboard hide request.
                                    myHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //隐藏掉表情盘
                                            mFragmentChatBottom.hideToolContent();
                                        }
                                    }, 250);
                                }
                            }
                        } else {
                            LogUtils.d("ActivityChatting", "fragmentChatBottom.getView() == null ------");
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        LogUtils.d("ActivityChatting", "onBackPressed() ------>");
        if (mFragmentChatBottom != null) {
            // The first back press only closes an open smiley, audio or tool panel. Only a later
            // press leaves the screen.
            if (mFragmentChatBottom.isSmileyShow() || mFragmentChatBottom.isAudioShow() || mFragmentChatBottom.isToolShow()) {
                mFragmentChatBottom.hideToolContent();
                SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            } else {
                // A float status of 1 means the H5 floating layer is open. Back is then passed to
                // the page as a floating-layer close with reason "backKeyPressed", and the
                // activity stays open.
                if (mFloatStatus == 1) {
                    ModelSdkBase base = ProtocolFactory.createFloatingLayerClose("backKeyPressed", "");
                    String json = GsonFactory.getInstance().toJson(base);
                    mJSCallback.callJs(json);
                } else {
                    // Any exception from the default back handling is printed and dropped, so a
                    // back press never ends in a crash here.
                    try {
                        super.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.d("ActivityChatting", "onBackPressed() <------");
    }

    /**
     * 键盘被打开，需要锁定webview内容的高度
     */
    public void lockContentHeight() {
        // The view's current pixel height is fixed and its weight is set to 0. After that, the
        // LinearLayout no longer resizes the webview area by weight when the keyboard opens. For
        // example, a 1200 px area with weight 1 becomes height 1200 with weight 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlWebview.getLayoutParams();
        params.height = mRlWebview.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 解锁高度
     */
    public void unlockContentHeightDelayed(View panelHeight) {
        panelHeight.postDelayed(new Runnable() {
            @Override
            public void run() {
                //do nothing
            }
        }, 200L);
    }

    final void globalParam() {
        String mWaiterOrigin;
        // A JIMI session reports the Jimi name as the waiter origin. Every other session type,
        // including a null mSessionType, reports the waiter name.
        if (EnumSessionType.JIMI.value().equals(mSessionType)) {
            mWaiterOrigin = mJimiName;
        } else {
            mWaiterOrigin = mWaiterName;
        }
        // The arguments are positional, and the empty strings hold their slots. Keep the order
        // when adding or removing a value.
        ModelSdkBase base = ProtocolFactory.createGlobalParamGet(mEntry, mVenderAppId, "xtl.customer", mVenderId, mPid,
                mOrderId, "", "", "", mSessionType, mGroupId, "", mUser.pin,
                "android", mJimiSource, mUserType, "smart_android_4.0", "", mUser.aid, mSessionFirst,
                mUserClass, mWaiterOrigin);
        String json = GsonFactory.getInstance().toJson(base);
        // A failure to reach the page is printed and dropped, so the global parameters are then
        // not delivered.
        try {
            mJSCallback.callJs(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceSendPacket(BaseUpMessage packet) {
        LogUtils.d("ActivityChatting", "onServiceSendPacket() >>> packet:" + packet);
        if (packet == null || this == null) {
            LogUtils.d("ActivityChatting", "onServiceSendPacket() ,packet is null <<<");
            return;
        }
        // Only TcpUpAsk packets are handled. Any other packet type is ignored.
        if (packet instanceof TcpUpAsk) {
            if (packet.state == EnumMessageSendStatus.MSG_FAILED.value()) {
                LogUtils.d("ActivityChatting", "onServiceSendPacket() ,MessageSendChatStatus is MSG_FAILED <<<");
                // 发送失败或者服务端没有回包
                Msg msg;
                if (((TcpUpAsk) packet).body != null) {
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<" + ((TcpUpAsk) packet).body.content);
                } else {
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<body is null");
                }

                // 如果本地已经更新成功, 不应该变化为失败状态
                msg = DaoMsg.findMsgByUUID(packet.id);
                if (msg != null && msg.state == EnumMessageSendStatus.MSG_SUCCESS.value()) {
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
                } else {
                    // 更新为发送失败状态
                    LogUtils.d("ActivityChatting", "onServiceSendPacket() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                    packet.state = EnumMessageSendStatus.MSG_FAILED.value();
                }

                //更新本地数据库
                DaoMsg.updateState(mUser.pin, packet.id, ((TcpUpAsk) packet).state);
                //发送失败 转换为MsgList存储到本地数据库
                MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
                LogUtils.d("ActivityChatting", "onServiceSendPacket: >>><<<<,msgList:" + msgList);
                DaoMsgList.save(mUser.pin, msgList);
            }

            //web来更新页面
            TcpUpAsk upAsk = (TcpUpAsk) packet;
            //将内存原始协议，反序列化成真实的协议类
            String realSend = ProtocolConvertBeanUtils.rebuildTcpUpPacket(upAsk);

            ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(((TcpUpAsk) packet).state, "", EnumMessageDirection.SEND.value(),
                    EnumMessageReadStatus.UNREAD.value(), upAsk.body.url, upAsk.body.thumbnail,
                    upAsk.body.width, upAsk.body.height);
            LogUtils.d("ActivityChatting", "onServiceSendPacket: >>><<<<,info:" + info);

            ModelSdkBase base = ProtocolFactory.createChatMsgShow(realSend, packet.type, info);
            String jsonModel = JsonUtils.getInstance().toJson(base);
            LogUtils.d("ActivityChatting", "onServiceSendPacket: >>><<<<,jsonModel:" + jsonModel);
            mJSCallback.callJs(jsonModel);
        }
    }

    /**
     * 处理发送失败或者服务端无返回消息的请求
     */
    @Override
    public void onHandleSendMsgTimeout(Packet packet) {
        LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() packet:" + packet);

        if (packet instanceof TcpUpAsk) {
            Msg msg;
            if (((TcpUpAsk) packet).body != null) {
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<" + ((TcpUpAsk) packet).body.content);
            } else {
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<body is null");
            }

            // 如果本地已经更新成功, 不应该变化为失败状态
            msg = DaoMsg.findMsgByUUID(packet.id);
            if (msg != null && msg.state == EnumMessageSendStatus.MSG_SUCCESS.value()) {
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_SUCCESS: ");
            } else {
                // 更新为发送失败状态
                LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() >>><<<, EnumMessageSendStatus.MSG_FAILED: ");
                packet.state = EnumMessageSendStatus.MSG_FAILED.value();
            }

            //更新本地数据库
            DaoMsg.updateState(mUser.pin, packet.id, packet.state);
            //发送失败 转换为MsgList存储到本地数据库
            MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList((TcpUpAsk) packet);
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,msgList:" + msgList);
            DaoMsgList.save(mUser.pin, msgList);

            int direction;
            // Direction is derived from the sender pin. A packet sent by the current user shows as
            // SEND, any other as RECEIVER.
            if (((TcpUpAsk) packet).from.pin.equals(mUser.pin)) {
                direction = EnumMessageDirection.SEND.value();
            } else {
                direction = EnumMessageDirection.RECEIVER.value();
            }
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,direction:" + direction);

            //web来更新页面
            TcpUpAsk upAsk = (TcpUpAsk) packet;
            //将内存原始协议，反序列化成真实的协议类
            String realSend = ProtocolConvertBeanUtils.rebuildTcpUpPacket(upAsk);
            ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_FAILED.value(), "", direction,
                    EnumMessageReadStatus.UNREAD.value(), upAsk.body.url, upAsk.body.thumbnail,
                    upAsk.body.width, upAsk.body.height);
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,info:" + info);

            ModelSdkBase base = ProtocolFactory.createChatMsgShow(realSend, packet.type, info);
            String jsonModel = JsonUtils.getInstance().toJson(base);
            LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout: >>><<<<,jsonModel:" + jsonModel);
            mJSCallback.callJs(jsonModel);

            // Message 33 is posted one second after the failed state has been stored and sent to
            // the page.
            mMyHandler.sendEmptyMessageDelayed(33, 1000L);
        }

        LogUtils.d("ActivityChatting", "onHandleSendMsgTimeout() <<<");
    }
}
