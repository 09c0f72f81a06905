/*
 * Pauses and resumes other apps' media from React Native by taking and releasing transient audio
 * focus on the system AudioManager. stopMediaPlayback takes focus only while music is playing, and
 * resumeMediaPlayback gives it back, so the two are meant to be called as a pair.
 */
package com.valrelor.modules

import android.content.Context
import android.media.AudioManager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AudioManagerModule(reactContext: ReactApplicationContext) : 
  ReactContextBaseJavaModule(reactContext) {
  
  private val audioManager: AudioManager = 
    reactContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

  override fun getName(): String = "AudioManagerModule"

  @ReactMethod
  fun stopMediaPlayback() {
    // Only request audio focus if music is currently playing
    if (audioManager.isMusicActive) {
      // A transient gain asks the current player to yield only for a while, and the null listener
      // means this module gets no focus-change callbacks.
      audioManager.requestAudioFocus(
        null, // No change listener 
        AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
      )
    }
  }

  @ReactMethod
  fun resumeMediaPlayback() {
    // Release the audio focus we requested
    audioManager.abandonAudioFocus(null)
  }
}
