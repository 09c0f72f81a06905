// Stand-in for WebRTC's RendererCommon (native WebRTC can't run on the JVM).
package org.webrtc;

import android.graphics.Matrix;

public class RendererCommon {
    /** A column-major 4x4 GL matrix of a 2D transform, as a 3x3 android.graphics.Matrix. */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] matrix4x4) {
        float[] values = {
                matrix4x4[0 * 4 + 0], matrix4x4[1 * 4 + 0], matrix4x4[3 * 4 + 0],
                matrix4x4[0 * 4 + 1], matrix4x4[1 * 4 + 1], matrix4x4[3 * 4 + 1],
                matrix4x4[0 * 4 + 3], matrix4x4[1 * 4 + 3], matrix4x4[3 * 4 + 3],
        };
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
