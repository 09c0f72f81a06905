/*
 * Receives a new stream volume together with that stream's maximum.
 */
package com.vallelix.services.volume;

public interface OnVolumeChangedListener {
    void onAudioVolumeChanged(int currentVolume, int maxVolume);
}
