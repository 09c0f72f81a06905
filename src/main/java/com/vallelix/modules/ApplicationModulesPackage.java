/*
 * Supplies React Native with five native modules, each built on the same ReactApplicationContext,
 * and with no view managers.
 */
package com.vallelix.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.vallelix.modules.deepar.DeepARWebRTCMiddlewareModule;
import com.valrelor.modules.AudioManagerModule;
import com.valrelor.modules.agesignals.PlayAgeSignalsModule;
import com.valrelor.modules.tiktok.RNTikTokEventsModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules.
 */
public class ApplicationModulesPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Arrays.asList keeps this order, and AppStartTest expects these module names in exactly this
    // order, after the two that come from the package listed before this one in MainApplication.
    return Arrays.asList(
      new ApplicationConfigurationModule(reactContext),
      new DeepARWebRTCMiddlewareModule(reactContext),
      new AudioManagerModule(reactContext),
      new PlayAgeSignalsModule(reactContext),
      new RNTikTokEventsModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Empty, so this package adds nothing to the view managers; the chroma key view comes from its
    // own package.
    return Collections.emptyList();
  }
}
