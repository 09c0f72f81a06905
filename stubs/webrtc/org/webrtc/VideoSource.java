// Stand-in for WebRTC's VideoSource (native WebRTC can't run on the JVM): keeps the frames that
// its capturer observer gets, in order.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    private final List<VideoFrame> frames = new CopyOnWriteArrayList<>();
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            frames.add(frame);
        }
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public List<VideoFrame> getFrames() {
        return frames;
    }
}
