/*
 * Shows the signed-in user's account details: avatar, user name and nickname. onCreate inflates
 * the layout, binds the views, wires the back button and then fills the views from the
 * WoItemEntity passed in the intent extras under the key "WoSubItemEntity". Each entry in the
 * entity's nested sub-index lists goes through updateAccountInfo, which picks the target view from
 * the entry's clientFun tag. The back button finishes the activity, and onResume records a page
 * view. Every method first asks PatchProxy whether a patch is registered for its index, and runs
 * that patch instead of its own body when it is.
 */
package com.jd.b2b.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.WoItemEntity;
import com.jd.b2b.modle.WoSubItemEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 账户信息页
 */
public class AccountInfoActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Shared by all instances; each method passes it to PatchProxy with its own index, 1 through
	 * 8, to decide whether a patch replaces the body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private ImageView mTitleBackButton;//返回按钮
	private TextView mTitleText;
	private ImageView mAccountAvatar;
	private TextView mUserName;
	private TextView mNickName;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1, new Class[]{Bundle.class}, Void.TYPE);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_account_info);
			// The order matters: setListeners and initDatas dereference the view fields, so those
			// fields must be bound by initViews first.
			initViews();
			setListeners();
			initDatas();
		}
	}

	private void initViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2, new Class[0], Void.TYPE);
		} else {
			mTitleBackButton = (ImageView) super.findViewById(R.id.ib_title_model_back);
			mTitleText = (TextView) super.findViewById(R.id.tv_title_model_text);
			mAccountAvatar = (ImageView) super.findViewById(R.id.account_logo);
			mUserName = (TextView) super.findViewById(R.id.account_username);
			mNickName = (TextView) super.findViewById(R.id.account_nickname);
		}
	}

	private void setListeners() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3, new Class[0], Void.TYPE);
		} else {
			mTitleBackButton.setOnClickListener(this);
		}
	}

	private void initDatas() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4, new Class[0], Void.TYPE);
		} else {
			mTitleText.setText(R.string.account_info_title);
			// With no intent or no extras there is nothing to show, so the screen closes at once
			// through backAction.
			if(getIntent()!=null &&getIntent().getExtras()!=null){
				WoItemEntity woItemEntity=(WoItemEntity)getIntent().getExtras().getSerializable("WoSubItemEntity");
				// getSubIndex holds a list of lists, and every inner entry is applied in order. A
				// later entry with the same clientFun overwrites an earlier one; for example, two
				// "nickname" entries leave the second one's text on screen.
				if(woItemEntity.getSubIndex()!=null&&woItemEntity.getSubIndex().size()>0){
					for(int i=0;i<woItemEntity.getSubIndex().size();i++){
						for(int j=0;j<((List) woItemEntity.getSubIndex().get(i)).size();j++){
							updateAccountInfo((WoSubItemEntity) ((List) woItemEntity.getSubIndex().get(i)).get(j));
						}
					}
				}

			}else{
				backAction();
			}
		}
	}

	/**
	 * 根据条目更新账户信息显示
	 */
	private void updateAccountInfo(WoSubItemEntity woSubItemEntity) {
		if (PatchProxy.isSupport(new Object[]{woSubItemEntity}, this, changeQuickRedirect, false, 5, new Class[]{WoSubItemEntity.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{woSubItemEntity}, this, changeQuickRedirect, false, 5, new Class[]{WoSubItemEntity.class}, Void.TYPE);
			return;
		} else {
			// The avatar branch wins whenever showImg is non-null, whatever the clientFun. A
			// "userPic" entry with no image falls back to the logined_icon drawable.
			if(woSubItemEntity.getShowImg()!=null || "userPic".equals(woSubItemEntity.getClientFun())){
				if(woSubItemEntity.getShowImg()!=null ){
					ImageLoader.loadImage(mAccountAvatar,woSubItemEntity.getShowImg());
				}else {
					mAccountAvatar.setImageResource(R.drawable.logined_icon);
				}
			}else if("userPin".equals(woSubItemEntity.getClientFun())&& !TextUtils.isEmpty(woSubItemEntity.getShowText())){
				mUserName.setText(woSubItemEntity.getShowText());/*账号*/
			}else if("nickname".equals(woSubItemEntity.getClientFun()) && !TextUtils.isEmpty(woSubItemEntity.getShowText())){
				mNickName.setText(woSubItemEntity.getShowText());/*昵称*/
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6, new Class[]{View.class}, Void.TYPE);
		} else {
			// Only the back button has this listener, so it is the only case handled.
			switch (v.getId()) {
				case R.id.ib_title_model_back:
					backAction();
					break;
			}
		}
	}

	/**
	 * 返回按钮处理
	 */
	private void backAction() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7, new Class[0], Void.TYPE);
		} else {
			finish();
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8, new Class[0], Void.TYPE);
		} else {
			// The page view is recorded before the superclass resume runs.
			TrackUtil.saveNewJDPV("Setting_MyInfo");
			super.onResume();
		}
	}
}
