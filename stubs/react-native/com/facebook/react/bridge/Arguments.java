// Stand-in for React Native's Arguments (React Native can't run on the JVM).
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
