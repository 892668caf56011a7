/*
 * Runs a store-authentication form. The user enters a shopkeeper name and a phone number in
 * generated input layouts, picks a province, city, county and town address, and either links a
 * customer manager by scanning a code or ticks a no-recommender box. The user then accepts an
 * agreement and submits through HttpUtil.getAuthCommit. isAllReadyCommit is called again from most
 * input callbacks and from setScanResult, and each call recomputes whether the submit button is
 * enabled and which colour it has. Network listeners pass their results to the shared handler as
 * message codes 0, 1, 3, 4 and ADDRESS_SUCCESS, and the handler touches views only while the
 * fragment is attached. onCreateView must run initView before initInputlayout and setData, because
 * the later steps use the views and the list that initView creates.
 */
package com.jd.b2b.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.AuthenticationActivity;
import com.jd.b2b.activity.ConsigneeAreaActivity;
import com.jd.b2b.activity.ScanCodeActivity;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.auth.widget.AuthInputEditLayout;
import com.jd.b2b.auth.widget.AuthInputEditWithVerificationCodeLayout;
import com.jd.b2b.auth.widget.UploadPicLayout;
import com.jd.b2b.component.businessmodel.ServerConfig;
import com.jd.b2b.component.businessmodel.ServerConfig.ServerConfigs;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.UploadPicUtil;
import com.jd.b2b.component.variable.CommonVariables;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.AddressLocation;
import com.jd.b2b.modle.AuthEntity;
import com.weltetia.common.utils.HttpGroup.HttpError;
import com.weltetia.common.utils.HttpGroup.HttpResponse;
import com.weltetia.common.utils.HttpGroup.HttpSettingParams;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.ImageUtil.ImageLoadListener;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.PreferenceUtil;
import com.weltetia.common.utils.ToastUtils;
import com.weltetia.common.utils.cache.GlobalImageCache.BitmapDigest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.hybridsquad.android.library.BitmapUtil;
import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

@SuppressLint({"HandlerLeak", "InflateParams", "ValidFragment"})
public class AuthInputFragment extends Fragment implements OnClickListener, CropHandler {

	private Button pic_upload;
	private AuthInputEditWithVerificationCodeLayout phoneNumber;
	// Input layouts that isAllReadyCommit checks in list order. initInputlayout clears the list
	// and then fills it with shopkeeperName followed by phoneNumber, so a repeated call does not
	// leave duplicate entries.
	private List<AuthInputEditLayout> editlayous;
	private View view;
	// Built in initView from the host activity. The camera and gallery clicks set enable to true
	// and compress to false before each pick.
	CropParams mCropParams;
	// Picture layout targeted by the current pick. showSelPicWin sets it, and onPhotoCropped and
	// onCompressed read it.
	UploadPicLayout mUploadPic;
	PopupWindow mSelPicWindow;
	private LinearLayout et_content_layout;
	private CheckBox agreeBox;
	private TextView agreement;
	private AuthInputEditLayout shopkeeperName;
	private EditText et_stroe_name;
	private ImageView et_img_tips;
	private ImageView et_img_error_tips;
	private TextView etstroe_name_error_tips;
	private RelativeLayout business_license_pic, shop_store_pic, id_pic, select_address;
	private TextView provice_name, city_name, county_name, town_name;
	// Preference keys read by isAllPicUploadedSuccess. A picture counts as uploaded only when its
	// stored value is non-empty.
	private static final String PIC_LICENSE = "PIC_LICENSE";
	private static final String PIC_STROE = "PIC_STROE";
	private static final String PIC_ID = "PIC_ID";
	// Request code for the scanner. It is also sent as the "from" extra, and onActivityResult
	// matches on it.
	public static final int SCAN_CODE = 222;
	ImageView scan_layout_icon, scan_layout_icon1;
	TextView scan_layout_textview, scan_layout_textview1;
	private RelativeLayout scan_layout, no_recommend_scan_layout, recommended_scan_layout;
	private RelativeLayout auth_tip_layout, auth_tip_error_layout;
	private TextView auth_error_msg_tips;
	private TextView recommand_name;
	private ImageView scan_close;
	private CheckBox no_recommend_checkbox;
	private LinearLayout no_recommend, town_layout;
	private View town_divider;
	// Mirrors no_recommend_checkbox through checkListener. When true, commit sends an empty erp
	// and origin, and getIsScanOver passes without a scanned manager.
	private boolean isNoRecommend = false;
	// Previous submission taken from the "data" argument. It stays null on a first visit or when
	// no arguments were given.
	private AuthEntity entity;
	// The manager name, erp and source are set by a successful scan, by prefill, or cleared by
	// scan_close. getIsScanOver needs both salesmanErp and salesmanErpSource to be non-empty.
	String name;
	String salesmanErp;
	String salesmanErpSource;
	// Region names and ids sent by commit. They are set by prefill, by the location lookup or by
	// the area picker. An int left unset stays 0, so commit then sends "0".
	String proName, cityName, areaName, townName;
	int province_id, city_id, area_id, townId;

