package jd.cdyjy.jimcore;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide 配置文件
 * 
 */

public class GlideConfigurationModule implements GlideModule {
	/**
	 * The casts pick the MemoryCache and BitmapPool overloads, since a bare null would be
	 * ambiguous.
	 */
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// Apply options to the builder here.
		
		// 去掉内存缓存
		builder.setMemoryCache((MemoryCache)null);
		
		// 去掉 bitmap 缓存 
		builder.setBitmapPool((BitmapPool)null);
	}

	/**
	 * Nothing is registered, so Glide keeps its default model loaders.
	 */
	@Override
	public void registerComponents(Context context, Glide glide) {
		// register ModelLoaders here.
	}

}
