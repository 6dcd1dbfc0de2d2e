/*
 * Stand-in for the real-time SDK's MVideo (cn.priladex.avd), the maker's SDK that no registry
 * serves. Each member has one camera device; publishing it, subscribing to others' cameras and a
 * host's remote commands change the room in memory and notify the members. No picture is taken:
 * the renderers show a plain colour for each published camera.
 */
package cn.priladex.avd;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tee3.webrtc.CameraVideoCapturer;

public class MVideo {

    public enum CameraType {front, back}

    public static class CameraCapability {
        public final int width;
        public final int height;
        public final int fps;

        public CameraCapability(int width, int height, int fps) {
            this.width = width;
            this.height = height;
            this.fps = fps;
        }
    }

    public static class Camera extends VideoDevice {
        Camera(String id, String name) {
            super(id, name, DeviceStatus.ready);
        }
    }

    public interface Listener {
        void onPublishCameraNotify(Camera camera);

        void onUnpublishCameraNotify(Camera camera);

        void onSubscribeResult(int result, String deviceId);

        void onUnsubscribeResult(int result, String deviceId);

        void onPublishLocalResult(int result, String deviceId);

        void onUnpublishLocalResult(int result, String deviceId);

        void onCameraStatusNotify(Device.DeviceStatus status, String deviceId);

        void onCameraDataNotify(int type, String deviceId, String data);
    }

    private static CameraVideoCapturer.CameraEventsHandler cameraEvents;
    private final Room room;
    final Camera camera;
    private final Map<String, VideoOptions.VideoQuality> subscribed = new HashMap<>();
    private final List<VideoRenderer> renderers = new ArrayList<>();
    private Listener listener;
    private CameraType cameraType = CameraType.front;
    Intent screenIntent;

    MVideo(Room room) {
        this.room = room;
        this.camera = new Camera(room.getRoomId() + "_camera_" + System.identityHashCode(room), "camera");
    }

    public static MVideo getVideo(Room room) {
        return room == null ? null : room.video;
    }

    public static boolean isAutoRotation() {
        return true;
    }

