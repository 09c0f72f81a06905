/*
 * Implements a GL renderer for keyed or packed video. On each new context it creates an external
 * OES texture, wraps it in a SurfaceTexture and hands a Surface to the listener so a video source
 * can write into it. Frames arrive on another thread through onFrameAvailable, which only sets a
 * flag under the object lock. onDrawFrame takes the newest image and its transform on the GL
 * thread, rebuilds the program when the options or the context changed, and draws one full-view
 * quad with premultiplied blending. The GL10 and EGLConfig arguments are never read, so nulls are
 * accepted.
 */
package com.welmenix.reactnativechromakeyview.internal;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the latest video image into the GL surface with its key colour made transparent. A packed
 * video holds the colour in its left half and the alpha, as grey, in its right half.
 */
class VideoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "VideoRenderer";
    private static final int FLOAT_SIZE_BYTES = 4;
    /**
     * Each vertex holds four floats (x, y, u, v), so there are 16 bytes from one vertex to the
     * next.
     */
    private static final int STRIDE_BYTES = 4 * FLOAT_SIZE_BYTES;

    // x, y, u, v of a quad that fills the view, as a triangle strip
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    // The texture transform applies after the half of a packed frame is picked.
    private static final String VERTEX_SHADER =
            "uniform mat4 uSTMatrix;\n"
            + "uniform float uColorWidth;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vColorCoord;\n"
            + "varying vec2 vAlphaCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vColorCoord = (uSTMatrix * vec4(aTextureCoord.x * uColorWidth, aTextureCoord.y, 0.0, 1.0)).xy;\n"
            + "  vAlphaCoord = (uSTMatrix * vec4(0.5 + aTextureCoord.x * 0.5, aTextureCoord.y, 0.0, 1.0)).xy;\n"
            + "}\n";

    /**
     * Shared by both fragment shaders, so both declare the same uniforms and the draw code can set
     * them regardless of mode.
     */
    private static final String FRAGMENT_SHADER_HEADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vColorCoord;\n"
            + "varying vec2 vAlphaCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform vec3 uAlphaColor;\n"
            + "uniform float uAccuracy;\n";

    // The output is premultiplied, as Android composes a transparent view.
    private static final String PACKED_FRAGMENT_SHADER = FRAGMENT_SHADER_HEADER
            + "void main() {\n"
            + "  vec3 color = texture2D(sTexture, vColorCoord).rgb;\n"
            + "  float alpha = texture2D(sTexture, vAlphaCoord).r;\n"
            + "  gl_FragColor = vec4(color * alpha, alpha);\n"
            + "}\n";

    /**
     * A hard key: a pixel whose RGB distance to the key colour is under uAccuracy becomes fully
     * transparent, and any other pixel fully opaque. With pure green and the default 0.4, a pixel
     * of (0.1, 0.8, 0.1) lies about 0.24 away and is dropped.
     */
    private static final String KEY_FRAGMENT_SHADER = FRAGMENT_SHADER_HEADER
            + "void main() {\n"
            + "  vec3 color = texture2D(sTexture, vColorCoord).rgb;\n"
            + "  float alpha = distance(color, uAlphaColor) < uAccuracy ? 0.0 : 1.0;\n"
            + "  gl_FragColor = vec4(color * alpha, alpha);\n"
            + "}\n";

    /**
     * Direct and in native order, because glVertexAttribPointer reads it from native memory.
     */
    private final FloatBuffer quad;
    /**
     * Identity until the first frame is taken, then the SurfaceTexture's transform for each new
     * frame.
     */
    private final float[] stMatrix = new float[16];

    /**
     * Read on the GL thread at every draw, so the colour and accuracy setters take effect on the
     * next frame; a switch of isPacked also needs refreshShader.
     */
    boolean isPacked = false;
    int alphaColor = Color.GREEN;
    float accuracy = 0.4f;

    /**
     * 0 means there is no usable program, and onDrawFrame then only clears.
     */
    private int program;
    private int textureId;
    private boolean shaderChanged = true;
    /**
     * Shared with the thread that delivers frames, so it is read and written only under this
     * object's monitor.
     */
    private boolean updateSurface = false;
    private SurfaceTexture surfaceTexture;
    private OnSurfacePrepareListener onSurfacePrepareListener;

    VideoRenderer() {
        quad = ByteBuffer.allocateDirect(QUAD.length * FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // position(0) rewinds after put, so later reads start at the first vertex.
        quad.put(QUAD).position(0);
        android.opengl.Matrix.setIdentityM(stMatrix, 0);
    }

    void setPacked(boolean isPacked) {
        this.isPacked = isPacked;
    }

    void setAlphaColor(int alphaColor) {
        this.alphaColor = alphaColor;
    }

    void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * The shader is built again for the current options on the GL thread, before the next frame.
     */
    void refreshShader() {
        shaderChanged = true;
    }

    void setOnSurfacePrepareListener(OnSurfacePrepareListener onSurfacePrepareListener) {
        this.onSurfacePrepareListener = onSurfacePrepareListener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context has none of the old GL objects.
        shaderChanged = true;

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // The previous SurfaceTexture is tied to a texture of a context that is gone, so it is
        // released before a new one takes its place.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);

        synchronized (this) {
            // Clears a flag left over from the old SurfaceTexture.
            updateSurface = false;
        }

        // The video player renders into this surface.
        if (onSurfacePrepareListener != null) {
            // A new Surface is handed over on every new context, so the video source must switch
            // to it each time.
            onSurfacePrepareListener.surfacePrepared(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            if (updateSurface) {
                // updateTexImage has to run on the thread whose context owns the texture; several
                // frames arriving between draws collapse into one update to the newest.
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(stMatrix);
                updateSurface = false;
            }
        }

        // Rebuilt here rather than in the setters, because GL calls need the context current on
        // this thread.
        if (shaderChanged) {
            shaderChanged = false;
            if (program != 0) {
                GLES20.glDeleteProgram(program);
            }
            program = createProgram(VERTEX_SHADER, isPacked ? PACKED_FRAGMENT_SHADER : KEY_FRAGMENT_SHADER);
        }

        // Cleared to fully transparent, so a failed program leaves the view see-through.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (program == 0) {
            return;
        }

        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE with ONE_MINUS_SRC_ALPHA is the blend for premultiplied colour, matching the
        // shaders' output.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        // Offset 0 feeds x and y, and offset 2 with the same 16-byte stride feeds u and v, out of
        // the interleaved quad.
        quad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, STRIDE_BYTES, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);

        int textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(2);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, STRIDE_BYTES, quad);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        // In packed mode, u = 0 samples colour at 0 and alpha at 0.5, and u = 1 samples colour at
        // 0.5 and alpha at 1.0, so each half fills the whole view.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uColorWidth"), isPacked ? 0.5f : 1f);
        // The ARGB int is split into 0..1 components, and its alpha byte is ignored.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "uAlphaColor"),
                Color.red(alphaColor) / 255f, Color.green(alphaColor) / 255f, Color.blue(alphaColor) / 255f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAccuracy"), accuracy);

        // Four vertices as a strip give the two triangles of the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        updateSurface = true;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // On failure the log shows the GL enum of the shader type, the shader is deleted, and 0
        // tells createProgram to give up.
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // Either shader failing makes the whole program 0, which onDrawFrame treats as drawing
        // nothing.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }

        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Receives the Surface a video source should render into; it is called from onSurfaceCreated
     * on the GL thread.
     */
    interface OnSurfacePrepareListener {
        void surfacePrepared(Surface surface);
    }
}
