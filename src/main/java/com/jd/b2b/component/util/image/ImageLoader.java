/*
 * Static helpers over Glide 3 that turn an ImageLoaderConfig into a configured request and send it
 * to a view, custom target or bitmap callback. The ImageView overloads substitute sDefaultConfig
 * and funnel into the five-argument loadImage, which calls getRequestBuilder, optionally attaches
 * a listener, then chooses the target through setTargetView. The bitmap-listener overloads reuse
 * getRequestBuilder but hand the decoded Bitmap to a callback. The remaining methods pause, resume
 * or clear requests and caches, and each method first lets the Robust patch proxy take over the
 * call.
 */
package com.jd.b2b.component.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.jd.b2b.R;
import com.jd.b2b.component.util.RoundedCornersTransformation;
import com.jd.b2b.component.util.image.config.ImageLoaderConfig;
import com.jd.b2b.component.util.image.listener.BitmapImageLoaderListener;
import com.jd.b2b.component.util.image.listener.ImageLoaderListener;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ImageLoader.class.getName();
    /**
     * Shared defaults: bitmap decoding, fitCenter (any crop type other than 0), source disk
     * caching, high priority, and the same drawable as placeholder and error image. Being a public
     * mutable static, reassigning it changes every call that passes no config.
     */
    public static ImageLoaderConfig sDefaultConfig = new ImageLoaderConfig.Builder().setCropType(1).setAsBitmap(true).setPlaceHolderResId(R.drawable.icon_default_goods).setErrorResId(R.drawable.icon_default_goods).setDiskCacheStrategy(ImageLoaderConfig.DiskCache.SOURCE).setPrioriy(ImageLoaderConfig.LoadPriority.HIGH).build();

    /**
     * A null config selects sDefaultConfig; no listener is attached.
     */
    public static void loadConfigImage(ImageView imageView, String url, ImageLoaderConfig config) {
        if (!PatchProxy.proxy(new Object[]{imageView, url, config}, null, changeQuickRedirect, true, 2427, new Class[]{ImageView.class, String.class, ImageLoaderConfig.class}, Void.TYPE).isSupported) {
            if (config == null) {
                loadImage(imageView.getContext(), imageView, url, sDefaultConfig, null);
            } else {
                loadImage(imageView.getContext(), imageView, url, config, null);
            }
        }
    }

    public static void loadImage(ImageView imageView, String url) {
        if (!PatchProxy.proxy(new Object[]{imageView, url}, null, changeQuickRedirect, true, 2428, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            loadImage(imageView.getContext(), imageView, url, sDefaultConfig, null);
        }
    }

    public static void loadImage(ImageView imageView, File file) {
        if (!PatchProxy.proxy(new Object[]{imageView, file}, null, changeQuickRedirect, true, 2429, new Class[]{ImageView.class, File.class}, Void.TYPE).isSupported) {
            loadImage(imageView.getContext(), imageView, file, sDefaultConfig, null);
        }
    }

    public static void loadImage(ImageView imageView, Integer resourceId) {
        if (!PatchProxy.proxy(new Object[]{imageView, resourceId}, null, changeQuickRedirect, true, 2430, new Class[]{ImageView.class, Integer.class}, Void.TYPE).isSupported) {
            loadImage(imageView.getContext(), imageView, resourceId, sDefaultConfig, null);
        }
    }

    /**
     * objUrl is handed to Glide's load unchanged, so any source Glide accepts works, and its
     * toString also becomes the cache signature.
     */
    public static void loadImage(ImageView imageView, Object objUrl) {
        if (!PatchProxy.proxy(new Object[]{imageView, objUrl}, null, changeQuickRedirect, true, 2431, new Class[]{ImageView.class, Object.class}, Void.TYPE).isSupported) {
            loadImage(imageView.getContext(), imageView, objUrl, sDefaultConfig, null);
        }
    }

    public static void loadImage(ImageView imageView, Object objUrl, ImageLoaderConfig config) {
        if (!PatchProxy.proxy(new Object[]{imageView, objUrl, config}, null, changeQuickRedirect, true, 2432, new Class[]{ImageView.class, Object.class, ImageLoaderConfig.class}, Void.TYPE).isSupported) {
            // The null check happens here because the five-argument loadImage reads config
            // directly.
            loadImage(imageView.getContext(), imageView, objUrl, config == null ? sDefaultConfig : config, null);
        }
    }

    /**
     * Exceptions thrown while building or starting the request, such as a null objUrl, are logged
     * and swallowed, and the listener is not told about them.
     */
    public static void loadImage(Context context, ImageView imageView, Object objUrl, ImageLoaderConfig config, ImageLoaderListener listener) {
        if (!PatchProxy.proxy(new Object[]{context, imageView, objUrl, config, listener}, null, changeQuickRedirect, true, 2433, new Class[]{Context.class, ImageView.class, Object.class, ImageLoaderConfig.class, ImageLoaderListener.class}, Void.TYPE).isSupported) {
            try {
                GenericRequestBuilder requestBuilder = getRequestBuilder(context, objUrl, config);
                if (listener != null) {
                    setImageLoaderListener(requestBuilder, listener);
                }
                // With a thumbnail URL, a second bitmap request for it is shown while the main
                // load runs, and the result always goes into imageView, bypassing the custom
                // targets setTargetView would choose.
                if (config.getThumbnailUrl() != null) {
                    BitmapTypeRequest bitmapRequestBuilder = Glide.with(context).load(config.getThumbnailUrl()).asBitmap();
                    requestBuilder.thumbnail(bitmapRequestBuilder).into(imageView);
                } else {
                    setTargetView(requestBuilder, config, imageView);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Builds but does not start a request. Decode mode is picked in priority order: asGif, then
     * asBitmap, then crossFade, otherwise a plain drawable request; in every branch crop type 0
     * means centerCrop and any other value fitCenter.
     */
    private static GenericRequestBuilder getRequestBuilder(Context context, Object objUrl, ImageLoaderConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, objUrl, config}, null, changeQuickRedirect, true, 2434, new Class[]{Context.class, Object.class, ImageLoaderConfig.class}, GenericRequestBuilder.class);
        if (proxyResult.isSupported) {
            return (GenericRequestBuilder) proxyResult.result;
        }
        // The resulting IllegalArgumentException is caught and logged by the loadImage callers.
        if (objUrl == null) {
            throw new IllegalArgumentException("objUrl is null");
        }
        if (config == null) {
            config = sDefaultConfig;
        }
        GenericRequestBuilder requestBuilder = null;
        if (config.isAsGif()) {
            requestBuilder = Glide.with(context).load(objUrl).asGif();
            if (config.getCropType() == 0) {
                ((GifTypeRequest) requestBuilder).centerCrop();
            } else {
                ((GifTypeRequest) requestBuilder).fitCenter();
            }
        } else if (config.isAsBitmap()) {
            requestBuilder = Glide.with(context).load(objUrl).asBitmap();
            if (config.getCropType() == 0) {
                ((BitmapTypeRequest) requestBuilder).centerCrop();
            } else {
                ((BitmapTypeRequest) requestBuilder).fitCenter();
            }
            // Rounded corners are applied only in bitmap mode; the GIF and drawable branches do
            // not read isRoundedCorners.
            if (config.isRoundedCorners()) {
                ((BitmapTypeRequest) requestBuilder).transform(new Transformation[]{new RoundedCornersTransformation(context, config.getRoundedCornersRadius(), 0)});
            }
        } else if (config.isCrossFade()) {
            requestBuilder = Glide.with(context).load(objUrl).crossFade();
            if (config.getCropType() == 0) {
                ((DrawableRequestBuilder) requestBuilder).centerCrop();
            } else {
                ((DrawableRequestBuilder) requestBuilder).fitCenter();
            }
        } else {
            requestBuilder = Glide.with(context).load(objUrl);
            if (config.getCropType() == 0) {
                ((DrawableRequestBuilder) requestBuilder).centerCrop();
            } else {
                ((DrawableRequestBuilder) requestBuilder).fitCenter();
            }
        }
        requestBuilder.diskCacheStrategy(config.getDiskCacheStrategy().getStrategy()).skipMemoryCache(config.isSkipMemoryCache()).priority(config.getPrioriy().getPriority());
        // dontAnimate runs before the animate calls below, so a configured animator or animation
        // resource still replaces it; with neither set, results appear without animation.
        requestBuilder.dontAnimate();
        // The signature is part of Glide's cache key: a tag lets callers get a fresh entry for the
        // same source, otherwise sources with equal toString values share cached entries.
        if (config.getTag() != null) {
            requestBuilder.signature(new StringSignature(config.getTag()));
        } else {
            requestBuilder.signature(new StringSignature(objUrl.toString()));
        }
        if (config.getAnimator() != null) {
            requestBuilder.animate(config.getAnimator());
        } else if (config.getAnimResId() != null) {
            requestBuilder.animate(config.getAnimResId().intValue());
        }
        // Only positive multipliers are applied; e.g. 0.25f first shows a copy decoded at a
        // quarter of the target size.
        if (config.getThumbnail() > 0.0f) {
            requestBuilder.thumbnail(config.getThumbnail());
        }
        if (config.getErrorResId() != null) {
            requestBuilder.error(config.getErrorResId().intValue());
        }
        if (config.getPlaceHolderResId() != null) {
            requestBuilder.placeholder(config.getPlaceHolderResId().intValue());
        }
        // Fixes the decode size to the configured width and height instead of the target view's
        // measured size.
        if (config.getSize() != null) {
            requestBuilder.override(config.getSize().getWidth(), config.getSize().getHeight());
        }
        return requestBuilder;
    }

    /**
     * Both callbacks return false, so Glide still does its normal handling, setting the error
     * drawable or the loaded resource on the target; the listener only observes.
     */
    private static void setImageLoaderListener(GenericRequestBuilder requestBuilder, final ImageLoaderListener listener) {
        if (!PatchProxy.proxy(new Object[]{requestBuilder, listener}, null, changeQuickRedirect, true, 2435, new Class[]{GenericRequestBuilder.class, ImageLoaderListener.class}, Void.TYPE).isSupported) {
            requestBuilder.listener(new RequestListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                public boolean onException(Exception exception, Object o, Target target, boolean b) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{exception, o, target, Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2446, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    listener.onError();
                    return false;
                }

                public boolean onResourceReady(Object o, Object o1, Target target, boolean b, boolean b1) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o, o1, target, Byte.valueOf(b ? (byte) 1 : (byte) 0), Byte.valueOf(b1 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2447, new Class[]{Object.class, Object.class, Target.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    listener.onSuccess();
                    return false;
                }
            });
        }
    }

    private static void setTargetView(GenericRequestBuilder requestBuilder, ImageLoaderConfig config, ImageView imageView) {
        if (!PatchProxy.proxy(new Object[]{requestBuilder, config, imageView}, null, changeQuickRedirect, true, 2436, new Class[]{GenericRequestBuilder.class, ImageLoaderConfig.class, ImageView.class}, Void.TYPE).isSupported) {
            // The first non-null custom target wins, in the order simple, view, notification, app
            // widget; imageView is used only when none is set.
            if (config.getSimpleTarget() != null) {
                requestBuilder.into(config.getSimpleTarget());
            } else if (config.getViewTarget() != null) {
                requestBuilder.into(config.getViewTarget());
            } else if (config.getNotificationTarget() != null) {
                requestBuilder.into(config.getNotificationTarget());
            } else if (config.getAppWidgetTarget() != null) {
                requestBuilder.into(config.getAppWidgetTarget());
            } else {
                requestBuilder.into(imageView);
            }
        }
    }

    /**
     * A null source is reported through listener.onError, and an exception from that callback is
     * only logged. For a started load only onResourceReady is overridden, so onSuccess is the only
     * callback the listener receives from Glide.
     */
    public static void loadImage(Context context, Object objUrl, ImageLoaderConfig config, final BitmapImageLoaderListener listener) {
        if (!PatchProxy.proxy(new Object[]{context, objUrl, config, listener}, null, changeQuickRedirect, true, 2437, new Class[]{Context.class, Object.class, ImageLoaderConfig.class, BitmapImageLoaderListener.class}, Void.TYPE).isSupported) {
            if (objUrl == null) {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onError(new Throwable("url should not null"));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            } else {
                try {
                    // The target expects a Bitmap, which matches configs that request bitmap
                    // decoding, as sDefaultConfig does.
                    getRequestBuilder(context, objUrl, config).into(new SimpleTarget<Bitmap>() {
                        public ChangeQuickRedirect changeQuickRedirect;

                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (!PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 2448, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported && listener != null) {
                                listener.onSuccess(resource);
                            }
                        }
                    });
                } catch (Exception e2) {
                    Log.e(TAG, e2.getMessage());
                }
            }
        }
    }

    public static void loadImage(Context context, Object objUrl, BitmapImageLoaderListener listener) {
        if (!PatchProxy.proxy(new Object[]{context, objUrl, listener}, null, changeQuickRedirect, true, 2438, new Class[]{Context.class, Object.class, BitmapImageLoaderListener.class}, Void.TYPE).isSupported) {
            loadImage(context, objUrl, sDefaultConfig, listener);
        }
    }

    /**
     * Loads url with sDefaultConfig and sets the bitmap as the view's background; errors are
     * ignored and a null view does nothing.
     */
    public static void loadImage(final View view, String url) {
        if (!PatchProxy.proxy(new Object[]{view, url}, null, changeQuickRedirect, true, 2439, new Class[]{View.class, String.class}, Void.TYPE).isSupported && view != null) {
            loadImage(view.getContext(), url, new BitmapImageLoaderListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Bitmap bitmap) {
                    if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2449, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        BitmapDrawable drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
                        // setBackground exists only from API 16, so older devices use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < 16) {
                            view.setBackgroundDrawable(drawable);
                        } else {
                            view.setBackground(drawable);
                        }
                    }
                }

                public void onError(Throwable error) {
                }
            });
        }
    }

    public static void loadGif(ImageView imageView, String url) {
        if (!PatchProxy.proxy(new Object[]{imageView, url}, null, changeQuickRedirect, true, 2440, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            // Uses the application context, so the request follows the application lifecycle
            // rather than an activity's; crop and disk caching are fixed and no config is read.
            Glide.with(MyApplication.getInstance()).load(url).asGif().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /**
     * Pauses rather than cancels: requests of this context's request manager wait until
     * resumeAllTasks is called with the same context.
     */
    public static void cancelAllTasks(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2441, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Glide.with(context).pauseRequests();
        }
    }

    public static void resumeAllTasks(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2442, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * Glide.clear cancels any load tied to the view and releases the resource it held.
     */
    public static void clear(Context context, View view) {
        if (!PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 2443, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            Glide.clear(view);
        }
    }

    public static void clearDiskCache(final Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2444, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Glide requires clearDiskCache to run off the main thread, hence the separate thread.
            new Thread(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2450, new Class[0], Void.TYPE).isSupported) {
                        Glide.get(context).clearDiskCache();
                    }
                }
            }).start();
        }
    }

    /**
     * Disk clearing runs asynchronously while clearMemory runs at once on the calling thread,
     * which Glide requires to be the main thread; so this returns before the disk cache is empty.
     */
    public static void cleanAll(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2445, new Class[]{Context.class}, Void.TYPE).isSupported) {
            clearDiskCache(context);
            Glide.get(context).clearMemory();
        }
    }
}
