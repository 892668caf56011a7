/*
 * Shows and edits one store's VAT invoice qualification: store name, company name, legal person, a
 * business licence image and an attorney letter image. The fragment only renders and collects
 * input. On view creation it builds a ShopRrsourcePresenterImpl around itself and asks it to load
 * data. The presenter then calls back through the ShopresourceView methods to fill the fields,
 * lock or unlock editing, and report image upload progress. A photo taken or picked starts a
 * system activity whose result returns in onActivityResult, which passes the file path to the
 * presenter for upload.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.activity.ImageActivity;
import com.jd.b2b.component.util.DialogUtil;
import com.jd.b2b.component.util.SoftInputWindowUtils;
import com.jd.b2b.component.util.permission.PermiUtils;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanImageUpload;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanShop;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityStoreQualification;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.ShopResourceImageType;
import com.jd.b2b.invoice.vatinvoice.shopresource.presenter.ShopResourcePresenter;
import com.jd.b2b.invoice.vatinvoice.shopresource.presenter.ShopRrsourcePresenterImpl;
import com.jd.b2b.invoice.vatinvoice.shopresource.utils.ShopResourceUtils;
import com.jd.b2b.webview.WebViewActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.hybridsquad.android.library.CropFileUtils;

/**
 * Desc:增票资质
 */
public class ShopResoureceFragment extends Fragment implements View.OnClickListener, ShopresourceView {
    /**
     * Created in onCreateView. Click handling and several callbacks read it, so none of them may
     * run before the view exists.
     */
    public ShopResourcePresenter presenter;
    /**
     * Request codes given to startActivityForResult. onActivityResult switches on them to tell a
     * camera shot from a gallery pick.
     */
    public static final int TAKE_PICTURE = 10;
    public static final int CHOOSE_PICTURE = 11;
    /**
     * Starts at -1 and is set to 112 each time the camera is launched.
     */
    private int requestCodeForIm = -1;


    private View rootView;
    private Button btn_upload;
    private TextView tv_shop_name;
    private TextView text_shop_status;
    private ImageView image_shop_status;
    public EditText et_company_name;
    public EditText et_company_person;
    private View layout_progress_shopresource;
    private ImageView image_shop_resource;
    private TextView tv_progress_shopresource;
    private View layout_attormery;
    private TextView tv_attormery_tips;
    private View layout_shopresource_photo_attorney;
    private View layout_progress_attorney;
    private ImageView image_shop_attorney;
    private TextView tv_progress_attorney;
    private TextView tv_shopresource_imagesizetips;
    private TextView tv_attorney_imagesizetips;

    /**
     * Takes no arguments. All screen state arrives later from the presenter.
     */
    public static ShopResoureceFragment newInstanec() {
        ShopResoureceFragment fragment = new ShopResoureceFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before initView so the findViewById calls find their views. The
        // presenter is created after initView because its callbacks write into those fields.
        rootView = inflater.inflate(R.layout.f_vat_shopresource, container, false);
        initView();
        presenter = new ShopRrsourcePresenterImpl(this);
        presenter.loadShopResourece();
        return rootView;
    }


