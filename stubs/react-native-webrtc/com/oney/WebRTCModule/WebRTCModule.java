// Stand-in for react-native-webrtc's WebRTCModule as this app patched it (its native WebRTC can't
// run on the JVM). It keeps its peer connections' observers under the private name
// mPeerConnectionObservers and looks tracks up with the private getTrack, as the app reads them by
// reflection; the patch lets listeners hear each event that the module sends.
package com.oney.WebRTCModule;

import android.util.SparseArray;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.webrtc.MediaStreamTrack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebRTCModule extends ReactContextBaseJavaModule {
    private final SparseArray<PeerConnectionObserver> mPeerConnectionObservers = new SparseArray<>();
    private final List<WebRTCModuleListener> listeners = new CopyOnWriteArrayList<>();

    public WebRTCModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WebRTCModule";
    }

    public void addListener(WebRTCModuleListener listener) {
        listeners.add(listener);
    }

    @ReactMethod
    public void peerConnectionInit(ReadableMap configuration, int id) {
        mPeerConnectionObservers.put(id, new PeerConnectionObserver(this, id));
    }

    public PeerConnectionObserver getPeerConnectionObserver(int id) {
        return mPeerConnectionObservers.get(id);
    }

    private MediaStreamTrack getTrack(String trackId) {
        for (int i = 0; i < mPeerConnectionObservers.size(); i++) {
            MediaStreamTrack track = mPeerConnectionObservers.valueAt(i).remoteTracks.get(trackId);
            if (track != null) {
                return track;
            }
        }
        return null;
    }

    void sendEvent(String eventName, WritableMap params) {
        for (WebRTCModuleListener listener : listeners) {
            listener.onWebRTCModuleEvent(eventName, params);
        }
    }

    public interface WebRTCModuleListener {
        void onWebRTCModuleEvent(String eventName, WritableMap params);
    }
}
