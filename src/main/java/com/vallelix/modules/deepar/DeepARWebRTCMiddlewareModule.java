/*
 * Exposes DeepAR face-filter controls to React Native JavaScript and attaches them to WebRTC
 * camera capture. The constructor registers a factory with CameraCaptureController, so each
 * capture observer it builds receives the current activity and the same three shared objects:
 * session parameters, filter parameters and a command emitter. JavaScript calls either write into
 * those shared objects or emit a command that runs against a capture observer and its DeepAR
 * instance. Every method resolves its promise with null, except isDeepARInitialized, which returns
 * the stored init flag.
 */
package com.vallelix.modules.deepar;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.oney.WebRTCModule.CameraCaptureController;

public class DeepARWebRTCMiddlewareModule extends ReactContextBaseJavaModule {

    private final DeepARParameters deepARParameters = new DeepARParameters();
    private final DeepARFilterParameters deepARFilterParameters = new DeepARFilterParameters();
    private final DeepARCommandEmitter deepARCommandEmitter = new DeepARCommandEmitter();

    /**
     * getCurrentActivity() runs each time the factory builds an observer, not once at module
     * construction, so each observer gets whichever activity is current at that moment.
     */
    private final CameraCaptureController.CapturerObserverFactory capturerObserverFactory =
            (surfaceTextureHelper, videoSource) -> new DeepARWebRTCCaptureObserver(
                    getCurrentActivity(),
                    deepARParameters,
                    deepARFilterParameters,
                    deepARCommandEmitter,
                    surfaceTextureHelper,
                    videoSource);

    public DeepARWebRTCMiddlewareModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // The factory is set through a static call on CameraCaptureController when this module is
        // constructed.
        CameraCaptureController.setCapturerObserverFactory(capturerObserverFactory);
    }

    @ReactMethod
    void isDeepARInitialized(Promise promise) {
        // Reports the flag set by initDeepAR, not whether the engine has actually finished
        // loading.
        promise.resolve(deepARParameters.getShouldInitialized());
    }

    @ReactMethod
    void initDeepAR(ReadableMap parameters, Promise promise) {
        // A missing key becomes null. If either key is missing, nothing is stored or emitted, yet
        // the promise still resolves with null.
        String apiKey = parameters.hasKey("apiKey") ? parameters.getString("apiKey") : null;
        String filtersPath = parameters.hasKey("filtersPath") ? parameters.getString("filtersPath") : null;

        if (apiKey != null && filtersPath != null) {
            deepARParameters.setApiKey(apiKey);
            deepARParameters.setFiltersPath(filtersPath);
            deepARParameters.setShouldInitialized(true);

            // Sensitivity is optional and is stored only when the key is present.
            if (parameters.hasKey("faceDetectionSensitivity")) {
                deepARParameters.setFaceDetectionSensitivity(parameters.getInt("faceDetectionSensitivity"));
            }

            // The engine is not created here: a command asks each capture observer to initialise
            // itself with the current activity.
            deepARCommandEmitter.emitCommand((captureObserver, deepAR) -> captureObserver.initDeepAR(getCurrentActivity()));
        }

        promise.resolve(null);
    }

    @ReactMethod
    void unloadDeepAR(Promise promise) {
        deepARCommandEmitter.emitCommand((captureObserver, deepAR) -> captureObserver.unloadDeepAR());

        promise.resolve(null);
    }

    @ReactMethod
    void changeDeepARFilter(String filterName, Promise promise) {
        // The filter name is kept in the shared filter parameters as well as applied through the
        // command below.
        deepARFilterParameters.setFilter(filterName);
        deepARCommandEmitter.emitCommand((captureObserver, deepAR) -> {
            // The command's DeepAR argument can be null, and then the switch is skipped.
            if (deepAR == null) {
                return;
            }

            // The path is plain concatenation: with filtersPath "effects/" and filterName "beard"
            // the result is "effects/beard", so filtersPath must end with its separator.
            deepAR.switchEffect("mask", deepARParameters.getFiltersPath() + filterName);
        });

        promise.resolve(null);
    }

    @ReactMethod
    void changeDeepARFilterFloatParameter(String gameObject, String component, String parameter, Float val, Promise promise) {
        // A key joins game object, component and parameter name. The value is only stored; no
        // command is emitted.
        DeepARFilterParameters.Key key = new DeepARFilterParameters.Key(gameObject, component, parameter);
        deepARFilterParameters.setParameter(key, val);

        promise.resolve(null);
    }

    @ReactMethod
    void changeDeepARFilterBooleanParameter(String gameObject, String component, String parameter, Boolean val, Promise promise) {
        DeepARFilterParameters.Key key = new DeepARFilterParameters.Key(gameObject, component, parameter);
        deepARFilterParameters.setParameter(key, val);

        promise.resolve(null);
    }

    @ReactMethod
    void changeDeepARFilterVec3Parameter(String gameObject, String component, String parameter, Float valX, Float valY, Float valZ, Promise promise) {
        DeepARFilterParameters.Key key = new DeepARFilterParameters.Key(gameObject, component, parameter);
        // The three floats are wrapped in one value stored under the key.
        DeepARFilterParameters.Vec3Value value = new DeepARFilterParameters.Vec3Value(valX, valY, valZ);
        deepARFilterParameters.setParameter(key, value);

        promise.resolve(null);
    }

    @ReactMethod
    void changeDeepARFilterVec4Parameter(String gameObject, String component, String parameter, Float valX, Float valY, Float valZ, Float valW, Promise promise) {
        DeepARFilterParameters.Key key = new DeepARFilterParameters.Key(gameObject, component, parameter);
        DeepARFilterParameters.Vec4Value value = new DeepARFilterParameters.Vec4Value(valX, valY, valZ, valW);
        deepARFilterParameters.setParameter(key, value);

        promise.resolve(null);
    }

    @ReactMethod
    void changeDeepARFilterTextureParameter(String gameObject, String component, String parameter, Bitmap val, Promise promise) {
        DeepARFilterParameters.Key key = new DeepARFilterParameters.Key(gameObject, component, parameter);
        deepARFilterParameters.setParameter(key, val);

        promise.resolve(null);
    }

    @ReactMethod
    void clearDeepARFilterParameters(Promise promise) {
        // Only the stored parameters are cleared; no command is emitted.
        deepARFilterParameters.clearParameters();

        promise.resolve(null);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name.
        return "DeepARWebRTCMiddleware";
    }
}
