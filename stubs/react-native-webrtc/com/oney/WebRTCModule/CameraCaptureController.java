// Stand-in for react-native-webrtc's CameraCaptureController as this app patched it (the camera
// can't run on the JVM): a capture takes its observer from the factory that the app set, else the
// video source's own, and hands it the frames that the camera gives.
package com.oney.WebRTCModule;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

public class CameraCaptureController {
    private static CapturerObserverFactory capturerObserverFactory = null;

    private final SurfaceTextureHelper surfaceTextureHelper;
    private final VideoSource videoSource;
    private CapturerObserver capturerObserver;

    public CameraCaptureController(SurfaceTextureHelper surfaceTextureHelper, VideoSource videoSource) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.videoSource = videoSource;
    }

    public static void setCapturerObserverFactory(CapturerObserverFactory factory) {
        capturerObserverFactory = factory;
    }

    public void startCapture() {
        capturerObserver = capturerObserverFactory != null
                ? capturerObserverFactory.createCapturerObserver(surfaceTextureHelper, videoSource)
                : videoSource.getCapturerObserver();
        capturerObserver.onCapturerStarted(true);
    }

    /** The camera's part: one captured frame. */
    public void onFrameCaptured(VideoFrame frame) {
        capturerObserver.onFrameCaptured(frame);
    }

    public interface CapturerObserverFactory {
        CapturerObserver createCapturerObserver(SurfaceTextureHelper surfaceTextureHelper, VideoSource videoSource);
    }
}
