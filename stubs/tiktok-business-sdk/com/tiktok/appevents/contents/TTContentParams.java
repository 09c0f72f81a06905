// Stand-in for the TikTok Business SDK's TTContentParams (an ad service): one content of an event.
package com.tiktok.appevents.contents;

import org.json.JSONException;
import org.json.JSONObject;

public class TTContentParams {
    private final JSONObject json;

    private TTContentParams(JSONObject json) {
        this.json = json;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public JSONObject toJSONObject() {
        return json;
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        public Builder setContentId(String contentId) {
            return put("content_id", contentId);
        }

        public Builder setPrice(float price) {
            return put("price", price);
        }

        public Builder setQuantity(int quantity) {
            return put("quantity", quantity);
        }

        private Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public TTContentParams build() {
            return new TTContentParams(json);
        }
    }
}
