package com.jd.lib.icssdk.ui.activity;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import java.util.HashMap;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.protocol.EnumSessionType;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownGetChatInfo;

/**
 * Chat screen for one vender session. Each get-chat-info packet refreshes the vender, jimi and
 * waiter fields below, and these fields are read later by the title bar and the send paths.
 */
public class ActivityChatting extends BaseActivity implements View.OnClickListener {
    ImageView mToShop;
    /**
     * Until this is set, each accepted packet with a cache posts handler message 9.
     */
    boolean mIsInitData;
    public String mVenderId;
    public String mVenderAppId;
    public String mVenderName;
    public String mShopedVenderId;
    public String mShop;
    public String mVenderAvatar;
    public String mVenderShop;
    public String mVenderLabel;
    public String mUserClass;
    public String mUserType;
    public String mJimiName;
    public String mJimiAvatar;
    public String mJimiSource;
    public String mWaiterName;
    public String mWaiterAvatar;
    public String mWaiterStar;
    public String mWaiterServed;
    private TcpDownGetChatInfo mGetChatInfo;
    /**
     * Old and new chat info are merged on every packet with vender data. mNewChatInfo is then
     * replaced by the merged map, so later puts go into the merged result.
     */
    private HashMap<String, String> mOldChatInfo = new HashMap<>();
    private HashMap<String, String> mNewChatInfo = new HashMap<>();
    public int mVenderType;
    public String mSessionType = null;
    public String mSessionFirst;
    public FragmentChatBottom mFragmentChatBottom;

    public MyHandler mMyHandler;
    /**
     * Decides whether content is sent at once or deferred through handler message 19.
     */
    boolean mIsOnPageFinished = false;

    /**
     * getchatinfo 更新聊天的各项参数
     *
     * @param getChatInfo                 the received chat info packet
     * @param replaceSessionType          whether the session type is taken from the packet
     * @param replaceChatinfo             only if replaceChatinfo is true, a packet for a different vender is accepted
     */
    private void init_get_chat_info(TcpDownGetChatInfo getChatInfo, boolean replaceSessionType, boolean replaceChatinfo) {
        LogUtils.d("ActivityChatting", "init_get_chat_info() >>>,replaceSessionType:" + replaceSessionType + ", replaceChatinfo:" + replaceChatinfo + ", packet:" + getChatInfo);
        // The loading indicator is dismissed before any check, so even a null packet clears it.
        dismissLoading();
        if (null == getChatInfo) {
            return;
        }
        mGetChatInfo = getChatInfo;
        if (null == mGetChatInfo) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        if (null == mGetChatInfo.body) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        // Posted before the vender check, so the one-second message 17 is queued even when the
        // packet is dropped below.
        mMyHandler.sendEmptyMessageDelayed(17, 1 * 1000);
        // Once a vender id is set, a packet for another vender is ignored unless replaceChatinfo
        // is true. Nothing else in the packet, not even its session type, is applied.
        if (null != mGetChatInfo.body.cache && !replaceChatinfo && !TextUtils.isEmpty(mVenderId) && !mGetChatInfo.body.cache.vender.id.equals(mVenderId)) {
            LogUtils.e("ActivityChatting", "init_get_chat_info venderId different");
            return;
        }
        // An empty session type is only tracked here, not rejected. The final check decides
        // whether a reload is needed.
        if (TextUtils.isEmpty(mGetChatInfo.body.sessionType)) {
            MobTrack.putTrack(getApplicationContext(), "ActivityChatting.init_get_chat_info.", "get_chat_info", 2, MessageFactory.toJson(getChatInfo), "sessionType is null");
        }
        // With replaceSessionType false, the current session type is kept even if the packet
        // carries a different one.
        if (replaceSessionType) {
            mSessionType = mGetChatInfo.body.sessionType;
        }
        // User type and class are overwritten even when the packet leaves them null. HashMap
        // stores the null values as given.
        mUserType = mGetChatInfo.body.userType;
        mNewChatInfo.put("userType", mUserType);
        mUserClass = mGetChatInfo.body.userClass;
        mNewChatInfo.put("userClass", mUserClass);
        mSessionFirst = mGetChatInfo.body.sessionFirst;
        // Without a cache, existing vender, jimi and waiter fields are kept. A reload happens only
        // if the vender id or session type is still empty.
        if (null == mGetChatInfo.body.cache) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
        } else {
            if (null == mGetChatInfo.body.cache.vender) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.vender");
            } else {
                // The vender id is overwritten from the packet even when empty. The bottom
                // fragment is initialised only for a non-empty id, and only if it already exists.
                mVenderId = mGetChatInfo.body.cache.vender.id;
                if (!TextUtils.isEmpty(mVenderId) && null != mFragmentChatBottom) {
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
                {
                    // mToShop may only be touched on the main thread. The posted runnable reads
                    // mShopedVenderId when it runs, so a later packet can change the value it
                    // sees.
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
                }
                mNewChatInfo.put("venderId", mVenderId);
                mNewChatInfo.put("appId", mVenderAppId);
                // The cast requires mergeMap to return a HashMap; any other Map type throws
                // ClassCastException here.
                mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
            }
            if (null == mGetChatInfo.body.cache.jimi) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.jimi");
            } else {
                mJimiAvatar = mGetChatInfo.body.cache.jimi.avatar;
                mJimiName = mGetChatInfo.body.cache.jimi.name;
                mJimiSource = mGetChatInfo.body.cache.jimi.source;
                mNewChatInfo.put("source", mJimiSource);
            }

