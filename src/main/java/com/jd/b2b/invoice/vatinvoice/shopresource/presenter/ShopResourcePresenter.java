package com.jd.b2b.invoice.vatinvoice.shopresource.presenter;

import com.jd.b2b.invoice.vatinvoice.shopresource.bean.BeanImageUpload;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.EntityAddress;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.ShopResourceImageType;
import com.weltetia.common.entity.Image;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The network methods return void, so their results are not handed back to the caller.
 */
public interface ShopResourcePresenter {


    // ----------业务方法----------

    /**
     * 判断门店资质是否审核通过
     *
     * @return 是否审核通过
     */
    boolean shopIsAuditOk();

    /**
     * 是否已经备案上传了资质信息
     *
     * @return boolean
     */
    boolean hasUploadResource();

    /**
     * 显示图片选择器
     *
     * @param type 图片类型
     * @param isTakePhoto 是否拍摄
     */
    void showPicturePickerForIM(ShopResourceImageType type, boolean isTakePhoto);

    // 获取门店资质信息
    void loadShopResourece();

    /**
     * 显示选择门店弹窗
     */
    void showSelectShopPopWindow();

    // ----------数据层方法----------

    /**
     * 获取默认地址信息
     *
     * @return 地址信息
     */
    EntityAddress getDefaultAddress();

    /**
     * 查询营业执照照片本地优先信息
     *
     * @return 图片名/空
     */
    String getBusinessLicenceImagePathLocalFirst();

    /**
     * 查询营业执照照片信息
     *
     * @return 图片路径信息
     */
    BeanImageUpload.EntityImage getBusinessLicenceImage();

    /**
     * 查询授权书本地优先的图片路径信息
     *
     * @return 图片名/空
     */
    String getAttorneyImagePathLocalFirst();

    /**
     * 查询授权书的图片路径信息
     *
     * @return 图片路径信息
     */
    BeanImageUpload.EntityImage getAttorneyImage();

    // 获取授权书图片
    String getAuthImage();

    /**
     * 获取营业执照示例照片
     *
     * @return 示例照片/空
     */
    ArrayList<Image> getBusiExaImg();

    /**
     * 获取授权书示例照片
     *
     * @return 示例照片/空
     */
    ArrayList<Image> getAuthLetterExaImg();

    // ----------网络方法----------

    /**
     * 提交商家资质信息
     *
     * @param params 信息列表
     */
    void upLoadloadShopResource(HashMap<String, String> params);

    // 下载授权证明模版
    void downLoadAttormeryMuban();

    // 上传图片
    void uploadShopImageFile(String path);
}
