/*
 * Keeps remote WebRTC audio tracks at the device's media volume and lets JavaScript mute single
 * tracks. The constructor reads a starting volume fraction from the application's volume
 * broadcaster and subscribes to it. A volume change, a newly added peer-connection stream and host
 * resume each call updateWebRTCTracksVolume. That method walks every peer connection's remote
 * tracks and sets every audio track not listed in mutedStreams to systemVolume. Both paths reach
 * WebRTCModule internals by reflection, and errors there are printed rather than thrown.
 */
package com.vallelix.modules;

import android.util.SparseArray;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.oney.WebRTCModule.WebRTCModule;
import com.vallelix.MainApplication;
import com.vallelix.services.volume.OnVolumeChangedListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStreamTrack;

public class WebRTCVolumeModule extends ReactContextBaseJavaModule implements OnVolumeChangedListener, LifecycleEventListener, WebRTCModule.WebRTCModuleListener {
    private static final String MODULE_NAME = "WebRTCVolumeModule";
    /**
     * Media volume as a fraction of its maximum, e.g. 7 of 15 gives about 0.47; this is the level
     * tracks receive, not 1.0.
     */
    private double systemVolume;
    /**
     * IDs of tracks set to volume 0 from JavaScript; updateWebRTCTracksVolume skips them, so a
     * system volume change does not unmute them.
     */
    private List<String> mutedStreams = new ArrayList<>();

    WebRTCVolumeModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);

        int currentVolume = MainApplication.Companion.getVolumeChangeBroadcaster().getCurrentVolume();
        int maxVolume = MainApplication.Companion.getVolumeChangeBroadcaster().getMaxVolume();

        // A maximum of 0 would divide by zero, so full volume is assumed instead.
        if (maxVolume == 0) {
            systemVolume = 1.0;
        } else {
            systemVolume = (double) currentVolume / maxVolume;
        }

        MainApplication.Companion.getVolumeChangeBroadcaster().addListener(this);

        reactApplicationContext.addLifecycleEventListener(this);
    }

    /**
     * Volume 0 records the track as muted. A volume of 1 or more is replaced by systemVolume and
     * clears the mute, so 1.0 at 7 of 15 becomes about 0.47. Values in between are applied as
     * given and leave the muted list alone, but the next bulk update overwrites them with
     * systemVolume.
     */
    @ReactMethod
    public void mediaStreamTrackSetVolume(String trackID, double volume) {
        if (volume == 0) {
            if (!mutedStreams.contains(trackID)) {
                mutedStreams.add(trackID);
            }
        } else if (volume >= 1) {
            volume = systemVolume;
            mutedStreams.remove(trackID);
        }

        WebRTCModule module = getReactApplicationContext().getNativeModule(WebRTCModule.class);

        try {
            // getTrack is private in WebRTCModule, so it is reached through reflection
            Method getTrackMethod = module.getClass().getDeclaredMethod("getTrack", String.class);
            getTrackMethod.setAccessible(true);
            MediaStreamTrack track = (MediaStreamTrack) getTrackMethod.invoke(module, trackID);

            // Only live, enabled audio tracks are changed; an unknown ID or a null result is
            // ignored silently.
            if ((track instanceof AudioTrack) && track.enabled() && track.state() != MediaStreamTrack.State.ENDED) {
                ((AudioTrack) track).setVolume(volume);
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onHostDestroy() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onAudioVolumeChanged(int currentVolume, int maxVolume) {
        // Recomputes the fraction and pushes it to every unmuted remote audio track.
        systemVolume = (double) currentVolume / maxVolume;
        updateWebRTCTracksVolume();
    }

    @Override
    public void onWebRTCModuleEvent(String eventName, WritableMap params) {
        // Only a newly added remote stream triggers an update, so its tracks take the current
        // system volume.
        if (Objects.equals(eventName, "peerConnectionAddedStream")) {
            updateWebRTCTracksVolume();
        }
    }

    private void updateWebRTCTracksVolume () {
        // Returns early when no React instance is active, e.g. during teardown.
        if (!getReactApplicationContext().hasActiveCatalystInstance()) {
            return;
        }

        WebRTCModule module = getReactApplicationContext().getNativeModule(WebRTCModule.class);

        try {
            Field peerConnectionObserversField = module.getClass().getDeclaredField("mPeerConnectionObservers");
            peerConnectionObserversField.setAccessible(true);

            // Keyed by peer connection ID; values are read by index, and null observers or track
            // containers are skipped.
            SparseArray<?> peerConnectionObservers = (SparseArray<?>) peerConnectionObserversField.get(module);

            if (peerConnectionObservers != null) {
                for (int i = 0; i < peerConnectionObservers.size(); i++) {
                    Object observerObject = peerConnectionObservers.valueAt(i);

                    if (observerObject == null) {
                        continue;
                    }

                    Field remoteTracksField = observerObject.getClass().getDeclaredField("remoteTracks");
                    remoteTracksField.setAccessible(true);

                    Object remoteTracksContainer = remoteTracksField.get(observerObject);
                    if (remoteTracksContainer == null) {
                        continue;
                    }

                    // The container's values() is called reflectively, and its result is treated
                    // as a collection of MediaStreamTrack.
                    Method getRemoteTracksMethod = remoteTracksContainer.getClass().getDeclaredMethod("values");
                    getRemoteTracksMethod.setAccessible(true);

                    Object remoteTracksValue = getRemoteTracksMethod.invoke(remoteTracksContainer);

                    if (remoteTracksValue != null) {
                        Collection<MediaStreamTrack> tracks = (Collection<MediaStreamTrack>)remoteTracksValue;

                        for (MediaStreamTrack track : tracks) {
                            if (track instanceof AudioTrack) {
                                AudioTrack audioTrack = ((AudioTrack) track);

                                if (!mutedStreams.contains(track.id())) {
                                    audioTrack.setVolume(systemVolume);
                                }
                            }
                        }
                    }
                }
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onHostResume() {
        updateWebRTCTracksVolume();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
