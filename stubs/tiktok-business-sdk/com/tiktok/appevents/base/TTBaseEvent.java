// Stand-in for the TikTok Business SDK's TTBaseEvent (an ad service): a named event with its
// properties.
package com.tiktok.appevents.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries a name and a JSONObject of properties; build hands over the Builder's own JSONObject
 * without copying it, so later addProperty calls change events already built.
 */
public class TTBaseEvent {
    private final String eventName;
    private final JSONObject properties;

    protected TTBaseEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getPropertiesJson() {
        return properties;
    }

    public static class Builder {
        protected final String eventName;
        protected final JSONObject properties = new JSONObject();

        protected Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder addProperty(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public TTBaseEvent build() {
            return new TTBaseEvent(eventName, properties);
        }
    }
}
