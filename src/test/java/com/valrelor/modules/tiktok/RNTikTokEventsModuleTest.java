/*
 * Checks that the TikTok events module forwards events to the TikTok Business SDK, reading each
 * one back as the SDK's last tracked event. Plain properties are copied into the event's JSON,
 * while a nested map is dropped. Purchase and checkout get a normalised currency, with USD for an
 * unknown code. Tracking, identify and logout change the SDK's global state.
 */
package com.valrelor.modules.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.TTBaseEvent;
import com.vallelix.TestReactHost;
import com.vallelix.TestReactHost.TestPromise;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNTikTokEventsModuleTest {
    private final RNTikTokEventsModule module = new TestReactHost().module(RNTikTokEventsModule.class);

    /**
     * The SDK's tracked events live in a static list, so the newest one is last. Calling this on
     * an empty list throws IndexOutOfBoundsException.
     */
    private static TTBaseEvent lastEvent() {
        List<TTBaseEvent> events = TikTokBusinessSdk.getTrackedEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void tracksEventsAndTheUser() throws Exception {
        TestPromise search = new TestPromise();
        module.trackEvent("Search", JavaOnlyMap.of("query", "shoes", "count", 2.0, "nested", JavaOnlyMap.of("a", 1.0)), search.promise);
        assertEquals("Search", ((JavaOnlyMap) search.resolved).getString("event"));
        JSONObject properties = lastEvent().getPropertiesJson();
        assertEquals("shoes", properties.getString("query"));
        assertEquals(2.0, properties.getDouble("count"), 0);
        // The nested map is neither flattened nor kept, so its key is missing from the properties.
        assertFalse(properties.has("nested"));

        module.trackPurchase(JavaOnlyMap.of("currency", " eur ", "value", 9.99, "contentType", "product",
                "contents", JavaOnlyMap.of("content_id", "sku1", "price", 9.99, "quantity", 1.0)), new TestPromise().promise);
        JSONObject purchase = lastEvent().getPropertiesJson();
        assertEquals("Purchase", lastEvent().getEventName());
        // The currency is trimmed and upper-cased, so " eur " becomes EUR.
        assertEquals("EUR", purchase.getString("currency"));
        assertEquals(9.99, purchase.getDouble("value"), 0);
        assertEquals("sku1", purchase.getJSONArray("contents").getJSONObject(0).getString("content_id"));

        module.trackCheckout(JavaOnlyMap.of("currency", "XYZ"), new TestPromise().promise);
        assertEquals("Checkout", lastEvent().getEventName());
        // XYZ is not a supported code, so checkout falls back to USD.
        assertEquals("USD", lastEvent().getPropertiesJson().getString("currency"));

        module.setTrackingEnabled(true);
        assertTrue(TikTokBusinessSdk.isTrackStarted());
        module.identify("id", "name", null, "a@b.c");
        // The identified user is read back as a list whose first entry is the external id.
        assertEquals("id", TikTokBusinessSdk.getIdentifiedUser().get(0));
        module.logout();
        assertNull(TikTokBusinessSdk.getIdentifiedUser());
    }
}
