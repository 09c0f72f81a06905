/*
 * Checks how the age signals module turns Play's answers into JavaScript values. A testScenario in
 * the config picks a canned answer. A result becomes a map holding the status name and the age
 * bounds, with unset fields left out. A failure rejects with the error's name as its code, and a
 * request with no config fails with PLAY_STORE_NOT_FOUND.
 */
package com.valrelor.modules.agesignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.vallelix.TestReactHost;
import com.vallelix.TestReactHost.TestPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayAgeSignalsModuleTest {
    private final PlayAgeSignalsModule module = new TestReactHost().module(PlayAgeSignalsModule.class);

    /** Asks as JavaScript does; Play services' task answers on the main thread. */
    private TestPromise request(ReadableMap config) {
        TestPromise promise = new TestPromise();
        module.requestAgeSignal(config, promise.promise);
        // Without idling the main looper the task's listener never runs, and the promise stays
        // unsettled.
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    @Test
    public void resolvesTheUserAgeSignal() {
        TestPromise supported = new TestPromise();
        module.isSupported(supported.promise);
        assertEquals(true, supported.resolved);

        JavaOnlyMap supervised = (JavaOnlyMap) request(JavaOnlyMap.of("testScenario", "SUPERVISED_16")).resolved;
        assertEquals("SUPERVISED", supervised.getString("userStatus"));
        assertEquals(16, supervised.getInt("ageLower"));
        assertEquals(17, supervised.getInt("ageUpper"));
        // This scenario sets no approval date, so the key is absent from the map rather than
        // present with a null value.
        assertFalse(supervised.hasKey("mostRecentApprovalDate"));

        JavaOnlyMap empty = (JavaOnlyMap) request(JavaOnlyMap.of("testScenario", "EMPTY")).resolved;
        assertEquals("EMPTY", empty.getString("userStatus"));
        // An EMPTY status carries no ages, so ageLower is left out of the map entirely.
        assertFalse(empty.hasKey("ageLower"));
    }

    @Test
    public void rejectsWithTheErrorName() {
        TestPromise networkError = request(JavaOnlyMap.of("testScenario", "NETWORK_ERROR"));
        assertNull(networkError.resolved);
        assertEquals("NETWORK_ERROR", networkError.rejected.getString("code"));

        assertEquals("PLAY_STORE_NOT_FOUND", request(null).rejected.getString("code"));
    }
}