    private void initView() {
        tv_shop_name = (TextView) rootView.findViewById(R.id.tv_shop_name);
        text_shop_status = (TextView) rootView.findViewById(R.id.text_shop_status);
        image_shop_status = (ImageView) rootView.findViewById(R.id.image_shop_status);
        et_company_name = (EditText) rootView.findViewById(R.id.et_company_name);
        et_company_person = (EditText) rootView.findViewById(R.id.et_company_person);
        layout_progress_shopresource = rootView.findViewById(R.id.layout_progress_shopresource);
        image_shop_resource = (ImageView) rootView.findViewById(R.id.image_shop_resource);
        tv_progress_shopresource = (TextView) rootView.findViewById(R.id.tv_progress_shopresource);
        tv_shopresource_imagesizetips = (TextView) rootView.findViewById(R.id.tv_shopresource_imagesizetips);
        // The tip starts with a size of 4. initAuthTips replaces it only when the loaded resource
        // gives a positive size.
        tv_shopresource_imagesizetips.setText(String.format(getString(R.string.vat_invoice_shopresourece_photo_tips), 4));
        layout_attormery = rootView.findViewById(R.id.layout_attormery);
        tv_attormery_tips = (TextView) rootView.findViewById(R.id.tv_attormery_tips);
        tv_attorney_imagesizetips = (TextView) rootView.findViewById(R.id.tv_attorney_imagesizetips);
        tv_attorney_imagesizetips.setText(String.format(getString(R.string.vat_invoice_shopresourece_photo_attorery_tips), 4));
        layout_shopresource_photo_attorney = rootView.findViewById(R.id.layout_shopresource_photo_attorney);
        layout_progress_attorney = rootView.findViewById(R.id.layout_progress_attorney);
        image_shop_attorney = (ImageView) rootView.findViewById(R.id.image_shop_attorney);
        tv_progress_attorney = (TextView) rootView.findViewById(R.id.tv_progress_attorney);
        btn_upload = (Button) rootView.findViewById(R.id.btn_upload);

        // This fragment is the one click listener for all these views, and onClick dispatches on
        // the view id.
        rootView.findViewById(R.id.layout_shop).setOnClickListener(this);
        rootView.findViewById(R.id.layout_shopresource_photo).setOnClickListener(this);
        rootView.findViewById(R.id.layout_shopresource_photo_attorney).setOnClickListener(this);
        rootView.findViewById(R.id.tv_demo_license).setOnClickListener(this);
        rootView.findViewById(R.id.tv_demo_attormery).setOnClickListener(this);
        rootView.findViewById(R.id.tv_demo_attormery_downmuban).setOnClickListener(this);
        btn_upload.setOnClickListener(this);
    }

    @Override
    public MyActivity getBaseActivity() {
        // Casts the host activity, so a host that is not a MyActivity throws ClassCastException
        // here.
        return (MyActivity) getActivity();
    }


    @Override
    public void updateTheShopName(EntityAddress defaultshop) {
        // Only a non-null address flagged as default changes the label. Anything else leaves the
        // current name in place.
        if (defaultshop != null && defaultshop.addressDefault) {
            tv_shop_name.setText(defaultshop.storeName);
        }
    }


    @Override
    public void initAuthTips(BeanShop.BeanShopResource storeShopResouece) {
        // The argument is dereferenced without a check, so callers must pass a non-null resource.
        JDImageUtils.setViewImage((IMyActivity) getActivity(), image_shop_status, storeShopResouece.authImg);
        text_shop_status.setText(storeShopResouece.authDesc);
        tv_attormery_tips.setText(storeShopResouece.authLetterDesc);
        // A zero or negative size keeps the tip already shown. For example, busiImgSizeDes 6
        // reformats the tip with 6, while 0 leaves the initial 4.
        if (storeShopResouece.busiImgSizeDes > 0) {
            tv_shopresource_imagesizetips.setText(String.format(getString(R.string.vat_invoice_shopresourece_photo_tips), storeShopResouece.busiImgSizeDes));
        }
        if (storeShopResouece.authImgSizeDes > 0) {
            tv_attorney_imagesizetips.setText(String.format(getString(R.string.vat_invoice_shopresourece_photo_attorery_tips), storeShopResouece.authImgSizeDes));
        }
    }


    @Override
    public void initStoreQualification(BeanShop.BeanShopResource shopResouece) {
        // A null qualification leaves every field and lock state exactly as it was.
        EntityStoreQualification storeQualification = shopResouece.storeQualification;
        if (storeQualification != null) {
            tv_shop_name.setText(storeQualification.storeName);
            //营业执照图片信息
            ShopResourceUtils.showImage(this, image_shop_resource, presenter.getBusinessLicenceImagePathLocalFirst(), ShopResourceImageType.BUSINESS_LICENCE);
            et_company_name.setText(storeQualification.companyName);
            et_company_person.setText(storeQualification.corporation);
            //委托书图片信息
            ShopResourceUtils.showImage(this, image_shop_attorney, presenter.getAttorneyImagePathLocalFirst(), ShopResourceImageType.ATTORNEY);
            // canChangeItem decides whether the whole form is editable. The submit button, both
            // photo areas, both text fields and the store picker switch together, so a new input
            // must be added to both branches.
            if (storeQualification.canChangeItem()) {
                rootView.findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_shopresource_photo).setClickable(true);
                rootView.findViewById(R.id.layout_shopresource_photo_attorney).setClickable(true);
                et_company_name.setEnabled(true);
                et_company_person.setEnabled(true);
                rootView.findViewById(R.id.layout_shop).setClickable(true);
            } else {
                rootView.findViewById(R.id.btn_upload).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_shopresource_photo).setClickable(false);
                rootView.findViewById(R.id.layout_shopresource_photo_attorney).setClickable(false);
                et_company_name.setEnabled(false);
                et_company_person.setEnabled(false);
                rootView.findViewById(R.id.layout_shop).setClickable(false);
            }

