/*
 * Shows a submitted qualification record taken from the fragment's "data" argument. The view is
 * inflated, three title/content rows are added (owner name, mobile, and a concatenated address),
 * and the store status selects which tip panel is visible. On status "3" it also calls
 * ClientUtils.setLoginInfoState(false). onDestroyView nulls the support Fragment's private child
 * fragment manager by reflection. The inner ImageLoader puts a loaded bitmap behind an
 * UploadPicLayout's square layout.
 */
package com.jd.b2b.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.auth.widget.UploadPicLayout;
import com.jd.b2b.component.util.ClientUtils;
import com.jd.b2b.modle.AuthEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.cache.GlobalImageCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 已经提交的资格认证界面
 */
@SuppressLint("NewApi")
public class AuthCommitedFragment extends Fragment implements View.OnClickListener {
	private View view;
	private RelativeLayout auth_tip_layout;
	private LinearLayout auth_msg_layout;
	private RelativeLayout auth_success_tip_layout;
	private TextView pic_tips;
	/**
	 * Read from the arguments in initView. If there are no arguments it stays null, and no rows
	 * are added.
	 */
	private AuthEntity entity;
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs only when the proxy does not supply a replacement. The same gate
		// wraps each lifecycle body below.
		if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3443, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			super.onCreate(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3444, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_auth_commited_layout, container, false);
		initView(view);
		return view;
	}

	/**
	 * Must run after the view is inflated, because it looks up child views in contentView.
	 * pic_tips is hidden before the data check, so it stays hidden even when the entity is
	 * missing.
	 */
	private void initView(View contentView) {
		if (!PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 3445, new Class[]{View.class}, Void.TYPE).isSupported) {
			if (getArguments() != null) {
				entity = (AuthEntity) getArguments().get("data");
			}
			auth_msg_layout = (LinearLayout) contentView.findViewById(R.id.auth_msg_layout);
			auth_tip_layout = (RelativeLayout) contentView.findViewById(R.id.auth_tip_layout);
			auth_success_tip_layout = (RelativeLayout) contentView.findViewById(R.id.auth_success_tip_layout);
			pic_tips = (TextView) contentView.findViewById(R.id.pic_tips);
			pic_tips.setVisibility(View.GONE);
			// On this early return the message list stays empty and both tip panels keep their
			// inflated visibility.
			if (entity == null || entity.getData() == null || entity.getData().getStoreInfo() == null) {
				return;
			}
			// Each index 0..2 produces one row, and the switch fills the title and content for
			// that index.
			for (int i = 0; i < 3; i++) {
				// The row is inflated without a parent, so its root layout attributes are not
				// applied. Rows after the first get explicit full-width, wrap-height params
				// instead. The first row gets whatever addView uses by default.
				View v = LayoutInflater.from(getActivity()).inflate(R.layout.auth_msg_item, null);
				TextView authTitle = (TextView) v.findViewById(R.id.auth_msg_title);
				TextView authContent = (TextView) v.findViewById(R.id.auth_msg_content);
				switch (i) {
					case 0:
						authTitle.setText("店主姓名");
						authContent.setText(entity.getData().getStoreInfo().getBossName());
						break;
					case 1:
						authTitle.setText("手机号");
						authContent.setText(entity.getData().getStoreInfo().getMobile());
						break;
					case 2:
						authTitle.setText("店铺/送货地址");
						// The address parts are joined with no separator, and null or empty parts
						// are skipped. For example, province "P", empty city, county "C", null
						// town and detail "D" give "PCD".
						StringBuilder b = new StringBuilder();
						if (!TextUtils.isEmpty(entity.getData().getStoreInfo().getProvinceName())) {
							b.append(entity.getData().getStoreInfo().getProvinceName());
						}
						if (!TextUtils.isEmpty(entity.getData().getStoreInfo().getCityName())) {
							b.append(entity.getData().getStoreInfo().getCityName());
						}
						if (!TextUtils.isEmpty(entity.getData().getStoreInfo().getCountyName())) {
							b.append(entity.getData().getStoreInfo().getCountyName());
						}
						if (!TextUtils.isEmpty(entity.getData().getStoreInfo().getTownName())) {
							b.append(entity.getData().getStoreInfo().getTownName());
						}
						if (!TextUtils.isEmpty(entity.getData().getStoreInfo().getAddressDetail())) {
							b.append(entity.getData().getStoreInfo().getAddressDetail());
						}
						authContent.setText(b.toString());
						break;
				}
				if (i != 0) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT
					);
					// Layout margins are in pixels, so this gap is 30 px and does not scale with
					// screen density.
					params.topMargin = 30;
					v.setLayoutParams(params);
				}
				auth_msg_layout.addView(v);

				// This check sits inside the loop, so it repeats for every row. Any status other
				// than "1" or "3" leaves both panels as they were inflated.
				if ("1".equals(entity.getData().getStoreInfo().getStatus())) {//审核中
					auth_success_tip_layout.setVisibility(View.GONE);
					auth_tip_layout.setVisibility(View.VISIBLE);
				} else if ("3".equals(entity.getData().getStoreInfo().getStatus())) {//审核通过
					ClientUtils.setLoginInfoState(false);
					Log.i("InfoState", "3333333");
					auth_success_tip_layout.setVisibility(View.VISIBLE);
					auth_tip_layout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroyView() {
		// After super.onDestroyView, the private mChildFragmentManager field of the support
		// Fragment is set to null. If that field does not exist or cannot be written, the checked
		// exception is rethrown as a RuntimeException, and the destroy fails.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3446, new Class[0], Void.TYPE).isSupported) {
			super.onDestroyView();
			try {
				Field childFragmentManager = Fragment.class
						.getDeclaredField("mChildFragmentManager");
				childFragmentManager.setAccessible(true);
				childFragmentManager.set(this, null);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}


	/**
	 * getResources() requires the fragment to be attached to a host, so this must not be called
	 * after it is detached.
	 */
	private String getResourceString(int id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3447, new Class[]{Integer.TYPE}, String.class);
		return result.isSupported ? (String) result.result : getResources().getString(id);
	}

	private void initPiclayout() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3448, new Class[0], Void.TYPE).isSupported) {
			if (entity == null || entity.getData() == null) {
				return;
			}
			if (entity.getData().getStoreInfo() != null) {
			}
		}
	}

	/**
	 * This is a non-static inner class, so every loader keeps a reference to the enclosing
	 * fragment while the image request holds it. Its changeQuickRedirect is a per-instance field,
	 * unlike the fragment's static one.
	 */
	class ImageLoader implements ImageUtil.ImageLoadListener {
		public ChangeQuickRedirect changeQuickRedirect;
		UploadPicLayout mPiclayout;

		public ImageLoader(UploadPicLayout p) {
			mPiclayout = p;
		}

		@Override
		public void onStart(GlobalImageCache.BitmapDigest bitmapDigest) {
		}

		@Override
		public void onSuccess(GlobalImageCache.BitmapDigest bitmapDigest, Bitmap bitmap) {
			if (PatchProxy.proxy(new Object[]{bitmapDigest, bitmap}, this, changeQuickRedirect, false, 3449, new Class[]{GlobalImageCache.BitmapDigest.class, Bitmap.class}, Void.TYPE).isSupported) {
				return;
			}
			// A null target layout or a failed null bitmap is ignored, which leaves the existing
			// background in place.
			if (mPiclayout == null || bitmap == null) {
				return;
			}
			mPiclayout.getSquareLayout().setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		@Override
		public void onError(GlobalImageCache.BitmapDigest bitmapDigest) {
		}

		@Override
		public void onProgress(GlobalImageCache.BitmapDigest bitmapDigest, long current, long total) {
		}
	}
}