	public AuthInputFragment() {
	}

	// Set only by the one-argument constructor. When the empty constructor is used, the agreement
	// click does nothing and the scan lookup falls back to getActivity().
	AuthenticationActivity activity;

	public AuthInputFragment(AuthenticationActivity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_authinput_layout, container, false);
		initView(view);
		initInputlayout();
		initPiclayout();
		setData();
		// Sets the initial button state. The button stays grey unless the prefilled data already
		// passes every check.
		isAllReadyCommit();
		return view;
	}

	private void initView(View view) {
		// Arguments are optional. Without them entity stays null and setData takes the first-visit
		// branch.
		if (this.getArguments() != null)
			entity = (AuthEntity) this.getArguments().get("data");
		mCropParams = new CropParams(getActivity());
		pic_upload = (Button) view.findViewById(R.id.pic_upload);
		pic_upload.setOnClickListener(this);
		auth_tip_layout = (RelativeLayout) view.findViewById(R.id.auth_tip_layout);
		auth_tip_error_layout = (RelativeLayout) view.findViewById(R.id.auth_tip_error_layout);
		auth_error_msg_tips = (TextView) view.findViewById(R.id.auth_error_msg_tips);
		business_license_pic = (RelativeLayout) view.findViewById(R.id.business_license_pic);
		shop_store_pic = (RelativeLayout) view.findViewById(R.id.shop_store_pic);
		id_pic = (RelativeLayout) view.findViewById(R.id.id_pic);
		select_address = (RelativeLayout) view.findViewById(R.id.select_address);
		provice_name = (TextView) view.findViewById(R.id.provice_name);
		city_name = (TextView) view.findViewById(R.id.city_name);
		county_name = (TextView) view.findViewById(R.id.county_name);
		et_content_layout = (LinearLayout) view.findViewById(R.id.et_content_layout);
		et_stroe_name = (EditText) view.findViewById(R.id.et_stroe_name);
		et_img_tips = (ImageView) view.findViewById(R.id.et_img_tips);
		et_img_error_tips = (ImageView) view.findViewById(R.id.et_img_error_tips);
		etstroe_name_error_tips = (TextView) view.findViewById(R.id.etstroe_name_error_tips);
		town_layout = (LinearLayout) view.findViewById(R.id.town_layout);
		town_divider = view.findViewById(R.id.town_divider);
		town_name = (TextView) view.findViewById(R.id.town_name);
		agreeBox = (CheckBox) view.findViewById(R.id.agree);
		agreement = (TextView) view.findViewById(R.id.agreement);
		scan_layout = (RelativeLayout) view.findViewById(R.id.scan_layout);
		no_recommend = (LinearLayout) view.findViewById(R.id.no_recommend);
		scan_layout_textview = (TextView) view.findViewById(R.id.scan_layout_textview);
		scan_layout_icon = (ImageView) view.findViewById(R.id.scan_layout_icon);
		scan_layout_textview1 = (TextView) view.findViewById(R.id.scan_layout_textview1);
		scan_layout_icon1 = (ImageView) view.findViewById(R.id.scan_layout_icon1);
		no_recommend_scan_layout = (RelativeLayout) view.findViewById(R.id.no_recommend_scan_layout);
		recommended_scan_layout = (RelativeLayout) view.findViewById(R.id.recommended_scan_layout);
		recommand_name = (TextView) view.findViewById(R.id.recommand_name);
		scan_close = (ImageView) view.findViewById(R.id.scan_close);
		no_recommend_checkbox = (CheckBox) view.findViewById(R.id.no_recommend_checkbox);
		no_recommend_checkbox.setOnCheckedChangeListener(checkListener);
		scan_close.setOnClickListener(this);
		agreeBox.setOnCheckedChangeListener(checkListen);
		agreement.setOnClickListener(this);
		scan_layout_textview.setOnClickListener(this);
		scan_layout_icon.setOnClickListener(this);
		scan_layout_textview1.setOnClickListener(this);
		scan_layout_icon1.setOnClickListener(this);
		// Watches the detail address but checks the whole address, including the province, city
		// and county labels. A tick or an error shows based on all four fields, and the button is
		// then recomputed.
		et_stroe_name.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (isAddresslegal()) {
					et_img_tips.setVisibility(View.VISIBLE);
					et_img_error_tips.setVisibility(View.GONE);
					etstroe_name_error_tips.setVisibility(View.GONE);
					isAllReadyCommit();
				} else {
					et_img_tips.setVisibility(View.GONE);
					et_img_error_tips.setVisibility(View.VISIBLE);
					etstroe_name_error_tips.setVisibility(View.VISIBLE);
					isAllReadyCommit();
				}
			}
		});

		business_license_pic.setOnClickListener(this);
		shop_store_pic.setOnClickListener(this);
		id_pic.setOnClickListener(this);
		select_address.setOnClickListener(this);
		editlayous = new ArrayList<AuthInputEditLayout>();
	}

	// Clears the support Fragment's private mChildFragmentManager field by reflection after the
	// superclass detach. If the field is missing or cannot be accessed, the checked exception is
	// rethrown as a RuntimeException.
	public void onDetach() {
		super.onDetach();

		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	// Applies the same reflective reset of mChildFragmentManager after the superclass tears down
	// the view, with the same exception handling.
	public void onDestroyView() {
		super.onDestroyView();
		try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
	}

	// Prefill happens only when the response code is 0 and the store info has a non-null status.
	// In that case the error tip replaces the normal tip, and the audit message is shown only if
	// it is non-empty.
	private void setData() {
		if (entity != null && entity.getCode() == 0 && entity.getData() != null
				&& entity.getData().getStoreInfo() != null && entity.getData().getStoreInfo().getStatus() != null) {// 填写过的
			auth_tip_layout.setVisibility(View.GONE);
			auth_tip_error_layout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(entity.getData().getStoreInfo().getAuditMsg())) {
				auth_error_msg_tips.setVisibility(View.VISIBLE);
				auth_error_msg_tips.setText(entity.getData().getStoreInfo().getAuditMsg());
			} else {
				auth_error_msg_tips.setVisibility(View.GONE);
			}
			shopkeeperName.getEdittext().setText(entity.getData().getStoreInfo().getBossName());
			phoneNumber.getEdittext().setText(entity.getData().getStoreInfo().getMobile());
			provice_name.setText(entity.getData().getStoreInfo().getProvinceName());
			city_name.setText(entity.getData().getStoreInfo().getCityName());
			county_name.setText(entity.getData().getStoreInfo().getCountyName());
			et_stroe_name.setText(entity.getData().getStoreInfo().getAddressDetail());
			// The ids are parsed in order. A non-numeric id throws, and the remaining assignments
			// are skipped. For example, if the city id is "x", province_id is set, but city_id,
			// area_id, townId and all four names keep their previous values. A blank or null town
			// id leaves townId unchanged.
			try {
				province_id = Integer.valueOf(entity.getData().getStoreInfo().getProvinceId());
				city_id = Integer.valueOf(entity.getData().getStoreInfo().getCityId());
				area_id = Integer.valueOf(entity.getData().getStoreInfo().getCountyId());
				String townid = (String) entity.getData().getStoreInfo().getTownId();
				if(townid != null && !townid.trim().equals("")){
					townId = Integer.valueOf(townid);
				}
				proName = entity.getData().getStoreInfo().getProvinceName();
				cityName = entity.getData().getStoreInfo().getCityName();
				areaName = entity.getData().getStoreInfo().getCountyName();
				townName = entity.getData().getStoreInfo().getTownName();

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (entity.getData().getStoreInfo().getPromoterInfo() != null) {
				name = entity.getData().getStoreInfo().getPromoterInfo().getName();
				// Concatenating with "" turns any origin into text, so a null origin becomes the
				// string "null".
				salesmanErpSource = "" + entity.getData().getStoreInfo().getPromoterInfo().getOrigin();
				salesmanErp = entity.getData().getStoreInfo().getPromoterInfo().getErp();
			}
			// Shows the manager card only when name is non-empty. Otherwise the scan entry stays
			// visible.
			setScanResult(true);

		} else {
			auth_tip_layout.setVisibility(View.VISIBLE);
			auth_tip_error_layout.setVisibility(View.GONE);
			no_recommend_scan_layout.setVisibility(View.VISIBLE);
			recommended_scan_layout.setVisibility(View.GONE);
			// First visit: show the empty manager area and ask the server for the current location
			// to preset the address.
			getAddressLocation();
		}
	}

	private void showDatapicker() {
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		}
	};

	/**
	 * 初始化表单的View信息
	 */
	private void initInputlayout() {
		editlayous.clear();
		shopkeeperName = new AuthInputEditLayout(getActivity(), getResourceString(R.string.shopkeeper_name),
				getResourceString(R.string.shopkeeper_name_tips),
				getResourceString(R.string.shopkeeper_name_error_tips), 2);
		// Marks the name layout with state 2 when its content is legal and state 1 otherwise, then
		// recomputes the submit button.
		shopkeeperName.getEdittext().addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (shopkeeperName.isContentlegal()) {
					shopkeeperName.setState(2);
				} else {
					shopkeeperName.setState(1);
				}
				isAllReadyCommit();
			}
		});
		phoneNumber = new AuthInputEditWithVerificationCodeLayout(getActivity(),
				getResourceString(R.string.phone_number), getResourceString(R.string.phone_number_tips),
				getResourceString(R.string.phone_number_error_tips), 3);
		// Numeric keyboard only, and the length filter cuts input at 11 characters.
		phoneNumber.getEdittext().setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneNumber.getEdittext().setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		// Rechecks the form when the phone field loses focus, in addition to the check after each
		// text change.
		phoneNumber.getEdittext().setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					isAllReadyCommit();
				}
			}
		});
		phoneNumber.getEdittext().addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				isAllReadyCommit();
			}
		});
		// The order of addView sets the on-screen order. The order in the list decides which
		// layout isAllReadyCommit checks first.
		et_content_layout.addView(shopkeeperName);
		et_content_layout.addView(phoneNumber);
		editlayous.add(shopkeeperName);
		editlayous.add(phoneNumber);
	}

	private void initPiclayout() {
	}

	// Shows a full-screen, focusable popup with a translucent backdrop, centred on the R.id.main
	// view. Its photograph, sel_pic and cancel buttons all go to onClick, and those cases dismiss
	// the popup.
	private void showSelPicWin(UploadPicLayout uploadPic) {
		mUploadPic = uploadPic;
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.win_sel_picture_layout, null);
		mSelPicWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mSelPicWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
		mSelPicWindow.setFocusable(true);
		mSelPicWindow.setAnimationStyle(R.style.slide_out_in);
		mSelPicWindow.showAtLocation((View) this.view.findViewById(R.id.main), Gravity.CENTER, 0, 0);
		view.findViewById(R.id.photograph).setOnClickListener(this);
		view.findViewById(R.id.sel_pic).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);

	}

	private String getResourceString(int res) {
		return getResources().getString(res);
	}

	// Single click dispatcher for the form, the scan controls and the picture popup.
	public void onClick(View mview) {
		switch (mview.getId()) {
		case R.id.cancel:
			if (mSelPicWindow != null) {
				mSelPicWindow.dismiss();
			}
			break;
		case R.id.photograph:
			// Camera uses request code 128 and gallery uses 127. Neither is 0 or SCAN_CODE, so
			// their results reach CropHelper.handleResult in onActivityResult.
			mCropParams.enable = true;
			mCropParams.compress = false;
			startActivityForResult(CropHelper.buildCameraIntent(mCropParams), 128);
			if (mSelPicWindow != null) {
				mSelPicWindow.dismiss();
			}
			break;
		case R.id.pic_upload:
			commit();
			break;
		case R.id.scan_close:// 关闭扫描
			// Clears the linked manager. getIsScanOver then fails unless the no-recommender box is
			// ticked, and setScanResult(false) shows the scan entry again.
			name = "";
			salesmanErpSource = "";
			salesmanErp = "";
			setScanResult(false);
			break;
		case R.id.scan_layout_textview:// 关联客户经理
		case R.id.scan_layout_textview1:
		case R.id.scan_layout_icon:
		case R.id.scan_layout_icon1:
			Intent scanIntent = new Intent(getActivity(), ScanCodeActivity.class);
			scanIntent.putExtra("from", SCAN_CODE);
			startActivityForResult(scanIntent, SCAN_CODE);
			break;
		case R.id.agreement:
			if (activity != null) {
				// If the agreement URL is still empty, the server config is fetched first and
				// Configlinstener opens the page later. The return skips opening it now.
				if (TextUtils.isEmpty(CommonVariables.PROTOCOL_Url_JD_ZGB)) {
					HttpUtil.getConfig(new Configlinstener(), activity);
					return;
				}
				activity.toM(CommonVariables.PROTOCOL_Url_JD_ZGB, "示例应用用户服务协议", false, false, 0);
			}
			break;
		case R.id.sel_pic:
			mCropParams.enable = true;
			mCropParams.compress = false;
			startActivityForResult(CropHelper.buildGalleryIntent(mCropParams), 127);
			if (mSelPicWindow != null) {
				mSelPicWindow.dismiss();
			}
			break;
		case R.id.select_address:
			// Request code 0 is the code that the first branch of onActivityResult treats as an
			// area-picker result.
			startActivityForResult(new Intent(getActivity(), ConsigneeAreaActivity.class), 0);
			break;
		}

	}

	// Province, city, county and detail address must all be non-empty. The town is not required.
	private boolean isAddresslegal() {
		if (TextUtils.isEmpty(provice_name.getText().toString())
				|| TextUtils.isEmpty(city_name.getText().toString())
				|| TextUtils.isEmpty(county_name.getText().toString())
				|| TextUtils.isEmpty(et_stroe_name.getText().toString())) {
			return false;
		}
		return true;
	}

	private String getAddress() {
		return et_stroe_name.getText().toString();
	}

	// Checks the three stored picture values. Any empty one yields false.
	private boolean isAllPicUploadedSuccess() {
		String license = PreferenceUtil.getString(PIC_LICENSE);
		String stroe = PreferenceUtil.getString(PIC_STROE);
		String id = PreferenceUtil.getString(PIC_ID);
		if (TextUtils.isEmpty(license) || TextUtils.isEmpty(stroe) || TextUtils.isEmpty(id)) {
			return false;
		} else {
			return true;
		}
	}

	@SuppressLint("ResourceAsColor")
	public boolean isAllReadyCommit() {
		pic_upload.setEnabled(false);
		pic_upload.setBackgroundColor(getActivity().getResources().getColor(R.color.auth_btn_bg));
		AuthInputEditLayout temp = null;
		for (int i = 0; i < editlayous.size(); i++) {
			temp = editlayous.get(i);
			if (!temp.isContentlegal()) {
				return false;
			} else {
				temp.setState(2);
			}
		}
		if (isAddresslegal() && getIsScanOver() && agreeBox.isChecked()) {
			pic_upload.setEnabled(true);
			pic_upload.setBackgroundColor(getActivity().getResources().getColor(R.color.font_B_highlight_color_red));
			return true;
		}
		return false;
	}

	// Passes when both the erp and the source are non-empty or isNoRecommend is true. As a further
	// check it reads the checkbox directly, guarded against null.
	private boolean getIsScanOver() {
		if ((!TextUtils.isEmpty(salesmanErp) && !TextUtils.isEmpty(salesmanErpSource)) || isNoRecommend) {
			return true;
		}
		if (no_recommend_checkbox != null && no_recommend_checkbox.isChecked()) {
			return true;
		}
		return false;
	}

	// Casts the host to MyActivity. Any exception, including a failed cast, is printed, no lookup
	// is made, and the address stays blank.
	public void getAddressLocation() {
		try {
			MyActivity activity = (MyActivity) getActivity();
			HttpUtil.getAddressLocation(new addressListener(), activity, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Sends erp and origin only when no-recommender is off. storeId stays empty unless a previous
	// submission supplied one.
	private void commit() {
		String erp = "";
		String origin = "";
		if (!isNoRecommend) {
			erp = salesmanErp;
			origin = salesmanErpSource;
		}
		String storeId = "";
		if (entity != null && entity.getData() != null && entity.getData().getStoreInfo() != null) {
			storeId = entity.getData().getStoreInfo().getStoreId();
		}
		String signMobile = phoneNumber.getEdittextString();
		// A mobile number containing "*" is sent as an empty string and skips verification. Any
		// other value must pass isPhoneNumValid, or a toast is shown and nothing is sent.
		if(!TextUtils.isEmpty(signMobile) && signMobile.indexOf("*") != -1){
			signMobile = "";
		} else {
			if (!phoneNumber.isPhoneNumValid()) {
				ToastUtils.showToast("用户请您验证联系方式后，再进行提交");
				return;
			}
		}
		// Ids are sent as decimal strings. For example, province_id 19 becomes "19", and an unset
		// townId becomes "0".
		HttpUtil.getAuthCommit(new Commitlinstener(), (MyActivity) getActivity(), B2bApp.getInstance().helper.getPin(),
				storeId, shopkeeperName.getEdittextString(), signMobile,
				province_id + "", proName, city_id + "", cityName, area_id + "", areaName,
				townId + "", townName, getAddress(), erp, origin);

	}

	// Handles the submit response. A true success flag under "data" wraps the whole response in an
	// AuthEntity and sends message 0. A false or missing flag sends message 1 with "msg". A
	// response with no JSON or no "data", or an error, sends nothing.
	public class Commitlinstener implements OnCommonListener {

		@Override
		public void onEnd(HttpResponse response) {
			JSONObjectProxy jsonObject = response.getJSONObject();
			if (jsonObject != null) {
				JSONObjectProxy json = jsonObject.getJSONObjectOrNull("data");
				if (json != null) {
					// A missing success flag is treated as false.
					if ((json.getBooleanOrNull("success") == null ? false : json.getBooleanOrNull("success"))) {
						AuthEntity backEntity = new AuthEntity(jsonObject);
						Message msg = new Message();
						msg.obj = backEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getStringOrNull("msg");
						handler.sendMessage(msg);
					}
				}
			}
		}

		@Override
		public void onError(HttpError error) {
		}

		@Override
		public void onReady(HttpSettingParams settingParams) {
		}
	}

	// Handles the scan lookup. On success it stores erp, origin and name, then sends message 3.
	// Every other path, including onError, sends message 4, which shows the scan entry without
	// clearing the stored values.
	public class Datalinstener implements OnCommonListener {

		@Override
		public void onEnd(HttpResponse response) {
			JSONObjectProxy jsonObject = response.getJSONObject();
			if (jsonObject != null) {
				JSONObjectProxy data = jsonObject.getJSONObjectOrNull("data");
				if (data != null) {
					if ((data.getBooleanOrNull("success") == null ? false : data.getBooleanOrNull("success"))) {
						salesmanErp = data.getStringOrNull("erp");
						salesmanErpSource = data.getStringOrNull("origin");
						name = data.getStringOrNull("name");
						handler.obtainMessage(3).sendToTarget();

					} else {
						handler.obtainMessage(4).sendToTarget();
					}
				} else {
					handler.obtainMessage(4).sendToTarget();
				}
			} else {
				handler.obtainMessage(4).sendToTarget();
			}
		}

		@Override
		public void onError(HttpError error) {
			handler.obtainMessage(4).sendToTarget();

		}

		@Override
		public void onReady(HttpSettingParams settingParams) {

		}
	}

	// Changes only visibility: the card with the name and close icon appears when result is true
	// and name is non-empty, and the scan entry appears otherwise. It always ends by recomputing
	// the button from the current erp state.
	private void setScanResult(boolean result) {
		if (result) {
			if (!TextUtils.isEmpty(name)) {
				if (no_recommend_scan_layout != null && recommended_scan_layout != null && recommand_name != null) {
					no_recommend_scan_layout.setVisibility(View.GONE);
					recommended_scan_layout.setVisibility(View.VISIBLE);
					// Prefixes the name with a label and a full-width space.
					recommand_name.setText("客户经理:　" + name);
					scan_close.setVisibility(View.VISIBLE);
				}
			} else {
				if (no_recommend_scan_layout != null && recommended_scan_layout != null) {
					no_recommend_scan_layout.setVisibility(View.VISIBLE);
					recommended_scan_layout.setVisibility(View.GONE);
				}
			}

		} else {
			if (no_recommend_scan_layout != null && recommended_scan_layout != null) {
				no_recommend_scan_layout.setVisibility(View.VISIBLE);
				recommended_scan_layout.setVisibility(View.GONE);
			}
		}
		isAllReadyCommit();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Area picker result: reads the names and ids from the extras, updates the labels, and
		// shows the town row only when a town name is present.
		if (requestCode == 0 && data != null) {
			proName = data.getExtras().getString("provinceName");
			cityName = data.getExtras().getString("cityName");
			areaName = data.getExtras().getString("areaName");
			townName = data.getExtras().getString("townName");
			province_id = data.getExtras().getInt("Province_id");
			city_id = data.getExtras().getInt("City_id");
			area_id = data.getExtras().getInt("Area_id");
			townId = data.getExtras().getInt("Town_id");
			provice_name.setText(proName);
			city_name.setText(cityName);
			county_name.setText(areaName);
			town_name.setText(townName);
			if (!TextUtils.isEmpty(townName)) {
				town_layout.setVisibility(View.VISIBLE);
				town_divider.setVisibility(View.VISIBLE);
			} else {
				town_layout.setVisibility(View.GONE);
				town_divider.setVisibility(View.GONE);
			}
			isAllReadyCommit();
		} else if (data != null && requestCode == SCAN_CODE) {
			try {
				String result = data.getStringExtra("result");
				// Uses the activity field, or the host activity when the no-argument constructor
				// was used.
				HttpUtil.getScanPopularizerResult(new Datalinstener(), result,
						activity != null ? activity : (AuthenticationActivity) getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (data != null) {
			// Any other request code with data goes to CropHelper with this fragment as handler.
			CropHelper.handleResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public CropParams getCropParams() {
		// Returns the shared settings that the picker clicks adjusted.
		return mCropParams;
	}

	// Both picker paths in onClick set compress to false, so this branch runs for them. The cropped file
	// path goes up as a one-element list, and the layout is marked state 1 right after the upload
	// starts.
	@SuppressLint("NewApi")
	@Override
	public void onPhotoCropped(Uri uri) {
		if (!mCropParams.compress) {
			if (mUploadPic != null && mUploadPic.getSquareLayout() != null) {
				mUploadPic.getSquareLayout().setBackgroundDrawable(
						new BitmapDrawable(BitmapUtil.decodeUriAsBitmap(getActivity(), uri)));
				String mFilePath = uri.getPath();
				ArrayList<String> data = new ArrayList<String>();
				data.add(mFilePath);
				UploadPicUtil uploadUtil = new UploadPicUtil(this, mUploadPic);
				uploadUtil.uploadImage(data);
				mUploadPic.setState(1);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCompressed(Uri uri) {

		// Sets the picture on mUploadPic itself rather than on its square layout, and starts no
		// upload. mUploadPic must already be set.
		mUploadPic.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.decodeUriAsBitmap(getActivity(), uri)));
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailed(String message) {

	}

	@Override
	public void handleIntent(Intent intent, int requestCode) {
		// Starts the intent from the fragment so its result comes back to this fragment's
		// onActivityResult.
		startActivityForResult(intent, requestCode);

	}

	// Agreement box. Unchecking disables the button directly. Checking relies on isAllReadyCommit,
	// which has already set the same enabled state and colour that are applied again here.
	private OnCheckedChangeListener checkListen = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (isAllReadyCommit()) {
					pic_upload.setEnabled(true);
					pic_upload.setBackgroundColor(getActivity().getResources().getColor(
							R.color.font_B_highlight_color_red));
				} else {
					pic_upload.setEnabled(false);
					pic_upload.setBackgroundColor(getActivity().getResources().getColor(R.color.auth_btn_bg));
				}

			} else {
				pic_upload.setEnabled(false);
				pic_upload.setBackgroundColor(getActivity().getResources().getColor(R.color.auth_btn_bg));
			}

		}
	};
	// Copies the checked state into isNoRecommend before recomputing, so commit and getIsScanOver
	// see the new choice.
	private OnCheckedChangeListener checkListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			isNoRecommend = isChecked;
			if (isAllReadyCommit()) {
				pic_upload.setEnabled(true);
				pic_upload.setBackgroundColor(getActivity().getResources().getColor(
						R.color.font_B_highlight_color_red));
			} else {
				pic_upload.setEnabled(false);
				pic_upload.setBackgroundColor(getActivity().getResources().getColor(R.color.auth_btn_bg));
			}

		}
	};

	// A no-argument Handler binds to the looper of the thread that creates the fragment. Messages
	// that arrive after the fragment is detached are dropped.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				((AuthenticationActivity) getActivity()).translateFragment((AuthEntity) msg.obj);
				break;
			case 1:
				ToastUtils.showToast((String) msg.obj);
				break;
			case 3:
				setScanResult(true);
				break;
			case 4:
				setScanResult(false);
				break;
			case ADDRESS_SUCCESS:
				updateAddressInfo((HttpResponse) msg.obj);
				break;
			default:
				break;
			}
		}

	};

	// Scans the config list for "registerAgreementUrl" and "zgburl" and stores their values in
	// CommonVariables. It then posts the opening of the agreement page on the activity's handler,
	// even if neither name was found. It relies on the activity field, which onClick checks before
	// fetching.
	public class Configlinstener implements OnCommonListener {
		@Override
		public void onEnd(HttpResponse httpResponse) {
			JSONObjectProxy json = httpResponse.getJSONObject();
			if (json != null) {
				ServerConfig config = new ServerConfig(json);
				if (config.getData() != null) {
					if (config.getData().getServerConfigslist() != null) {
						ArrayList<ServerConfigs> configlist = config.getData().getServerConfigslist();
						for (int i = 0; i < configlist.size(); i++) {
							if ("registerAgreementUrl".equals(configlist.get(i).getName())) {
								CommonVariables.PROTOCOL_Url_JD = configlist.get(i).getValue();
							} else if ("zgburl".equals(configlist.get(i).getName())) {
								CommonVariables.PROTOCOL_Url_JD_ZGB = configlist.get(i).getValue();
							}
						}
					}
				}
				activity.getHandler().post(new Runnable() {

					@Override
					public void run() {
						activity.toM(CommonVariables.PROTOCOL_Url_JD_ZGB, "示例应用用户服务协议", false, false, 0);
					}
				});
			}
		}

		@Override
		public void onError(HttpError httpError) {
		}

		@Override
		public void onReady(HttpSettingParams httpSettingParams) {
		}
	}

	// Draws a loaded bitmap into the square layout of the given picture layout, ignoring a null
	// layout or a null bitmap.
	class ImageLoader implements ImageLoadListener {

		UploadPicLayout mPiclayout;

		public ImageLoader(UploadPicLayout mPiclayout) {
			this.mPiclayout = mPiclayout;
		}

		@Override
		public void onStart(BitmapDigest bitmapdigest) {

		}

		@Override
		public void onProgress(BitmapDigest bitmapdigest, long l, long l1) {

		}

		@Override
		public void onSuccess(BitmapDigest bitmapdigest, Bitmap bitmap) {
			if (mPiclayout != null && bitmap != null) {
				mPiclayout.getSquareLayout().setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}

		@Override
		public void onError(BitmapDigest bitmapdigest) {
		}
	}

	// Passes the raw location response to the handler under ADDRESS_SUCCESS. An error sends
	// nothing, so the address stays empty.
	public class addressListener implements OnCommonListener {

		@Override
		public void onEnd(HttpResponse response) {
			Message msg = new Message();
			msg.what = ADDRESS_SUCCESS;
			msg.obj = response;
			handler.sendMessage(msg);
		}

		@Override
		public void onError(HttpError error) {
		}

		@Override
		public void onReady(HttpSettingParams settingParams) {
		}
	}

	// On success, maps the "data" object to AddressLocation and fills the names, labels and parsed
	// ids. Town values change only when a town name is present, so an earlier town is kept
	// otherwise. A false or missing flag clears the three labels but keeps the stored names and
	// ids. A response with no JSON or no "data" changes nothing.
	private void updateAddressInfo(HttpResponse response) {
		JSONObjectProxy jsonObject = response.getJSONObject();

		if (jsonObject != null) {
			JSONObjectProxy json = jsonObject.getJSONObjectOrNull("data");
			if (json != null) {
				if ((json.getBooleanOrNull("success") == null ? false : json.getBooleanOrNull("success"))) {
					if (jsonObject != null) {
						AddressLocation info = GsonUtil.GsonToBean(json.toString(), AddressLocation.class);
						proName = info.getProvinceName();
						provice_name.setText(proName);
						province_id = Integer.parseInt(info.getProvinceId());
						cityName = info.getCityName();
						city_name.setText(cityName);
						city_id = Integer.parseInt(info.getCityId());
						areaName = info.getCountyName();
						county_name.setText(areaName);
						area_id = Integer.parseInt(info.getCountyId());
						if(!TextUtils.isEmpty(info.getTownName())){
							townName = info.getTownName();
							town_name.setText(townName);
							townId = Integer.parseInt(info.getTownId());
						}
						
						if (!TextUtils.isEmpty(info.getTownName())) {
							town_layout.setVisibility(View.VISIBLE);
							town_divider.setVisibility(View.VISIBLE);
						} else {
							town_layout.setVisibility(View.GONE);
							town_divider.setVisibility(View.GONE);
						}
					}

				} else {
					provice_name.setText("");
					city_name.setText("");
					county_name.setText("");
				}
			}
		}
	}

	// Message code that links addressListener to the handler, separate from codes 0, 1, 3 and 4.
	public static final int ADDRESS_SUCCESS = 110;
}
