/*
 * Reports the music stream's current and maximum volume to a listener. register() captures the
 * starting values and reports them at once, then subscribes to every change under the system
 * settings URI. Each change notification rechecks the volume and calls the listener only when
 * either number differs from the last one reported. unregister() ends the subscription.
 */
package com.vallelix.services.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class AudioVolumeObserver extends ContentObserver {
    private final AudioManager mAudioManager;
    private final Context mContext;
    private final OnVolumeChangedListener mListener;

    private int mLastVolume;
    private int mLastMaxVolume;

    public AudioVolumeObserver(Context context,
                               Handler handler,
                               AudioManager audioManager,
                               OnVolumeChangedListener listener) {
        super(handler);

        mAudioManager = audioManager;
        mContext = context;
        mListener = listener;
    }

    public void register() {
        mLastVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mLastMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Reported once up front so the listener has values before any change arrives.
        mListener.onAudioVolumeChanged(mLastVolume, mLastMaxVolume);

        // Passing true also delivers changes to any URI beneath the system settings URI.
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        checkVolumeLevel();
    }

    public void checkVolumeLevel() {
        if (mAudioManager != null) {
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Notifications fire for unrelated settings too, so this comparison filters out those
            // that leave the volume unchanged.
            if (currentVolume != mLastVolume || maxVolume != mLastMaxVolume) {
                mLastVolume = currentVolume;
                mLastMaxVolume = maxVolume;

                mListener.onAudioVolumeChanged(mLastVolume, mLastMaxVolume);
            }
        }
    }
}
