// Stand-in for React Native's PromiseImpl (React Native can't run on the JVM): settles through
// the two callbacks that JavaScript would get, a rejection as a map with code and message.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private final Callback resolve;
    private final Callback reject;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public void resolve(Object value) {
        resolve.invoke(value);
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject.invoke(JavaOnlyMap.of("code", code, "message", message));
    }
}
