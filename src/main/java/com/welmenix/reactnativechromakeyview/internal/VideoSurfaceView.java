/*
 * Plays a video into an OpenGL texture view through VideoRenderer, which receives the packed flag,
 * key color and accuracy. The renderer hands over its Surface, while one of the setVideo methods
 * resets the player, sets a data source and reads the frame size; whichever of these two finishes
 * last calls prepareAndStartMediaPlayer. The PlayerState field mirrors the MediaPlayer's lifecycle
 * and guards start, pause, stop, reset and release. JavaScript callbacks report when a video is
 * ready, started and ended.
 */
package com.welmenix.reactnativechromakeyview.internal;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.facebook.react.bridge.Callback;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;

/**
 * Plays videos with removed background color
 */
public class VideoSurfaceView extends GLTextureView {
    private static final String TAG = "VideoSurfaceView";
    /**
     * Marks an unset accuracy; while accuracy holds this value, updateRendererOptions leaves the
     * renderer's own value in place.
     */
    private static final int NOT_DEFINED = -1;
    /**
     * Marks an unset key color; because it equals the int of fully transparent black, a color such
     * as "#00000000" is also treated as unset.
     */
    private static final int NOT_DEFINED_COLOR = 0;
    private static final int GL_CONTEXT_VERSION = 2;
    /**
     * Delay between runs of timeDetector, which reposts itself while the player is STARTED.
     */
    private static final int TIME_DETECTION_INTERVAL_MS = 50;
    /**
     * Aspect ratio used until a video's frame size is known.
     */
    private static final float VIEW_ASPECT_RATIO = 4/3f;

    VideoRenderer renderer;
    private Callback onVideoStartedCallback;
    private Callback onVideoEndedCallback;
    private Callback onVideoReadyCallback;


    private MediaPlayer mediaPlayer;
    private float videoAspectRatio = VIEW_ASPECT_RATIO;
    private float accuracy = NOT_DEFINED;
    private int alphaColor = NOT_DEFINED_COLOR;
    private PlayerState state = PlayerState.NOT_PREPARED;
    private boolean isSurfaceCreated;
    private boolean isDataSourceSet;
    /**
     * While true, the renderer is told the frames are packed, and onDataSourceSet halves the frame
     * width.
     */
    boolean isPacked = true;

    public VideoSurfaceView(Context context, AttributeSet attr) {
        super(context, attr);

        // The layout editor gets the bare view, with no player or renderer set up.
        if (isInEditMode()) {
            return;
        }

        init(attr);
    }

