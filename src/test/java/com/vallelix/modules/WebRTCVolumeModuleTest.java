/*
 * Checks that remote audio tracks take the music stream volume as a fraction of its maximum, and
 * that a track set through WebRTCVolumeModule keeps its own volume until it is set back to 1. Each
 * volume change is delivered through a settings content change that the main looper then drains.
 */
package com.vallelix.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.oney.WebRTCModule.WebRTCModule;
import com.vallelix.TestReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.AudioTrack;

@RunWith(RobolectricTestRunner.class)
public class WebRTCVolumeModuleTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh host and application.
     */
    private final TestReactHost host = new TestReactHost();
    private final AudioManager audioManager = (AudioManager) host.application.getSystemService(Context.AUDIO_SERVICE);

    /** Sets the music volume and announces it, as Android does. */
    private void setMusicVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Observers registered with a Handler on the main looper run only when idle() drains that
        // looper.
        host.application.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remoteAudioFollowsMediaVolumeUnlessMuted() {
        // Robolectric's maximum for STREAM_MUSIC; every expected fraction below is the level
        // divided by 15.
        assertEquals(15, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        setMusicVolume(5);

        WebRTCModule webRTCModule = host.module(WebRTCModule.class);
        WebRTCVolumeModule volumeModule = host.module(WebRTCVolumeModule.class);
        webRTCModule.peerConnectionInit(null, 1);
        AudioTrack first = new AudioTrack("first");
        AudioTrack second = new AudioTrack("second");
        webRTCModule.getPeerConnectionObserver(1).onAddTrack(first);
        webRTCModule.getPeerConnectionObserver(1).onAddTrack(second);
        // 5 / 15 = 1/3 for both tracks, applied as each track is added.
        assertEquals(1 / 3.0, first.getVolume(), 1e-9);
        assertEquals(1 / 3.0, second.getVolume(), 1e-9);

        setMusicVolume(10);
        // 10 / 15 = 2/3.
        assertEquals(2 / 3.0, first.getVolume(), 1e-9);
        assertEquals(2 / 3.0, second.getVolume(), 1e-9);

        // A volume of 0 set through the module is kept, so at 15 the first track stays at 0 while
        // the second follows to 15 / 15 = 1.
        volumeModule.mediaStreamTrackSetVolume("first", 0);
        assertEquals(0, first.getVolume(), 0);
        setMusicVolume(15);
        assertEquals(0, first.getVolume(), 0);
        assertEquals(1, second.getVolume(), 1e-9);

        volumeModule.mediaStreamTrackSetVolume("first", 0.5);
        assertEquals(0.5, first.getVolume(), 0);
        volumeModule.mediaStreamTrackSetVolume("first", 1);
        setMusicVolume(3);
        // After the module sets 1, the media volume applies again on the next change: 3 / 15 =
        // 0.2.
        assertEquals(0.2, first.getVolume(), 1e-9);
    }
}
