package com.vallelix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * React Native's part in tests: the React context, with every module and view manager created from
 * MainApplication's package list.
 */
public final class TestReactHost {
    public final MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
    public final ReactApplicationContext context = new ReactApplicationContext(application);
    public final List<NativeModule> modules = new ArrayList<>();
    public final List<ViewManager> viewManagers = new ArrayList<>();

    public TestReactHost() {
        for (ReactPackage reactPackage : application.getPackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.initializeWithInstance(modules);
    }

    public <T extends NativeModule> T module(Class<T> moduleClass) {
        return context.getNativeModule(moduleClass);
    }

    /** A promise as JavaScript holds it: what it resolved with, or the map it was rejected with. */
    public static final class TestPromise {
        public Object resolved;
        public JavaOnlyMap rejected;
        public final PromiseImpl promise = new PromiseImpl(args -> resolved = args[0], args -> rejected = (JavaOnlyMap) args[0]);
    }
}
