/*
 * Stand-in for the real-time SDK's MScreen (cn.priladex.avd), the maker's SDK that no registry
 * serves. Each member has one screen window; sharing it and subscribing to others' change the
 * room in memory and notify the members. Nothing is captured.
 */
package cn.priladex.avd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MScreen {

    public enum ScreenResolution {SCREEN_1080P, SCREEN_720P}

    public static class ScreenWindow extends Device {
        ScreenWindow(String id, String name) {
            super(id, name, DeviceStatus.ready);
        }
    }

    public interface Listener {
        void onPublishScreenNotify(ScreenWindow screen);

        void onUnpublishScreenNotify(ScreenWindow screen);

        void onScreenStatusNotify(Device.DeviceStatus status, String fromId);

        void onScreenDataNotify(int type, String fromId, String data);

        void onSubscribeResult(int result, String deviceId);

        void onUnsubscribeResult(int result, String deviceId);
    }

    private final Room room;
    final ScreenWindow window;
    private final Set<String> subscribed = new HashSet<>();
    private Listener listener;

    MScreen(Room room) {
        this.room = room;
        this.window = new ScreenWindow(room.getRoomId() + "_screen_" + System.identityHashCode(room), "screen");
    }

    public static MScreen getScreen(Room room) {
        return room == null ? null : room.screen;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void notifyAll(final boolean published) {
        for (final Room r : room.members()) {
            if (!published) {
                r.screen.subscribed.remove(window.getId());
            }
            Room.post(() -> {
                Listener l = r.screen.listener;
                if (l != null) {
                    if (published) {
                        l.onPublishScreenNotify(window);
                    } else {
                        l.onUnpublishScreenNotify(window);
                    }
                }
            });
        }
    }

    /** Starts sharing this member's screen. */
    public void publishedScreens(ScreenResolution resolution, int fps, boolean withAudio) {
        if (room.joined && window.getStatus() != Device.DeviceStatus.published) {
            window.setStatus(Device.DeviceStatus.published);
            notifyAll(true);
        }
    }

    /** Stops sharing this member's screen. */
    public void unpublishedScreens() {
        if (room.joined && window.getStatus() == Device.DeviceStatus.published) {
            window.setStatus(Device.DeviceStatus.ready);
            notifyAll(false);
        }
    }

    public boolean hasScreenPublished() {
        return window.getStatus() == Device.DeviceStatus.published;
    }

    boolean isPublished(String deviceId) {
        for (ScreenWindow w : getPublishedScreens()) {
            if (w.getId().equals(deviceId)) {
                return true;
            }
        }
        return false;
    }

    public List<ScreenWindow> getPublishedScreens() {
        List<ScreenWindow> list = new ArrayList<>();
        for (Room r : room.members()) {
            if (r.screen.hasScreenPublished()) {
                list.add(r.screen.window);
            }
        }
        return list;
    }

    public List<ScreenWindow> getSubscribedScreens() {
        List<ScreenWindow> list = new ArrayList<>();
        for (ScreenWindow w : getPublishedScreens()) {
            if (subscribed.contains(w.getId())) {
                list.add(w);
            }
        }
        return list;
    }

    public boolean isScreenSubscribed(String deviceId) {
        return subscribed.contains(deviceId);
    }

    public boolean isSelfDevice(String deviceId) {
        return window.getId().equals(deviceId);
    }

    public int subscribe(final String deviceId) {
        final int result = isPublished(deviceId) ? ErrorCode.AVD_OK : ErrorCode.Err_Not_Found;
        if (result == ErrorCode.AVD_OK) {
            subscribed.add(deviceId);
        }
        Room.post(() -> {
            if (listener != null) {
                listener.onSubscribeResult(result, deviceId);
            }
        });
        return result;
    }

    public void unsubscribe(final String deviceId) {
        if (!subscribed.remove(deviceId)) {
            return;
        }
        Room.post(() -> {
            if (listener != null) {
                listener.onUnsubscribeResult(ErrorCode.AVD_OK, deviceId);
            }
        });
    }

    public void updateScreenData(final String deviceId, final int type, final String data) {
        for (final Room r : room.others()) {
            Room.post(() -> {
                if (r.screen.listener != null) {
                    r.screen.listener.onScreenDataNotify(type, deviceId, data);
                }
            });
        }
    }

    public String getOwnerName(String deviceId) {
        return room.userManager.getOwnerName(deviceId);
    }
}
