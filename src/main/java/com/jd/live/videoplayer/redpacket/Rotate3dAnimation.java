package com.jd.live.videoplayer.redpacket;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the X, Y or Z axis between two specified angles.
 * This animation also adds a translation on the Z axis (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation {
    /**
     * Compared with equals in applyTransformation. Null or any other value rotates on Z.
     */
    public final static Byte AXIS_X = 0;
    public final static Byte AXIS_Y = 1;
    public final static Byte AXIS_Z = 2;

    private Byte axis;
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;

    private Camera camera;
    /**
     * Optional; gets each interpolated time before that frame's matrix is built.
     */
    private InterpolatedTimeListener listener;

    public interface InterpolatedTimeListener {
        void onInterpolatedTime(float time);
    }

    /**
     * 添加监听
     */
    public void setListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a new 3D rotation on the given axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, definec by a pair
     * of X and Y coordinates, called centerX and centerY. When the animation
     * starts, a translation on the Z axis (depth) is performed. The length
     * of the translation can be specified, as well as whether the translation
     * should be reversed in time.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees the end angle of the 3D rotation
     * @param centerX the X center of the 3D rotation
     * @param centerY the Y center of the 3D rotation
     * @param reverse true if the translation should be reversed, false otherwise
     * @param axis rotation axis: X=0, Y=1, any other value rotates on Z
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth,Byte axis,boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.axis=axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A new Camera on each initialize. applyTransformation relies on initialize having run
        // first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 执行listener方法
        if (null != listener) {
            // Called first so the listener can change the view for the current frame.
            listener.onInterpolatedTime(interpolatedTime);
        }
        final float fromDegrees = this.fromDegrees;
        // Linear between the two angles, e.g. 0 to 180 at time 0.25 gives 45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        // Save and restore keep camera state from building up across frames.
        camera.save();
        // With reverse the depth grows from 0 to depth; otherwise it shrinks from depth to 0. A
        // depth of 0 adds no translation.
        if (reverse) {
            camera.translate(0.0f,0.0f,depth * interpolatedTime);
        } else {
            camera.translate(0.0f,0.0f,depth * (1.0f - interpolatedTime));
        }
        if (AXIS_X.equals(axis)) {
            camera.rotateX(degrees);
        } else if (AXIS_Y.equals(axis)) {
            camera.rotateY(degrees);
        } else {
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the origin before the camera matrix and back after it, so the turn is
        // about (centerX, centerY), not the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
