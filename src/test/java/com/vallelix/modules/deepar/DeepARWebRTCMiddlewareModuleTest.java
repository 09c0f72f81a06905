/*
 * Drives the DeepAR middleware module through a whole session under Robolectric. Initialising with
 * options before a capture starts gives that capture an observer whose DeepAR carries the key and
 * the sensitivity. Camera frames reach DeepAR as bytes and also pass on to the video source. Once
 * a float filter parameter is set, camera frames are held back. After unloading, they reach the
 * video source again.
 */
package com.vallelix.modules.deepar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ai.deepar.ar.DeepAR;

import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.oney.WebRTCModule.CameraCaptureController;
import com.vallelix.TestReactHost;
import com.vallelix.TestReactHost.TestPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeepARWebRTCMiddlewareModuleTest {

    /** A 4x2 frame: Y is 1 to 8, U is 10 and 11, V is 20 and 21. */
    private static VideoFrame frame(int rotation) {
        JavaI420Buffer buffer = JavaI420Buffer.allocate(4, 2);
        buffer.getDataY().put(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        buffer.getDataU().put(new byte[] {10, 11});
        buffer.getDataV().put(new byte[] {20, 21});
        return new VideoFrame(buffer, rotation, 1000L);
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the object's runtime
     * class, not its superclasses, so the field must be declared there.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Runs one module call against a fresh promise and hands back the value that TestPromise
     * recorded as resolved.
     */
    private static Object resolved(java.util.function.Consumer<TestPromise> call) {
        TestPromise promise = new TestPromise();
        call.accept(promise);
        return promise.resolved;
    }

    @Test
    public void filtersCameraFramesThroughDeepAR() throws Exception {
        TestReactHost host = new TestReactHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        DeepARWebRTCMiddlewareModule module = host.module(DeepARWebRTCMiddlewareModule.class);

        // With only an apiKey the call gives null, and the module still reads as not initialised.
        // The fuller options below are the ones that initialise it.
        assertNull(resolved(p -> module.initDeepAR(JavaOnlyMap.of("apiKey", "key"), p.promise)));
        assertEquals(false, resolved(p -> module.isDeepARInitialized(p.promise)));
        module.initDeepAR(JavaOnlyMap.of("apiKey", "key", "filtersPath", "filters/", "faceDetectionSensitivity", 2.0),
                new TestPromise().promise);
        assertEquals(true, resolved(p -> module.isDeepARInitialized(p.promise)));

        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("capture");
        surfaceTextureHelper.setTextureSize(4, 2);
        VideoSource videoSource = new VideoSource();
        CameraCaptureController capture = new CameraCaptureController(surfaceTextureHelper, videoSource);
        capture.startCapture();
        // The DeepAR instance is reached through two private fields: the controller's
        // capturerObserver, then that observer's deepAR.
        DeepAR deepAR = (DeepAR) field(field(capture, "capturerObserver"), "deepAR");
        assertEquals("key", deepAR.getLicenseKey());
        assertEquals(2, deepAR.getFaceDetectionSensitivity());

        VideoFrame first = frame(90);
        capture.onFrameCaptured(first);
        // The Y bytes are copied unchanged. The chroma follows interleaved V before U, giving 20,
        // 10, 21, 11, which is the NV21 layout.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 20, 10, 21, 11}, deepAR.getLastFrame());
        // Width and height stay the buffer's 4 and 2 despite the 90 degree rotation, which is
        // passed on as the orientation.
        assertEquals(Arrays.asList(4, 2, 90),
                Arrays.asList(deepAR.getLastFrameWidth(), deepAR.getLastFrameHeight(), deepAR.getLastFrameOrientation()));
        assertEquals(Arrays.asList(first), videoSource.getFrames());

        module.changeDeepARFilter("beard", new TestPromise().promise);
        // The filter name is appended to filtersPath, and the effect is loaded into the mask slot.
        assertEquals("filters/beard", deepAR.getEffects().get("mask"));

        // An active float parameter: DeepAR's frames go out in place of the camera's.
        module.changeDeepARFilterFloatParameter("Beard", "MeshRenderer", "alpha", 1f, new TestPromise().promise);
        assertEquals(1f, deepAR.getParameters().get("Beard@MeshRenderer@alpha"));
        capture.onFrameCaptured(frame(0));
        // Still one frame: the camera frame was not forwarded, and this DeepAR renders no frames
        // of its own to send.
        assertEquals(1, videoSource.getFrames().size());

        module.unloadDeepAR(new TestPromise().promise);
        VideoFrame afterUnload = frame(0);
        capture.onFrameCaptured(afterUnload);
        // After unloading, the camera frame goes to the video source as its second frame.
        assertEquals(afterUnload, videoSource.getFrames().get(1));
    }
}
