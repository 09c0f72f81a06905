/*
 * Builds the constants that React Native exposes to JavaScript under the module name "AppConfig".
 * They cover the app's identity (package name, product name and fixed version strings), a nested
 * map holding a client ID taken from string resources, and facts about the device: a readable
 * device string, the ANDROID_ID value, brand, model and a heuristic emulator flag. No state is
 * kept, so every value is read when getConstants runs.
 */
package com.vallelix.modules;

import android.os.Build;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.valrelor.R;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class ApplicationConfigurationModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "AppConfig";

  private static final String GOOGLE_CONFIG_CONSTANT_NAME = "google";
  private static final String GOOGLE_CONFIG_CLIENT_ID_PARAMETER_NAME = "clientId";

  private static final String APPLICATION_ID_CONSTANT_NAME = "appId";
  private static final String APPLICATION_VERSION_CONSTANT_NAME = "appVersion";
  private static final String APPLICATION_VERSION_CODE_CONSTANT_NAME = "appVersionCode";
  private static final String PRODUCT_NAME_CONSTANT_NAME = "productName";

  private static final String CURRENT_DEVICE_CONSTANT_NAME = "currentDevice";
  private static final String HTTP_ENGINE_CONSTANT_NAME = "httpEngine";
  private static final String FINGERPRINT_CONSTANT_NAME = "fingerprint";
  private static final String IS_SIMULATOR = "isSimulator";
  private static final String BRAND_CONSTANT_NAME = "deviceBrand";
  private static final String MODEL_CONSTANT_NAME = "deviceModel";

  /**
   * Package-private, so only code in this package can construct the module.
   */
  ApplicationConfigurationModule(ReactApplicationContext reactApplicationContext) {
    super(reactApplicationContext);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();

    Map<String, Object> googleConfig = new HashMap<>();
    // Nested map, so JavaScript reads this value as the "clientId" key inside the "google" object.
    googleConfig.put(GOOGLE_CONFIG_CLIENT_ID_PARAMETER_NAME, getReactApplicationContext().getString(R.string.default_web_client_id));

    constants.put(GOOGLE_CONFIG_CONSTANT_NAME, googleConfig);

    constants.put(APPLICATION_ID_CONSTANT_NAME, getReactApplicationContext().getPackageName());
    constants.put(PRODUCT_NAME_CONSTANT_NAME, getReactApplicationContext().getString(R.string.product_name));
    constants.put(APPLICATION_VERSION_CONSTANT_NAME, "2.15.0");
    constants.put(APPLICATION_VERSION_CODE_CONSTANT_NAME, Integer.toString(35088));

    // Produces text shaped like "Android/<release>; <manufacturer> <model>" from the running
    // device's build values.
    constants.put(CURRENT_DEVICE_CONSTANT_NAME, String.format("Android/%s; %s %s", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL));
    constants.put(HTTP_ENGINE_CONSTANT_NAME, "4.11.0");

    // Sent as the "fingerprint" value, but it is ANDROID_ID; Build.FINGERPRINT is used below only
    // for emulator detection.
    constants.put(FINGERPRINT_CONSTANT_NAME, Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    // True as soon as any one check matches: a fingerprint prefix, a model or manufacturer
    // substring, the product name, or brand and device both starting with "generic". A device
    // matching none of them reports false.
    constants.put(IS_SIMULATOR, Build.FINGERPRINT.startsWith("generic")
      || Build.FINGERPRINT.startsWith("unknown")
      || Build.MODEL.contains("google_sdk")
      || Build.MODEL.contains("Emulator")
      || Build.MODEL.contains("Android SDK built for x86")
      || Build.MANUFACTURER.contains("Genymotion")
      || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
      || "google_sdk".equals(Build.PRODUCT));

    constants.put(BRAND_CONSTANT_NAME, Build.BRAND);
    constants.put(MODEL_CONSTANT_NAME, Build.MODEL);

    return constants;
  }
}
