package jd.cdyjy.jimcore;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemoryCacheAdapter;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide 配置文件
 * 
 */

public class GlideConfigurationModule implements GlideModule {
	/**
	 * The adapters stand in as no-op MemoryCache and BitmapPool implementations, so nothing
	 * is cached.
	 */
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// Apply options to the builder here.
		
		// 去掉内存缓存
		builder.setMemoryCache(new MemoryCacheAdapter());
		
		// 去掉 bitmap 缓存 
		builder.setBitmapPool(new BitmapPoolAdapter());
	}

	/**
	 * Nothing is registered, so Glide keeps its default model loaders.
	 */
	@Override
	public void registerComponents(Context context, Glide glide) {
		// register ModelLoaders here.
	}

}
