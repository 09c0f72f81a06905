/*
 * Extends the WebRTC package so that a WebRTCVolumeModule is registered alongside its native
 * modules and subscribed to the WebRTCModule's events, letting volume be reapplied when remote
 * streams arrive.
 */
package com.vallelix.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oney.WebRTCModule.WebRTCModule;
import com.oney.WebRTCModule.WebRTCModulePackage;

import java.util.ArrayList;
import java.util.List;

public class ExtendedWebRTCModulePackage extends WebRTCModulePackage {

  public ExtendedWebRTCModulePackage() {
    super();
  }

  @Override
  public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
    // Copied into a new ArrayList so it can be appended to, whatever kind of list the superclass
    // returns.
    final List<NativeModule> nativeModules = new ArrayList<>(super.createNativeModules(reactContext));
    WebRTCModule webRTCModule = null;
    WebRTCVolumeModule webRTCVolumeModule = null;

    for (NativeModule module : nativeModules) {
      if (module instanceof WebRTCModule) {
        webRTCModule = (WebRTCModule)module;
      }

      if (module instanceof WebRTCVolumeModule) {
        webRTCVolumeModule = (WebRTCVolumeModule)module;
      }
    }

    if (webRTCVolumeModule == null) {
      webRTCVolumeModule = new WebRTCVolumeModule(reactContext);
    }

    // Without a WebRTCModule to listen to, the volume module is not registered at all.
    if (webRTCModule != null) {
      webRTCModule.addListener(webRTCVolumeModule);
      nativeModules.add(webRTCVolumeModule);
    }

    return  nativeModules;
  }
}
