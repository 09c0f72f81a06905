// Stand-in for WebRTC's YuvConverter (it reads textures back from the GPU, which the JVM has
// not): gives a frame of the texture's size, unfilled.
package org.webrtc;

public class YuvConverter {
    public VideoFrame.I420Buffer convert(VideoFrame.TextureBuffer textureBuffer) {
        return JavaI420Buffer.allocate(textureBuffer.getWidth(), textureBuffer.getHeight());
    }
}
