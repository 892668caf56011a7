package com.jd.lib.icssdk.ui.activity;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import java.util.HashMap;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.utils.NetUtil;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownGetChatInfo;

public class ActivityChatting extends BaseActivity implements View.OnClickListener {
    /**
     * 商家id
     */
    public String mVenderId;
    /**
     * appId
     */
    public String mVenderAppId;
    /**
     * 商家昵称
     */
    public String mVenderName;
    /**
     * 商家头像
     */
    public String mVenderAvatar;
    /**
     * 商家抬头
     */
    public String mVenderLabel;
    /**
     * 真人客服昵称
     */
    public String mWaiterName;
    /**
     * 真人客服头像
     */
    public String mWaiterAvatar;
    public String mWaiterStar;
    /**
     * 同时接待人数
     */
    public String mWaiterServed;
    /**
     * 京米名称
     */
    public String mJimiName;
    /**
     * 京米头像
     */
    public String mJimiAvatar;
    public String mShop;
    /**
     * 跳转自营店的venderId
     */
    public String mShopedVenderId;
    /**
     * 聊天类型
     */
    public String mSessionType;
    /**
     * 商家类型
     */
    public int mVenderType;
    /**
     * 进入会话的方式
     */
    public String mSessionFirst;
    public String mJimiSource;
    /**
     * js 是否 页面加载完毕
     */
    boolean mIsOnPageFinished = false;
    boolean mIsInitData;
    /**
     * m站url
     */
    public String mVenderShop;
    public String mUserType;

    public String mUserClass;
    ImageView mToShop;

    /**
     * 旧的会话相关信息
     */
    private HashMap<String, String> mOldChatInfo = new HashMap<>();
    /**
     * 新的会话相关信息
     */
    private HashMap<String, String> mNewChatInfo = new HashMap<>();
    private TcpDownGetChatInfo mGetChatInfo;
    public MyHandler mMyHandler;

    public FragmentChatBottom mFragmentChatBottom;

