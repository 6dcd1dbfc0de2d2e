/*
 * Stand-in for the real-time SDK's Room (cn.priladex.avd), the maker's SDK that no registry
 * serves. A plain in-process stand-in: rooms live in memory, shared by every Room of the process,
 * and each Room is one member's session in it. Joining asks the meeting server the engine was
 * initialised with about the room; every other answer is computed from the calls made and comes
 * back on the main thread through the listeners the app implements.
 */
package cn.priladex.avd;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Room {

    public enum ConnectionStatus {connecting, connected, connectFailed}

    public enum Option {ro_media_use_dtls, ro_audio_option_codec, ro_room_rejoin_times}

    public interface JoinResultListener {
        void onJoinResult(int result);
    }

    public interface Listener {
        void onJoinResult(int result);

        void onLeaveIndication(int reason, String fromId);

        void onPublicData(byte[] data, int len, String fromUserId);

        void onPrivateData(byte[] data, int len, String fromUserId);

        void onAppDataNotify(String key, String value);

        void onConnectionStatus(ConnectionStatus status);

        void onRoomStatusNotify(RoomInfo.RoomStatus status);

        void onStreamKeepAliveTimeoutNotify(String deviceId, String userId, int mediaType, String streamId, int duration);

        void onOutgoingInviteStatusNotify(int call, String callId, String uri, int code, String msg);
    }

    /** What all members of one room share. */
    static final class Shared {
        final Map<String, Room> members = new LinkedHashMap<>();
        final Map<String, String> appData = new HashMap<>();
        final Map<String, LinkedList<String>> annotations = new HashMap<>();
        final Map<String, LinkedList<String>> undone = new HashMap<>();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How often a member's connection to the server is checked, in ms. */
    private static final int KEEP_ALIVE = 3000;
    private static final Map<String, Room> OBTAINED = new HashMap<>();
    private static final Map<String, Shared> ROOMS = new HashMap<>();

    private final String roomId;
    private final Map<Option, String> options = new HashMap<>();
    Shared shared;
    User self;
    boolean joined;
    Listener listener;
    boolean statsEnabled;
    private int failures;
    private final Runnable keepAlive = new Runnable() {
        @Override
        public void run() {
            new Thread(() -> {
                boolean reached = AVDEngine.instance().checkRoom(roomId, null) != ErrorCode.Err_Network_Failure;
                post(() -> onKeepAlive(reached));
            }, "Room.keepAlive").start();
        }
    };
    MUserManager userManager;
    MAudio audio;
    MVideo video;
    MScreen screen;
    MChat chat;
    MWhiteboard whiteboard;
    MAnnotationInternal annotation;

    Room(String roomId) {
        this.roomId = roomId;
        userManager = new MUserManager(this);
        audio = new MAudio(this);
        video = new MVideo(this);
        screen = new MScreen(this);
        chat = new MChat(this);
        annotation = new MAnnotationInternal(this);
        whiteboard = new MWhiteboard(this);
    }

    /** The same Room for the same id, until it is destroyed. */
    public static synchronized Room obtain(String roomId) {
        if (roomId == null || roomId.isEmpty()) {
            return null;
        }
        Room room = OBTAINED.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            OBTAINED.put(roomId, room);
        }
        return room;
    }

    /** Leaves the room; the id gets a fresh Room the next time it is obtained. */
    public static synchronized void destoryRoom(Room room) {
        if (room == null) {
            return;
        }
        room.leave();
        if (OBTAINED.get(room.roomId) == room) {
            OBTAINED.remove(room.roomId);
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOption(Option option, String value) {
        options.put(option, value);
    }

    /**
     * Asks the server about the room off the main thread, then enters it on the main thread.
     * A member already in the room under the same user id is sent away (804).
     */
    public void join(final User user, final String password, final JoinResultListener l) {
        if (!AVDEngine.instance().isWorking()) {
            post(() -> l.onJoinResult(ErrorCode.Err_Not_Initialized));
            return;
        }
        new Thread(() -> {
            final int result = AVDEngine.instance().checkRoom(roomId, password);
            post(() -> {
                if (result == ErrorCode.AVD_OK) {
                    enter(user);
                }
                l.onJoinResult(result);
            });
        }, "Room.join").start();
    }

    private void enter(User user) {
        synchronized (ROOMS) {
            shared = ROOMS.get(roomId);
            if (shared == null) {
                shared = new Shared();
                ROOMS.put(roomId, shared);
            }
        }
        Room old = shared.members.get(user.getUserId());
        if (old != null && old != this) {
            old.leave();
            old.notifyLeave(ErrorCode.Err_User_DuplicateJoin, user.getUserId());
        }
        self = user;
        user.session = this;
        joined = true;
        shared.members.put(user.getUserId(), this);
        for (Room r : others()) {
            r.userManager.notifyJoin(user);
        }
        MAIN.postDelayed(keepAlive, KEEP_ALIVE);
    }

    /**
     * The server unreachable is a lost connection: connecting while it is retried, connected when
     * it answers again, connectFailed after the retries that ro_room_rejoin_times allows (three
     * by default, -1 for no limit), which also leaves the room.
     */
    private void onKeepAlive(boolean reached) {
        if (!joined) {
            return;
        }
        ConnectionStatus status = null;
        if (reached && failures > 0) {
            status = ConnectionStatus.connected;
            failures = 0;
        } else if (!reached) {
            status = failures++ == 0 ? ConnectionStatus.connecting : null;
            String limit = options.get(Option.ro_room_rejoin_times);
            int times = limit == null ? 3 : Integer.parseInt(limit);
            if (times >= 0 && failures > times) {
                status = ConnectionStatus.connectFailed;
                leave();
            }
        }
        if (status != null && listener != null) {
            listener.onConnectionStatus(status);
        }
        if (joined) {
            MAIN.postDelayed(keepAlive, KEEP_ALIVE);
        }
    }

    /** Leaves quietly for itself; the others are told. Does nothing when not in the room. */
    void leave() {
        if (!joined) {
            return;
        }
        video.unpublishLocalCamera();
        screen.unpublishedScreens();
        whiteboard.closeLocalBoard();
        audio.unmonitorAudioLevel();
        MAIN.removeCallbacks(keepAlive);
        joined = false;
        shared.members.remove(self.getUserId());
        for (Room r : members()) {
            r.userManager.notifyLeave(self);
        }
        synchronized (ROOMS) {
            if (shared.members.isEmpty()) {
                ROOMS.remove(roomId);
            }
        }
    }

    void notifyLeave(final int reason, final String fromId) {
        post(() -> {
            if (listener != null) {
                listener.onLeaveIndication(reason, fromId);
            }
        });
    }

    /** Every member in the room, this one included when it is in. */
    List<Room> members() {
        return shared != null ? new ArrayList<>(shared.members.values()) : new ArrayList<Room>();
    }

    /** The other members; none when this one is not in the room. */
    List<Room> others() {
        List<Room> list = new ArrayList<>();
        if (joined) {
            for (Room r : shared.members.values()) {
                if (r != this) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    Room member(String userId) {
        return joined && userId != null ? shared.members.get(userId) : null;
    }

    /** Ends the room for everybody else: they are sent away (810). */
    public void close() {
        for (Room r : others()) {
            r.leave();
            r.notifyLeave(ErrorCode.Err_Room_closed, self.getUserId());
        }
    }

    public void kickoutUser(int reason, String userId) {
        Room target = member(userId);
        if (target != null && target != this) {
            target.leave();
            target.notifyLeave(reason, self.getUserId());
        }
    }

    public String getAppData(String key) {
        String value = shared == null ? null : shared.appData.get(key);
        return value == null ? "" : value;
    }

    public void updateAppData(final String key, final String value) {
        if (!joined) {
            return;
        }
        shared.appData.put(key, value);
        for (final Room r : members()) {
            post(() -> {
                if (r.listener != null) {
                    r.listener.onAppDataNotify(key, value);
                }
            });
        }
    }

    public void sendPublicData(byte[] data, int len) {
        for (Room r : others()) {
            r.deliverData(data, len, self.getUserId(), false);
        }
    }

    public void sendPrivateData(byte[] data, int len, String toUserId) {
        Room r = member(toUserId);
        if (r != null) {
            r.deliverData(data, len, self.getUserId(), true);
        }
    }

    private void deliverData(final byte[] data, final int len, final String from, final boolean isPrivate) {
        post(() -> {
            if (listener != null) {
                if (isPrivate) {
                    listener.onPrivateData(data, len, from);
                } else {
                    listener.onPublicData(data, len, from);
                }
            }
        });
    }

    public void enableStats(boolean enable) {
        statsEnabled = enable;
    }

    /**
     * Computed from the streams in the room: each stream another member sends takes 500 kbps of
     * a 4000 kbps link, and loss grows with the load.
     */
    public NetworkStats.RoomStats getRoomStats() {
        int sent = video.ispublishedLocalCamera() ? 1 : 0;
        int received = video.getSubscribedCameras().size() + screen.getSubscribedScreens().size();
        int load = sent + received;
        return new NetworkStats.RoomStats(load * 2, sent * 2, received * 2,
                Math.max(4000 - 500 * sent, 0), Math.max(4000 - 500 * received, 0));
    }

    /** Computed from the device's owner: a published camera sends 640x360 at 15 fps. */
    public NetworkStats.MediaStats getMediaStats(String deviceId) {
        if (deviceId == null || !(video.isCameraPublished(deviceId) || screen.isPublished(deviceId))) {
            return new NetworkStats.MediaStats(0, 0, 0, 0, 0);
        }
        boolean mine = video.isSelfDevice(deviceId) || screen.isSelfDevice(deviceId);
        int bps = 500 * 1000;
        return new NetworkStats.MediaStats(mine ? bps : 0, mine ? 0 : bps, 15, 640, 360);
    }
}
