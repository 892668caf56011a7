/*
 * Validates the shop-certification form and loads its preview images. getShopResource reads the
 * default address and image paths from the presenter and the text fields from the fragment. It
 * checks them in a fixed order; the first failing check shows a toast and returns null, so callers
 * get either a full parameter map or null. showImage loads a path through Glide with a
 * ShopImageTransformation whose bounds come from the screen width. dip2px converts the dp sizes
 * used for those bounds.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.b2b.invoice.vatinvoice.shopresource.ShopResoureceFragment;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.ShopResourceImageType;
import com.jd.b2b.invoice.vatinvoice.shopresource.presenter.ShopResourcePresenter;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ShopResourceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 组装获取店铺认证接口参数
     * @param mFragment
     * @param presenter
     * @return
     */
    public static HashMap<String, String> getShopResource(ShopResoureceFragment mFragment, ShopResourcePresenter presenter) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{mFragment ,presenter}, null, changeQuickRedirect, true,5006, new Class[]{ShopResoureceFragment.class, ShopResourcePresenter.class}, HashMap.class);
        if (localPatchProxyResult.isSupported) {
            return (HashMap)localPatchProxyResult.result;
        }
        // Checks run in form order, so only the first problem is reported to the user.
        HashMap<String,String> mapShop = new HashMap<>();
        //1. 店铺地址
        EntityAddress address = presenter.getDefaultAddress();
        if (address == null) {
            ToastUtils.showToast("请选择店铺");
            return null;
        }
        mapShop.put("storeId",address.storeId);
        mapShop.put("storeName",address.storeName);
        mapShop.put("appAreaId",address.appAreaId);

        //2. 营业执照上传
        if(presenter.getBusinessLicenceImage() == null || TextUtils.isEmpty(presenter.getBusinessLicenceImage().filePath)){
            ToastUtils.showToast("请上传营业执照");
            return null;
        }
        String busiLicImg =   presenter.getBusinessLicenceImage().filePath;
        // The suffix test is case-sensitive and checks no dot, so "a.JPG" and "a.jpeg" are
        // rejected while a path ending in "xjpg" passes.
        if (!busiLicImg.endsWith("jpg") && !busiLicImg.endsWith("png")){
            ToastUtils.showToast("请上传JPG或PNG格式图片");
            return null;
        }
        mapShop.put("busiLicImg",busiLicImg);

        // 3.公司名称
        String company_name = mFragment.et_company_name.getText().toString();
        if (TextUtils.isEmpty(company_name)){
            ToastUtils.showToast("公司名称不能为空");
            return null;
        }
        // Length counts UTF-16 chars: a 2-char name passes, a 101-char name fails.
        if (company_name.length() < 2 || company_name.length() > 100) {
            ToastUtils.showToast("公司名称字数大于等于2且小于等于100字");
            return null;
        }
        mapShop.put("companyName",company_name);

        // 4.公司法人
        String corporation = mFragment.et_company_person.getText().toString();
        if (TextUtils.isEmpty(corporation)){
            ToastUtils.showToast("请填写法人名称");
            return null;
        }
        // Legal-person names must have between 2 and 40 chars, both ends included.
        if (corporation.length() < 2 || corporation.length() > 40) {
            ToastUtils.showToast("请输入正确的法人名称");
            return null;
        }
        mapShop.put("corporation",corporation);

        // 5.业务授权书
        if (presenter.getAttorneyImage() != null){
            if (!TextUtils.isEmpty(presenter.getAttorneyImage().filePath) && !presenter.getAttorneyImage().filePath.endsWith("jpg") && !presenter.getAttorneyImage().filePath.endsWith("png")){
                ToastUtils.showToast("请上传JPG或PNG格式图片");
                return null;
            }
            mapShop.put("authLetterImg",presenter.getAttorneyImage().filePath);
        }
        return mapShop;
    }

    public static void showImage(final ShopResoureceFragment mFragment,final ImageView imageView, String imagePath, ShopResourceImageType imageType) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{mFragment ,imageView,imagePath ,imageType}, null, changeQuickRedirect, true,5007, new Class[]{ShopResoureceFragment.class, ImageView.class, String.class ,ShopResourceImageType.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // Bounds on a 1080-px-wide screen with density 2: width 1080 - (84 + 0.5) = 995.5, height
        // 360 + 0.5 = 360.5.
        float maxWidth = ScreenUtils.getScreenWidth(mFragment.getContext())- dip2px(42);
        float maxHeight = dip2px(180);

        Log.i("xx","imagePath:" + imagePath);
        // Glide.with(mFragment) ties the request to the fragment's lifecycle; a new transformation
        // is built on every call.
        Glide.with(mFragment).load(imagePath).bitmapTransform(new Transformation[]{new ShopImageTransformation(mFragment.getContext(),maxWidth, maxHeight,imageType)}).listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure in its default way.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{resource ,model,target ,Byte.valueOf(isFromMemoryCache ? (byte) 1 : (byte) 0),Byte.valueOf(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,5009, new Class[]{GlideDrawable.class, String.class, Target.class, Boolean.TYPE,Boolean.TYPE}, Boolean.TYPE);
                if (localPatchProxyResult.isSupported) {
                    return ((Boolean)localPatchProxyResult.result).booleanValue();
                }
                // The view gets a white background only after an image loads; returning false lets
                // Glide still set the drawable.
                imageView.setBackgroundColor(Color.WHITE);
                return false;
            }
        }).into(imageView);
    }

    public static float dip2px(float dpValue) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Float.valueOf(dpValue)} ,null,changeQuickRedirect,true,5008, new Class[]{Float.TYPE}, Float.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Float)localPatchProxyResult.result).floatValue();
        }
        // Density comes from the system display metrics, not from an activity's resources.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // The 0.5 is added but the value is not truncated, so 42 dp at density 3 gives 126.5.
        return (dpValue * scale + 0.5f);
    }
}
