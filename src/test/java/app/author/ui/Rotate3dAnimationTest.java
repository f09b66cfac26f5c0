/*
 * Tests Rotate3dAnimation's per-frame transform by putting a RecordingCamera into its private
 * camera field through reflection and calling applyTransformation at a chosen interpolated time.
 * The recorded calls show the depth and rotation asked for. The camera's fixed matrix lets the
 * last test check how perspective is rescaled and the pivot applied.
 */
package app.author.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Transformation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Rotate3dAnimationTest {

    /** Records what the animation asks of its camera; the host's camera draws nothing. */
    static class RecordingCamera extends Camera {
        final List<String> calls = new ArrayList<>();

        @Override public void translate(float x, float y, float z) { calls.add("z " + z); }
        @Override public void rotateX(float deg) { calls.add("x " + deg); }
        @Override public void rotateY(float deg) { calls.add("y " + deg); }
        @Override public void rotateZ(float deg) { calls.add("z-rot " + deg); }
        @Override public void getMatrix(Matrix matrix) {
            // Fixed, distinct perspective entries 0.02 and 0.04, so their rescaling shows up in
            // the result.
            matrix.setValues(new float[]{1, 0, 0, 0, 1, 0, 0.02f, 0.04f, 1});
        }
    }

    private static RecordingCamera run(Rotate3dAnimation animation, float time, Transformation t) throws Exception {
        animation.initialize(100, 100, 100, 100);
        RecordingCamera camera = new RecordingCamera();
        Field field = Rotate3dAnimation.class.getDeclaredField("camera");
        field.setAccessible(true);
        // Swapped after initialize, so the recorder is the camera in place when
        // applyTransformation runs.
        field.set(animation, camera);
        animation.applyTransformation(time, t);
        return camera;
    }

    private static List<String> calls(int axis, float time) throws Exception {
        Rotate3dAnimation a = new Rotate3dAnimation(RuntimeEnvironment.getApplication(), 0f, 90f, 50f, 50f, false, axis);
        return run(a, time, new Transformation()).calls;
    }

    @Test
    public void rotatesAboutTheChosenAxisAndFallsBackToY() throws Exception {
        // The expected angle is from + (to - from) * time: 45 at 0.5 and 22.5 at 0.25. Axis 0 is
        // x, 1 is y, 2 is z, and an unknown axis such as 7 falls back to y.
        assertEquals(List.of("z 0.0", "x 45.0"), calls(0, 0.5f));
        assertEquals(List.of("z 0.0", "y 45.0"), calls(1, 0.5f));
        assertEquals(List.of("z 0.0", "z-rot 22.5"), calls(2, 0.25f));
        assertEquals(List.of("z 0.0", "y 90.0"), calls(7, 1f));
    }

    @Test
    public void depthTravelsOutWithReverseAndBackWithout() throws Exception {
        Rotate3dAnimation out = new Rotate3dAnimation(RuntimeEnvironment.getApplication(), 0f, 60f, 50f, 50f, 300f, true);
        Rotate3dAnimation back = new Rotate3dAnimation(RuntimeEnvironment.getApplication(), 0f, 60f, 50f, 50f, 300f, false);
        // With depth 300 at time 0.25, reverse expects 300 * 0.25 = 75 and the other expects 300 *
        // (1 - 0.25) = 225. The angle is 60 * 0.25 = 15 both ways.
        assertEquals(List.of("z 75.0", "y 15.0"), run(out, 0.25f, new Transformation()).calls);
        assertEquals(List.of("z 225.0", "y 15.0"), run(back, 0.25f, new Transformation()).calls);
    }

    @Test
    public void perspectiveIsScaledByDensityAndPivotsOnTheCentre() throws Exception {
        Rotate3dAnimation a = new Rotate3dAnimation(RuntimeEnvironment.getApplication(), 0f, 90f, 50f, 50f, false, 1);
        a.density = 2f;
        Transformation t = new Transformation();
        run(a, 0.5f, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        Matrix expected = new Matrix();
        // With density 2 the perspective entries are expected halved, 0.02 to 0.01 and 0.04 to
        // 0.02. The pivot (50, 50) is then moved to the origin before and back after.
        expected.setValues(new float[]{1, 0, 0, 0, 1, 0, 0.01f, 0.02f, 1});
        expected.preTranslate(-50f, -50f);
        expected.postTranslate(50f, 50f);
        float[] want = new float[9];
        expected.getValues(want);
        for (int i = 0; i < 9; i++) {
            assertEquals("value " + i, want[i], values[i], 1e-5);
        }
    }
}
