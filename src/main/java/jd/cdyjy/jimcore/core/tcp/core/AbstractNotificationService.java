/*
 * Runs the chat core as an Android Service. onCreate builds the core model, a single-thread
 * executor, the network and phone-state listeners and a NetCoreManager. Start intents then become
 * login, logout, send and relogin work that runs on that executor. Connection and login outcomes
 * come back as Message codes to InnerHandler, which handles 1040 on its own thread and passes
 * every other code to the executor, so nearly all session changes are serialized on one worker
 * thread. mPendingUser marks the user whose login is under way: start sets it, stop and a
 * successful login clear it, and several steps give up when it is null. Subclasses supply the
 * model, the pre-start hook and the reactions to authentication, logout and errors.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.push.IBinderServiceEvent;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.CoreModelTimline;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tools.BinderProxyService;
import jd.cdyjy.jimcore.tools.GlobalUtils;

/**
 * 主服务抽象类
 *
 */
public abstract class AbstractNotificationService extends Service implements IBinderServiceEvent, ICoreContext
{
	public static final String TAG = AbstractNotificationService.class.getSimpleName();
	
	/** 重要逻辑对像，主要底责网络处理 **/
	protected NetCoreManager mNetCoreMgr;
	/**
	 * Built by createModel and started in onCreate, stopped in destroyCore, and exposed through
	 * getCoreMode.
	 */
	protected AbstractCoreModel mCoreMode;
	
	/**
	 * The one worker thread that runs performCommand and most handler messages. destroyCore shuts
	 * it down, after which executeTask drops new tasks.
	 */
	private ExecutorService mSingleThreadExecutor;
	/**
	 * Created at the very end of onCreate and null before that, so sendHandlerMessage, relogin and
	 * the 1123/1124/1125 posts assume onCreate has returned.
	 */
	private Handler mHandler;
	TGetLoginToken mLoginTokenGet;
	/**
	 * 本地存贮的用户对象
	 **/
	protected volatile UserInfo mPendingUser;
	/**
	 * 已成功登录标识符
	 **/
	protected boolean mInitialized = false;
	/**
	 * Receives network, time-zone, date, time and screen broadcasts. startWork registers it and
	 * stopWork unregisters it.
	 */
	private BroadcastReceiver mConnectivityReceiver;
	/**
	 * Doubles as the registration flag: it is non-null only while mConnectivityReceiver is
	 * registered.
	 */
	IntentFilter mConnectivityReceiverFilter;

	private TelephonyManager mTelephonyManager;
	private PhoneStateListener mPhoneStateListener;
    JobScheduler mJobScheduler;   
	/**
	 * True from scheduleLoginSuccess until logout resets it.
	 */
	protected boolean isInitialized() {
		return mInitialized;
	}
    
	/**
	 * Holds the service through a WeakReference, so queued messages do not keep a destroyed
	 * service reachable. Messages that arrive after the service has been collected are ignored.
	 */
	private static class InnerHandler extends Handler {
		private WeakReference<AbstractNotificationService> ref;
		public InnerHandler(AbstractNotificationService ref) {
			this.ref = new WeakReference<AbstractNotificationService>(ref);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final AbstractNotificationService service = ref.get();
            if (service != null) {
            	// Code 1040 is handled directly on the handler's thread, unlike every other code,
            	// so forceLogout does not wait behind queued executor work.
            	if(1040 == msg.what){
            		service.scheduleFailure88(msg);// 在登录过程中，发现下发88错误
            	}else{
    	            // 原消息在 handleMessage 返回后会被回收，子线程中使用其副本
    	            final Message localMessage = Message.obtain(msg);
    	            // All other codes are queued on the single executor, so these handlers run one
    	            // at a time in arrival order. A code that matches no branch is consumed
    	            // without effect.
    	            service.executeTask(new Runnable(){
    					public void run() {
                        /* off ui thread  耗时操作请放到其他地方 */
    						if (1027 == localMessage.what) {
                                 service.scheduleConnectSuccess(localMessage);
                             }else if(1147 == localMessage.what){
                                 service.scheduleLoginTokenFinish(localMessage);
                             }else if (1024 == localMessage.what) {
                                 service.scheduleLoginSuccess(localMessage);
                             } else if (1025 == localMessage.what 
                            		 || 1028 == localMessage.what
                            		 || 1032 == localMessage.what
                            		 || 1056 == localMessage.what
                            		 || 1149 == localMessage.what) {
                                 // Five codes share the failure path. scheduleErrorState tears the
                                 // session down and may schedule a retry, and each failure is also
                                 // reported through CoreModelTimline.
                                 service.scheduleErrorState(localMessage);
                                 CoreModelTimline.uploadConnectFailed(localMessage);
                             } else if(1026 == localMessage.what){
                            	 // Drops any other pending 1026, so a burst of delayed retries
                            	 // leads to only this one autoLogin.
                            	 InnerHandler.this.removeMessages(1026);
                                 service.scheduleAutoLogin(localMessage);
                             }
 							else if (1090 == localMessage.what) {
                                 service.scheduleCome5sOnce(localMessage);
                             } else if (localMessage.what == 1123) {
                                 service.scheduleUserInTheLogin(localMessage);
                             } else if (localMessage.what == 1124) {
                                 service.scheduleUserIsAuthenticated(localMessage);
                             }else if(localMessage.what == 1125){
                                 service.scheduleUserInfoInvalid(localMessage);
                             }else if(localMessage.what == 1150){
								 service.scheduleTrackerError(localMessage);
                             }else if(localMessage.what == 1151){
								 service.scheduleTrackerFinished(localMessage);
                             }else if (localMessage.what == 1176){
                                service.scheduleNetworkChangeCollector();
                             }else if(1091 == localMessage.what){
                                 service.scheduleNetChanged(localMessage);
                             }
    					}
    	            });
                }
            }
        }
	}
	/**
	 * The server-time request goes out only once the connection is authenticated. Before that, a
	 * time-change broadcast does nothing here.
	 */
	public void onBroadcastTimeChanged(){
		if(mNetCoreMgr.isAuth()){//登录认证后才能主动发起时序数据的同步
			ServiceManager.getInstance().sendServerSystemTimeGet();
		}
	}
    