    /**
     * Applies a chat-info packet to the screen's fields. If the vender id or session type is still
     * empty afterwards, it calls reloadChatInfo() and records a track event instead of finishing.
     * When updateSessionType is false, the current mSessionType is kept and the packet's value is
     * ignored.
     */
    private void init_get_chat_info(final TcpDownGetChatInfo packet
            , boolean updateSessionType) {
        LogUtils.d("ActivityChatting", "init_get_chat_info() >>>, packet:" + packet);
        dismissLoading();
        // Loading is dismissed before this check, so a null packet still hides the loading
        // indicator and changes nothing else.
        if (null == packet) {
            return;
        }
        mGetChatInfo = packet;

        if (null == mGetChatInfo) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo");

            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                        , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }

        } else {
            if (null != mGetChatInfo.body) {
                // Message 17 is queued one second later whenever a body is present, even if a
                // check further down then reloads the chat info.
                mMyHandler.sendEmptyMessageDelayed(17, 1000L);
                if (TextUtils.isEmpty(mGetChatInfo.body.sessionType)) {
                    MobTrack.putTrack(this.getApplicationContext(), "ActivityChatting.init_get_chat_info."
                            , "get_chat_info", 2, MessageFactory.toJson(packet), "sessionType is null");
                }
                if (updateSessionType) {
                    // A packet without a sessionType is only tracked, not rejected. With
                    // updateSessionType it can clear mSessionType, which the checks below then
                    // catch.
                    mSessionType = mGetChatInfo.body.sessionType;
                }
                mUserType = mGetChatInfo.body.userType;
                mNewChatInfo.put("userType", mUserType);
                mUserClass = mGetChatInfo.body.userClass;
                mNewChatInfo.put("userClass", mUserClass);

                mSessionFirst = mGetChatInfo.body.sessionFirst;

                if (null != mGetChatInfo.body.cache) {
                    if (null != mGetChatInfo.body.cache.vender) {
                        mVenderId = mGetChatInfo.body.cache.vender.id;
                        if (!TextUtils.isEmpty(mVenderId) && mFragmentChatBottom != null) {
                            // The bottom fragment is set up as soon as the vender id is known,
                            // before the other vender fields are copied.
                            mFragmentChatBottom.initData(mUser.pin, mVenderId);
                        }
                        mVenderName = mGetChatInfo.body.cache.vender.name;
                        mVenderAppId = mGetChatInfo.body.cache.vender.appId;
                        mVenderAvatar = mGetChatInfo.body.cache.vender.avatar;
                        mVenderShop = mGetChatInfo.body.cache.vender.mshop;
                        mVenderType = mGetChatInfo.body.cache.vender.type;
                        mVenderLabel = mGetChatInfo.body.cache.vender.label;
                        mShop = mGetChatInfo.body.cache.vender.mshop;
                        mShopedVenderId = mGetChatInfo.body.cache.vender.shopedVenderId;
                        // The view must only be touched on the main thread. The posted Runnable
                        // reads mShopedVenderId when it runs, so a newer packet arriving before
                        // then decides the visibility.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (!TextUtils.isEmpty(mShopedVenderId)) {
                                mToShop.setVisibility(View.VISIBLE);
                            } else {
                                mToShop.setVisibility(View.GONE);
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(mShopedVenderId)) {
                                        mToShop.setVisibility(View.VISIBLE);
                                    } else {
                                        mToShop.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        mNewChatInfo.put("venderId", mVenderId);
                        mNewChatInfo.put("appId", mVenderAppId);
                        // The merged map replaces mNewChatInfo. userType, userClass, venderId and
                        // appId take part in the merge, but source is only added afterwards.
                        mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
                    } else {
                        LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.vender");
                    }
                    // Each cache section is optional. A missing section leaves the earlier values
                    // of its fields in place.
                    if (null != mGetChatInfo.body.cache.jimi) {
                        mJimiAvatar = mGetChatInfo.body.cache.jimi.avatar;
                        mJimiName = mGetChatInfo.body.cache.jimi.name;
                        mJimiSource = mGetChatInfo.body.cache.jimi.source;
                        mNewChatInfo.put("source", mJimiSource);
                    } else {
                        LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.jimi");
                    }
                    if (null != mGetChatInfo.body.cache.waiter) {
                        mWaiterAvatar = mGetChatInfo.body.cache.waiter.avatar;
                        mWaiterName = mGetChatInfo.body.cache.waiter.name;
                        mWaiterStar = mGetChatInfo.body.cache.waiter.star;
                        mWaiterServed = mGetChatInfo.body.cache.waiter.served;
                    } else {
                        LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.waiter");
                    }
                    /**
                     * 刷新一下消息列表的会话类型
                     */
                    if (!TextUtils.isEmpty(mSessionType)) {
                        try {
                            // Every session type other than CHAT is stored as JIMI.
                            if (mSessionType.equals(EnumSessionType.CHAT.value())) {
                                DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.CHAT.value());
                            } else {
                                DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.JIMI.value());
                            }
                        } catch (Throwable e) {
                            LogUtils.e("ActivityChatting", "init_get_chat_info: >>><<< exception:", e);
                        }
                    }

                    // The title bar is a view update, so it runs on the main thread either
                    // directly or through runOnUiThread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        initTitleBarData();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTitleBarData();
                            }
                        });
                    }

                    globalParam();

                    if (!mIsInitData) {
                        // This method never sets mIsInitData, so message 9 is queued for every
                        // packet until something else sets it.
                        mMyHandler.sendEmptyMessageDelayed(9, 100L);
                    }

                    LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<mUser.aid:" + mUser.aid);
                    if (!TextUtils.isEmpty(mUser.aid)) {
                        // Content is sent only with a non-empty aid. If the page has not finished
                        // loading, message 19 is queued after 100 ms instead.
                        if (mIsOnPageFinished) {

                            sendContent();
                        } else {

                            mMyHandler.sendEmptyMessageDelayed(19, 100L);
                        }
                    }
                } else {
                    LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache");

                    if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                        reloadChatInfo();
                        MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                                , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                        return;
                    }
                }

                // This final check also covers a vender section that arrived with an empty id.
                if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                    reloadChatInfo();
                    MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                            , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                    return;
                }
            } else {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body");

                if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                    reloadChatInfo();
                    MobTrack.putTrack("ActivityChatting.init_get_chat_info." + packet.type
                            , "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                    return;
                }
            }
        }
        LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
    }

    @Override
    public void netChangeMsg(Message message) {
        LogUtils.d("ActivityChatting", "netChangeMsg: >>>  msg:" + message);
        if (null == message) {
            return;
        }
        // As the log says, 4098 is the network-off case and shows the error tip. 4097 only logs.
        if (4098 == message.what) {
            LogUtils.d("ActivityChatting", "netChangeMsg: >>><<< HANDLER_MSG_NET_OFF , MSG_REQUEST_AUTH_STATUS ");
            LogUtils.d("ActivityChatting", "netChangeMsg: >>><<< showConnectStatus() ");
            showConnectStatus();
            hideTvReload();
            setConnectStatusTips(getString(R.string.network_error));
        } else if (4097 == message.what) {
            LogUtils.d("ActivityChatting", "netChangeMsg: >>><<< HANDLER_MSG_NET_ON start to login, MSG_REQUEST_AUTH_STATUS ");
        }
    }

    @Override
    public void inputMethodChanged() {
        LogUtils.d("ActivityChatting", "inputMethodChanged: >>><<<");
        // Keeps the soft keyboard hidden whenever the input method changes and lets the window
        // resize for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void reLogin() {
        LogUtils.d("ActivityChatting", "reLogin() >>>");
        // Nothing to do when the core state is 6 and both pin and aid are present.
        if (BinderProxyClient.proxyUpdateCoreState() == 6
                && null != mUser
                && !TextUtils.isEmpty(mUser.pin)
                && !TextUtils.isEmpty(mUser.aid)) {
            LogUtils.d("ActivityChatting", "reLogin() >>><<<, pin, aid not null!!");
            return;
        }

        // When pin is empty, both pin and aid are taken from MyInfo.mMy. An empty aid there leads
        // to the plain login below.
        if (TextUtils.isEmpty(mUser.pin)) {
            if (null != MyInfo.mMy
                    && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
                mUser.pin = MyInfo.mMy.pin;
                mUser.aid = MyInfo.mMy.aid;
            } else {
                LogUtils.e("ActivityChatting", "reLogin() >>><<< user = null");
            }
        }
        if (!TextUtils.isEmpty(mUser.pin)) {
            if (!TextUtils.isEmpty(mUser.aid)) {
                LogUtils.e("ActivityChatting", "reLogin() >>><<< aid != null, reLogin");
                ServiceManager.getInstance().reLogin(mUser.pin, mUser.aid);
            } else {
                LogUtils.e("ActivityChatting", "reLogin() >>><<< aid == null, login");
                // Without an aid, a fresh login is started with an empty second argument.
                ServiceManager.getInstance().login(mUser.pin, "");
            }
            // Message 3 follows 500 ms later, but only when a login or relogin was actually
            // started.
            mMyHandler.sendEmptyMessageDelayed(3, 500L);
        }
    }

    @Override
    public void showNetworkTips(Message msg) {
        LogUtils.i("ActivityChatting", "showNetworkTips() >>>>>>");
        // The message argument is not used. Message 3 is posted at once only when a network is
        // available.
        if (NetUtil.isNetworkAvailable()) {
            mMyHandler.sendEmptyMessage(3);
        }
    }

}
