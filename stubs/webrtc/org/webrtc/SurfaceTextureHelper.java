// Stand-in for WebRTC's SurfaceTextureHelper (native WebRTC can't run on the JVM): the camera's
// texture size and YUV converter, under the private names that the app reads by reflection.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

public class SurfaceTextureHelper {
    private final Handler handler;
    private final YuvConverter yuvConverter = new YuvConverter();
    private int textureWidth;
    private int textureHeight;

    private SurfaceTextureHelper(Handler handler) {
        this.handler = handler;
    }

    /** Runs on the main looper, where WebRTC would start a thread of this name. */
    public static SurfaceTextureHelper create(String threadName) {
        return new SurfaceTextureHelper(new Handler(Looper.getMainLooper()));
    }

    public void setTextureSize(int textureWidth, int textureHeight) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public Handler getHandler() {
        return handler;
    }
}
