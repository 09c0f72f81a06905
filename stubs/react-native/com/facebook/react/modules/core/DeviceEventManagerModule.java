// Stand-in for React Native's DeviceEventManagerModule (React Native can't run on the JVM): the
// emitter that sends app-wide events to JavaScript.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
