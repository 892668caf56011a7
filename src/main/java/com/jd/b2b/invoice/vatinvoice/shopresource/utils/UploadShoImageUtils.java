/*
 * Uploads shop-certification images through the UploadPicWebViewUtil base, choosing the HTTP call
 * by image type. sendhttpPost treats each map entry as a file name mapped to a local path and
 * starts one upload per entry. Each upload uses the listener and activity held by the base class
 * and the progress listener stored here.
 */
package com.jd.b2b.invoice.vatinvoice.shopresource.utils;

import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.UploadPicWebViewUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.invoice.vatinvoice.shopresource.bean.ShopResourceImageType;
import com.weltetia.common.utils.HttpGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UploadShoImageUtils extends UploadPicWebViewUtil{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to each upload so the caller can track progress.
     */
    private HttpGroup.OnProgressListener onUploadProgressListener;
    private ShopResourceImageType image_type;
    public UploadShoImageUtils(MyActivity myActivity, HttpGroup.OnCommonListener listener, HttpGroup.OnProgressListener onUploadProgressListener, ShopResourceImageType image_type) {
        super(myActivity, listener);
        this.onUploadProgressListener = onUploadProgressListener;
        this.image_type = image_type;
    }

    @Override
    public void sendhttpPost(HashMap<String, String> hashMap) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{hashMap} ,this,changeQuickRedirect,false,5010, new Class[]{HashMap.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // 图片
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            String filename = entry.getKey().toString();
            String filePathString = entry.getValue().toString();
            // Business-licence images use their own upload call; every other type uses the generic
            // file upload.
            if (image_type == ShopResourceImageType.BUSINESS_LICENCE) {
                HttpUtil.uploadShopResourceImageFile(listener,onUploadProgressListener,myActivity, filePathString, filename);
            }else {
                HttpUtil.uploadFile(listener,onUploadProgressListener,myActivity, filePathString, filename);
            }
        }
    }
}