    private void init(AttributeSet attr) {
        setEGLContextClientVersion(GL_CONTEXT_VERSION);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // The player must exist before the surface listener is added, because that listener hands
        // the surface to mediaPlayer. The renderer must exist before addOnSurfacePrepareListener,
        // which returns early without one.
        initMediaPlayer();
        renderer = new VideoRenderer();
        addOnSurfacePrepareListener();
        this.setRenderer(renderer);
        this.bringToFront();
        setPreserveEGLContextOnPause(true);

        // A non-opaque texture view lets content behind it show through transparent output pixels.
        setOpaque(false);

        renderer.setPacked(isPacked);
        updateRendererOptions();

        renderer.refreshShader();
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // This call uses mediaPlayer, so it has to come after the player is assigned.
        setScreenOnWhilePlaying(true);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(onVideoEndedCallback != null) {
                    onVideoEndedCallback.invoke();
                }
                // Marked PAUSED so a later start() restarts the completed player from the
                // beginning rather than being ignored.
                state = PlayerState.PAUSED;
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(onVideoEndedCallback != null) {
                    onVideoEndedCallback.invoke();
                }
                return false;
            }
        });
    }

    /**
     * @param accuracy - the percentage of frame for detecting color
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
        updateRendererOptions();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setAlphaColor(String alphaColor) {
        // A removed prop arrives as null and leaves the key color unset.
        this.alphaColor = alphaColor == null ? NOT_DEFINED_COLOR : Color.parseColor(alphaColor);
        updateRendererOptions();
    }

    public void setMuted(boolean muted) {
        if(muted){
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }


    /**
     * Only values that are set get pushed, so clearing the color with null leaves the renderer's
     * previous key color active.
     */
    private void updateRendererOptions() {
        renderer.setPacked(isPacked);

        if (alphaColor != NOT_DEFINED_COLOR) {
            renderer.setAlphaColor(alphaColor);
        }

        if (accuracy != NOT_DEFINED) {
            renderer.setAccuracy(accuracy);
        }
    }

    private void addOnSurfacePrepareListener() {

        if (renderer == null) {
            return;
        }

        renderer.setOnSurfacePrepareListener(new VideoRenderer.OnSurfacePrepareListener() {
            @Override
            public void surfacePrepared(Surface surface) {
                isSurfaceCreated = true;
                mediaPlayer.setSurface(surface);
                surface.release();

                // The surface and the data source can become ready in either order; whichever
                // comes second starts preparation.
                if (isSurfaceCreated && isDataSourceSet) {
                    prepareAndStartMediaPlayer();
                }
            }
        });
    }

    private void prepareAndStartMediaPlayer() {
        // Once prepared, the ready callback fires before start(), which moves PREPARED to STARTED
        // and fires the started callback.
        prepareAsync(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if(onVideoReadyCallback != null) {
                  onVideoReadyCallback.invoke();
                }
                start();
            }
        });
    }


    private void calculateVideoAspectRatio(int width, int height) {
        // Zero or negative sizes keep the previous ratio; e.g. a packed 1920x1080 video arrives
        // here as 960x1080 and gives about 0.89.
        if (width > 0 && height > 0) {
            videoAspectRatio = (float) width / height;
        }

        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The specs are rebuilt from the same sizes and modes, so the parent's constraints pass
        // through unchanged.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(sizeWidth, modeWidth),
                MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight)
        );
    }

    private void onDataSourceSet(MediaMetadataRetriever metaRetriever) {
        // Metadata arrives as strings, and Integer.parseInt throws NumberFormatException if a key
        // is absent.
        int videoWidth = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            metaRetriever.release();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // a packed video holds color and alpha side by side
        if (isPacked) {
            videoWidth /= 2;
        }

        calculateVideoAspectRatio(videoWidth, videoHeight);

        // Set only after the ratio is known; if the surface already exists, preparation starts
        // right away.
        isDataSourceSet = true;

        if (isSurfaceCreated && isDataSourceSet) {
            prepareAndStartMediaPlayer();
        }
    }

    public void setVideoFromAssets(String filePath) {
        // Unlike the other setVideo methods, this one also pushes the current options and rebuilds
        // the shader before loading.
        renderer.setPacked(isPacked);
        updateRendererOptions();
        renderer.refreshShader();
        // reset() returns the player to idle from any state but RELEASE, so a new source can be
        // set.
        reset();

        try {
            AssetFileDescriptor afd = getContext().getAssets().openFd(filePath);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Closed only after both the player and the retriever have been given the descriptor.
            afd.close();
            onDataSourceSet(metadataRetriever);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void setVideoByUrl(String url) {
      reset();

      try
      {
        mediaPlayer.setDataSource(url);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        // The retriever receives an empty header map, so no extra request headers are sent.
        metaRetriever.setDataSource(url, new HashMap<String, String>());
        onDataSourceSet(metaRetriever);
      }
      catch (IOException e)
      {
        Log.e(TAG, e.getMessage(), e);
      }
    }

    public void setVideoFromFile(FileDescriptor fileDescriptor) {
        // Plays everything behind the descriptor; the overload below takes an offset and length
        // instead.
        reset();

        try {
            mediaPlayer.setDataSource(fileDescriptor);
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(fileDescriptor);
            onDataSourceSet(metaRetriever);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void setVideoFromFile(FileDescriptor fileDescriptor, int offset, int length) {
        reset();

        try {
            mediaPlayer.setDataSource(fileDescriptor, offset, length);
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(fileDescriptor, offset, length);
            onDataSourceSet(metaRetriever);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void setVideoFromMediaDataSource(MediaDataSource dataSource)
    {
        // Same sequence as the other sources: reset, give the player and the retriever the source,
        // then read the frame size.
        reset();

        mediaPlayer.setDataSource(dataSource);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(dataSource);
        onDataSourceSet(metaRetriever);
    }


    public void setVideoFromUri(final Context context, final Uri uri) {
        reset();

        try {
            mediaPlayer.setDataSource(context, uri);
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(context, uri);
            onDataSourceSet(metaRetriever);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending time-detector runs are removed first, so the loop stops while the view is
        // paused.
        handler.removeCallbacks(timeDetector);
        pause();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After release the state is RELEASE, so reset() does nothing afterwards and the player is
        // not recreated.
        release();
    }

    private void prepareAsync(final MediaPlayer.OnPreparedListener onPreparedListener) {
        // Runs only from NOT_PREPARED or STOPPED; in any other state the listener is never called.
        if ((mediaPlayer != null && state == PlayerState.NOT_PREPARED) || state == PlayerState.STOPPED) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // PREPARED is set before forwarding, so a start() call inside the listener
                    // takes its PREPARED branch.
                    state = PlayerState.PREPARED;
                    onPreparedListener.onPrepared(mp);
                }
            });
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Created during construction, so it posts to the looper of the thread that builds the view.
     */
    final Handler handler = new Handler();
    final Runnable timeDetector = new Runnable() {
        @Override
        public void run() {
            if (getRootView() == null) {
                return;
            }

            try {
                // Each run only reposts itself while STARTED, so the loop ends once playback
                // pauses, stops or completes.
                if (state != PlayerState.STARTED) {
                    return;
                }

                startTimeDetector();
            } catch (Exception ex) {
                Log.e("ChromaKeyView", "Time detector error. Did you forget to call ChromaKeyView's onPause in the containing fragment/activity? | " + ex.getMessage());
            }
        }

    };

    private void startTimeDetector() {
        handler.postDelayed(timeDetector, TIME_DETECTION_INTERVAL_MS);
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }

        // PREPARED and STOPPED fire the started callback, while PAUSED resumes without it;
        // NOT_PREPARED, STARTED and RELEASE do nothing.
        switch (state) {
            case PREPARED:
                mediaPlayer.start();
                startTimeDetector();
                state = PlayerState.STARTED;
                if(onVideoStartedCallback != null) {
                  onVideoStartedCallback.invoke();
                }
                break;
            case PAUSED:
                mediaPlayer.start();
                startTimeDetector();
                state = PlayerState.STARTED;
                break;
            case STOPPED:
                // A stopped player must be prepared again before it can start.
                prepareAsync(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        startTimeDetector();
                        state = PlayerState.STARTED;
                        if(onVideoStartedCallback != null) {
                            onVideoStartedCallback.invoke();
                        }
                    }
                });
                break;
        }
    }

    public void pause() {
        if (mediaPlayer != null && state == PlayerState.STARTED) {
            mediaPlayer.pause();
            state = PlayerState.PAUSED;
        }
    }

    public void stop() {
        // Stopping is allowed from STARTED or PAUSED; a later start() then goes through
        // prepareAsync.
        if (mediaPlayer != null && (state == PlayerState.STARTED || state == PlayerState.PAUSED)) {
            mediaPlayer.stop();
            state = PlayerState.STOPPED;
        }
    }

    public void reset() {
        // A released player cannot be reset, so RELEASE is final.
        if (mediaPlayer != null && state != PlayerState.RELEASE) {
            mediaPlayer.reset();
            state = PlayerState.NOT_PREPARED;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            state = PlayerState.RELEASE;
        }
    }

    public boolean isStarted() {
        return state == PlayerState.STARTED;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setOnVideoStartedListener(Callback callback) {
        this.onVideoStartedCallback = callback;
    }

    public void setOnVideoReadyListener(Callback callback) {
        this.onVideoReadyCallback = callback;
    }

    public void setOnVideoEndedListener(Callback callback) {
      this.onVideoEndedCallback = callback;
    }

    /**
     * The view's own record of the player's state, from which every transition above is decided.
     */
    private enum PlayerState {
        NOT_PREPARED, PREPARED, STARTED, PAUSED, STOPPED, RELEASE
    }
}
