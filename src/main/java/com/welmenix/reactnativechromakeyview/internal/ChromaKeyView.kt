/*
 * A `FrameLayout` that inflates the chromakey layout and drives the `VideoSurfaceView` found
 * inside it. Setters from the manager are forwarded to that player. The player's start, end and
 * ready callbacks are turned into React events. `setSource` picks how to load the video by looking
 * at the source string.
 */
package com.welmenix.reactnativechromakeyview.internal

import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.util.Log
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.welmenix.reactnativechromakeyview.R

/**
 * UI-Component for the react native view.
 */
class ChromaKeyView(ctx: ThemedReactContext) : FrameLayout(ctx) {

    /**
     * Set once in `init` and used by all three player listeners.
     */
    private val mEventEmitter: RCTEventEmitter

    var videoSurfaceView: VideoSurfaceView

    var ctx: ThemedReactContext = ctx

    companion object {
        private const val TAG = "ChromaKeyView"
    }

    init {
        inflate(ctx, R.layout.chromakey, this)
        // The inflated layout must contain a view with id `video_player`.
        videoSurfaceView = findViewById(R.id.video_player)

        mEventEmitter =
            ctx.getJSModule(RCTEventEmitter::class.java)

        // Events go to this view's own callback props, by its id, with a null payload.
        videoSurfaceView.setOnVideoStartedListener {
            // `id` is this view's React tag, so the event reaches this instance's `onStart` prop.
            mEventEmitter.receiveEvent(id, "onStart", null)
        }
        videoSurfaceView.setOnVideoEndedListener {
            mEventEmitter.receiveEvent(id, "onEnd", null)
        }
        videoSurfaceView.setOnVideoReadyListener {
            mEventEmitter.receiveEvent(id, "onReady", null)
        }
    }

    /**
     * Setting the media source
     */
    fun setSource(source: Any?) {
        if (source is String) {
            if (source.contains("file://")) {
                videoSurfaceView.setVideoFromUri(ctx, Uri.parse(source))
            } else if (source.contains("http://") || source.contains("https://")) {
                videoSurfaceView.setVideoByUrl(source)
            } else {
                val context = videoSurfaceView.context.applicationContext
                // `getIdentifier` returns 0 when nothing matches, so a name is tried as a drawable
                // first and then as raw.
                var resID = context.resources.getIdentifier(
                    source,
                    "drawable",
                    context.packageName
                )
                if (resID == 0) {
                    resID = context.resources.getIdentifier(
                        source,
                        "raw",
                        context.packageName
                    )
                }
                if (resID > 0) {
                    val assetFileDescriptor: AssetFileDescriptor =
                        context.resources.openRawResourceFd(resID)
                    // The offset and length locate the resource inside the file that the
                    // descriptor opens, and both are narrowed from `Long` to `Int` here.
                    videoSurfaceView.setVideoFromFile(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset.toInt(),
                        assetFileDescriptor.length.toInt()
                    )
                    assetFileDescriptor.close()
                } else {
                    Log.e(TAG, "Can't open the source $source")
                }
            }
        }
        // Runs for every call, even when the source was not a `String` or no resource was found.
        videoSurfaceView.start()
    }

    /**
     * Mute track
     * @param muted Boolean
     */
    fun setMuted(muted: Boolean) {
        videoSurfaceView.setMuted(muted)
    }

    /**
     * The color string is passed on unparsed, unlike the manager's `color` prop, which is parsed
     * before use.
     */
    fun setAlphaColor(color: String?) {
        videoSurfaceView.setAlphaColor(color)
    }

    fun setAccuracy(accuracy: Float) {
        videoSurfaceView.setAccuracy(accuracy)
    }
}
