/*
 * Sits between a WebRTC capturer and a VideoSource and routes camera frames through DeepAR. Each
 * captured frame is converted to I420 and then to NV21 and handed to DeepAR, which renders into a
 * Surface backed by an external OES texture. Each rendered frame is wrapped as a TextureBufferImpl
 * over that texture. The flag deepARFilterIsActive picks the output: when any float parameter is
 * above zero the rendered frames go downstream, otherwise the untouched camera frames do.
 * Parameter changes and commands reach DeepAR through listeners registered when DeepAR reports
 * initialized and dropped when it reports shutdown.
 */
package com.vallelix.modules.deepar;

import ai.deepar.ar.ARErrorType;
import ai.deepar.ar.AREventListener;
import ai.deepar.ar.DeepAR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;

import org.webrtc.CapturerObserver;
import org.webrtc.GlUtil;
import org.webrtc.RendererCommon;
import org.webrtc.Size;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import org.webrtc.YuvConverter;
import org.webrtc.YuvHelper;

public class DeepARWebRTCCaptureObserver implements CapturerObserver, DeepARCommandEmitter.Listener, DeepARFilterParameters.ChangeEventListener, AREventListener {
    /* Private fields of the SurfaceTextureHelper class, accessed via reflection. */
    private static Field TEXTURE_HEIGHT_FIELD = null;
    private static Field TEXTURE_WIDTH_FIELD = null;
    private static Field YUV_CONVERTER_FIELD = null;
    static {
        // The lookups run once, when the class loads. If one fails, its stack trace is printed and
        // it and any later fields stay null. A null field then makes the reflective getters below
        // fall back to a 0x0 size or a null converter.
        try {
            TEXTURE_HEIGHT_FIELD = SurfaceTextureHelper.class.getDeclaredField("textureHeight");
            TEXTURE_HEIGHT_FIELD.setAccessible(true);
            TEXTURE_WIDTH_FIELD = SurfaceTextureHelper.class.getDeclaredField("textureWidth");
            TEXTURE_WIDTH_FIELD.setAccessible(true);
            YUV_CONVERTER_FIELD = SurfaceTextureHelper.class.getDeclaredField("yuvConverter");
            YUV_CONVERTER_FIELD.setAccessible(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // settings parameters for deepar
    private final DeepARParameters deepARParameters;
    private final DeepARFilterParameters deepARFilterParameters;
    private final DeepARCommandEmitter deepARCommandEmitter;

    // objects
    private final SurfaceTextureHelper surfaceTextureHelper;
    private final CapturerObserver videoSourceCaptureObserver;
    /**
     * Taken from the helper and passed into every wrapped texture buffer, so downstream consumers
     * convert the OES frames with the helper's own converter.
     */
    private final YuvConverter yuvConverter;

    // deepar objects
    private DeepAR deepAR = null;
    private Surface surface = null;
    private SurfaceTexture surfaceTexture = null;
    /**
     * OES texture name created in initSurface and deleted in unloadDeepAR; the output frames only
     * borrow it.
     */
    private int texture;

    // parameters
    private int textureWidth;
    private int textureHeight;

    // other parameters
    private long timestamp;
    /**
     * Shared between onFrameCaptured and the frame-available listener. The timestamp of the latest
     * frame sent to DeepAR is stamped on the next rendered frame, and the matrix is refilled from
     * the SurfaceTexture each time.
     */
    private float[] matrix = new float[16];
    private ByteBuffer reusableNV21Buffer;

    // run flags
    private Boolean captureIsRun = false;
    private Boolean deepARIsRun = false;
    private Boolean deepARFilterIsActive = false;

    /**
     * A countdown reset to 1 in initSurface. The first rendered frame lowers it to 0, and the
     * second calls onDeepARReady and lowers it to -1. After that it no longer changes, so the
     * filter is loaded once per surface.
     */
    private int framesBeforeDeepARIsReady = 1;

    /**
     * The video source's own observer is the downstream target for every frame, processed or not.
     * DeepAR starts here only when the parameters ask for it; otherwise frames pass straight
     * through until initDeepAR is called.
     */
    public DeepARWebRTCCaptureObserver(Context context, DeepARParameters deepARParameters, DeepARFilterParameters deepARFilterParameters, DeepARCommandEmitter deepARCommandEmitter, SurfaceTextureHelper surfaceTextureHelper, VideoSource videoSource) {
        this.deepARParameters = deepARParameters;
        this.deepARFilterParameters = deepARFilterParameters;
        this.deepARCommandEmitter = deepARCommandEmitter;
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.videoSourceCaptureObserver = videoSource.getCapturerObserver();
        this.yuvConverter = getTextureYuvConverterFromSurfaceTextureHelper(surfaceTextureHelper);

        if (deepARParameters.getShouldInitialized()) {
            initDeepAR(context);
        }
    }

    /**
     * Initialize and setup DeepAR.
     */
    public void initDeepAR(Context context) {
        // the object has already been created
        if (deepAR != null) {
            return;
        }

        // create an object for deepar
        deepAR = new DeepAR(context);
        // DeepAR's callbacks (initialized, effectSwitched, shutdownFinished) come back to this
        // object through the second initialize argument. deepARIsRun is set last; from then on
        // onFrameCaptured feeds frames to DeepAR.
        deepAR.setLicenseKey(deepARParameters.getApiKey());
        deepAR.initialize(context, this);
        deepAR.setFaceDetectionSensitivity(deepARParameters.getFaceDetectionSensitivity());
        deepAR.changeLiveMode(true);

        deepARIsRun = true;
    }

    /**
     * Delete and unload DeepAR.
     */
    public void unloadDeepAR() {
        // disable processing
        deepARIsRun = false;

        // delete objects if they exist
        if (deepAR != null) {
            // The render surface is detached before release. The texture is deleted through
            // GLES20, which acts on whatever GL context is current on the calling thread.
            deepAR.setRenderSurface(null, 0, 0);
            deepAR.release();
            deepAR = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
            GLES20.glDeleteTextures(1, new int[] {texture}, 0);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onCapturerStarted(boolean success) {
        this.captureIsRun = true;

        // The surface is created here only while DeepAR runs and none exists yet. onFrameCaptured
        // makes the same check, so a capturer that started before initDeepAR still gets a surface
        // on its next frame. The start is forwarded downstream either way.
        if (surface == null && deepARIsRun) {
            initSurface();

            videoSourceCaptureObserver.onCapturerStarted(success);
        } else {
            videoSourceCaptureObserver.onCapturerStarted(success);
        }
    }

    private void initSurface() {
        // if the surface already exists, we will exit
        if (surface != null) {
            return;
        }

        // set the number of frames before the call
        framesBeforeDeepARIsReady = 1;

        // get the initial frame size
        Size textureSize = getTextureSizeFromSurfaceTextureHelper(surfaceTextureHelper);
        // The starting size is read reflectively from the helper. If it is 0x0 or differs from the
        // frames, onFrameCaptured resizes on the first frame.
        textureWidth = textureSize.width;
        textureHeight = textureSize.height;

        texture = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setDefaultBufferSize(textureWidth, textureHeight);

        surface = new Surface(surfaceTexture);

        surfaceTexture.setOnFrameAvailableListener(surfaceTexture -> {
            // count down the frames until DeepAR is ready
            if (framesBeforeDeepARIsReady == 0) {
                onDeepARReady();
                framesBeforeDeepARIsReady--;
            } else if (framesBeforeDeepARIsReady > 0) {
                framesBeforeDeepARIsReady--;
            }

            // Inside the lambda, surfaceTexture is the listener's argument, not the field.
            // captureIsRun turns false in onCapturerStopped, which stops forwarding for a frame
            // still in flight.
            if (captureIsRun && surfaceTexture != null) {
                // update the texture
                synchronized (this) {
                    surfaceTexture.updateTexImage();
                }
                surfaceTexture.getTransformMatrix(matrix);

                // create a frame
                TextureBufferImpl textureBuffer = new TextureBufferImpl(
                        textureWidth,
                        textureHeight,
                        VideoFrame.TextureBuffer.Type.OES,
                        texture,
                        RendererCommon.convertMatrixToAndroidGraphicsMatrix(matrix),
                        surfaceTextureHelper.getHandler(),
                        yuvConverter,
                        () -> {}
                );

                // Rotation is 0 because DeepAR was given the frame's rotation and renders at the
                // rotated width and height. The empty release callback leaves the texture alive
                // when the frame is released; it is freed only in unloadDeepAR.
                VideoFrame videoFrame = new VideoFrame(textureBuffer, 0, timestamp);
                
                // transfer the frame to the original observer, only if necessary
                if (deepARFilterIsActive) {
                    videoSourceCaptureObserver.onFrameCaptured(videoFrame);
                }
                videoFrame.release();
            }
        });

        deepAR.setRenderSurface(surface, textureWidth, textureHeight);
    }

    /**
     * Called when DeepAR is ready.
     */
    private void onDeepARReady() {
        String filter = deepARFilterParameters.getFilter();

        if (filter != null && deepAR != null) {
            // The effect goes into the "mask" slot, with its path built by plain concatenation of
            // the filters path and the filter name. When DeepAR reports the switch, effectSwitched
            // reapplies the stored parameters.
            deepAR.switchEffect("mask", deepARParameters.getFiltersPath() + filter);
        }
    }

    @Override
    public void onCapturerStopped() {
        // Stop is forwarded before DeepAR is unloaded. Afterwards deepARIsRun is false, so later
        // frames go straight downstream until initDeepAR runs again.
        this.captureIsRun = false;

        videoSourceCaptureObserver.onCapturerStopped();

        unloadDeepAR();
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame) {
        this.captureIsRun = true;

        // if deepar processing is disabled, then simply pass the frame to the original observer
        if (!deepARIsRun) {
            videoSourceCaptureObserver.onFrameCaptured(videoFrame);
            return;
        }

        // if the surface does not exist, create
        if (surface == null) {
            initSurface();
        }

        // check frame size
        if (textureWidth != videoFrame.getRotatedWidth() || textureHeight != videoFrame.getRotatedHeight()) {
            textureWidth = videoFrame.getRotatedWidth();
            textureHeight = videoFrame.getRotatedHeight();

            surfaceTexture.setDefaultBufferSize(textureWidth, textureHeight);
            deepAR.setRenderSurface(surface, textureWidth, textureHeight);
        }

        VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
        ByteBuffer nv21Buffer = reusableNV21Buffer;
        // NV21 uses 12 bits per pixel: a full Y plane plus interleaved chroma at quarter
        // resolution. For 640x480 that is 640*12*480/8 = 460800 bytes, 307200 of Y and 153600 of
        // VU.
        int nv21Size = i420Buffer.getWidth() * 12 * i420Buffer.getHeight() / 8;

        // (re)allocate the buffer when it is missing or too small for the current frame
        if (nv21Buffer == null || nv21Buffer.capacity() < nv21Size) {
            nv21Buffer = ByteBuffer.allocateDirect(nv21Size);
            reusableNV21Buffer = nv21Buffer;
        }

        // Transform the buffer into NV21 (NV12 with swapped U and V planes)
        YuvHelper.I420ToNV12(
                i420Buffer.getDataY(),
                i420Buffer.getStrideY(),
                i420Buffer.getDataV(),
                i420Buffer.getStrideV(),
                i420Buffer.getDataU(),
                i420Buffer.getStrideU(),
                nv21Buffer,
                i420Buffer.getWidth(),
                i420Buffer.getHeight()
        );
        // clear() sets the position to 0 and the limit to the capacity, so DeepAR reads the buffer
        // from its start.
        nv21Buffer.clear();

        timestamp = videoFrame.getTimestampNs();

        // send the frame to deepar
        deepAR.receiveFrame(
                nv21Buffer,
                i420Buffer.getWidth(),
                i420Buffer.getHeight(),
                videoFrame.getRotation(),
                false
        );

        // if the filter is not enabled, then we transfer the frame in the original form
        if (!deepARFilterIsActive) {
            // DeepAR still receives every frame. When no filter is active, the camera frame itself
            // goes downstream and the listener drops DeepAR's output.
            videoSourceCaptureObserver.onFrameCaptured(videoFrame);
        }

        // Releases only the I420 copy made by toI420; the incoming videoFrame is not released
        // here.
        i420Buffer.release();
    }

    /**
     * Get texture size from SurfaceTextureHelper instance.
     *
     * @param surfaceTextureHelper - surfaceTextureHelper instance
     */
    private static Size getTextureSizeFromSurfaceTextureHelper(SurfaceTextureHelper surfaceTextureHelper) {
        int width = 0;
        int height = 0;

        try {
            // Any failure, including a null field left by the static block, keeps width and height
            // at 0.
            width = (int)TEXTURE_WIDTH_FIELD.get(surfaceTextureHelper);
            height = (int)TEXTURE_HEIGHT_FIELD.get(surfaceTextureHelper);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return new Size(width, height);
    }

    /**
     * Get YuvConverter from SurfaceTextureHelper instance.
     *
     * @param surfaceTextureHelper - surfaceTextureHelper instance
     */
    private static YuvConverter getTextureYuvConverterFromSurfaceTextureHelper(SurfaceTextureHelper surfaceTextureHelper) {
        YuvConverter yuvConverter = null;

        try {
            yuvConverter = (YuvConverter)YUV_CONVERTER_FIELD.get(surfaceTextureHelper);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return yuvConverter;
    }

    // ================================ DeepAR Command Emitter Listener ========================================================

    @Override
    public void runCommand(DeepARCommandEmitter.Command command) {
        // Commands get this observer and the current DeepAR instance. They arrive only while
        // registered, between initialized and shutdownFinished.
        command.run(this, deepAR);
    }

    // ================================================ DeepAR Parameter Change Listener ========================================================

    @Override
    public void onParameterChange(DeepARFilterParameters.Key key, Float oldValue, Float newValue) {
        // checking that deepar is initialized
        if (deepAR == null) {
            return;
        }

        // apply the new value to deep-ar
        deepAR.changeParameterFloat(key.getGameObject(), key.getComponent(), key.getParameter(), newValue);

        // check for the presence of at least one enabled effect
        Boolean deepARFilterIsActive = false;

        // setFloatParameter has already stored newValue, so this scan includes it. The filter
        // counts as active when any stored float is above zero: {0, 0.4} is active, while {0, 0}
        // or an empty map is not. A null stored value would fail unboxing here.
        for (Map.Entry<String, Float> entry : deepARFilterParameters.getFloatParameters().entrySet()) {
            if (entry.getValue() > 0) {
                deepARFilterIsActive = true;
                break;
            }
        }
        this.deepARFilterIsActive = deepARFilterIsActive;
    }

    /**
     * Boolean, vector and texture changes go to DeepAR but never change deepARFilterIsActive; only
     * floats decide which frames go downstream.
     */
    @Override
    public void onParameterChange(DeepARFilterParameters.Key key, Boolean oldValue, Boolean newValue) {
        // checking that deepar is initialized
        if (deepAR == null) {
            return;
        }

        // apply the new value to deep-ar
        deepAR.changeParameterBool(key.getGameObject(), key.getComponent(), key.getParameter(), newValue);
    }

    @Override
    public void onParameterChange(DeepARFilterParameters.Key key, DeepARFilterParameters.Vec3Value oldValue, DeepARFilterParameters.Vec3Value newValue) {
        // checking that deepar is initialized
        if (deepAR == null) {
            return;
        }

        // apply the new value to deep-ar
        deepAR.changeParameterVec3(key.getGameObject(), key.getComponent(), key.getParameter(), newValue.getValX(), newValue.getValY(), newValue.getValZ());
    }

    @Override
    public void onParameterChange(DeepARFilterParameters.Key key, DeepARFilterParameters.Vec4Value oldValue, DeepARFilterParameters.Vec4Value newValue) {
        // checking that deepar is initialized
        if (deepAR == null) {
            return;
        }

        // apply the new value to deep-ar
        deepAR.changeParameterVec4(key.getGameObject(), key.getComponent(), key.getParameter(), newValue.getValX(), newValue.getValY(), newValue.getValZ(), newValue.getValW());
    }

    @Override
    public void onParameterChange(DeepARFilterParameters.Key key, Bitmap oldValue, Bitmap newValue) {
        // checking that deepar is initialized
        if (deepAR == null) {
            return;
        }

        // apply the new value to deep-ar
        deepAR.changeParameterTexture(key.getGameObject(), key.getComponent(), key.getParameter(), newValue);
    }

    // ================================================ DeepAR Events ==================================================

    @Override
    public void faceVisibilityChanged(boolean visible) {

    }

    @Override
    public void error(ARErrorType errorType, String error) {

    }

    @Override
    public void effectSwitched(String slot) {
        // Pushes every stored value to the newly loaded effect, including values set before
        // initialized registered this listener. Keys are rebuilt with Key.fromString, so
        // placeholder words become null parts. It also recomputes deepARFilterIsActive with the
        // same above-zero rule as the float listener.
        if (slot != null) {
            // set all parameters
            Boolean deepARFilterIsActive = false;

            for (Map.Entry<String, Float> entry : deepARFilterParameters.getFloatParameters().entrySet()) {
                DeepARFilterParameters.Key key = DeepARFilterParameters.Key.fromString(entry.getKey());

                Float value = entry.getValue();

                deepAR.changeParameterFloat(key.getGameObject(), key.getComponent(), key.getParameter(), value);

                if (value > 0) {
                    deepARFilterIsActive = true;
                }
            }

            this.deepARFilterIsActive = deepARFilterIsActive;

            for (Map.Entry<String, Boolean> entry : deepARFilterParameters.getBooleanParameters().entrySet()) {
                DeepARFilterParameters.Key key = DeepARFilterParameters.Key.fromString(entry.getKey());

                Boolean value = entry.getValue();

                deepAR.changeParameterBool(key.getGameObject(), key.getComponent(), key.getParameter(), value);
            }

            for (Map.Entry<String, DeepARFilterParameters.Vec3Value> entry : deepARFilterParameters.getVec3Parameters().entrySet()) {
                DeepARFilterParameters.Key key = DeepARFilterParameters.Key.fromString(entry.getKey());

                DeepARFilterParameters.Vec3Value value = entry.getValue();

                deepAR.changeParameterVec3(key.getGameObject(), key.getComponent(), key.getParameter(), value.getValX(), value.getValY(), value.getValZ());
            }

            for (Map.Entry<String, DeepARFilterParameters.Vec4Value> entry : deepARFilterParameters.getVec4Parameters().entrySet()) {
                DeepARFilterParameters.Key key = DeepARFilterParameters.Key.fromString(entry.getKey());

                DeepARFilterParameters.Vec4Value value = entry.getValue();

                deepAR.changeParameterVec4(key.getGameObject(), key.getComponent(), key.getParameter(), value.getValX(), value.getValY(), value.getValZ(), value.getValW());
            }

            for (Map.Entry<String, Bitmap> entry : deepARFilterParameters.getTextureParameters().entrySet()) {
                DeepARFilterParameters.Key key = DeepARFilterParameters.Key.fromString(entry.getKey());

                Bitmap value = entry.getValue();

                deepAR.changeParameterTexture(key.getGameObject(), key.getComponent(), key.getParameter(), value);
            }
        }
    }

    @Override
    public void shutdownFinished() {
        // Stops frame feeding without clearing the deepAR reference. Unregistering here pairs with
        // the registration in initialized.
        deepARIsRun = false;

        // remove deepar subscriptions because listeners are no longer needed
        deepARFilterParameters.unregisterParameterChangeListener(this);
        deepARCommandEmitter.unregisterCommandListener(this);
    }

    @Override
    public void initialized() {
        // Until this point parameter changes are only stored; they reach DeepAR when
        // effectSwitched reapplies them.
        deepARFilterParameters.registerParameterChangeListener(this);
        deepARCommandEmitter.registerCommandListener(this);
    }

    @Override
    public void imageVisibilityChanged(String gameObjectName, boolean visible) {

    }

    @Override
    public void frameAvailable(Image image) {

    }

    @Override
    public void screenshotTaken(Bitmap bitmap) {

    }

    @Override
    public void videoRecordingStarted() {

    }

    @Override
    public void videoRecordingFinished() {

    }

    @Override
    public void videoRecordingFailed() {

    }

    @Override
    public void videoRecordingPrepared() {

    }
}
