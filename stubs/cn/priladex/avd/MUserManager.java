/*
 * Stand-in for the real-time SDK's MUserManager (cn.priladex.avd), the maker's SDK that no
 * registry serves: the members of the room, as the room in memory holds them.
 */
package cn.priladex.avd;

import java.util.ArrayList;
import java.util.List;

public class MUserManager {

    public interface Listener {
        void onUserJoinNotify(User user);

        void onUserLeaveNotify(User user);

        void onUserLeaveNotify(int reason, User user);

        void onUserUpdateNotify(User user);

        void onUserDataNotify(String userData, String fromUserId);

        void onUserStatusNotify(int status, String userId);
    }

    private final Room room;
    private Listener listener;

    MUserManager(Room room) {
        this.room = room;
    }

    public static MUserManager getUserManager(Room room) {
        return room == null ? null : room.userManager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void notifyJoin(final User user) {
        Room.post(() -> {
            if (listener != null) {
                listener.onUserJoinNotify(user);
            }
        });
    }

    void notifyLeave(final User user) {
        Room.post(() -> {
            if (listener != null) {
                listener.onUserLeaveNotify(user);
            }
        });
    }

    public User getSelfUser() {
        return room.self;
    }

    public String getSelfUserId() {
        return room.self == null ? "" : room.self.getUserId();
    }

    /** An empty user for an id not in the room. */
    public User getUser(String userId) {
        Room r = room.member(userId);
        return r != null ? r.self : new User("", "", "");
    }

    public String getUserName(String userId) {
        return getUser(userId).getUserName();
    }

    public boolean hasUser(String userId) {
        return room.member(userId) != null;
    }

    public boolean isSelfUser(String userId) {
        return getSelfUserId().equals(userId);
    }

    public boolean isSelfDevice(String deviceId) {
        return isSelfUser(getOwnerId(deviceId));
    }

    /** The member whose camera or screen the device is; "" when none is. */
    public String getOwnerId(String deviceId) {
        for (Room r : room.members()) {
            if (r.video.camera.getId().equals(deviceId) || r.screen.window.getId().equals(deviceId)) {
                return r.self.getUserId();
            }
        }
        return "";
    }

    public String getOwnerName(String deviceId) {
        return getUserName(getOwnerId(deviceId));
    }

    /** The other members, as many as getParticipants lists. */
    public int getParticipantsCount() {
        return room.others().size();
    }

    /** The other members, from the given index. */
    public List<User> getParticipants(int from, int count) {
        List<User> users = new ArrayList<>();
        for (Room r : room.others()) {
            users.add(r.self);
        }
        int end = Math.min(users.size(), from + count);
        return from >= end ? new ArrayList<User>() : new ArrayList<>(users.subList(from, end));
    }

    public void updateSelfUserData(final String userData) {
        if (!room.joined) {
            return;
        }
        room.self.setUserData(userData);
        final String from = getSelfUserId();
        for (final Room r : room.others()) {
            Room.post(() -> {
                if (r.userManager.listener != null) {
                    r.userManager.listener.onUserDataNotify(userData, from);
                }
            });
        }
    }

    public void updateUserName(String userId, String name) {
        Room target = room.member(userId);
        if (target == null) {
            return;
        }
        final User user = target.self;
        user.setUserName(name);
        for (final Room r : room.members()) {
            Room.post(() -> {
                if (r.userManager.listener != null) {
                    r.userManager.listener.onUserUpdateNotify(user);
                }
            });
        }
    }
}
