/*
 * Backs a shop-qualification screen: it loads the store's qualification record from the
 * "one.storeQualification" function, caches it in shop, and feeds it to the view, then submits the
 * edited fields back to the same function. Business-licence and attorney-letter images are picked
 * through a dialog, compressed and uploaded on a background thread, and their progress and results
 * are posted through handler to the thread that built the presenter. The image_type field is the
 * shared switch: showPicturePickerForIM sets it, and the upload listeners read it to decide which
 * slot and view callbacks get the result. Most getters and uploadShopImageFile read shop, so
 * loadShopResourece should have succeeded before they are used.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.jd.b2b.R;
import com.jd.b2b.component.util.BitmapUtil;
import com.jd.b2b.component.util.FileUtil;
import com.jd.b2b.component.util.ImageTools;
import com.jd.b2b.component.util.MathUtils;
import com.jd.b2b.component.util.image.DownLoadImageService;
import com.jd.b2b.component.util.image.imageselectdialog.ImageSelectDialog;
import com.jd.b2b.component.util.image.imageselectdialog.PicSelectEnum;
import com.jd.b2b.invoice.vatinvoice.selectshop.ShopSelectWindow;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopresourceView;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanImageUpload;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanShop;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.ShopResourceImageType;
import com.jd.b2b.invoice.vatinvoice.shopresource.utils.UploadShoImageUtils;
import com.weltetia.common.entity.Image;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopRrsourcePresenterImpl implements ShopResourcePresenter {

    /**
     * Every request path and callback dereferences this view, but only loadShopResourece checks it
     * for null.
     */
    private ShopresourceView vat_shopresourceView;

    /**
     * Read by OnCommonListenerItem and OnProgress at the moment each callback runs, not when the
     * upload starts, so it decides which slot receives the progress and the result.
     */
    public ShopResourceImageType image_type = ShopResourceImageType.BUSINESS_LICENCE;
    /**
     * Stays null until a successful load, and submit responses patch fields into it.
     */
    public BeanShop.BeanShopResource shop;
    /**
     * An empty string means no local file, which makes getBusinessLicenceImagePathLocalFirst fall
     * back to the server URL.
     */
    public String path_shopImage = "";// 本地图片路径
    /**
     * Filled from busiLicImg on load, cleared when a new upload starts, and replaced by the server
     * entity when the upload succeeds.
     */
    public BeanImageUpload.EntityImage bean_shopimage;
    /**
     * Same role as path_shopImage, for the attorney letter.
     */
    public String path_attoreny = "";// 本地图片路径
    public BeanImageUpload.EntityImage bean_attoreny;

    /**
     * Created in the constructor, so it is bound to that thread's Looper, and every view update
     * from the upload listeners runs there.
     */
    private Handler handler;

    public ShopRrsourcePresenterImpl(ShopresourceView vat_shopresourceView) {
        this.vat_shopresourceView = vat_shopresourceView;
        handler = new Handler();
    }

    @Override
    public String getAuthImage(){
        String temp = "";
        // A null shop throws inside the try, so the method returns "" instead of failing.
        try {
            temp = shop.authImg;
        } catch (Exception e) {
        }

        return temp;
    }
    @Override
    public void loadShopResourece() {

        if (vat_shopresourceView == null)
            return;

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        // 设置功能id
        httpSetting.setFunctionId("one.storeQualification");
        // The read request sends operate 603, while upLoadloadShopResource sends 601 or 602.
        httpSetting.putJsonParam("operate", "603");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams arg0) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse arg0) {

                try {
                    BeanShop beanShop = new GsonBuilder().create()
                            .fromJson(arg0.getString(), BeanShop.class);
                    // A response without data, or one whose success flag is false, leaves shop and
                    // the view untouched.
                    if (beanShop.data != null && beanShop.data.success) {

                        shop = beanShop.data;
                        // Without storeQualification, the two image entities keep whatever values
                        // they had before.
                        if (beanShop.data.storeQualification != null) {
                            bean_shopimage = new BeanImageUpload.EntityImage();
                            bean_shopimage.filePath = beanShop.data.storeQualification.busiLicImg;
                            bean_attoreny = new BeanImageUpload.EntityImage();
                            bean_attoreny.filePath = beanShop.data.storeQualification.authLetterImg;
                        }
                        vat_shopresourceView.initAuthTips(beanShop.data);
                        vat_shopresourceView.initStoreQualification(beanShop.data);
                        // getDefaultAddress may return null when no address is flagged as default.
                        vat_shopresourceView.updateTheShopName(getDefaultAddress());
                    }
                } catch (Exception e) {
                    // Parse or view errors are only printed, and the screen stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpGroup.HttpError arg0) {
                // Network failures are only logged here.
                Log.i("xx", "error" + arg0);
            }
        });

        httpSetting.setForeverCache(false);
        vat_shopresourceView.getBaseActivity().getHttpGroupaAsynPool()
                .add(httpSetting);

    }

    @Override
    public void upLoadloadShopResource(HashMap<String, String> hashMap) {
        if (hashMap == null)
            return;
        // This writes into the caller's map. The code starts at 601 and switches to 602 when a
        // qualification already exists with a nonzero auditStatus, so status 0 sends 601 and
        // status 2 sends 602. When shop or storeQualification is null, the exception is caught and
        // 601 stays.
        hashMap.put("operate", "601");
        try {
            if (shop.storeQualification.auditStatus != 0) {
                hashMap.put("operate", "602");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setNetError(true);
        httpSetting.setNotifyUser(true);
        // Every entry, operate included, becomes a JSON parameter of the request.
        for (String key : hashMap.keySet()) {
            httpSetting.putJsonParam(key, hashMap.get(key));
        }
        // 设置功能id
        httpSetting.setFunctionId("one.storeQualification");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams arg0) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse arg0) {

                try {
                    BeanShop beanShop = new GsonBuilder().create()
                            .fromJson(arg0.getString(), BeanShop.class);
                    if (beanShop.data != null) {
                        // The server message is shown whether or not the submit succeeded.
                        vat_shopresourceView.showToast(beanShop.data.message);
                        if (beanShop.data.success) {
                            // The new status, description and image are copied into the cached
                            // shop, so hasUploadResource and shopIsAuditOk reflect the submit
                            // before the screen is closed by the back press.
                            shop.storeQualification = beanShop.data.storeQualification;
                            shop.authDesc = beanShop.data.authDesc;
                            shop.authImg  = beanShop.data.authImg;
                            vat_shopresourceView.getBaseActivity().onBackPressed();
                        }
                    } else {
                        vat_shopresourceView.showToast("上传资料失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure, or a null shop while copying the result, lands here and
                    // shows the failure toast.
                    vat_shopresourceView.showToast("上传用户资料失败");
                }

            }

            @Override
            public void onError(HttpGroup.HttpError arg0) {
                Log.i("xx", "error" + arg0);
            }
        });

        httpSetting.setForeverCache(false);
        vat_shopresourceView.getBaseActivity().getHttpGroupaAsynPool()
                .add(httpSetting);
    }

    @Override
    public void showSelectShopPopWindow() {
        // Without loaded addresses there is nothing to choose from, so no window opens.
        if (shop == null || shop.address == null)
            return;
        ShopSelectWindow shopSelectWindow = new ShopSelectWindow(
                vat_shopresourceView.getBaseActivity(),
                shop.address, new ShopSelectWindow.OnSelectShopListenter() {

            @Override
            public void onSelect(EntityAddress entityAddress) {
                // The choice only updates the view; shop.address and its default flag are not
                // changed.
                vat_shopresourceView.updateTheShopName(entityAddress);
            }
        });
        // The window is anchored to the R.id.fragment view and placed at the bottom centre.
        shopSelectWindow.showAtLocation((View) vat_shopresourceView
                        .getBaseActivity().findViewById(R.id.fragment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);


    }

    @Override
    public void showPicturePickerForIM(ShopResourceImageType image_type, boolean isCanDelete) {
        // Stored before the dialog opens, because the later uploadShopImageFile call and its
        // listeners use it to choose the slot.
        this.image_type = image_type;
        if (image_type == ShopResourceImageType.ATTORNEY) {//因为默认是可删除的，不用再额外设置，但是当没有授权委托书时为不可删除
            if (bean_attoreny == null || TextUtils.isEmpty(bean_attoreny.filePath)) {
                isCanDelete = false;
            }
        }
        ImageSelectDialog isd = new ImageSelectDialog(vat_shopresourceView
                .getBaseActivity().getThisActivity(), isCanDelete,
                new ImageSelectDialog.OnItemClickLister() {

                    @Override
                    public void onItemClick(PicSelectEnum pse) {
                        switch (pse) {
                            case PIC_SELECT_CAMERA:
                                vat_shopresourceView
                                        .takePictureForIM();
                                break;
                            case PIC_SELECT_PHOTOS:
                                vat_shopresourceView
                                        .choosePictureForIM();
                                break;
                            case PIC_SELECT_DELETE:
                                // Delete clears only the attorney entity and reports null to the
                                // view.
                                bean_attoreny = null;
                                vat_shopresourceView
                                        .uploadAttorneyImageSucess(bean_attoreny);
                                break;
                            default:
                                break;
                        }

                    }
                });
        isd.showAtButtom(vat_shopresourceView
                .getBaseActivity().getThisActivity().findViewById(R.id.fragment));
    }

    @Override
    public void uploadShopImageFile(final String mCameraFilePath) {
        if (TextUtils.isEmpty(mCameraFilePath))
            return;

        // Lowercasing makes the suffix test case-insensitive, so "IMG.JPG" passes. The test checks
        // only the ending, so a ".jpeg" file is rejected.
        String filePath = mCameraFilePath.toLowerCase();
        if (!filePath.endsWith("jpg") && !filePath.endsWith("png")) {
            ToastUtils.showToast("请上传JPG或PNG格式图片");
            return;
        }
        if (image_type == ShopResourceImageType.BUSINESS_LICENCE) {
            // 图片大小不能超过
            if (shop.busiImgSizeDes > 0 && FileUtil.getFilesize(mCameraFilePath) / 1024 / 1024 > shop.busiImgSizeDes) {
                ToastUtils.showToast("图片大小不超过" + shop.busiImgSizeDes + "M");
                return;
            }
            // Clearing the entity makes getBusinessLicenceImage return null until this upload
            // succeeds, while the local path lets the view preview the file at once.
            bean_shopimage = null;
            path_shopImage = mCameraFilePath;
            // The progress display is reset to 0% before the background work starts.
            vat_shopresourceView.uploadShopResourceProgress("0%");
        } else {
            if (shop.authImgSizeDes > 0 && FileUtil.getFilesize(mCameraFilePath) / 1024 / 1024 > shop.authImgSizeDes) {
                ToastUtils.showToast("图片大小不超过" + shop.authImgSizeDes + "M");
                return;
            }
            bean_attoreny = null;
            path_attoreny = mCameraFilePath;
            vat_shopresourceView.uploadAttorneyProgress("0%");
        }
        // Decoding, compressing and uploading run off the calling thread. saveBitmap writes the
        // reduced bitmap back over the file at the same path, so the compressed file is the one
        // uploaded.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.getSmallBitmap(mCameraFilePath);
                ImageTools.saveBitmap(bitmap, mCameraFilePath);
                ArrayList<String> listPath = new ArrayList<String>();
                listPath.add(mCameraFilePath);
                UploadShoImageUtils shopImageUtils = new UploadShoImageUtils(
                        vat_shopresourceView.getBaseActivity(), new OnCommonListenerItem(),
                        new OnProgress(), image_type);
                shopImageUtils.uploadImage(listPath);

            }
        }).start();

    }

    /**
     * Called back by the upload utility. Its view updates are posted through handler rather than
     * run on the callback thread.
     */
    class OnCommonListenerItem implements HttpGroup.OnCommonListener {

        @Override
        public void onReady(HttpGroup.HttpSettingParams arg0) {
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            try {
                BeanImageUpload beanShop = new GsonBuilder().create()
                        .fromJson(httpResponse.getString(),
                                BeanImageUpload.class);
                // A body without data is handled as a failure through onError.
                if (beanShop.data == null) {
                    onError(null);
                    return;
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A success flag on a known image type stores the entity and notifies the
                        // view. A false flag, or any other type, falls through to the error path.
                        if (image_type == ShopResourceImageType.BUSINESS_LICENCE && beanShop.data.success) {
                            bean_shopimage = beanShop.data;
                            vat_shopresourceView.uploadShopResourceImageSucess(beanShop.data);
                        } else if (image_type == ShopResourceImageType.ATTORNEY && beanShop.data.success) {
                            bean_attoreny = beanShop.data;
                            vat_shopresourceView.uploadAttorneyImageSucess(beanShop.data);
                        } else {
                            onError(null);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is also reported as an upload error for the current image_type.
                onError(null);
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
            // The error is posted to the looper thread and routed by image_type, so only the view
            // callback for the current slot is called.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (image_type == ShopResourceImageType.BUSINESS_LICENCE) {
                        vat_shopresourceView.uploadShopResourceImageError();
                    } else if (image_type == ShopResourceImageType.ATTORNEY) {
                        vat_shopresourceView.uploadAttorneyImageError();
                    }
                }
            });
        }

    }

    class OnProgress implements HttpGroup.OnProgressListener {

        @Override
        public void onProgress(long max, long value) {

            // The value from MathUtils.percent gets a "%" suffix, and this string is what the view
            // shows.
            final String percent = MathUtils.percent(value, max) + "%";
            Log.i("xx", "percent:" + percent);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (image_type == ShopResourceImageType.BUSINESS_LICENCE) {
                        vat_shopresourceView.uploadShopResourceProgress(percent);
                    } else if (image_type == ShopResourceImageType.ATTORNEY) {
                        vat_shopresourceView.uploadAttorneyProgress(percent);
                    }
                }
            });
        }

    }

    @Override
    public String getBusinessLicenceImagePathLocalFirst() {
        // A locally picked file wins over the server URL; null is returned when nothing has been
        // loaded yet.
        if (!TextUtils.isEmpty(path_shopImage)) return path_shopImage;
        if (shop == null || shop.storeQualification == null) return null;
        return shop.storeQualification.busiLicImg;
    }

    @Override
    public String getAttorneyImagePathLocalFirst() {
        // Same local-first order as the licence path: the local file, then authLetterImg, then
        // null.
        if (!TextUtils.isEmpty(path_attoreny)) return path_attoreny;
        if (shop == null || shop.storeQualification == null) return null;
        return shop.storeQualification.authLetterImg;
    }

    @Override
    public BeanImageUpload.EntityImage getBusinessLicenceImage() {
        return bean_shopimage;
    }

    @Override
    public BeanImageUpload.EntityImage getAttorneyImage() {
        return bean_attoreny;
    }

    @Override
    public ArrayList<Image> getAuthLetterExaImg() {
        // Each example URL is passed as both arguments of Image. The method returns an empty list,
        // never null, when shop or the list is missing.
        ArrayList<Image> authLetterExaImg = new ArrayList<>();
        if (shop == null || shop.authLetterExaImg == null || shop.authLetterExaImg.size() == 0) {
            return authLetterExaImg;
        }
        for (int i = 0; i < shop.authLetterExaImg.size(); i++) {
            authLetterExaImg.add(new Image(shop.authLetterExaImg.get(i), shop.authLetterExaImg.get(i)));
        }
        return authLetterExaImg;
    }

    @Override
    public ArrayList<Image> getBusiExaImg() {
        // Same conversion as getAuthLetterExaImg, applied to the business-licence examples.
        ArrayList<Image> busiExaImg = new ArrayList<>();
        if (shop == null || shop.busiExaImg == null || shop.busiExaImg.size() == 0) {
            return busiExaImg;
        }
        for (int i = 0; i < shop.busiExaImg.size(); i++) {
            busiExaImg.add(new Image(shop.busiExaImg.get(i), shop.busiExaImg.get(i)));
        }
        return busiExaImg;
    }

    @Override
    public EntityAddress getDefaultAddress() {
        if (shop == null || shop.address == null) {
            return null;
        }
        // The first address whose addressDefault is true is returned, and null is returned when
        // none is flagged.
        for (int i = 0; shop.address != null && i < shop.address.size(); i++) {
            if (shop.address.get(i).addressDefault) {
                return shop.address.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean hasUploadResource() {
        // This is true only when auditStatus is at least 1, so status 0 gives false and status 1
        // or 2 gives true.
        return !(shop == null || shop.storeQualification == null || shop.storeQualification.auditStatus < 1);
    }

    @Override
    public boolean shopIsAuditOk() {
        if (shop == null || shop.storeQualification == null) {
            return false;
        }
        // Only auditStatus 2 counts as approved; every other value, and a missing record, gives
        // false.
        if (shop.storeQualification.auditStatus == 2) {
            return true;
        }
        return false;
    }

    /**
     * 下载授权委托书模板
     */
    @Override
    public void downLoadAttormeryMuban() {
        // The template URL comes from the loaded shop, so nothing is downloaded before a
        // successful load.
        if (shop == null || TextUtils.isEmpty(shop.authTempImg)) {
            ToastUtils.showToast("模板不存在");
            return;
        }
        DownLoadImageService downLoadImageService = new DownLoadImageService(vat_shopresourceView.getBaseActivity(), shop.authTempImg, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(String savePath) {//需要插入到相册
                ToastUtils.showToast("已保存至相册");
            }

            @Override
            public void onDownLoadFailed() {//下载失败
                ToastUtils.showToast("下载模板失败");
            }
        });
        downLoadImageService.setNeedInsert(true);
        downLoadImageService.start();
    }

}
