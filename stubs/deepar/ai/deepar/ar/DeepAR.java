// Stand-in for the DeepAR SDK (a native renderer that can't run on the JVM). It renders nothing
// and checks no licence: it keeps what it is given where a caller can read it, and calls its
// listener back as the SDK does.
package ai.deepar.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DeepAR {
    private AREventListener listener;
    private String licenseKey;
    private int faceDetectionSensitivity;
    private boolean liveMode;
    private final Map<String, String> effects = new HashMap<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private byte[] lastFrame;
    private int lastFrameWidth;
    private int lastFrameHeight;
    private int lastFrameOrientation;

    public DeepAR(Context context) {
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void initialize(Context context, AREventListener listener) {
        this.listener = listener;
        listener.initialized();
    }

    public void setFaceDetectionSensitivity(int sensitivity) {
        faceDetectionSensitivity = sensitivity;
    }

    public void changeLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public void setRenderSurface(Surface surface, int width, int height) {
        // Nothing is rendered here.
    }

    public void switchEffect(String slot, String path) {
        effects.put(slot, path);
        listener.effectSwitched(slot);
    }

    /**
     * Where the SDK hands the frame to its engine, this copy only records it. duplicate and rewind
     * read the buffer from index zero to its limit without moving the caller's position.
     */
    public void receiveFrame(ByteBuffer frame, int width, int height, int orientation, boolean mirror) {
        ByteBuffer copy = frame.duplicate();
        copy.rewind();
        lastFrame = new byte[copy.remaining()];
        copy.get(lastFrame);
        lastFrameWidth = width;
        lastFrameHeight = height;
        lastFrameOrientation = orientation;
    }

    /**
     * The SDK applies each parameter change to the loaded effect, while this one only stores the
     * value under its joined key. A later value overwrites an earlier one, and a null name becomes
     * the text null.
     */
    public void changeParameterFloat(String gameObject, String component, String parameter, float value) {
        parameters.put(parameterKey(gameObject, component, parameter), value);
    }

    public void changeParameterBool(String gameObject, String component, String parameter, boolean value) {
        parameters.put(parameterKey(gameObject, component, parameter), value);
    }

    public void changeParameterVec3(String gameObject, String component, String parameter, float x, float y, float z) {
        parameters.put(parameterKey(gameObject, component, parameter), new float[] {x, y, z});
    }

    public void changeParameterVec4(String gameObject, String component, String parameter, float x, float y, float z, float w) {
        parameters.put(parameterKey(gameObject, component, parameter), new float[] {x, y, z, w});
    }

    public void changeParameterTexture(String gameObject, String component, String parameter, Bitmap image) {
        parameters.put(parameterKey(gameObject, component, parameter), image);
    }

    private static String parameterKey(String gameObject, String component, String parameter) {
        return gameObject + "@" + component + "@" + parameter;
    }

    public void release() {
        listener.shutdownFinished();
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public int getFaceDetectionSensitivity() {
        return faceDetectionSensitivity;
    }

    public boolean isLiveMode() {
        return liveMode;
    }

    /** The effect loaded in each slot. */
    public Map<String, String> getEffects() {
        return effects;
    }

    /** The parameters given, each under "gameObject@component@parameter". */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    public byte[] getLastFrame() {
        return lastFrame == null ? null : Arrays.copyOf(lastFrame, lastFrame.length);
    }

    public int getLastFrameWidth() {
        return lastFrameWidth;
    }

    public int getLastFrameHeight() {
        return lastFrameHeight;
    }

    public int getLastFrameOrientation() {
        return lastFrameOrientation;
    }
}
