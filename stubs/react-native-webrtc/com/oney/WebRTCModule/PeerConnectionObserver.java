// Stand-in for react-native-webrtc's PeerConnectionObserver (its native WebRTC can't run on the
// JVM): one peer connection, with the remote tracks that arrived on it under the name remoteTracks.
package com.oney.WebRTCModule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.webrtc.MediaStreamTrack;

import java.util.HashMap;
import java.util.Map;

public class PeerConnectionObserver {
    private final WebRTCModule webRTCModule;
    private final int id;
    final Map<String, MediaStreamTrack> remoteTracks = new HashMap<>();

    PeerConnectionObserver(WebRTCModule webRTCModule, int id) {
        this.webRTCModule = webRTCModule;
        this.id = id;
    }

    /** Native WebRTC's part: a remote track arrives, and JS hears of the added stream. */
    public void onAddTrack(MediaStreamTrack track) {
        remoteTracks.put(track.id(), track);

        WritableMap params = Arguments.createMap();
        params.putInt("pcId", id);
        params.putString("trackId", track.id());
        webRTCModule.sendEvent("peerConnectionAddedStream", params);
    }
}
