// Stand-in for WebRTC's AudioTrack (native WebRTC can't run on the JVM): keeps the playout volume
// that it is given.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private double volume = 1.0;

    public AudioTrack(String id) {
        super(id);
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
