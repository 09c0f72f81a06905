// Stand-in for React Native's ReactContext (React Native can't run on the JVM). It holds what
// React Native's own part sets: the native modules, once the instance is up, and the current
// activity; events sent to a view in JavaScript are kept where a caller can read them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArrayList<>();
    private final List<Map.Entry<Integer, String>> viewEvents = new CopyOnWriteArrayList<>();
    private final RCTEventEmitter viewEventEmitter =
            (targetTag, eventName, event) -> viewEvents.add(new AbstractMap.SimpleEntry<>(targetTag, eventName));
    private List<NativeModule> nativeModules;
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * React Native's part: the modules that the packages created become reachable, and the
     * instance counts as active from then on.
     */
    public void initializeWithInstance(Collection<? extends NativeModule> modules) {
        nativeModules = new ArrayList<>(modules);
    }

    public boolean hasActiveCatalystInstance() {
        return nativeModules != null;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        if (nativeModules != null) {
            for (NativeModule module : nativeModules) {
                if (nativeModuleInterface.isInstance(module)) {
                    return nativeModuleInterface.cast(module);
                }
            }
        }
        return null;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(viewEventEmitter);
    }

    /** The events sent to views through RCTEventEmitter, each as the view's id and the event name, oldest first. */
    public List<Map.Entry<Integer, String>> getViewEvents() {
        return viewEvents;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
    }

    /** React Native's part: the activity comes to the front, and the listeners hear of it. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
