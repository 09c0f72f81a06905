/*
 * Bridges React Native calls to the TikTok Business SDK as the "RNTikTokEvents" module. trackEvent
 * sends an event under any name with flat scalar properties. trackCheckout and trackPurchase each
 * pass a typed builder to trackStandardEvent, which copies a fixed set of keys into it and tracks
 * it. Each tracking call resolves its promise with a map holding success, the event name and a
 * millisecond timestamp, or rejects with the exception message. setTrackingEnabled, identify and
 * logout call straight into the SDK without a promise, and identify and logout only print
 * exceptions.
 */
package com.valrelor.modules.tiktok

import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.valrelor.modules.tiktok.utils.TikTokCurrencyMapper
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTBaseEvent
import com.tiktok.appevents.contents.TTCheckoutEvent
import com.tiktok.appevents.contents.TTContentParams
import com.tiktok.appevents.contents.TTContentsEvent
import com.tiktok.appevents.contents.TTPurchaseEvent

import org.json.JSONObject

class RNTikTokEventsModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "RNTikTokEvents"
    }

    override fun getName(): String = "RNTikTokEvents"

    @ReactMethod
    fun trackEvent(eventName: String, properties: ReadableMap?, promise: Promise) {
        try {
            System.out.println("TikTok Event: $eventName")

            val propertiesMap = mutableMapOf<String, Any>()

            // Convert ReadableMap to simple map
            if (properties != null) {
                // Only top-level entries are visited; String, Double, Int and Boolean values are
                // kept, while nested maps, arrays and nulls are logged and dropped, and the event
                // is still tracked with the rest.
                val iterator = properties.entryIterator
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val value = entry.value
                    when (value) {
                        is String -> propertiesMap[key] = value
                        is Double -> propertiesMap[key] = value
                        is Int -> propertiesMap[key] = value
                        is Boolean -> propertiesMap[key] = value
                        else -> {
                            Log.w(TAG, "Unsupported property type for key: $key")
                        }
                    }
                }
            }

            // Convert map to JSONObject
            val jsonProperties = JSONObject()
            propertiesMap.forEach { (key, value) -> jsonProperties.put(key, value) }

            // Create and track TikTok event
            val ttEventBuilder = TTBaseEvent.newBuilder(eventName)

            // Add properties to the event
            propertiesMap.forEach { (key, value) -> ttEventBuilder.addProperty(key, value) }

            // Track the event
            TikTokBusinessSdk.trackTTEvent(ttEventBuilder.build())

            // This logs the original ReadableMap, so it also shows any entries that were dropped
            // above.
            Log.d(TAG, "TikTok Event Successfully Tracked: $eventName with properties: $properties")

            // Resolve the promise with success response
            val response = Arguments.createMap()
            response.putBoolean("success", true)
            response.putString("event", eventName)
            // The bridge map offers no long type, so epoch milliseconds are sent as a Double.
            response.putDouble("timestamp", System.currentTimeMillis().toDouble())
            promise.resolve(response)
        } catch (e: Exception) {
            val errorMessage = "Failed to track TikTok event: $eventName - ${e.message}"
            Log.e(TAG, "TikTok Event Tracking Failed: $errorMessage", e)
            promise.reject("TIKTOK_EVENT_ERROR", errorMessage, e)
        }
    }

    /**
     * Shared by trackCheckout and trackPurchase: the builder's type decides which event is sent,
     * and this method fills in content type, currency, value, description and one contents entry
     * from the properties before tracking.
     */
    private fun trackStandardEvent(
            eventBuilder: TTContentsEvent.Builder,
            properties: ReadableMap,
            eventName: String,
            promise: Promise
    ) {
        try {
            // Extract properties
            val contentType = properties.getString("contentType")
            val currency = properties.getString("currency")
            // getDouble returns a primitive, so hasKey alone decides whether a value is set;
            // without the key the builder's value stays unset.
            val value = if (properties.hasKey("value")) properties.getDouble("value") else null
            val description = properties.getString("description")

            // Extract contents
            val contents =
                    if (properties.hasKey("contents")) {
                        properties.getMap("contents")
                    } else null

            // Set properties
            if (contentType != null) eventBuilder.setContentType(contentType)
            if (currency != null)
                    // The currency string goes through TikTokCurrencyMapper and is not set on the
                    // builder directly.
                    eventBuilder.setCurrency(
                            TikTokCurrencyMapper.mapCurrency(currency)
                    )
            if (value != null) eventBuilder.setValue(value)
            if (description != null) eventBuilder.setDescription(description)

            // Set contents array if present
            if (contents != null) {
                // contents is read as one map, not an array; its content_id is set both on the
                // event and on its single TTContentParams.
                val contentId = contents.getString("content_id")
                if (contentId != null) {
                    eventBuilder.setContentId(contentId)
                }
                
                // Construct TTContentParams and set it
                val contentParams =
                        TTContentParams
                                .newBuilder()
                                .apply {
                                    if (contentId != null) setContentId(contentId)
                                    if (contents.hasKey("price")) {
                                        // The price arrives as a double and is narrowed to Float,
                                        // so a value such as 19.99 keeps only float precision.
                                        setPrice(contents.getDouble("price").toFloat())
                                    }
                                    if (contents.hasKey("quantity")) {
                                        setQuantity(contents.getInt("quantity"))
                                    }
                                }
                                .build()

                eventBuilder.setContents(contentParams)
            }

            // Build and track the event
            val event = eventBuilder.build()
            TikTokBusinessSdk.trackTTEvent(event)

            Log.d(
                    TAG,
                    "TikTok $eventName Event Successfully Tracked with value: $value, currency: $currency"
            )

            // Resolve the promise with success response
            val response = Arguments.createMap()
            response.putBoolean("success", true)
            response.putString("event", eventName)
            response.putDouble("timestamp", System.currentTimeMillis().toDouble())
            promise.resolve(response)
        } catch (e: Exception) {
            val errorMessage = "Failed to track TikTok $eventName event - ${e.message}"
            Log.e(TAG, "TikTok $eventName Event Tracking Failed: $errorMessage", e)
            // The rejection code is built from the event name, so "Purchase" gives
            // "TIKTOK_PURCHASE_ERROR".
            promise.reject("TIKTOK_${eventName.uppercase()}_ERROR", errorMessage, e)
        }
    }

    @ReactMethod
    fun trackCheckout(properties: ReadableMap, promise: Promise) {
        val eventBuilder = TTCheckoutEvent.newBuilder()
        // The shared helper settles the promise in both its success and its failure paths.
        trackStandardEvent(eventBuilder, properties, "Checkout", promise)
    }

    @ReactMethod
    fun trackPurchase(properties: ReadableMap, promise: Promise) {
        val eventBuilder = TTPurchaseEvent.newBuilder()
        trackStandardEvent(eventBuilder, properties, "Purchase", promise)
    }

    @ReactMethod
    fun setTrackingEnabled(value: Boolean) {
        // Only a true value reaches the SDK, and each such call invokes startTrack again.
        if (value) {
            TikTokBusinessSdk.startTrack()
        }
    }

    @ReactMethod
    fun identify(
            externalId: String?,
            externalUserName: String?,
            phoneNumber: String?,
            email: String?
    ) {
        try {
            // All four identifiers are nullable and passed on unchanged; with no promise to
            // reject, exceptions are only printed.
            TikTokBusinessSdk.identify(externalId, externalUserName, phoneNumber, email)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun logout() {
        try {
            // As with identify, a failure here is printed and never reaches JavaScript.
            TikTokBusinessSdk.logout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
