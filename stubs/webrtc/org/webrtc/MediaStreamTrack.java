// Stand-in for WebRTC's MediaStreamTrack (native WebRTC can't run on the JVM): a live, enabled
// track.
package org.webrtc;

public class MediaStreamTrack {
    public enum State { LIVE, ENDED }

    private final String id;

    protected MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return true;
    }

    public State state() {
        return State.LIVE;
    }
}
