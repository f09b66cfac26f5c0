/*
 * Animates a view by rotating it in 3D about one axis through a chosen pivot point, using a
 * graphics Camera to build each frame's matrix. The first constructor rotates about Y and also
 * moves the view along z by the given depth; the second lets the caller pick the axis and uses no
 * depth. The camera is created in initialize, which the animation framework calls before any
 * frame, so applyTransformation depends on that order.
 */
package app.author.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Rotate3dAnimation extends Animation {
    private static final int ROTATE_X = 0;
    private static final int ROTATE_Y = 1;
    private static final int ROTATE_Z = 2;
    private final float startAngle;
    private final float endAngle;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
    public float density = 1.0F;
    private int axis;

    @IntDef({ROTATE_X, ROTATE_Y, ROTATE_Z})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Axis {
    }

    /**
     * Always rotates about Y and animates the z translation between 0 and depthZ.
     */
    public Rotate3dAnimation(Context ctx, float fromDegrees, float toDegrees, float centerX,
                             float centerY, float depthZ, boolean reverse) {
        this.startAngle = fromDegrees;
        this.endAngle = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depthZ;
        this.reverse = reverse;
        this.axis = ROTATE_Y;//默认绕Y轴
        this.density = ctx.getResources().getDisplayMetrics().density;
    }

    public Rotate3dAnimation(Context ctx, float fromDegrees, float toDegrees, float centerX,
                             float centerY, boolean reverse, @Axis int axis) {
        this.startAngle = fromDegrees;
        this.endAngle = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = 0f;
        this.reverse = reverse;
        // Any axis value other than the three constants falls back to Y.
        switch (axis) {
            case ROTATE_X:
                this.axis = ROTATE_X;
                break;
            case ROTATE_Y:
                this.axis = ROTATE_Y;
                break;
            case ROTATE_Z:
                this.axis = ROTATE_Z;
                break;
            default:
                this.axis = ROTATE_Y;
        }
        this.density = ctx.getResources().getDisplayMetrics().density;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = startAngle;
        // Linear blend from the start angle to the end angle: going from 0 to 90, time 0.5 gives
        // 45 degrees.
        float degrees = fromDegrees + ((endAngle - fromDegrees) * interpolatedTime);
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // Saving and restoring the shared camera keeps each frame's rotation and translation from
        // adding to the previous frame's.
        camera.save();

        // With reverse, z grows from 0 to depth as time runs; otherwise it shrinks from depth to
        // 0. For example, depth 300 at time 0.25 gives 75 with reverse and 225 without.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        }

        switch (axis) {
            case ROTATE_X:
                camera.rotateX(degrees);
                break;
            case ROTATE_Y:
                camera.rotateY(degrees);
                break;
            case ROTATE_Z:
                camera.rotateZ(degrees);
                break;
        }

        camera.getMatrix(matrix);
        camera.restore();

        float[] mValues = new float[9];
        matrix.getValues(mValues); //获取数值
        // Entries 6 and 7 are the perspective terms; at density 3.0 both shrink to a third.
        mValues[6] = mValues[6] / density; //按屏幕密度修正透视数值
        mValues[7] = mValues[7] / density;//数值修正
        matrix.setValues(mValues); //重新赋值

        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about (centerX, centerY) instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public boolean hasStarted() {
        return super.hasStarted();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
