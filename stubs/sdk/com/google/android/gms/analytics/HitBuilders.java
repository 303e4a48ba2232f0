/* Stand-in for Google Analytics' HitBuilders: builds an event hit as a plain map of the fields that were set. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The map keys are plain names, unlike the Google Analytics builder, which also sets a hit type.
 */
public class HitBuilders {

    private HitBuilders() {
    }

    public static class EventBuilder {

        private final Map<String, String> params = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }
}
