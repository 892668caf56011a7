package com.jd.b2b.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows the image clipped to the mask's shape. The result has the mask's size and keeps image
 * pixels only where the mask is opaque.
 */
public class MaskImage extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    //The image source to display
    int mImageSource = 0;

    // The drawable that represents the mask
    int mMaskSource = 0;

    RuntimeException mException;

    public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Obtain the xml attribute values
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.MaskImage, 0, 0);

        //Obtain the resources in the typed array (image at index 0, mask at index 1)
        mImageSource = a.getResourceId(0, 0);
        // Both resource ids are required. If either is 0, the constructor throws.
        mMaskSource = a.getResourceId(1, 0);

        //If the two params are not provided, trigger an exception
        if (mImageSource == 0 || mMaskSource == 0)
            mException = new IllegalArgumentException(a.getPositionDescription()
                    + ": The content attribute is required and must refer "
                    + "to ManPromotions valid image.");

        //Throw the exception now that the typed array is consumed
        if (mException != null)
            throw mException;

        // Decode and assign the image resource
        setImage(BitmapFactory.decodeResource(getResources(),mImageSource));

        // Release all resources used by this typed array
        a.recycle();
    }

    public void setImage(Bitmap b) {
        // A null bitmap is ignored, and the current image stays.
        if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 2534, new Class[]{Bitmap.class}, Void.TYPE).isSupported || b == null) {
            return;
        }
        //Decode the mask resource
        Bitmap mask = BitmapFactory.decodeResource(getResources(),mMaskSource);

        //Create the masked image
        Bitmap bmOverlay = Bitmap.createBitmap(mask.getWidth(),
                mask.getHeight(), Bitmap.Config.ARGB_8888);

        //Create a canvas to apply the mask
        Canvas canvas = new Canvas(bmOverlay);

        //Create a paint object that performs an intersect of both images
        Paint p =  new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the image already drawn, weighted by the mask's alpha.
        PorterDuffXfermode pdx =  new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        p.setXfermode(pdx);

        //Draw the original image
        canvas.drawBitmap(b,  new Rect(0,0,b.getWidth(),b.getHeight()),  new Rect(0,0,mask.getWidth(),mask.getHeight()), null);

        //Draw the mask
        canvas.drawBitmap(mask, 0, 0, p);

        //Clear the transfer mode
        p.setXfermode(null);

        /*
         * Call the super setImageBitmap(), since the overridden
         * one would apply the mask again
         */
        super.setImageBitmap(bmOverlay);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 2535, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every bitmap set from outside is masked before it is shown.
        setImage(bm);
    }
}
