/*
 * Registers the native React Native component named "ChromaKeyView" and links it to JS. Each JS
 * prop goes to a setter here: `color` sets the plain view background, and the others go straight
 * to the matching `ChromaKeyView` method. Three direct events are also declared, which
 * `ChromaKeyView` fires through the event emitter.
 */
package com.welmenix.reactnativechromakeyview

import android.graphics.Color
import android.view.View
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.welmenix.reactnativechromakeyview.internal.ChromaKeyView

/**
 * Manager for React
 */
class ChromaKeyViewManager : SimpleViewManager<View>() {

    /**
     * The event keys must match the names that `ChromaKeyView` passes to `receiveEvent`, or JS
     * never gets those events.
     */
    companion object {
        private const val EVENT_START = "onStart"
        private const val EVENT_END = "onEnd"
        private const val EVENT_READY = "onReady"
        private const val COLOR = "color"
        private const val COMPONENT_NAME = "ChromaKeyView"
    }

    /**
     * JS looks up the native component by this exact string.
     */
    override fun getName(): String {
        return COMPONENT_NAME
    }

    /**
     * Each mounted component gets its own `ChromaKeyView`, whose constructor inflates the layout
     * and wires up the player listeners.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View {
        return ChromaKeyView(reactContext)
    }

    @ReactProp(name = COLOR)
    fun setColor(view: View, color: String?) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color, and throws
        // IllegalArgumentException on anything else. A removed color clears the background.
        view.setBackgroundColor(if (color == null) Color.TRANSPARENT else Color.parseColor(color))
    }

    /**
     * A null source is still forwarded, and `ChromaKeyView.setSource` then only restarts playback.
     */
    @ReactProp(name = "source")
    fun setSource(view: ChromaKeyView, source: String?) {
        view.setSource(source)
    }

    @ReactProp(name = "muted")
    fun setMuted(view: ChromaKeyView, muted: Boolean) {
        view.setMuted(muted)
    }

    @ReactProp(name = "alphaColor")
    fun setAlphaColor(view: ChromaKeyView, color: String?) {
        view.setAlphaColor(color)
    }

    /**
     * When JS removes the prop, React calls this setter with the 0.4 default.
     */
    @ReactProp(name = "accuracy", defaultFloat = 0.4f)
    fun setAccuracy(view: ChromaKeyView, accuracy: Float) {
        view.setAccuracy(accuracy)
    }

    /**
     * Each entry maps a native event name to `registrationName`, which is the JS callback prop
     * that receives it.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put(EVENT_END, MapBuilder.of("registrationName", "onEnd"))
            .put(EVENT_START, MapBuilder.of("registrationName", "onStart"))
            .put(EVENT_READY, MapBuilder.of("registrationName", "onReady"))
            .build()
    }

}
