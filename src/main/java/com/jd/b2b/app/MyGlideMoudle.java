/*
 * Configures Glide globally as a GlideModule: a disk cache in the app's internal cache directory,
 * ARGB_8888 decoding, and a dedicated view tag id for storing requests. registerComponents adds
 * nothing, so Glide's default components stay in place.
 */
package com.jd.b2b.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyGlideMoudle implements GlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The cache size is 150 * 1000 * 1000 = 150,000,000 bytes, in the "image_catch" folder; the
     * custom tag id keeps Glide off a view's default tag, leaving setTag free for app code.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 915, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        //glide磁盘缓存策略
        builder.setDiskCache(
                new InternalCacheDiskCacheFactory(context, "image_catch", 150 * 1000 * 1000));
        //glide图片格式设置
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        //glide使用独立的tag id保存请求
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
