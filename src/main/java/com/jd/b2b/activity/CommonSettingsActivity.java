/*
 * Builds a general-settings screen from a WoItemEntity passed in the launching intent, and stores
 * an auto-upgrade toggle and a test/formal address choice in preferences. onCreate binds views,
 * attaches listeners, loads data and registers Bluetooth callbacks, in that order. Tapping a
 * "cleanCache" row opens a confirmation dialog. On confirm, a worker thread clears the disk caches
 * and posts CLEAN_SUCCESSED to mCleanCacheHandler, which shows a toast and rebuilds the rows so
 * the displayed cache size refreshes.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.CacheUtil;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.GlideCatchUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.libbluetooth.LibBluetoothSDK;
import com.jd.b2b.libbluetooth.interfaces.IBluetoothSDK;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;

public class CommonSettingsActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Kept so the handler can rebuild the rows after a cache clean; stays null when the intent has
	 * no extras, and then addView does nothing.
	 */
	private WoItemEntity mWoItemEntity;
	
	private ImageView mTitleBackButton;
	private TextView mTitleText;
	private LinearLayout mDynamicLayoutArea;
	private ToggleButton mAppUpgradeButton;
	/**
	 * Holds the latest clear-cache dialog so onPause can dismiss it.
	 */
	private AlertDialog myDialog;
	/**
	 * The only message code mCleanCacheHandler acts on.
	 */
	private static final int CLEAN_SUCCESSED = 0;
	private RelativeLayout mAddressSettingsArea;
	private EditText mTvAddressSettings;
	private RadioGroup mRadioGroup;
	private Button mBtSaveAddressSettings;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_settings);
		// initDatas and setListeners read the views bound here. Because listeners are attached
		// before initDatas, its setChecked call may fire mOnCheckChangeListener, which saves the
		// same value back.
		initViews();
		setListeners();
		initDatas();
		initBlueTooth();
	}

	private void initBlueTooth() {
		// Gives the Bluetooth library a way to show toasts and reach the Application instance.
		LibBluetoothSDK.initLibBluetoothSDK(new IBluetoothSDK() {
			@Override
			public void showToast(String str) {
				ToastUtils.showToast(str);
			}

			@Override
			public Application getApp() {
				return B2bApp.getInstance();
			}
		});
	}

	private void initViews(){
		mTitleBackButton = (ImageView)findViewById(R.id.ib_title_model_back);
		mTitleText = (TextView) findViewById(R.id.tv_title_model_text);
		mDynamicLayoutArea = (LinearLayout) findViewById(R.id.dynamic_layout_area);
		mAppUpgradeButton = (ToggleButton) findViewById(R.id.app_upgrade_switch);
		mAddressSettingsArea = (RelativeLayout) findViewById(R.id.address_settings_area);
		mTvAddressSettings = (EditText) findViewById(R.id.tv_address_settings);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		mBtSaveAddressSettings = (Button) findViewById(R.id.bt_save_address_settings);
		// Each choice writes "IstestAddress" to the "addressURL" preferences and sets ClientUtils
		// to match; any other id commits with nothing changed.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            	SharedPreferences preferences = getSharedPreferences("addressURL",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=preferences.edit();
                if (checkedId == R.id.test){
                	editor.putBoolean("IstestAddress",true);
                	ClientUtils.setDevleop(true);
                }else if (checkedId == R.id.formal){
                	editor.putBoolean("IstestAddress",false);
                	ClientUtils.setDevleop(false);
                }
                editor.commit();
            }
        });
	}
	
	private void initDatas(){
		mAppUpgradeButton.setChecked(PreferenceUtil.getBoolean("app_auto_upgrade"));
		// Guards against a missing intent or extras; note the entity is read under the key
		// "WoSubItemEntity".
		if(getIntent() != null && getIntent().getExtras() != null){
			mWoItemEntity = (WoItemEntity) getIntent().getExtras().getSerializable("WoSubItemEntity");
		}
		addView(mWoItemEntity);
		// The address area is hidden whatever the radio group holds.
		mAddressSettingsArea.setVisibility(View.GONE);
	}

	private void setListeners(){
		 mTitleBackButton.setOnClickListener(this);
		 mAppUpgradeButton.setOnCheckedChangeListener(mOnCheckChangeListener);
	}
	

	/** 动态创建布局  */
	private void addView(WoItemEntity woItemEntity) {
		// The title is always set, but rows are built only when isDisplay is false and the
		// sub-index list is non-empty.
		if (woItemEntity == null)
			return;
		mTitleText.setText(woItemEntity.getTitle());
		if (!woItemEntity.isDisplay() && woItemEntity.getSubIndex() != null
				&& woItemEntity.getSubIndex().size() > 0) {
			// Clearing first means a rebuild after a cache clean replaces the rows instead of
			// appending duplicates.
			mDynamicLayoutArea.removeAllViews();
			for (int i = 0; i < woItemEntity.getSubIndex().size(); i++) {
				for (int j = 0; j < woItemEntity.getSubIndex().get(i).size(); j++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Only the first row of each group after the first gets a 10dp top gap. For
					// example, with groups [[a,b],[c]], only c gets the margin.
					if (i != 0 && j == 0) {
						params.setMargins(0, DensityUtil.dip2px(this, 10.0F), 0, 0);
					}
					addSubView(woItemEntity.getSubIndex().get(i).get(j), params);
				}
			}
		}
	}

	private void addSubView(final WoSubItemEntity woSubItemEntity,
			LinearLayout.LayoutParams params) {
		// The row is inflated without a parent, so the layout params passed in are applied
		// explicitly below.
		View child = LayoutInflater.from(this).inflate(
				R.layout.item_settings_account_manager, null);
		TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);
		RelativeLayout rlRightText = (RelativeLayout) child.findViewById(R.id.layout_title_right_with_text);
		RelativeLayout rlRightImage = (RelativeLayout) child.findViewById(R.id.layout_title_right_with_arrow);
		child.setLayoutParams(params);
		tvTitle.setText(woSubItemEntity.getTitle());
		
		// A non-null show text uses the text area. Otherwise the arrow area is shown, and its
		// right-hand label stays visible only for the "cleanCache" row.
		if (woSubItemEntity.getShowText() != null) {
			rlRightText.setVisibility(View.VISIBLE);
			((TextView) rlRightText.findViewById(R.id.tv_title_right_1))
					.setText(woSubItemEntity.getShowText());
		} else {
				rlRightImage.setVisibility(View.VISIBLE);
				TextView textView = (TextView) child.findViewById(R.id.tv_title_right_2);
				if("cleanCache".equals(woSubItemEntity.getClientFun().trim())){
				// Shows the current total cache size. It is recomputed when the handler rebuilds
				// the rows.
				textView.setText(CacheUtil.getCacheTotalSize(getApplicationContext()));
				}else{
					child.findViewById(R.id.tv_title_right_2).setVisibility(View.GONE);
				}
		}
		
		mDynamicLayoutArea.addView(child);
		// The click listener is attached after the row has been added to the layout.
		bindAction(child, woSubItemEntity);
	}

	// 绑定事件
	private void bindAction(View view, final WoSubItemEntity woSubItemEntity) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These checks are independent, so a "cleanCache" row with a non-empty tag both
				// opens the dialog and records a click.
				if ("cleanCache".equals(woSubItemEntity.getClientFun())) {
					showClearCacheDialog();
				} 
				if(!TextUtils.isEmpty(woSubItemEntity.getClstagIos())){
					TrackUtil.saveJDClick(woSubItemEntity.getClstagIos());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
	        case R.id.ib_title_model_back:
	            backAction();
	            break;
	        default:
	            break;
	        }
	}
	
    private void backAction() {
        finish();
    }
	
	/**
	 * Created on the thread that builds the activity, normally the main thread, so handleMessage
	 * runs there even when the message comes from the worker thread.
	 */
	private Handler mCleanCacheHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CLEAN_SUCCESSED:
				ToastUtils.showToast("您的缓存已经被清理干净了哈");
				// Rebuilds the rows so the cache-size label reflects the cleared state.
				addView(mWoItemEntity);
				break;
			default:
				break;
			}
		}

	};

	private void showClearCacheDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		// The dialog is shown first, and then its window content is replaced with the custom
		// layout. The button views are then looked up from that window.
		myDialog = builder.create();
		myDialog.show();
		Window localWindow = myDialog.getWindow();
		
		localWindow.setContentView(R.layout.dialog_cancel_order);

		TextView mTvtipText = (TextView) localWindow.findViewById(R.id.tv_dialog_tip_text);
		mTvtipText.setText("确定清除本地缓存?");
		TextView mTvCertain = (TextView) localWindow.findViewById(R.id.btn_dialog_del_yes);
		mTvCertain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				// Disk cleanup runs off the UI thread. The result comes back through the handler
				// rather than touching views here.
				new Thread(new Runnable(){					
					@Override
					public void run() {
						GlideCatchUtil.getInstance().cleanCatchDisk();
						CacheUtil.cleanCache(getApplicationContext());
						mCleanCacheHandler.obtainMessage(CLEAN_SUCCESSED).sendToTarget();
					}
				}).start();
				// The in-memory image cache is cleared on the click thread, without waiting for
				// the worker thread.
				GlideCatchUtil.getInstance().clearCacheMemory();
			}
		});

		TextView mTvCancel = (TextView) localWindow.findViewById(R.id.btn_dialog_del_cancel);
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Dismisses any open dialog when the screen is paused; it is null until the first dialog
		// is shown.
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		// Records a page view on every resume, not just the first.
		TrackUtil.saveNewJDPV("Setting_General");
		super.onResume();
	}
	
	private CompoundButton.OnCheckedChangeListener mOnCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Persists the toggle state, which initDatas reads back on the next launch.
			PreferenceUtil.saveBoolean("app_auto_upgrade", isChecked);
		}
	};
	
	
}
