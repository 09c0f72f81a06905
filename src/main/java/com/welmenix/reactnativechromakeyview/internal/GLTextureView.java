/*
 * Runs an OpenGL ES loop on a dedicated thread behind a TextureView. One RenderThread is created
 * when the surface texture appears and is finished when it goes. The thread reads the view's
 * client version, config sizes, renderer and preserve flag when it builds or releases its EGL
 * context, so the renderer must be set before the surface becomes available. onResume and onPause
 * are passed into the thread's lock-guarded state, and the paused flag is also kept on the view so
 * a thread started later begins in the same state. The thread owns every EGL object and the
 * surface texture, and frees them when it exits.
 */
package com.welmenix.reactnativechromakeyview.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that renders with OpenGL ES on its own thread, as GLSurfaceView does, while its
 * surface texture is available. Unlike a SurfaceView, it can be transparent.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * 2 unless set; 3 or more selects the ES3 renderable bit in initEgl.
     */
    private int eglContextClientVersion = 2;
    /**
     * Red, green, blue, alpha, depth and stencil sizes in that order; the default asks for 8-bit
     * RGBA, 16-bit depth and no stencil.
     */
    private int[] configSpec = {8, 8, 8, 8, 16, 0};
    /**
     * Read on the render thread each time it waits while paused.
     */
    private boolean preserveEGLContextOnPause;
    private GLSurfaceView.Renderer renderer;
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
     */
    private RenderThread renderThread;
    /**
     * Kept on the view so that a render thread created after onPause starts paused.
     */
    private boolean paused;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        configSpec = new int[] {redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize};
    }

    /**
     * The renderer gets no GL10 and no EGLConfig: it draws through GLES20 on the current context.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        preserveEGLContextOnPause = preserveOnPause;
    }

    public void onResume() {
        paused = false;
        if (renderThread != null) {
            renderThread.setPaused(false);
        }
    }

    public void onPause() {
        paused = true;
        if (renderThread != null) {
            renderThread.setPaused(true);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new thread is created for each surface texture, and the paused state is set before
        // start, so the first pass of the loop already sees it.
        renderThread = new RenderThread(surface, width, height);
        renderThread.setPaused(paused);
        renderThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // With no thread there is no surface yet, and the size arrives with
        // onSurfaceTextureAvailable instead.
        if (renderThread != null) {
            renderThread.setSize(width, height);
        }
    }

    /**
     * The render thread releases the surface texture once it has let go of it, so the UI thread
     * doesn't wait here for a frame in flight.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (renderThread == null) {
            // True lets TextureView release the texture itself, since no thread holds it.
            return true;
        }
        renderThread.finish();
        renderThread = null;
        // False tells TextureView to leave the surface texture alone; the thread's finally block
        // releases it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Only this thread touches the EGL display, context and surface. Size and flags are shared
     * with the UI thread and guarded by lock.
     */
    private class RenderThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        private final Object lock = new Object();
        private int width;
        private int height;
        /**
         * Set by setSize and consumed once per frame, so onSurfaceChanged runs only when the size
         * actually moved.
         */
        private boolean sizeChanged = true;
        private boolean paused;
        /**
         * Once set, the loop leaves at its next check, even while paused.
         */
        private boolean finished;

        private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
        private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

        RenderThread(SurfaceTexture surfaceTexture, int width, int height) {
            super("GLTextureView");
            this.surfaceTexture = surfaceTexture;
            this.width = width;
            this.height = height;
        }

        void setSize(int width, int height) {
            synchronized (lock) {
                this.width = width;
                this.height = height;
                sizeChanged = true;
            }
        }

        void setPaused(boolean paused) {
            synchronized (lock) {
                this.paused = paused;
                // Wakes the loop if it is waiting in lock.wait().
                lock.notifyAll();
            }
        }

        void finish() {
            synchronized (lock) {
                finished = true;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            try {
                while (true) {
                    boolean changed;
                    int frameWidth;
                    int frameHeight;
                    synchronized (lock) {
                        // A loop rather than an if, so a spurious wakeup, or a resume quickly
                        // followed by another pause, goes back to waiting.
                        while (paused && !finished) {
                            // Without preserving, the context goes while paused and comes back,
                            // with onSurfaceCreated again, on resume.
                            if (!preserveEGLContextOnPause && eglContext != EGL14.EGL_NO_CONTEXT) {
                                releaseEgl();
                            }
                            lock.wait();
                        }
                        // Checked after waking, so finish() ends a paused thread without drawing
                        // another frame.
                        if (finished) {
                            break;
                        }
                        // Size and flag are copied under the lock so that rendering runs without
                        // holding it; a setSize during a frame is picked up on the next pass.
                        changed = sizeChanged;
                        sizeChanged = false;
                        frameWidth = width;
                        frameHeight = height;
                    }

                    // Runs on the first frame and after a pause released the context; the renderer
                    // rebuilds its GL objects and is then given the current size.
                    if (eglContext == EGL14.EGL_NO_CONTEXT) {
                        initEgl();
                        renderer.onSurfaceCreated(null, null);
                        changed = true;
                    }
                    if (changed) {
                        renderer.onSurfaceChanged(null, frameWidth, frameHeight);
                    }
                    renderer.onDrawFrame(null);
                    // Waits for the display, which paces the loop.
                    EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt status before the finally block cleans up.
                Thread.currentThread().interrupt();
            } finally {
                // Runs on every exit, including an exception from EGL or the renderer, so the
                // context is freed on the thread that made it current.
                releaseEgl();
                surfaceTexture.release();
            }
        }

        private void initEgl() {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // eglInitialize writes the major version into version[0] and the minor version into
            // version[1].
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                throw new RuntimeException("eglInitialize failed: " + EGL14.eglGetError());
            }

            // For example, setEGLContextClientVersion(3) asks for ES3-capable configs here and for
            // a version-3 context below.
            int renderableType = eglContextClientVersion >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
            int[] attributes = {
                    EGL14.EGL_RED_SIZE, configSpec[0],
                    EGL14.EGL_GREEN_SIZE, configSpec[1],
                    EGL14.EGL_BLUE_SIZE, configSpec[2],
                    EGL14.EGL_ALPHA_SIZE, configSpec[3],
                    EGL14.EGL_DEPTH_SIZE, configSpec[4],
                    EGL14.EGL_STENCIL_SIZE, configSpec[5],
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Only the first matching config is taken, and zero matches count as a failure.
            if (!EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
                throw new RuntimeException("eglChooseConfig failed: " + EGL14.eglGetError());
            }

            int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL14.EGL_NONE};
            eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
            // The window surface draws into the view's SurfaceTexture.
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surfaceTexture, new int[] {EGL14.EGL_NONE}, 0);
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed: " + EGL14.eglGetError());
            }
        }

        private void releaseEgl() {
            // Does nothing when EGL was never set up or was already released on pause, so the
            // finally block can follow a pause release.
            if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                return;
            }
            // Unbinding first matters because EGL defers destroying a context that is still
            // current.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);
            // Resetting to the NO_ values makes the loop's NO_CONTEXT check rebuild EGL on the
            // next frame.
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            eglContext = EGL14.EGL_NO_CONTEXT;
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }
}
