/*
 * Shows and edits one store's VAT invoice qualification. onCreateView inflates the layout and
 * initView binds the widgets; initData then either builds a record from a serialized "authModel"
 * argument or asks VatAptitudePresenter to load one. The presenter reports back through
 * AptitudeView methods such as initAptitude, showToast and the delete callbacks, which fill the
 * fields, set the three-step progress bar and choose which buttons show. The fragment and the
 * presenter share presenter.area and presenter.data, which translateAuthModel and onActivityResult
 * overwrite. The isNew flag switches button labels, toast texts and the operation codes sent on
 * upload, change and delete. Every method first asks PatchProxy.proxy for a substitute result
 * through changeQuickRedirect and runs its own body only when none is supported.
 */
package com.jd.b2b.invoice.vatinvoice.aptitude;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.DialogUtil;
import com.jd.b2b.component.util.SoftInputWindowUtils;
import com.jd.b2b.component.view.CustomProgressBar;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.AptitudeListDataModel;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.BeanAptitudeResponse;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.EntityArea;
import com.jd.b2b.invoice.vatinvoice.aptitude.bean.EnumAptitudeStatus;
import com.jd.b2b.invoice.vatinvoice.aptitude.presenter.VatAptitudePresenter;
import com.jd.b2b.invoice.vatinvoice.aptitude.utils.AptitudeUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 增票资质Fragment
 */
public class AptitudeFragment extends Fragment implements View.OnClickListener, AptitudeView {

    /**
     * Shared by every PatchProxy.proxy call in this class, including the dialog listeners; a
     * method runs its own body unless the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout root set in onCreateView; initView and initAptitude look views up through it, so it
     * must be set before they run.
     */
    private View rootView;

    public CustomProgressBar customProgressBar;
    public TextView custom_text_1;
    public TextView custom_text_2;
    public TextView custom_text_3;
    public TextView tv_top_shopelect;
    public TextView tv_top_locselect;
    public TextView tv_buttom_compname;
    public EditText tv_top_loc;
    public EditText tv_top_phone;
    public EditText tv_top_personname;
    public EditText tv_buttom_compnum;
    public EditText tv_buttom_location;
    public EditText tv_buttom_phone;
    public EditText tv_buttom_bank;
    public EditText tv_buttom_bank_account;

    /**
     * Record read from the arguments under "authModel"; when it is non-null the screen starts from
     * it instead of loading through the presenter.
     */
    private AptitudeListDataModel.DataBean.QualificationInfoBean authModel;

    private VatAptitudePresenter presenter;
    /**
     * True when an argument record is present or the loaded record has isQualification "1"; it
     * picks codes 706/707/708 over 702/703/704 and the authorization wording for toasts and
     * dialogs.
     */
    private boolean isNew;
    private View rl_reject;
    /**
     * Only status 2 in initAptitude makes this reject line visible.
     */
    private TextView tv_reject_reason;

    // 选择地区页面的请求码
    private final int RESULT_FOR_AREA = 0;


    public AptitudeFragment() {
    }


