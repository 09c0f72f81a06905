// Stand-in for React Native's RCTEventEmitter (React Native can't run on the JVM): the emitter
// that sends an event to one view's callback prop in JavaScript, by the view's id.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