    /** 服务器中断后重连时间间隔s **/
	int[] RELOGIN_TIME_LIST = {2,2,3,5,10,15,30,60,3*60,5*60};

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i(TAG, "NotificationService->onCreate()");
		//
		mCoreMode 			= createModel();
		mSingleThreadExecutor    	= Executors.newSingleThreadExecutor();
		//
		NetworkConstantEvn.adjustNetworkEvnParameter(this);
		mConnectivityReceiver 	= new BroadcastReceiverCenter(this);
		
		mPhoneStateListener = new PhoneStateChangeListener(this);
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		//
		mNetCoreMgr = new NetCoreManager(this,new PersistentConnectionListener(
				                        this));
        mCoreMode.start();
		startWork();

		LogUtils.i(TAG, "NotificationCoreService.send.broadcast.action=tl.action.OnCoreStart");
		// Announces the core start to other components under action tl.action.OnCoreStart.
		ExBroadcast.sendExBroadcast(new Intent("tl.action.OnCoreStart"));
		// 启动启动
		startScheduler();
		//
		mHandler    = new InnerHandler(AbstractNotificationService.this);
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Intents without the command.key extra, or with a negative value, are ignored, and a null
		// intent does nothing.
		if (null != intent) {
			final int command = intent.getIntExtra("command.key", -1);
			if (command > -1) {
				performCommand(intent, command);
			}
		}
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service
		// until another start request arrives.
		return START_NOT_STICKY;
	}

	/**
	 * 处理命令任动
	 *
	 * @param intent
	 * @param command
	 */
	private void performCommand(final Intent intent, final int command) {
		LogUtils.i(TAG, "NotificationService->performCommand.cmd="+command);
			// Every command runs on the single executor. For example, a logout sent right after a
			// login is handled only once the login step has returned.
			executeTask(new Runnable() {
				@Override
				public void run() {
					switch (command) {
						// Maps command values to handlers: 8 to doCmdLogin, 32 to doCmdSendPacket,
						// 4 to doCmdLogout, 16 to doCmdCancelLogin, 64 to doCmdStopSelf, 128 to
						// doCmdRelogin, 1028 to doCmdUserPresent and 1025 to the checkAlive
						// branch.
						case 8:
							doCmdLogin(intent);
							break;
						case 32:
							doCmdSendPacket(intent);
							break;
						case 4:
							doCmdLogout(intent);
							break;
						case 16:
							doCmdCancelLogin(intent);
							break;
						case 64:
							doCmdStopSelf(intent);
							break;
						case 128:
							doCmdRelogin(intent);
							break;
						case 1028:
							doCmdUserPresent(intent);
							break;
						// 1025 is the value that startPollingService's alarm sends. On API 19 and
						// above the branch calls startScheduler again, because that alarm is set
						// with setWindow and fires once.
						case 1025:
							checkAlive();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								LogUtils.i(TAG, "NotificationService->startPollingService=Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT");
								startScheduler();
							}
							break;
						default:
							break;
					}
				}
			});
	}

	@Override
	public void onDestroy() {
		LogUtils.i(TAG, "NotificationService->onDestroy()");
		destroyCore();
	}

	/**
	 * 释放和系统交互对像及事件监听器
	 */	
    protected void destroyCore() {
		LogUtils.i(TAG, "NotificationService->destroyCore()");
        // Teardown order: unregister the listeners, end the session, stop the model, then shut the
        // executor and clear the handler, so no new work reaches a stopped core.
        stopWork();
		stop();
		mCoreMode.stop();
        mSingleThreadExecutor.shutdown();
        // Passing null removes every pending message and callback, including delayed 1026 retries.
        mHandler.removeCallbacksAndMessages(null);//当前整个主线程资源都释放掉
		//
		GlobalUtils.clearSyncCacheMgrListener();//需要放在executorservice exitOnJvm .shutdown執行的后面
		// 停止调度
		stopScheduler();
    }

	@Override
	public IBinder onBind(final Intent intent) {
		// Bound clients receive the object returned by asBinder.
		return this.asBinder();
	}


	@Override
	public void onRebind(final Intent intent) {
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		// Returning true asks the system to call onRebind when clients bind again, and onRebind
		// does nothing.
		return true;
	}

	/**
	 * 注册网络连接对像
	 */
	private void registerConnectivityReceiver() {
        try {
            // The null check on the filter keeps the receiver from being registered twice. The
            // phone-state listener is registered again on every call.
            if (null == mConnectivityReceiverFilter) {
                mConnectivityReceiverFilter = new IntentFilter();
                mConnectivityReceiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mConnectivityReceiverFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
                mConnectivityReceiverFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_DATE_CHANGED);
                mConnectivityReceiverFilter.addAction(Intent.ACTION_TIME_CHANGED);
				mConnectivityReceiverFilter.addAction(Intent.ACTION_SCREEN_OFF);
				mConnectivityReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);				
                this.registerReceiver(mConnectivityReceiver,mConnectivityReceiverFilter);
            }
			// PhoneStateChangeListener is told only about data-connection state changes.
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        } catch (Exception e) {
            // A failure is only logged, and the service keeps running without these events.
            LogUtils.e(TAG, "registerConnectivityReceiver.exception=" + e.toString());
        }
    }
	
	private void unregisterConnectivityReceiver() {
        try {
            if (null != mConnectivityReceiverFilter) {
                // The filter is cleared before unregistering, so the receiver counts as
                // unregistered even if unregisterReceiver throws.
                mConnectivityReceiverFilter = null;
                this.unregisterReceiver(mConnectivityReceiver);
            }
			// LISTEN_NONE detaches the phone-state listener.
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterConnectivityReceiver.exception=" + e.toString());
        }
    }

	/**
	 * 开始工作，主要是注册网络等事件
	 */
	private void startWork() {
		registerConnectivityReceiver();
	}

	/**
	 * 停止工作，主要是取消网络等事件
	 */
	private void stopWork() {
		unregisterConnectivityReceiver();
	}
    
	
	/**
     * 启动登录用户
     */
    protected void startLoginWithUserInfo(final UserInfo userInfo){
    	// Continues only if a login is still pending for the same pin. A null mPendingUser means
    	// stop or cancel ran since the attempt began. A different pin means another login replaced
    	// it. Example: pending pin A and a callback for pin A calls start, while a callback for
    	// pin B is logged and dropped.
    	if(null == mPendingUser){//如果已取消，那就直接终止登录
			LogUtils.i(TAG, "NotificationService->startLoginWithUserInfo().mPendingUser is null");
        }else{
			if(!TextUtils.equals(mPendingUser.pin, userInfo.pin)){//如果两次登录帐号不等不能继续登录！
				LogUtils.i(TAG, "NotificationService->startLoginWithUserInfo().mPendingUser="+mPendingUser.toString()+" and userInfo not equals.userInfo="+userInfo.toString());
			}else{
				start(userInfo);
			}
        }
    }

	/**
	 * 开始登录。这里才开始真正连接服务器,
	 */
	protected void start(final UserInfo user) {
		LogUtils.d(TAG, "NotificationService->start()");
        // The subclass hook runs before the previous session is stopped. stop() then clears
        // mPendingUser, which is why it is assigned again right after.
        onStartBefore(user);//发送入离线标记前
		//
		stop();
		
		mPendingUser = user;
        LogUtils.d(TAG, "NotificationService->start()() >>><<< mPendingUser: " + user);
		// mPendingUser must already be set here, because scheduleConnectSuccess reads it to
		// authenticate. The wake lock taken next is released when the attempt ends, in
		// scheduleLoginSuccess or scheduleErrorState.
		mNetCoreMgr.startConnect();
        // 连接时加锁
        TelephoneUtils.acquireWakeLock(this);
	}

	protected abstract void onStartBefore(final UserInfo user);

	/**
	 * 离开会话
	 */
	protected void stop() {
        LogUtils.d(TAG, "NotificationService->stop()");
		cancelTaskForTrackerHost();
		cancelTaskForGetToken();

		// With mPendingUser null, later connect, tracker or token steps for the old attempt stop
		// at their null checks.
		mPendingUser = null;
        LogUtils.d(TAG, "NotificationService->stop()() >>><<< mPendingUser: null");
        mNetCoreMgr.disconnectRunOnExecutorService();
	}

	/**
	 * 删除会话并退出Service对像
	 */
	protected void stopAndQuitSelf() {
		// Only asks the system to stop the service. The session teardown then happens in onDestroy
		// through destroyCore.
		LogUtils.d(TAG, "NotificationService->stopAndQuit()");
		//退出当前Service对像
		stopSelf();
	}

	/**
	 * 创建数据处理器方法
	 *
	 * @return coreModel 
	 */
	protected abstract AbstractCoreModel createModel();

    /**
     * 通过线程池异步执行任务
     * @param task
     */
    public void executeTask(final Runnable task) {
        // Once destroyCore() has shut the executor down, tasks are dropped without notice.
        if (mSingleThreadExecutor.isShutdown()) {

        } else {
            // A null task is ignored.
            if (null != task) {
                try {
                    mSingleThreadExecutor.execute(task);
                } catch (Throwable e) {
                    // If the executor throws, the task still runs, on a new thread outside the
                    // executor's order, and the error is reported to MobTrack.
                    Thread t = new Thread(task);
                    t.start();
                    if (e != null) {
                        MobTrack.putTrack(getApplicationContext(),TAG+".executeTask","",2,e.toString(),e.toString());
                    }
                }
            }
        }
    }

	
	protected void submitTracerRun(){
		LogUtils.i(TAG, "NotificationService->submitTracerRun() >>>");
	}
	/**
	 * 发送绑定报文至服务器 
	 */

	private void doCmdSendPacket(final Intent intent) {
		LogUtils.i(TAG, "NotificationService->doCmdSendPacket() >>>");
		// The command.param extra is expected to be a serialized Packet. A missing extra reaches
		// sendPacket as null, which returns false.
		sendPacket((Packet)intent.getSerializableExtra("command.param"));
	}
	/**
	 * 用本地缓存的用户信息进行登录
	 */
	protected void autoLogin() {
		LogUtils.i(TAG, "NotificationService->autoLogin() >>> UserInfo="+MyAccountInfo.get());
        realAutoLogin();
	}

	private void realAutoLogin() {
		LogUtils.i(TAG, "NotificationService->realAutoLogin() >>> UserInfo="+MyAccountInfo.get());
		
		// Without a network nothing happens and no message is posted. A cached account counts as
		// valid if its aid or pwd is non-empty. An invalid account posts 1125, which notifies
		// listeners and stops the service.
		if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
			final UserInfo userInfo = MyAccountInfo.get();
            boolean isValid = (null != userInfo) && (!TextUtils.isEmpty(userInfo.aid) || !TextUtils.isEmpty(userInfo.pwd));
            if (isValid) {
				LogUtils.i(TAG, "NotificationService->realAutoLogin() >>><<< UserInfo is valid");
                // resetCurrentLoginUserState returns false when the same pin is already pending or
                // logged in, and then nothing starts. mPendingUser is set first because
                // startLoginWithUserInfo refuses to start when it is null or holds another pin.
                if (resetCurrentLoginUserState(userInfo)) {
                    LogUtils.d(TAG, "realAutoLogin() >>><<< mPendingUser:" + userInfo);
                    mPendingUser    = userInfo;// 授权用户
                    startLoginWithUserInfo(userInfo);
                }
            } else {
				LogUtils.i(TAG, "NotificationService->autoLogin()-UserInfo is invalid");
                mHandler.sendEmptyMessage(1125);
            }
        } else {
			LogUtils.i(TAG, "NotificationService->autoLogin()-the network is not ok.stop the process");
        }
	}

    /**
	 * 登录时调用的
	 */
	private void doCmdLogin(final Intent intent) {
		LogUtils.d(TAG, "doCmdLogin() perform the command SERVICE_COMMAND_LOGIN->>>");
        UserInfo ui = null;
        try {
            // An extra of the wrong type is swallowed and treated as missing, so it ends in the
            // invalid branch.
            ui = (UserInfo) intent.getParcelableExtra("command.param");
        } catch (ClassCastException e) {
        }

        final UserInfo userInfo = ui;
        // Validity here needs aid or pin, whereas realAutoLogin checks aid or pwd.
        boolean isValid = (null != userInfo) && (!TextUtils.isEmpty(userInfo.aid) || !TextUtils.isEmpty(userInfo.pin));
        if (isValid) {
			if (resetCurrentLoginUserState(userInfo)) {
                LogUtils.d(TAG, "doCmdLogin() >>><<< mPendingUser:" + userInfo);
                mPendingUser    = userInfo;// 授权用户
                // Three routes in order: tracker lookup, login token, direct start. A hook
                // returning true takes over; the handlers for 1150, 1151 and 1147 continue to
                // startLoginWithUserInfo. With the defaults here, the tracker hook returns false
                // and the token hook returns true, so doCmdLogin calls startLoginWithUserInfo
                // itself only if a subclass overrides the token hook.
                if(!doActionRequestTracker(userInfo)){//不是服务器要求追踪用户，则继尔按正常流程操作
                    if(!doActionRequestLoginToken(userInfo)){//没实现令牌才走正常流程
                        startLoginWithUserInfo(userInfo);
                    }
				}
            }
        } else {
			LogUtils.d(TAG, "Invalid logon user information");
            mHandler.sendEmptyMessage(1125);
        }
	}
    
	private void doCmdCancelLogin(final Intent intent) {
		 LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_CANCEL_LOGIN->");
        stop();
	}
    
	/**
	 * 登出
	 */
	private void doCmdLogout(final Intent intent) {
		 LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_LOGOUT->");
		 
	     // logout clears the stored account except its pin and ends the session before the
	     // subclass hook runs.
	     logout();
         
         doActionLogout();
	}
    
	/**
	 * 停止Service并退出Service
	 */
	private void doCmdStopSelf(final Intent intent) {
		 LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_STOPSELF");
		stopAndQuitSelf();
	}
    
	private void doCmdRelogin(final Intent intent) {
		 LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_RELOGIN");
		autoLogin();// 使用本地已缓存的用户信息自动登录
	}
    
	/**
	 * 用户解锁屏幕
	 */
	private void doCmdUserPresent(final Intent intent) {
		LogUtils.d(TAG, "performCommand() perform the command SERVICE_COMMAND_SYS_ACTION_USER_PRESENT->");
		GlobalUtils.checkBreakTheConnectivity("ACTION_USER_PRESENT");
		autoLogin();
	}
	
	/****************************************************** 以下是处理待发经Service转发的消息数据 ********************************************************/
    /**
     * 处理88错误，强制登出
     *
     * @param msg
     */
    private void scheduleFailure88(final Message msg) {
		LogUtils.i(TAG, "NotificationService->NOTIFY_FAILURE_88");
        // The message payload goes unchanged to the subclass.
        forceLogout(msg.obj);
    }
	
	/**
     * 处理登录获令牌完成
     *
     * @param msg
     *
     */
	private void scheduleLoginTokenFinish(final Message msg) {
         // msg.obj is cast to UserInfo. startLoginWithUserInfo still drops it unless its pin
         // matches the pending user.
         UserInfo userInfo = (UserInfo)msg.obj;
         startLoginWithUserInfo(userInfo);
     }

	private void scheduleConnectSuccess(final Message msg) {
		// The connection is checked again because it may have dropped before this task ran. In
		// that case 1028 is posted, which InnerHandler routes to the failure path.
		if (mNetCoreMgr.isConnected()) {
			LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_CONNECTED_SUCCESSFUL");
			UserInfo userInfo = mPendingUser;//直接使用存本地的用户信息
			if (null != userInfo) {
				mNetCoreMgr.startAuth(userInfo);
			} else {
				LogUtils.i(TAG, "NotificationService->scheduleConnectSuccess  but mPendingUser is null,stop the flow");
				// With no pending user there is no one to authenticate, so the new connection is
				// closed.
				if (mNetCoreMgr.isConnected()) {
					mNetCoreMgr.disconnectRunOnExecutorService();
				}
			}
		} else {
			LogUtils.i(TAG, "NotificationService->NOTIFY_STATUS_CONNECTED_SUCCESSFUL.but the connect break by user or network was break");
			mHandler.sendEmptyMessage(1028);
		}
	}

	//处置登录时默认行为 onLoginSucceedListener
	protected void scheduleLoginSuccess(final Message msg) {
        LogUtils.i(TAG, "AbstractNotificationService.scheduleLoginSuccess() ->NOTIFY_STATUS_LOGIN_SUCCESS");
        // A null pending user means the attempt was cancelled or already finished, so a late
        // success message is ignored.
        if (null == mPendingUser) {
            LogUtils.d(TAG, "AbstractNotificationService.scheduleLoginSuccess() NOTIFY_STATUS_LOGIN_SUCCESS # null == mPendingUser return the op");
            return;
        }
		// Queued packets are resent before the subclass initialisation runs.
		mNetCoreMgr.getCoreModel().sendResendPackets();
		
		doActionAuthenticatedInitialize(msg.obj);
        //
		mInitialized    = true;
		// From here, a repeated login for the same pin is caught by the logged-in check in
		// resetCurrentLoginUserState, using the user stored by onLoginSucceedListener.
		mPendingUser = null;// 清空 reset
        LogUtils.d(TAG, "AbstractNotificationService.scheduleLoginSuccess()   >>><<< : mPendingUser = null ");
		removeReLoginMsg();//try to remove the login messages and clear the relogin flags
        mHandler.removeMessages(1026);//防止短时间内有多条超时时间未到的重连消息怼入mHandler
        // 通知真实连接功能模块已连接成功
		
		 BinderProxyService.proxySetCoreState();// 同步服务到APP端
		
		 BinderProxyService.proxySyncServerTime();
		 BinderProxyService.proxySetCert();
        NetCoreConnection conn = mNetCoreMgr.getConnection();
        if (null != conn) {
            // Keep-alive starts only after authentication succeeds.
            conn.startKeepAlive();
        } else {
            LogUtils.d(TAG, "AbstractNotificationService.scheduleLoginSuccess() attachedConn is null by scheduleLoginSuccess method");
        }
		ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1092, null, null);
		//
        TelephoneUtils.releaseWakeLock();
	}
	//处置登录失败时默认逻辑 onLoginFailedListener
	protected void scheduleErrorState(final Message msg) {
		try {
            LogUtils.i(TAG, "AbstractNotificationService.scheduleErrorState()->NOTIFY_STATUS_NETWORK_" + msg.what);
            // Codes 1025 and 1056 are treated as authentication failures. 1028, 1032 and 1149 are
            // connection failures and raise mConnectErrorTime, which lengthens the next relogin
            // delay.
            if (1025 != msg.what && 1056 != msg.what) {
                CoreState.ConnectFailed();
                CoreState.mConnectErrorTime++;
                LogUtils.d(TAG, "NOTIFY_STATUS_CONNECTED_FAILED.mConnectErrorTime=" + CoreState.mConnectErrorTime);
            }else{
            	CoreState.AuthenticatedFailed();
            }
            boolean isDeviceMyAccount = false;
            isDeviceMyAccount = MyAccountInfo.hasMyInfo();
			// With no stored account and no pending user there is nothing to retry, so the session
			// is only stopped.
			if (!isDeviceMyAccount && (null == mPendingUser)) {//本地无授权文件且正在运行的用户对象为空，那就啥都不用做了
				LogUtils.d(TAG, "NOTIFY_STATUS_LOGIN_FAILED # null == mPendingUser return the op # what is=" + msg.what);
				stop();
				return;
            }
			stop();// 这里需要先把一些必要条件清空再处理错误
			// The subclass is told of the error after the session is cleared. A retry is scheduled
			// only when a stored account exists.
			doActionConnectOrAuthError(msg.what,msg.obj);
			
            if(isDeviceMyAccount){
                relogin();
            }
            if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
				LogUtils.i(TAG, "AbstractNotificationService->网络连接可用");
            } else {
				LogUtils.i(TAG, "AbstractNotificationService->网络连接不可用");
            }
        } finally {
            // The finally block also covers the early return, so the wake lock from start is
            // released on every path through this method.
            TelephoneUtils.releaseWakeLock();
        }
	}
	/**当网络切换得时候，例如从WIFI跳到2G网络*/
	private void scheduleNetChanged(final Message msg) {
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_STATUS_NETWORK_CHANGED # ServiceState="+CoreState.mState);
		// Network parameters are recomputed before the delayed retry is scheduled.
		NetworkConstantEvn.adjustNetworkEvnParameter(this);
        relogin();
	}

	private void scheduleAutoLogin(final Message msg) {
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_AUTO_RELOGIN");
        autoLogin();
        if (null == mPendingUser) {
            // No login attempt started, so the wake lock taken in relogin() is released here.
            TelephoneUtils.releaseWakeLock();
        }
	}
	/**登录成功以后，五秒延迟发通知初始化*/
	private void scheduleCome5sOnce(final Message msg) {
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_MSG_5S_INFORM_ONCE");
        doActionAfter5SecondFirstLogin();
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(msg.what, null, null);
	}
	/**用户在登录环节*/
	private void scheduleUserInTheLogin(final Message msg) {
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_STATUS_USER_IN_THE_LOGIN");
		BinderProxyService.proxySetCoreState();// 同步服务到APP端
		BinderProxyService.proxySyncServerTime();
		BinderProxyService.proxySetCert();
	}
	/**用户已经登录*/
	private void scheduleUserIsAuthenticated(final Message msg) {
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_STATUS_USER_IS_AUTHENTICATED");
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(msg.what, null, null);
	}
	/**用户信息非法*/
	private void scheduleUserInfoInvalid(final Message msg) {
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_STATUS_USER_INFO_INVALID");
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(msg.what, null, null);
        // After listeners are notified, the whole service is stopped.
        stopAndQuitSelf();// 完全退出Service对像
	}
	/**获取地址错误*/
	private void scheduleTrackerError(final Message msg) {
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_LOCATION_TRACKER_ERROR");
		// A tracker error does not stop the flow. Login continues with the same user.
		startLoginWithUserInfo((UserInfo)msg.obj);//获取地址错误也登录
	}
	/**成功获取地址*/
	private void scheduleTrackerFinished(final Message msg) {
		// msg.obj must be a non-null UserInfo, since toString is called on it in this log line.
		LogUtils.i(TAG, "AbstractNotificationService->NOTIFY_LOCATION_TRACKER_FINISHED # user->"+((UserInfo) msg.obj).toString());
		// The same token-then-login step that doCmdLogin takes after its tracker stage.
		if(!doActionRequestLoginToken((UserInfo)msg.obj)){//没实现令牌才走正常流程
			startLoginWithUserInfo((UserInfo)msg.obj);
		}
	}
	/**网络变化采集*/
	private void scheduleNetworkChangeCollector() {
    	LogUtils.d(TAG, "AbstractNotificationService->scheduleNetworkChangeCollector");
    	autoLogin();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void restart() {
	    LogUtils.d(TAG, "restart");

	    // Ends the session, broadcasts 1092, then logs in again from the stored account.
	    stop();
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1092, null, null);
        autoLogin();
	}

	@Override
	public void sendHandlerMessage(final Message msg) {
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void sendHandlerMessage(final int what) {
		this.mHandler.sendEmptyMessage(what);
	}

	@Override
	public void sendHandlerMessageDelayed(final Message msg, final long what) {
		// Posts msg after the given number of milliseconds.
		this.mHandler.sendMessageDelayed(msg, what);
	}

	@Override
	public AbstractCoreModel getCoreMode() {
		return mCoreMode;
	}
	/**************************************** 回调接口数据 ******************************/
	@Override
	public void onLoginSucceedListener(UserInfo mMy, Object state) {
		// Records the authenticated user in NetCoreManager, MyInfo.mMy and the stored account.
		// Resetting the error count makes the next relogin start again from the first delay entry.
		// The broadcast goes out at once, and scheduleLoginSuccess runs later on the executor when
		// 1024 is handled.
		mNetCoreMgr.setAuth(true);
		mNetCoreMgr.setMyInfo(mMy);        
        MyInfo.mMy = mMy;
		MyAccountInfo.put(mMy);
        CoreState.mConnectErrorTime = 0;
        LogUtils.d(TAG, "onLoginSucceedListener.mConnectErrorTime=" + CoreState.mConnectErrorTime);
		ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1024, (Serializable) state, null);
		final Message msg = new Message();
		msg.what = 1024;
		msg.obj = state;
		sendHandlerMessage(msg);
	}

	@Override
	public void onLoginFailedListener(Object state) {
		// Clears the auth state and posts 1025, which scheduleErrorState treats as an
		// authentication failure.
		mNetCoreMgr.setAuth(false);
		mNetCoreMgr.setMyInfo(null);
		final Message msg = new Message();
		msg.what = 1025;
        msg.obj = state;
		sendHandlerMessage(msg);
	}

	@Override
	public PacketCollector createPacketCollector(IPacketFilter packetFilter) {
		/** off ui thread **/
		PacketCollector packetCollector = null;
        // Returns null when there is no connection, so callers must handle a missing collector.
        NetCoreConnection attachedConn = mNetCoreMgr.getConnection();
		if (null != attachedConn) {
            packetCollector = attachedConn.createPacketCollector(packetFilter);
        } else {
            LogUtils.d(TAG, "attachedConn is null by createPacketCollector method");
		}
		return packetCollector;
	}

	@Override
	public boolean sendPacket(Object msg) {
		if (null == msg) {
			LogUtils.e(TAG, "-----sendPacket null----");
			return false;
		} else {
			// Non-null arguments are cast to Packet.
			return mNetCoreMgr.sendMessage((Packet) msg);
		}
	}

	//经业务层统一调用后，更严谨
    @Override
	public boolean isAuth() {
		return mNetCoreMgr.isAuth();
	}

    @Override
	public boolean isConnected() {
		return mNetCoreMgr.isConnected();
	}

	/**
	 * 一次登录会话之前处理一些特殊的逻辑重置， 如果返『 false』表示不应该去改变当前登录用户信息的意思 ！
	 * @param userInfo
	 * @return
	 */
	protected boolean resetCurrentLoginUserState(final UserInfo userInfo) {
		// userInfo must be non-null because its pin is read here. Example: pending pin A and a new
		// request for A posts 1123 and returns false. If A is already the logged-in user from
		// getMyInfo, 1124 is posted and false is returned. A request for B returns true.
		LogUtils.i(TAG, "AbstractNotificationService->resetCurrentLoginUserState()..." +
				"pin:" + userInfo.pin + "state is:" + CoreState.currentState());
		/* ----------- 正在登录的用户与本次相同时直接返回 ----------- */
		final UserInfo pendingUser = mPendingUser;
        if (null != pendingUser && (!TextUtils.isEmpty(pendingUser.pin)) && pendingUser.pin.equals(userInfo.pin)) {
            LogUtils.i(TAG, "正在登录的用户就是相同用户，直接返回->user=" + userInfo.pin);

            mHandler.sendEmptyMessage(1123);

            return false;
        }
		/* -----------登录的用户在线------------------ */
        final UserInfo myInfo = mNetCoreMgr.getMyInfo();
        if (null != myInfo && (!TextUtils.isEmpty(myInfo.pin)) && myInfo.pin.equals(userInfo.pin)) {
            LogUtils.d(TAG, "此用户已登录，直接返回->user=" + userInfo.pin);

            mHandler.sendEmptyMessage(1124);

            return false;
        }
		return true;
	}
	/**
	 * 发出登出命令
	 */
	protected void logout() {
		LogUtils.i(TAG, "AbstractNotificationService->logout()");
		// mInitialized is reset before the session is ended.
		mInitialized = false;
		MyAccountInfo.clearWithoutPin();
        //
		stop();// 终止当前会话
	}

	/**
	 * 按错误次数延时后重新登录
	 */
	protected void relogin() {
        // This wake lock is released by scheduleLoginSuccess or scheduleErrorState, whichever ends
        // the attempt, or by scheduleAutoLogin when no attempt starts.
        TelephoneUtils.acquireWakeLock(this);
		// Worked example: mConnectErrorTime 4 gives entry 10, so 10000 ms when the screen was off
		// and the main UI is hidden, and 3000 ms otherwise. An error count of 25 is clamped to
		// index 9, giving 300000 ms.
		int time = CoreState.mConnectErrorTime;
        //
        int delayedTime = 3000;
		if (time >= RELOGIN_TIME_LIST.length) {
            time = RELOGIN_TIME_LIST.length - 1;
		}
		//如果是手机屏幕未打开且不在IM聊天主界面的化，就取提定义好的时间序列
        if ((!MyInfo.mMainUiShowing) && (!CoreState.mWasScreenOn)) {
            	 delayedTime = RELOGIN_TIME_LIST[time]*1000;
		}
        LogUtils.d(TAG, "AbstractNotificationService->relogin() # time=" + time + " # delayedTime=" + delayedTime
                + "  #  mConnectErrorTime=" + CoreState.mConnectErrorTime + "  #  mWasScreenOn=" + CoreState.mWasScreenOn
				+ "  #  MyInfo.mMainUiShowing=" + MyInfo.mMainUiShowing + "  #  RELOGIN_TIME_LIST.length=" + RELOGIN_TIME_LIST.length);
        //
        mHandler.removeMessages(1026);
        // Removing first leaves a single pending 1026, so each call restarts the delay from now.
        mHandler.sendEmptyMessageDelayed(1026, delayedTime);// 开始测试重登陆
		ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1092, null, null);
	}
	
	private void cancelTaskForTrackerHost(){
	}
	protected boolean doActionRequestTracker(final UserInfo userInfo) {
		// The default is no tracker step, and login continues directly.
		return false;
	}
	
	private void cancelTaskForGetToken(){
	}
	protected boolean doActionRequestLoginToken(final UserInfo userInfo) {
		// The default returns true, meaning callers treat the token step as taken over.
		return true;
	}
	
	protected void checkAlive() {
		LogUtils.d(TAG, "AbstractNotificationService->checkAlive");
	}

	/**
	 * Empty here. onCreate and command 1025 call it, and destroyCore calls stopScheduler, so
	 * subclasses can attach their own scheduling.
	 */
	protected void startScheduler() {
	}

	protected void stopScheduler() {
	}

	@SuppressLint("NewApi")
	public void startJobScheduler() {
		LogUtils.i(TAG, "startJobScheduler");
	}


	private void startPollingService() {
		LogUtils.i(TAG, "startPollingService");
		// Sets an alarm that sends command 1025 to NotificationService, starting at the current
		// elapsed time. On API 19 and above, setWindow sets a single alarm that may fire anywhere
		// within a 3-minute window. Below that, setRepeating fires every 3 minutes.
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(AbstractNotificationService.this, NotificationService.class);
		i.putExtra("command.key", 1025);
		PendingIntent pi = PendingIntent.getService(AbstractNotificationService.this, 0, i, 0);
		long fiveSeconds = SystemClock.elapsedRealtime();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmMgr.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, fiveSeconds, 3 * 60 * 1000L, pi);
		} else {
			alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, fiveSeconds, 3 * 60 * 1000L, pi);
		}
	}

	private void stopPollingService() {
		LogUtils.i(TAG, "stopPollingService->");
		AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(AbstractNotificationService.this, NotificationService.class);
		// The alarm is found by an equal PendingIntent: same target class and request code 0.
		// Extras are not part of the match, so this cancels the alarm set above.
		PendingIntent pi = PendingIntent.getService(AbstractNotificationService.this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(pi);
	}

	/**
	 * 相当于登录成功
	 * @param state
	 */
	protected abstract void doActionAuthenticatedInitialize(final Object state);

	/**
	 * Called after logout() has ended the session.
	 */
	protected abstract void doActionLogout();

	/**
	 * Called when message 1090 is handled, before the broadcast for that code.
	 */
	protected abstract void doActionAfter5SecondFirstLogin();

	/**
	 * Called on the handler thread for code 1040, with the message payload.
	 */
	protected abstract void forceLogout(Object obj);
	
	/**
	 * Called from scheduleLoginSuccess after the pending user is cleared.
	 */
	protected abstract void removeReLoginMsg();
	/**
	 * Called from scheduleErrorState after stop(), with the failing message code and its payload.
	 */
	protected abstract void doActionConnectOrAuthError(final int receiverId,final Object state);
}