            if (null == mGetChatInfo.body.cache.waiter) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.waiter");
            } else {
                mWaiterAvatar = mGetChatInfo.body.cache.waiter.avatar;
                mWaiterName = mGetChatInfo.body.cache.waiter.name;
                mWaiterStar = mGetChatInfo.body.cache.waiter.star;
                mWaiterServed = mGetChatInfo.body.cache.waiter.served;
            }
            if (!TextUtils.isEmpty(mSessionType)) {
                try {
                    // Only an exact CHAT value is stored as CHAT. Any other non-empty session type
                    // is stored as JIMI.
                    if (mSessionType.equals(EnumSessionType.CHAT.value()))
                    {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.CHAT.value());
                    } else {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.JIMI.value());
                    }
                } catch (Throwable throwable) {
                    LogUtils.e("ActivityChatting", "init_get_chat_info: >>><<< exception:", throwable);
                }
            }
            // The title bar is filled on the UI thread whichever thread delivered the packet.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                initTitleBarData();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTitleBarData();//填充标题栏内容
                    }
                });
            }

            globalParam();

            if (!mIsInitData) {
                mMyHandler.sendEmptyMessageDelayed(9, 100);
            }

            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<mUser.aid:" + mUser.aid);
            // Content is sent only for a non-empty aid. If the page has not finished loading,
            // sending is retried through message 19 after 100 ms.
            if (!TextUtils.isEmpty(mUser.aid)) {
                if (mIsOnPageFinished) {
                    sendContent();
                } else {
                    mMyHandler.sendEmptyMessageDelayed(19, 100);
                }
            }
        }// end null==mGetChatInfo.body.cache

        // Every path that gets here needs both a vender id and a session type. If either is still
        // empty, chat info is reloaded and the miss is tracked, even after the fields were filled
        // above.
        if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
            reloadChatInfo();
            MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
            return;
        }
        LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
    }

    /**
     * getchatinfo 更新聊天的各项参数
     *
     * @param getChatInfo                 the received chat info packet
     * @param replaceSessionType          whether the session type is taken from the packet
     * @param replaceChatinfo             only if replaceChatinfo is true, a packet for a different vender is accepted
     * @param sayHello                    whether to say hello instead of sending the content
     */
    private void init_get_chat_info(TcpDownGetChatInfo getChatInfo, boolean replaceSessionType, boolean replaceChatinfo, boolean sayHello) {
        // Same flow as the three-argument overload, except that sayHello picks the greeting over
        // the content once the page has finished.
        LogUtils.d("ActivityChatting", "init_get_chat_info() >>>,replaceSessionType:" + replaceSessionType + ", replaceChatinfo:" + replaceChatinfo + ", sayHello:" + sayHello + ", packet:" + getChatInfo);
        dismissLoading();
        if (null == getChatInfo) {
            return;
        }
        mGetChatInfo = getChatInfo;
        if (null == mGetChatInfo) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        if (null == mGetChatInfo.body) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
            LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
            return;
        }
        mMyHandler.sendEmptyMessageDelayed(17, 1 * 1000);
        // As in the other overload, a packet for a different vender is dropped unless
        // replaceChatinfo is true, after message 17 was already queued.
        if (null != mGetChatInfo.body.cache && !replaceChatinfo && !TextUtils.isEmpty(mVenderId) && !mGetChatInfo.body.cache.vender.id.equals(mVenderId)) {
            LogUtils.e("ActivityChatting", "init_get_chat_info venderId different");
            return;
        }
        if (TextUtils.isEmpty(mGetChatInfo.body.sessionType)) {
            MobTrack.putTrack(getApplicationContext(), "ActivityChatting.init_get_chat_info.", "get_chat_info", 2, MessageFactory.toJson(getChatInfo), "sessionType is null");
        }
        // With replaceSessionType false, the current session type survives.
        if (replaceSessionType) {
            mSessionType = mGetChatInfo.body.sessionType;
        }
        mUserType = mGetChatInfo.body.userType;
        mNewChatInfo.put("userType", mUserType);
        mUserClass = mGetChatInfo.body.userClass;
        mNewChatInfo.put("userClass", mUserClass);
        mSessionFirst = mGetChatInfo.body.sessionFirst;
        // A missing cache keeps the current vender data and only triggers a reload when the id or
        // session type is empty.
        if (null == mGetChatInfo.body.cache) {
            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache");
            if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
                reloadChatInfo();
                MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
                return;
            }
        } else {
            if (null == mGetChatInfo.body.cache.vender) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.vender");
            } else {
                // The vender id is taken from the packet as is, and the bottom fragment is
                // initialised only for a non-empty id.
                mVenderId = mGetChatInfo.body.cache.vender.id;
                if (!TextUtils.isEmpty(mVenderId) && null != mFragmentChatBottom) {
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
                {
                    // The view change must run on the main thread. The runnable reads the field at
                    // run time, not at post time.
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
                }
                mNewChatInfo.put("venderId", mVenderId);
                mNewChatInfo.put("appId", mVenderAppId);
                // The cast assumes mergeMap returns a HashMap.
                mNewChatInfo = (HashMap<String, String>) ProtocolConvertBeanUtils.mergeMap(mOldChatInfo, mNewChatInfo);
            }
            if (null == mGetChatInfo.body.cache.jimi) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.jimi");
            } else {

                mJimiAvatar = mGetChatInfo.body.cache.jimi.avatar;
                mJimiName = mGetChatInfo.body.cache.jimi.name;
                mJimiSource = mGetChatInfo.body.cache.jimi.source;
                mNewChatInfo.put("source", mJimiSource);
            }
            if (null == mGetChatInfo.body.cache.waiter) {
                LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<: null == mGetChatInfo.body.cache.waiter");
            } else {
                mWaiterAvatar = mGetChatInfo.body.cache.waiter.avatar;
                mWaiterName = mGetChatInfo.body.cache.waiter.name;
                mWaiterStar = mGetChatInfo.body.cache.waiter.star;
                mWaiterServed = mGetChatInfo.body.cache.waiter.served;
            }
            if (!TextUtils.isEmpty(mSessionType)) {
                try {
                    // Non-CHAT session types are stored as JIMI.
                    if (mSessionType.equals(EnumSessionType.CHAT.value()))
                    {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.CHAT.value());
                    } else {
                        DaoMsgList.updateSessionType(mUser.pin, mVenderId, EnumSessionType.JIMI.value());
                    }
                } catch (Throwable throwable) {
                    LogUtils.e("ActivityChatting", "init_get_chat_info: >>><<< exception:", throwable);
                }
            }

            if (Looper.myLooper() == Looper.getMainLooper()) {
                initTitleBarData();//填充标题栏内容
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initTitleBarData();//填充标题栏内容
                    }
                });
            }

            globalParam();

            if (!mIsInitData) {
                mMyHandler.sendEmptyMessageDelayed(9, 100);
            }

            LogUtils.d("ActivityChatting", "init_get_chat_info >>><<<mUser.aid:" + mUser.aid);
            // Sending needs a non-empty aid. The deferred path posts the same message 19 whatever
            // sayHello is.
            if (!TextUtils.isEmpty(mUser.aid)) {
                if (mIsOnPageFinished) {
                    if (sayHello) {
                        sayHello();
                    } else {
                        sendContent();
                    }
                } else {
                    mMyHandler.sendEmptyMessageDelayed(19, 100);
                }
            }
        }// end null==mGetChatInfo.body.cache

        // A reload and a track entry follow whenever the vender id or session type is still empty.
        if (TextUtils.isEmpty(mVenderId) || TextUtils.isEmpty(mSessionType)) {
            reloadChatInfo();
            MobTrack.putTrack("ActivityChatting.init_get_chat_info." + mGetChatInfo.type, "tcp", 2, "mVenderId is null or mSessionType is null", "", 0);
            return;
        }
        LogUtils.d("ActivityChatting", "init_get_chat_info() <<<");
    }
}
