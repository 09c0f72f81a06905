/*
 * Starts the application under Robolectric and checks what React Native would see: the full module
 * list in package order with the chroma key view manager, the configuration constants read from
 * resources and the package, and that the audio manager module asks for transient audio focus only
 * while music is reported active. Each test builds its own TestReactHost.
 */
package com.vallelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.facebook.react.bridge.NativeModule;
import com.vallelix.modules.ApplicationConfigurationModule;
import com.valrelor.modules.AudioManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void packagesGiveEveryModuleAndTheViewManager() {
        TestReactHost host = new TestReactHost();

        List<String> names = new ArrayList<>();
        for (NativeModule module : host.modules) {
            names.add(module.getName());
        }
        // The first two names come from the package MainApplication lists first, and the rest
        // follow ApplicationModulesPackage's list order.
        assertEquals(Arrays.asList("WebRTCModule", "WebRTCVolumeModule", "AppConfig", "DeepARWebRTCMiddleware",
                "AudioManagerModule", "RNPlayAgeSignals", "RNTikTokEvents"), names);
        // Only the first view manager is checked; it comes from the last package in the list.
        assertEquals("ChromaKeyView", host.viewManagers.get(0).getName());
    }

    @Test
    public void appConfigReadsResourcesAndPackage() {
        Map<String, Object> constants = new TestReactHost().module(ApplicationConfigurationModule.class).getConstants();

        assertEquals("web-client-id", ((Map<?, ?>) constants.get("google")).get("clientId"));
        assertEquals("Valrelor", constants.get("productName"));
        assertEquals("com.valrelor", constants.get("appId"));
        assertEquals("2.15.0", constants.get("appVersion"));
        assertEquals("35088", constants.get("appVersionCode"));
    }

    @Test
    public void audioFocusIsTakenOnlyWhileMusicPlays() {
        TestReactHost host = new TestReactHost();
        AudioManagerModule module = host.module(AudioManagerModule.class);
        ShadowAudioManager audioManager = shadowOf((AudioManager) host.application.getSystemService(Context.AUDIO_SERVICE));

        module.stopMediaPlayback();
        // With no music active, stopMediaPlayback makes no focus request at all.
        assertNull(audioManager.getLastAudioFocusRequest());

        // From here the shadow reports music as active, so the next call should request transient
        // focus.
        audioManager.setIsMusicActive(true);
        module.stopMediaPlayback();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audioManager.getLastAudioFocusRequest().durationHint);
    }
}
