// Stand-in for WebRTC's Size (native WebRTC can't run on the JVM).
package org.webrtc;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
