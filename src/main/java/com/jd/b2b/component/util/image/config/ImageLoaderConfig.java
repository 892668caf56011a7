/*
 * Holds the settings of one image load. Builder writes straight into a single config, which build
 * hands out. parseBuilder seeds a fresh builder with a field-by-field copy of another config, so a
 * variant can be made without touching the original. Each enum wraps the matching Glide value and
 * gives it back through its getter.
 */
package com.jd.b2b.component.util.image.config;

import android.util.Size;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * How ImageLoader loads one image: as bitmap, gif or cross-faded drawable, the crop (0 center
 * crop, else fit center), rounded corners, placeholder and error pictures, caching and priority.
 * Made by Builder; parseBuilder starts a builder from an existing config.
 */
public class ImageLoaderConfig {

    /**
     * Wraps Glide's DiskCacheStrategy so that a config chooses its caching mode by name;
     * getStrategy gives the Glide value.
     */
    public enum DiskCache {
        NONE(DiskCacheStrategy.NONE), SOURCE(DiskCacheStrategy.SOURCE), RESULT(DiskCacheStrategy.RESULT), ALL(DiskCacheStrategy.ALL);

        private final DiskCacheStrategy strategy;

        DiskCache(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public DiskCacheStrategy getStrategy() {
            return strategy;
        }
    }

    /**
     * Wraps Glide's Priority in the same way; getPriority gives the value to pass on to the
     * request.
     */
    public enum LoadPriority {
        LOW(Priority.LOW), NORMAL(Priority.NORMAL), HIGH(Priority.HIGH), IMMEDIATE(Priority.IMMEDIATE);

        private final Priority priority;

        LoadPriority(Priority priority) {
            this.priority = priority;
        }

        public Priority getPriority() {
            return priority;
        }
    }

    private int cropType;
    private boolean asBitmap;
    private boolean asGif;
    private boolean crossFade;
    private boolean roundedCorners;
    private int roundedCornersRadius;
    private boolean skipMemoryCache;
    /**
     * Integer rather than int, so the field stays null until a setter sets it instead of reading
     * 0; errorResId and animResId work the same way.
     */
    private Integer placeHolderResId;
    private Integer errorResId;
    private Integer animResId;
    private float thumbnail;
    private String thumbnailUrl;
    private String tag;
    private Size size;
    /**
     * A config with no caching set uses SOURCE, and its priority is NORMAL. The other fields start
     * at false, 0 or null.
     */
    private DiskCache diskCacheStrategy = DiskCache.SOURCE;
    private LoadPriority prioriy = LoadPriority.NORMAL;
    private ViewPropertyAnimation.Animator animator;
    private SimpleTarget simpleTarget;
    private ViewTarget viewTarget;
    private NotificationTarget notificationTarget;
    private AppWidgetTarget appWidgetTarget;

    public static Builder parseBuilder(ImageLoaderConfig config) {
        Builder builder = new Builder();
        // copy is private to ImageLoaderConfig but can be reached here because Builder is nested
        // inside it.
        builder.config.copy(config);
        return builder;
    }

    /**
     * A shallow copy: size, animator and the targets are the same objects as in c, so changes
     * inside them show in both configs. c must not be null.
     */
    private void copy(ImageLoaderConfig c) {
        cropType = c.cropType;
        asBitmap = c.asBitmap;
        asGif = c.asGif;
        crossFade = c.crossFade;
        roundedCorners = c.roundedCorners;
        roundedCornersRadius = c.roundedCornersRadius;
        skipMemoryCache = c.skipMemoryCache;
        placeHolderResId = c.placeHolderResId;
        errorResId = c.errorResId;
        animResId = c.animResId;
        thumbnail = c.thumbnail;
        thumbnailUrl = c.thumbnailUrl;
        tag = c.tag;
        size = c.size;
        diskCacheStrategy = c.diskCacheStrategy;
        prioriy = c.prioriy;
        animator = c.animator;
        simpleTarget = c.simpleTarget;
        viewTarget = c.viewTarget;
        notificationTarget = c.notificationTarget;
        appWidgetTarget = c.appWidgetTarget;
    }

    /**
     * The only setter on the config itself, so the radius of a built config can still be changed
     * afterwards.
     */
    public void setRoundedCornersRadius(int roundedCornersRadius) {
        this.roundedCornersRadius = roundedCornersRadius;
    }

    public int getCropType() { return cropType; }
    public boolean isAsBitmap() { return asBitmap; }
    public boolean isAsGif() { return asGif; }
    public boolean isCrossFade() { return crossFade; }
    public boolean isRoundedCorners() { return roundedCorners; }
    public int getRoundedCornersRadius() { return roundedCornersRadius; }
    public boolean isSkipMemoryCache() { return skipMemoryCache; }
    public Integer getPlaceHolderResId() { return placeHolderResId; }
    public Integer getErrorResId() { return errorResId; }
    public Integer getAnimResId() { return animResId; }
    public float getThumbnail() { return thumbnail; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getTag() { return tag; }
    public Size getSize() { return size; }
    public DiskCache getDiskCacheStrategy() { return diskCacheStrategy; }
    public LoadPriority getPrioriy() { return prioriy; }
    public ViewPropertyAnimation.Animator getAnimator() { return animator; }
    public SimpleTarget getSimpleTarget() { return simpleTarget; }
    public ViewTarget getViewTarget() { return viewTarget; }
    public NotificationTarget getNotificationTarget() { return notificationTarget; }
    public AppWidgetTarget getAppWidgetTarget() { return appWidgetTarget; }

    public static class Builder {
        /**
         * There is one config per builder. Setters called after build still change the config
         * already returned, and calling build twice returns the same object.
         */
        private final ImageLoaderConfig config = new ImageLoaderConfig();

        public Builder setCropType(int cropType) {
            config.cropType = cropType;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            config.asBitmap = asBitmap;
            return this;
        }

        /**
         * Only turns rounding on. The radius is set with setRoundedCornersRadius on the built
         * config and defaults to 0.
         */
        public Builder setRoundedCorners(boolean roundedCorners) {
            config.roundedCorners = roundedCorners;
            return this;
        }

        /**
         * Autoboxed into the Integer field, so once this is set the field is no longer null.
         */
        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCache) {
            config.diskCacheStrategy = diskCache;
            return this;
        }

        public Builder setPrioriy(LoadPriority priority) {
            config.prioriy = priority;
            return this;
        }

        public ImageLoaderConfig build() {
            return config;
        }
    }
}
