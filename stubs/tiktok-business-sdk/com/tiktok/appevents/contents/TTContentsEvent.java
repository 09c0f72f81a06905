// Stand-in for the TikTok Business SDK's TTContentsEvent (an ad service): a standard event about
// content, its fields kept as properties.
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTContentsEvent extends TTBaseEvent {
    private TTContentsEvent(String eventName, JSONObject properties) {
        super(eventName, properties);
    }

    public static class Builder extends TTBaseEvent.Builder {
        Builder(String eventName) {
            super(eventName);
        }

        public Builder setContentType(String contentType) {
            addProperty("content_type", contentType);
            return this;
        }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) {
            addProperty("currency", currency.name());
            return this;
        }

        public Builder setValue(double value) {
            addProperty("value", value);
            return this;
        }

        public Builder setDescription(String description) {
            addProperty("description", description);
            return this;
        }

        public Builder setContentId(String contentId) {
            addProperty("content_id", contentId);
            return this;
        }

        public Builder setContents(TTContentParams... contents) {
            JSONArray array = new JSONArray();
            for (TTContentParams content : contents) {
                array.put(content.toJSONObject());
            }
            addProperty("contents", array);
            return this;
        }

        @Override
        public TTContentsEvent build() {
            return new TTContentsEvent(eventName, properties);
        }
    }
}