            // The button reads 修改 (modify) when the presenter reports an existing upload, and 提交
            // (submit) otherwise.
            if (presenter.hasUploadResource()) {
                btn_upload.setText("修改");
            } else {
                btn_upload.setText("提交");
            }


        }
    }

    @Override
    public void onClick(final View view) {
        // Each case matches one of the ids registered in initView. An unregistered id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.layout_shop://门店信息切换
                presenter.showSelectShopPopWindow();
                break;
            case R.id.layout_shopresource_photo://上传营业执照
                // The keyboard is hidden first because one of the EditTexts may still hold focus
                // when the picker opens.
                SoftInputWindowUtils.hideInputWindow(view, getActivity());
                // The two photo areas pass different flags: false for the licence, true for the
                // attorney letter.
                presenter.showPicturePickerForIM(ShopResourceImageType.BUSINESS_LICENCE, false);
                break;
            case R.id.layout_shopresource_photo_attorney://上传委托书
                SoftInputWindowUtils.hideInputWindow(view, getActivity());
                presenter.showPicturePickerForIM(ShopResourceImageType.ATTORNEY, true);
                break;
            case R.id.tv_demo_license://示例：营业执照
                SoftInputWindowUtils.hideInputWindow(view, getActivity());
                // Opens ImageActivity with the example image URL that the presenter holds.
                ImageActivity.gotoActivity(getActivity(), presenter.getBusiExaImg(), 0);
                break;
            case R.id.tv_demo_attormery://示例：委托书
                SoftInputWindowUtils.hideInputWindow(view, getActivity());
                ImageActivity.gotoActivity(getActivity(), presenter.getAuthLetterExaImg(), 0);
                break;
            case R.id.tv_demo_attormery_downmuban://示例：下载委托书模板
                // The keyboard is not hidden here, unlike the other picture and example actions.
                presenter.downLoadAttormeryMuban();
                break;
            case R.id.btn_upload:
                // The map is final because the dialog listener below reads it. A null map ends the
                // submit silently in this method.
                final HashMap map = ShopResourceUtils.getShopResource(this, presenter);
                if (map != null) {
                    // For a store whose audit already passed, a dialog first warns that VAT
                    // invoices cannot be issued during re-certification. The upload runs only if
                    // the user confirms. Other stores upload at once.
                    if (presenter.shopIsAuditOk()) {
                        DialogUtil.showDialog(getActivity(), "重新对店铺进行认证期间您将无法正常开具增票，是否继续？", new DialogUtil.PositiveButtonClickListener() {

                            @Override
                            public void setPositiveButton(DialogInterface dialog, int which) {
                                SoftInputWindowUtils.hideInputWindow(view, getActivity());
                                presenter.upLoadloadShopResource(map);
                            }
                        });
                    } else {
                        SoftInputWindowUtils.hideInputWindow(view, getActivity());
                        presenter.upLoadloadShopResource(map);
                    }
                }
                break;
        }
    }


    //=================================调用照相机===================================================
    private Uri cameraUri = null;


    @Override
    public void takePictureForIM() {
        // When the camera cannot be used, a dialog offers to open system Settings instead of
        // launching capture.
        if (PermiUtils.isCameraUseable()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            requestCodeForIm = 112;
            // 定义图片存放的位置
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "browser-photos";
            // Photos go in a browser-photos folder under the public DCIM directory, which is
            // created on first use.
            File file = new File(path);
            if (!file.exists())
                file.mkdirs();
            // The target path, named <current millis>.jpg, is kept in the static
            // WebViewActivity.mCameraFilePath rather than in this fragment. onActivityResult reads
            // it back, so any other writer of that field between launch and result changes which
            // file is uploaded.
            WebViewActivity.mCameraFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            // 把文件地址转换成Uri格式
            cameraUri = Uri.fromFile(new File(WebViewActivity.mCameraFilePath));
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Started from the fragment, not the activity, so the result reaches this fragment's
            // onActivityResult with TAKE_PICTURE.
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            DialogUtil.showDialog(getActivity(), "开启相机权限", "相机权限已被禁止，请在设置中开启", "确定", "取消", new DialogUtil.PositiveButtonClickListener() {

                @Override
                public void setPositiveButton(DialogInterface dialog, int which) {
                    // Opens the general Settings screen, not this app's permission page, so the
                    // user must find the camera permission there.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }, new DialogUtil.NegativeButtonClickListener() {

                @Override
                public void setNegativeButton(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public void choosePictureForIM() {
        // The gallery returns a content Uri in the result Intent, which onActivityResult resolves
        // to a file path.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CHOOSE_PICTURE);
    }


    @Override
    public void uploadShopResourceProgress(String filePath) {
        // Shows the path and disables the licence area until the success or error callback
        // re-enables it. This blocks a second pick while an upload is running.
        tv_progress_shopresource.setText(filePath);
        layout_progress_shopresource.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layout_shopresource_photo).setClickable(false);
    }

    @Override
    public void uploadAttorneyProgress(String filePath) {
        // Same locking as the licence progress, applied to the attorney area so the two uploads
        // are tracked independently.
        tv_progress_attorney.setText(filePath);
        layout_progress_attorney.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layout_shopresource_photo_attorney).setClickable(false);
    }


    @Override
    public void uploadShopResourceImageError() {
        // Restores the area's clickability and hides the progress, so the user can pick again
        // after a failure.
        ToastUtils.showToast("上传图片失败");
        rootView.findViewById(R.id.layout_shopresource_photo).setClickable(true);
        layout_progress_shopresource.setVisibility(View.GONE);
    }


    @Override
    public void uploadAttorneyImageError() {
        ToastUtils.showToast("上传图片失败");
        rootView.findViewById(R.id.layout_shopresource_photo_attorney).setClickable(true);
        layout_progress_attorney.setVisibility(View.GONE);
    }

    @Override
    public void uploadShopResourceImageSucess(BeanImageUpload.EntityImage img) {
        // The preview is redrawn from the presenter's path rather than from img, and img is not
        // checked for null here.
        rootView.findViewById(R.id.layout_shopresource_photo).setClickable(true);
        layout_progress_shopresource.setVisibility(View.GONE);
        ShopResourceUtils.showImage(this, image_shop_resource, presenter.getBusinessLicenceImagePathLocalFirst(), ShopResourceImageType.BUSINESS_LICENCE);
    }


    @Override
    public void uploadAttorneyImageSucess(BeanImageUpload.EntityImage img) {
        rootView.findViewById(R.id.layout_shopresource_photo_attorney).setClickable(true);
        // A null img clears and hides the attorney preview. The licence success callback has no
        // such branch.
        if (img == null) {
            layout_progress_attorney.setVisibility(View.GONE);
            image_shop_attorney.setImageBitmap(null);
            image_shop_attorney.setVisibility(View.GONE);
        } else {
            layout_progress_attorney.setVisibility(View.GONE);
            image_shop_attorney.setVisibility(View.VISIBLE);
            ShopResourceUtils.showImage(this, image_shop_attorney, presenter.getAttorneyImagePathLocalFirst(), ShopResourceImageType.ATTORNEY);
        }
    }


    @Override
    public void showToast(String errorMessage) {
        ToastUtils.showToast(errorMessage);
    }

    /**
     * 拍照或选择图片返回处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, so no upload starts and no progress is shown
        // for them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_PICTURE:
                try {
                    // The camera result carries no data. The path comes from the static field set
                    // in takePictureForIM, and both result kinds go to the same
                    // uploadShopImageFile call, which takes no image type.
                    presenter.uploadShopImageFile(WebViewActivity.mCameraFilePath);
                } catch (Exception e) {
                    // Any exception is only printed to the log, and the result is dropped with no
                    // message to the user.
                    e.printStackTrace();
                }
                break;
            case CHOOSE_PICTURE:
                try {
                    //获取用户选择的图片地址
                    String strImage = CropFileUtils.getSmartFilePath(getActivity(), data.getData());
                    //校验图片有效性
                    if (TextUtils.isEmpty(strImage)) {
                        // An empty path shows a two-button dialog pointing at storage permissions,
                        // whose confirm opens system Settings. The method then returns without
                        // uploading.
                        com.jd.b2b.lib.ui.dialog.DialogUtil.showTwoBtnDialog(getActivity(), "获取图片失败，请检查SD卡读写权限是否正常", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        });
                        return;
                    }
                    //上传图片
                    presenter.uploadShopImageFile(CropFileUtils.getSmartFilePath(getActivity(), data.getData()));
                } catch (Exception e) {
                    // As with the camera case, a failure here is printed and the pick is dropped.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
