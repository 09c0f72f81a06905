// Stand-in for the DeepAR SDK's AREventListener (DeepAR is a native renderer that can't run on
// the JVM).
package ai.deepar.ar;

import android.graphics.Bitmap;
import android.media.Image;

public interface AREventListener {
    void screenshotTaken(Bitmap bitmap);

    void videoRecordingStarted();

    void videoRecordingFinished();

    void videoRecordingFailed();

    void videoRecordingPrepared();

    void shutdownFinished();

    void initialized();

    void faceVisibilityChanged(boolean visible);

    void imageVisibilityChanged(String gameObjectName, boolean visible);

    void frameAvailable(Image frame);

    void error(ARErrorType errorType, String error);

    void effectSwitched(String slot);
}
