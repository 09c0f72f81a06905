package com.vallelix.services.volume;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the last STREAM_MUSIC level and maximum that its AudioVolumeObserver reported, and passes
 * each change on to its listeners.
 */
public class VolumeChangeBroadcaster implements OnVolumeChangedListener {
    private final List<OnVolumeChangedListener> listeners = new CopyOnWriteArrayList<>();

    private int currentVolume;
    private int maxVolume;

    public VolumeChangeBroadcaster(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // register() reports the current level at once, so the values are set from here on.
        new AudioVolumeObserver(context, new Handler(Looper.getMainLooper()), audioManager, this).register();
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void addListener(OnVolumeChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAudioVolumeChanged(int currentVolume, int maxVolume) {
        this.currentVolume = currentVolume;
        this.maxVolume = maxVolume;

        for (OnVolumeChangedListener listener : listeners) {
            listener.onAudioVolumeChanged(currentVolume, maxVolume);
        }
    }
}
