import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;
import com.vallelix.TestReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Starts the app as Android does, from its manifest, and does React Native's part: creates every
 * module and view manager from MainApplication's packages, brings an activity to the front, and
 * prints what JavaScript would find. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        TestReactHost host = new TestReactHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());

        System.out.println("Started " + host.application.getClass().getName());
        for (NativeModule module : host.modules) {
            Map<String, Object> constants = ((ReactContextBaseJavaModule) module).getConstants();
            System.out.println("module " + module.getName() + (constants == null ? "" : " " + constants));
        }
        for (ViewManager viewManager : host.viewManagers) {
            System.out.println("view manager " + viewManager.getName());
        }
    }
}
