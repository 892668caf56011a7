/*
 * Contract the presenter uses to drive the store qualification screen. It pushes loaded store data
 * into the view, toggles editing, starts the camera or gallery, and reports licence and attorney
 * uploads separately, each through its own progress, error and success callbacks.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource;

import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanImageUpload;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanShop;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;

public interface ShopresourceView {
    /**
     * Gives the presenter the hosting activity for dialogs and navigation.
     */
    MyActivity getBaseActivity();

    /**
     * 显示默认选中的门店
     */
    void updateTheShopName(EntityAddress defaultshop);

    /**
     * 选中的门店的增票认证状态
     */
    void initAuthTips(BeanShop.BeanShopResource storeShopResouece);//初始化提示

    /**
     * 选中门店的资质信息
     */
    void initStoreQualification(BeanShop.BeanShopResource shopResouece);

    void takePictureForIM();

    void choosePictureForIM();

    //营业执照上传状态
    void uploadShopResourceProgress(String filePath);
    void uploadShopResourceImageError();//显示错误图片
    void uploadShopResourceImageSucess(BeanImageUpload.EntityImage img);//显示上传成功的图片

    //委托书状态
    void uploadAttorneyProgress(String filePath);
    void uploadAttorneyImageError();//显示错误图片
    void uploadAttorneyImageSucess(BeanImageUpload.EntityImage img);//显示上传成功的图片


    void showToast(String createDissertionFail);
}
