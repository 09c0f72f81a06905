// Stand-in for WebRTC's YuvHelper (native WebRTC can't run on the JVM): the plane copy in Java.
package org.webrtc;

import java.nio.ByteBuffer;

public class YuvHelper {
    /**
     * Copies the Y plane, then interleaves U and V into one plane of half the height, each row
     * starting with U. Given V as U, this makes NV21.
     */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
            ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int dstStrideUV = chromaWidth * 2;
        int offsetUV = width * height;

        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                dst.put(row * width + column, srcY.get(row * srcStrideY + column));
            }
        }
        for (int row = 0; row < chromaHeight; row++) {
            for (int column = 0; column < chromaWidth; column++) {
                int index = offsetUV + row * dstStrideUV + column * 2;
                dst.put(index, srcU.get(row * srcStrideU + column));
                dst.put(index + 1, srcV.get(row * srcStrideV + column));
            }
        }
    }
}
