/*
 * Stand-in for the real-time SDK's camera capturer events (tee3.webrtc), the maker's SDK that no
 * registry serves: the events the app's handler receives; MVideo sends them when the camera is
 * published or stopped.
 */
package tee3.webrtc;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

public interface CameraVideoCapturer {

    interface CameraEventsHandler {
        void onCameraError(String error);

        void onCameraDisconnected();

        void onCameraFreezed(String error);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();

        void onOpened(CameraDevice camera);

        boolean onConfigured(CameraCaptureSession session, CaptureRequest.Builder builder);

        void onConfigureFailed(CameraCaptureSession session);
    }
}
