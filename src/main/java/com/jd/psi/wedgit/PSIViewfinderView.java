/*
 * Draws a barcode-scanner overlay on the camera preview: a dimmed mask around a framing rectangle,
 * a frame bitmap around its edges and a gradient bar that sweeps down inside it. The constructor
 * computes a fixed square from the screen width. The first time onDraw sees a non-square framing
 * rectangle from the camera manager, it pushes that square into the manager, partly through
 * reflection, and then paints with whatever rectangle the manager returns. Each draw advances the
 * bar offset and asks for another redraw of the frame area, so the animation keeps running while
 * the view draws.
 */
package com.jd.psi.wedgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.component.util.ScreenUtils;
import com.jd.mrd.barcode.ViewfinderView;
import com.jd.mrd.barcode.camera.CameraManager;
import com.jd.psi.R;
import com.weltetia.common.utils.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class PSIViewfinderView extends ViewfinderView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String TAG = "PSIViewfinderView";

    private Rect rect_frame;

    private Bitmap bmSCan = BitmapFactory.decodeResource(getResources(), R.drawable.scan_item);
    protected final int maskColor = getResources().getColor(R.color.psi_viewfinder_mask);

    private int frame_width;

    /**
     * The screen width is cut into tenths. With a 1080-pixel width, unit is 108, frame_width is
     * 648 and rect_frame is (216, 324, 864, 972): a 648-pixel square, centred horizontally, whose
     * top sits at three tenths of the width.
     */
    public PSIViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenHeight(context);
        int unit = screenWidth / 10;
        frame_width = unit * 6;
        rect_frame = new Rect(unit * 2, unit * 3, screenWidth - (unit * 2), unit * 9);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When the patch proxy reports the call as supported, all of this override's drawing is
        // skipped.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9781, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Nothing is painted until the inherited camera manager exists and yields a framing
        // rectangle.
        if (cameraManager != null) {
            Rect frame = cameraManager.getFramingRect();
            if (frame != null) {
                int width = canvas.getWidth();
                int height = canvas.getHeight();

                int width2 = frame.right - frame.left;
                int height2 = frame.bottom - frame.top;
                // Only a non-square rectangle whose top differs from rect_frame.top is replaced,
                // and sizeFrame is only logged.
                if (width2 != height2 && frame.top != rect_frame.top) {
                    //修改扫码区域
                    int sizeFrame = (width2 + height2) / 2;
                    Log.i(TAG, "xxwithTmp:" + sizeFrame);
                    // heightPixels sets the scan bar height below, so from here on the bar is
                    // sized from the square's side.
                    heightPixels = frame_width;

                    // The manual size is set first. The private framingRect field is then
                    // overwritten with rect_frame so the constructor's position is used. If
                    // reflection throws, the error is printed and drawing continues with the
                    // rectangle read back afterwards.
                    cameraManager.setManualFramingRect(frame_width, frame_width);
                    //反射修改FramingRect数据。
                    try {
                        Class<?> mClientClass = Class.forName(CameraManager.class.getName());
                        Field field_cameraManager = mClientClass.getDeclaredField("framingRect");
                        field_cameraManager.setAccessible(true);
                        field_cameraManager.set(cameraManager, rect_frame);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    frame = cameraManager.getFramingRect();
                    Log.i("TAG", "frame:" + frame);
                }
                //上方mask
                paint.setColor((resultBitmap != null) ? (resultColor) : (maskColor));
                paint.setShader(null);
                canvas.drawRect(0, 0, width, frame.top, paint);
                //左侧mask
                canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
                //右侧mask
                canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
                //下方mask
                canvas.drawRect(0, frame.bottom + 1, width, height, paint);

                Rect src = new Rect(0, 0, bmSCan.getWidth(), bmSCan.getHeight());
                // The frame bitmap is stretched 9 pixels past the frame on every side, so its
                // border surrounds the scan area.
                Rect dst = new Rect(frame.left - 9, frame.top - 9, frame.right + 9, frame.bottom + 9);

                canvas.drawBitmap(bmSCan, src, dst, paint);

                //扫描条高度
                int scan_movetopY = (int) (0.072916664f * heightPixels);
                // The gradient runs down the bar from fully transparent to half-opaque, so the bar
                // grows stronger toward its lower edge.
                LinearGradient lg = new LinearGradient(frame.left, frame.top + move, frame.left, frame.top + scan_movetopY + move, Color.argb(0, 255, 255, 255),
                        Color.argb(128, 28, 247, 241),
                        Shader.TileMode.CLAMP);
                paint.setShader(lg);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(frame.left + 1, frame.top + move, frame.right - 1, frame.top + scan_movetopY + move, paint);

                // The bar can travel the frame height minus its own height. For a 648-pixel frame
                // and a 47-pixel bar that is 601, so move steps 0, 6, 12 … 600 and then 606 mod
                // 601 = 5.
                int flushTime = (frame.bottom - frame.top - scan_movetopY);

                move += 6;
                move %= flushTime;
                // The redraw request is limited to the frame rectangle, which keeps the bar moving
                // on the following frame.
                postInvalidate(frame.left, frame.top, frame.right, frame.bottom);
            }
        }
    }

}