    /**
     * Takes no arguments, so a caller that wants the authorization path must set arguments holding
     * an "authModel" entry before the fragment is attached.
     */
    public static AptitudeFragment newInstanec() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4872, new Class[0], AptitudeFragment.class);
        if (result.isSupported) {
            return (AptitudeFragment) result.result;
        } else {
            return new AptitudeFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4873, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.f_vat_aptitude, container, false);
        // initView must run before initData, because initData and the callbacks it triggers write
        // into the views found here.
        initView();
        initData();
        return rootView;
    }

    /**
     * Binds each widget field and registers this fragment as the click listener for upload,
     * change, delete and area select, which onClick tells apart by view id.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rl_reject = rootView.findViewById(R.id.rl_reject);
        tv_reject_reason = (TextView) rootView.findViewById(R.id.tv_reject_reason);
        customProgressBar = (CustomProgressBar) rootView.findViewById(R.id.customProgressBar);
        custom_text_1 = (TextView) rootView.findViewById(R.id.custom_text_1);
        custom_text_2 = (TextView) rootView.findViewById(R.id.custom_text_2);
        custom_text_3 = (TextView) rootView.findViewById(R.id.custom_text_3);
        tv_top_shopelect = (TextView) rootView.findViewById(R.id.tv_top_shopelect);
        tv_top_loc = (EditText) rootView.findViewById(R.id.tv_top_loc);
        // Keeps the receiver address on one line, ending in an ellipsis when it is too long to
        // fit.
        tv_top_loc.setEllipsize(TextUtils.TruncateAt.END);
        tv_top_loc.setSingleLine();
        tv_top_phone = (EditText) rootView.findViewById(R.id.tv_top_phone);
        tv_top_personname = (EditText) rootView.findViewById(R.id.tv_top_personname);
        tv_buttom_compname = (TextView) rootView.findViewById(R.id.tv_buttom_compname);
        tv_buttom_compnum = (EditText) rootView.findViewById(R.id.tv_buttom_compnum);
        tv_top_locselect = (TextView) rootView.findViewById(R.id.tv_top_locselect);
        tv_buttom_location = (EditText) rootView.findViewById(R.id.tv_buttom_location);
        tv_buttom_phone = (EditText) rootView.findViewById(R.id.tv_buttom_phone);
        tv_buttom_bank = (EditText) rootView.findViewById(R.id.tv_buttom_bank);
        tv_buttom_bank_account = (EditText) rootView.findViewById(R.id.tv_buttom_bank_account);
        rootView.findViewById(R.id.btn_upload).setOnClickListener(this);
        rootView.findViewById(R.id.btn_change).setOnClickListener(this);
        rootView.findViewById(R.id.btn_delete).setOnClickListener(this);
        rootView.findViewById(R.id.layout_loc_select).setOnClickListener(this);
    }

    /**
     * The presenter is created before anything else because translateAuthModel writes into it and
     * both paths depend on it.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new VatAptitudePresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            authModel = (AptitudeListDataModel.DataBean.QualificationInfoBean) bundle.getSerializable("authModel");
        }
        // Authorization path: relabels the steps and the upload button, locks the company fields,
        // then shows the translated record. Its status of -1 makes refreshBtnStatus return at
        // once, so the locking done here stays in place.
        if (authModel != null) {
            isNew = true;
            refreshTopText();
            ((Button) rootView.findViewById(R.id.btn_upload)).setText("确认授权");
            refreshViewState();
            BeanAptitudeResponse.EntityAptitude entityAptitude = translateAuthModel();
            initAptitude(entityAptitude);
        } else {//进入资质管理进入
            // Without an argument record, the fields stay empty until the presenter calls
            // initAptitude.
            presenter.loadAptitude();
        }
    }

    // 公司资质信息设为不可编辑
    private void refreshViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only company fields are disabled; the receiver fields and the company name view keep
        // their state.
        tv_buttom_compnum.setEnabled(false);
        tv_buttom_location.setEnabled(false);
        tv_buttom_phone.setEnabled(false);
        tv_buttom_bank.setEnabled(false);
        tv_buttom_bank_account.setEnabled(false);
    }

    /**
     * Copies the argument record into a new EntityAptitude marked success with status -1, and
     * seeds presenter.area and presenter.data with the same values. Later button presses therefore
     * hand AptitudeUtils.getAptitudeMap a presenter that already holds this record. authModel must
     * be non-null.
     */
    private BeanAptitudeResponse.EntityAptitude translateAuthModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4877, new Class[0], BeanAptitudeResponse.EntityAptitude.class);
        if (result.isSupported) {
            return (BeanAptitudeResponse.EntityAptitude) result.result;
        }
        BeanAptitudeResponse beanAptitudeResponse = new BeanAptitudeResponse();
        beanAptitudeResponse.data = new BeanAptitudeResponse.EntityAptitude();
        beanAptitudeResponse.data.success = true;
        beanAptitudeResponse.data.vatQua = new BeanAptitudeResponse.EntityVatQua();
        // Status -1 sends initAptitude to progress step 1 with the upload button shown and the
        // change/delete layout hidden.
        beanAptitudeResponse.data.vatQua.status = -1;
        // Concatenation turns the store id into a String, so a value 12 becomes "12".
        beanAptitudeResponse.data.vatQua.storeId = authModel.storeId + "";
        beanAptitudeResponse.data.vatQua.storeName = authModel.storeName;
        beanAptitudeResponse.data.vatQua.appAreaId = authModel.appAreaId;
        beanAptitudeResponse.data.vatQua.receiverAddress = authModel.receiverAddress;
        beanAptitudeResponse.data.vatQua.receiverMobile = authModel.receiverMobile;
        beanAptitudeResponse.data.vatQua.receiverUserName = authModel.receiverUserName;
        beanAptitudeResponse.data.vatQua.companyName = authModel.companyName;
        beanAptitudeResponse.data.vatQua.taxId = authModel.taxId;
        beanAptitudeResponse.data.vatQua.provinceName = authModel.provinceName;
        beanAptitudeResponse.data.vatQua.cityName = authModel.cityName;
        beanAptitudeResponse.data.vatQua.countyName = authModel.countyName;
        beanAptitudeResponse.data.vatQua.townName = authModel.townName;
        beanAptitudeResponse.data.vatQua.registerAddress = authModel.registerAddress;
        beanAptitudeResponse.data.vatQua.registerMobile = authModel.registerMobile;
        beanAptitudeResponse.data.vatQua.bank = authModel.bank;
        beanAptitudeResponse.data.vatQua.bankCard = authModel.bankCard;
        beanAptitudeResponse.data.vatQua.bpin = authModel.bpin;
        // Area ids and names go onto the presenter in the same EntityArea shape that
        // onActivityResult builds after an area is picked.
        presenter.area = new EntityArea();
        presenter.area.proName = authModel.provinceName;
        presenter.area.province_id = authModel.provinceId;
        presenter.area.city_id = authModel.cityId;
        presenter.area.cityName = authModel.cityName;
        presenter.area.area_id = authModel.countyId;
        presenter.area.areaName = authModel.countyName;
        presenter.area.town_id = authModel.townId;
        presenter.area.townName = authModel.townName;
        presenter.data = beanAptitudeResponse.data;
        return beanAptitudeResponse.data;
    }

    @Override
    public MyActivity getBaseActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4878, new Class[0], MyActivity.class);
        if (result.isSupported) {
            return (MyActivity) result.result;
        }
        // The cast throws ClassCastException if the host activity is not a MyActivity.
        return (MyActivity) getActivity();
    }

    /**
     * Fills the visible fields from data.vatQua, then sets progress, step colours and button
     * visibility by status, and finally applies role rules. Nothing changes when success is false
     * or vatQua is null.
     */
    @Override
    public void initAptitude(BeanAptitudeResponse.EntityAptitude data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4879, new Class[]{BeanAptitudeResponse.EntityAptitude.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data.success && data.vatQua != null) {
            tv_top_shopelect.setText(data.vatQua.storeName);
            tv_top_loc.setText(data.vatQua.receiverAddress);
            tv_top_phone.setText(data.vatQua.receiverMobile);
            tv_top_personname.setText(data.vatQua.receiverUserName);
            tv_buttom_compname.setText(data.vatQua.companyName);
            tv_buttom_compnum.setText(data.vatQua.taxId);
            // The area line comes from vatQua.getAreaString, not from presenter.area.
            tv_top_locselect.setText(data.vatQua.getAreaString());
            tv_buttom_location.setText(data.vatQua.registerAddress);
            tv_buttom_phone.setText(data.vatQua.registerMobile);
            tv_buttom_bank.setText(data.vatQua.bank);
            tv_buttom_bank_account.setText(data.vatQua.bankCard);
            // Status to progress step: -1 and 2 give 1, 0 and 3 give 2, 1 gives 3, and the reached
            // steps are red while later ones are gray. Any other status leaves progress, colours
            // and buttons as they were, but refreshBtnStatus still runs.
            switch (data.vatQua.status) {
                case -1://未填过增票资质信息
                    customProgressBar.setProgress(1);
                    custom_text_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_B_highlight_color_red)); //红色
                    custom_text_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_common_text_color));//灰色
                    custom_text_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_common_text_color));//灰色
                    // Only status -1 hides the change/delete layout and shows the upload button
                    // instead.
                    rootView.findViewById(R.id.layout_change).setVisibility(View.GONE);
                    rootView.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                    rl_reject.setVisibility(View.GONE);
                    break;

                case 0:
                case 3:
                    customProgressBar.setProgress(2);
                    custom_text_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_B_highlight_color_red)); //红色
                    custom_text_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_B_highlight_color_red));//红色
                    custom_text_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_common_text_color));//灰色
                    rootView.findViewById(R.id.layout_change).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.btn_upload).setVisibility(View.GONE);
                    rl_reject.setVisibility(View.GONE);
                    break;

                case 1:
                    customProgressBar.setProgress(3);
                    custom_text_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_B_highlight_color_red)); //红色
                    custom_text_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_B_highlight_color_red));//红色
                    custom_text_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_B_highlight_color_red));//红色
                    rootView.findViewById(R.id.layout_change).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.btn_upload).setVisibility(View.GONE);
                    rl_reject.setVisibility(View.GONE);
                    break;
                case 2://被驳回
                    customProgressBar.setProgress(1);
                    custom_text_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_B_highlight_color_red)); //红色
                    custom_text_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_common_text_color));
                    custom_text_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_common_text_color));//灰色
                    rootView.findViewById(R.id.layout_change).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.btn_upload).setVisibility(View.GONE);
                    // Only status 2 shows the reject block; the reason line inside it is hidden
                    // when auditMsg is null or empty.
                    rl_reject.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(data.vatQua.auditMsg)) {
                        tv_reject_reason.setVisibility(View.GONE);
                    } else {
                        tv_reject_reason.setVisibility(View.VISIBLE);
                        SpannableString spannableString = new SpannableString("驳回原因：" + data.vatQua.auditMsg);
                        // The prefix is 5 characters long, so the gray span starts right after it.
                        // For auditMsg "abc" the text length is 8, and span 5..8 colours only
                        // "abc" while the prefix keeps the view's own colour.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.app_common_text_color)), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_reject_reason.setText(spannableString);
                    }
                    break;
            }
            refreshBtnStatus(data.vatQua.isQualification, data.vatQua.isAdmin, data.vatQua.status);
        }
    }

    /**
     * Applies role rules after initAptitude; status -1 returns at once. isQualification "1"
     * switches to authorization wording and relabels the delete button for an admin, or hides it
     * for anyone else. Every non-admin gets the company fields locked. Because the checks use
     * "1".equals, a null flag counts as not "1".
     */
    private void refreshBtnStatus(String isQualification, String isAdmin, int status) {
        if (PatchProxy.proxy(new Object[]{isQualification, isAdmin, new Integer(status)}, this, changeQuickRedirect, false, 4880, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (status == -1) return;
        if ("1".equals(isQualification)) {
            isNew = true;
            refreshTopText();
            if ("1".equals(isAdmin)) {
                ((Button) rootView.findViewById(R.id.btn_delete)).setText("取消授权");
            } else {
                rootView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
            }
        }
        if (!"1".equals(isAdmin)) {//非管理员不可编辑公司资质信息
            refreshViewState();
        }
    }

    /**
     * Sets the three step labels for the authorization flow; initData and refreshBtnStatus can
     * both call it, and calling it again only sets the same texts.
     */
    private void refreshTopText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        custom_text_1.setText("补充信息并授权");
        custom_text_2.setText("授权审核");
        custom_text_3.setText("授权完成");
    }

    @Override
    public void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4882, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(message);
    }

    @Override
    public void deleteAptitudeSucess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The toast wording follows isNew, and finishing the host activity closes the screen after
        // a successful delete.
        ToastUtils.showToast(isNew ? "取消授权成功" : "删除增票资质成功");
        getActivity().finish();
    }

    @Override
    public void deleteAptitudeFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On failure the screen stays open, so the user can try the delete again.
        ToastUtils.showToast(isNew ? "取消授权失败" : "删除增票资质失败");
    }

    /**
     * Handles the four controls registered in initView. Upload and change first build the request
     * map with AptitudeUtils.getAptitudeMap; when that returns null they stop at once, before the
     * keyboard is hidden.
     */
    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4885, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_upload://上传增票资质信息
                HashMap<String, String> map = AptitudeUtils.getAptitudeMap(this, presenter);
                if (map == null) return;
                SoftInputWindowUtils.hideInputWindow(v, getActivity());
                // For example, isNew true sends "706" and false sends "702", with the same map
                // either way.
                presenter.uploadAptitude(isNew ? "706" : "702", map);
                break;
            case R.id.btn_change://编辑增票资质信息
                // These are final because the dialog listener reads them after onClick has
                // returned; the map holds the form contents at the moment of the click.
                final String operate_update = isNew ? "707" : "703";
                final HashMap<String, String> map1 = AptitudeUtils.getAptitudeMap(this, presenter);
                if (map1 == null) return;
                SoftInputWindowUtils.hideInputWindow(v, getActivity());
                // Only when the presenter reports STATUS_OK does a confirmation dialog come before
                // the upload; any other status uploads straight away.
                if (presenter.getAptitudeStatus() == EnumAptitudeStatus.STATUS_OK) {
                    DialogUtil.showDialog(getActivity(), "修改资质需要用户重新对增票资质进行认证，且期间不允许开具增票，是否继续？",
                            new DialogUtil.PositiveButtonClickListener() {
                                @Override
                                public void setPositiveButton(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4887, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    presenter.uploadAptitude(operate_update, map1);
                                }
                            });
                } else {
                    presenter.uploadAptitude(operate_update, map1);
                }
                break;
            case R.id.btn_delete:
                SoftInputWindowUtils.hideInputWindow(v, getActivity());
                String msg4Delete = isNew ? "取消后该店铺将不能开具增专票，是否继续？" : "删除资质信息后，将无法开具增票，确定要删除吗？";
                // deleteAptitude is called only from the positive-button callback, and it reads
                // isNew when the user confirms, not when the dialog opens.
                DialogUtil.showDialog(getActivity(), msg4Delete, new DialogUtil.PositiveButtonClickListener() {
                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4888, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                presenter.deleteAptitude(isNew ? "708" : "704");
                            }
                        }
                );
                break;
            case R.id.layout_loc_select:
                SoftInputWindowUtils.hideInputWindow(v, getActivity());
                // onActivityResult handles the picked area under the RESULT_FOR_AREA request code.
                presenter.showSelectAreaActivity(getActivity(), RESULT_FOR_AREA);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4886, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The super call runs first so the base Fragment handling still happens before the area is
        // read.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_FOR_AREA:
                // A null Intent keeps the previous presenter.area and area text unchanged.
                if (data != null) {
                    presenter.area = new EntityArea();
                    presenter.area.proName = data.getExtras().getString("provinceName");
                    presenter.area.cityName = data.getExtras().getString("cityName");
                    presenter.area.areaName = data.getExtras().getString("areaName");
                    // A missing town name is stored as "" rather than null, unlike the other three
                    // names.
                    presenter.area.townName = (data.getExtras().getString("townName") == null) ? "" : data.getExtras().getString("townName");
                    // Bundle.getInt returns 0 for an absent key, so any id the picker did not send
                    // is stored as 0.
                    presenter.area.province_id = data.getExtras().getInt("Province_id");
                    presenter.area.city_id = data.getExtras().getInt("City_id");
                    presenter.area.area_id = data.getExtras().getInt("Area_id");
                    presenter.area.town_id = data.getExtras().getInt("Town_id");
                    // The label is rebuilt from the new presenter.area, so the label and the
                    // presenter's area always come from the same pick.
                    tv_top_locselect.setText(presenter.area.getAreaString());
                }
                break;
        }
    }

}