    public static void setCameraEventListener(CameraVideoCapturer.CameraEventsHandler handler) {
        cameraEvents = handler;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void notifyAll(final boolean published) {
        for (final Room r : room.members()) {
            Room.post(() -> {
                Listener l = r.video.listener;
                if (l != null) {
                    if (published) {
                        l.onPublishCameraNotify(camera);
                    } else {
                        l.onUnpublishCameraNotify(camera);
                    }
                }
            });
        }
    }

    public int publishLocalCamera(CameraType type) {
        if (!room.joined) {
            return ErrorCode.Err_Wrong_Status;
        }
        if (camera.getStatus() == Device.DeviceStatus.published) {
            return ErrorCode.AVD_OK;
        }
        cameraType = type == null ? CameraType.front : type;
        camera.setStatus(Device.DeviceStatus.published);
        Room.post(() -> {
            if (cameraEvents != null) {
                cameraEvents.onCameraOpening(cameraType.name());
                cameraEvents.onFirstFrameAvailable();
            }
            if (listener != null) {
                listener.onPublishLocalResult(ErrorCode.AVD_OK, camera.getId());
            }
        });
        notifyAll(true);
        return ErrorCode.AVD_OK;
    }

    public void unpublishLocalCamera() {
        if (!room.joined || camera.getStatus() != Device.DeviceStatus.published) {
            return;
        }
        camera.setStatus(Device.DeviceStatus.ready);
        for (Room r : room.members()) {
            r.video.dropCamera(camera.getId());
        }
        Room.post(() -> {
            if (cameraEvents != null) {
                cameraEvents.onCameraClosed();
            }
            if (listener != null) {
                listener.onUnpublishLocalResult(ErrorCode.AVD_OK, camera.getId());
            }
        });
        notifyAll(false);
    }

    /** A camera that stopped: no longer subscribed, its renderers go black. */
    private void dropCamera(String deviceId) {
        subscribed.remove(deviceId);
        for (VideoRenderer renderer : renderers) {
            if (deviceId.equals(renderer.getVideoId())) {
                renderer.fillBlack();
            }
        }
    }

    public boolean ispublishedLocalCamera() {
        return camera.getStatus() == Device.DeviceStatus.published;
    }

    public void switchToLocalCamera() {
        if (ispublishedLocalCamera()) {
            cameraType = cameraType == CameraType.front ? CameraType.back : CameraType.front;
        }
    }

    public CameraType getCurrentCameraType() {
        return cameraType;
    }

    public String getCurrentCameraId() {
        return camera.getId();
    }

    /** The published cameras of all members, this one's included. */
    public List<Camera> getPublishedCameras() {
        List<Camera> list = new ArrayList<>();
        for (Room r : room.members()) {
            if (r.video.ispublishedLocalCamera()) {
                list.add(r.video.camera);
            }
        }
        return list;
    }

    public List<Camera> getSubscribedCameras() {
        List<Camera> list = new ArrayList<>();
        for (Camera c : getPublishedCameras()) {
            if (subscribed.containsKey(c.getId())) {
                list.add(c);
            }
        }
        return list;
    }

    public List<Camera> getRemoteCameras(String userId) {
        List<Camera> list = new ArrayList<>();
        Room r = room.member(userId);
        if (r != null) {
            list.add(r.video.camera);
        }
        return list;
    }

    public String getOwnerId(String deviceId) {
        return room.userManager.getOwnerId(deviceId);
    }

    public boolean isSelfDevice(String deviceId) {
        return camera.getId().equals(deviceId) || room.screen.window.getId().equals(deviceId);
    }

    public boolean isCameraPublished(String deviceId) {
        for (Camera c : getPublishedCameras()) {
            if (c.getId().equals(deviceId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCameraSubscribed(String deviceId) {
        return subscribed.containsKey(deviceId);
    }

    public int subscribeWithVideoQuality(final String deviceId, VideoOptions.VideoQuality quality) {
        final int result = isCameraPublished(deviceId) ? ErrorCode.AVD_OK : ErrorCode.Err_Not_Found;
        if (result == ErrorCode.AVD_OK) {
            subscribed.put(deviceId, quality);
        }
        Room.post(() -> {
            if (listener != null) {
                listener.onSubscribeResult(result, deviceId);
            }
        });
        return result;
    }

    public void unsubscribe(final String deviceId) {
        if (subscribed.remove(deviceId) == null) {
            return;
        }
        Room.post(() -> {
            if (listener != null) {
                listener.onUnsubscribeResult(ErrorCode.AVD_OK, deviceId);
            }
        });
    }

    public void changeSubscribedVideoQuality(String deviceId, VideoOptions.VideoQuality quality) {
        if (subscribed.containsKey(deviceId)) {
            subscribed.put(deviceId, quality);
        }
    }

    /** Shows the device on the renderer: a plain colour of its own, or black when it sends none. */
    public void attachRender(String deviceId, VideoRenderer renderer) {
        renderer.setVideoId(deviceId);
        if (!renderers.contains(renderer)) {
            renderers.add(renderer);
        }
        if (isCameraPublished(deviceId) || room.screen.isPublished(deviceId)) {
            renderer.show(deviceId);
        } else {
            renderer.fillBlack();
        }
    }

    public void detachRender(VideoRenderer renderer) {
        renderers.remove(renderer);
        renderer.fillBlack();
    }

    public void setVideoBitrate(String deviceId, int min, int max) {
    }

    public void updateCameraData(final String deviceId, final int type, final String data) {
        for (final Room r : room.others()) {
            Room.post(() -> {
                if (r.video.listener != null) {
                    r.video.listener.onCameraDataNotify(type, deviceId, data);
                }
            });
        }
    }

    /** A host's commands: the member's device obeys them. */
    public void remotecmdPublishCamera(Camera camera) {
        Room r = room.member(getOwnerId(camera.getId()));
        if (r != null) {
            r.video.publishLocalCamera(r.video.cameraType);
        }
    }

    public void remotecmdUnpublishCamera(String deviceId) {
        Room r = room.member(getOwnerId(deviceId));
        if (r != null) {
            r.video.unpublishLocalCamera();
        }
    }

    /** The screen-capture permission the platform granted, kept for screen sharing. */
    public void sendScreenIntent(Intent intent) {
        screenIntent = intent;
    }
}
