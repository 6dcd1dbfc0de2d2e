/*
 * Stand-in for the real-time SDK's MChat (cn.priladex.avd), the maker's SDK that no registry
 * serves: messages go to the other members of the room in memory, or to one of them.
 */
package cn.priladex.avd;

public class MChat {

    public static class Message {
        private final int timestamp;
        private final String fromId;
        private final String fromName;
        private final String message;

        public Message(int timestamp, String fromId, String fromName, String message) {
            this.timestamp = timestamp;
            this.fromId = fromId;
            this.fromName = fromName;
            this.message = message;
        }

        public String getFromId() {
            return fromId;
        }

        public String getFromName() {
            return fromName;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface Listener {
        void onPublicMessage(Message message);

        void onPrivateMessage(Message message);
    }

    private final Room room;
    private Listener listener;

    MChat(Room room) {
        this.room = room;
    }

    public static MChat getChat(Room room) {
        return room == null ? null : room.chat;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Message message(String text) {
        return new Message((int) (System.currentTimeMillis() / 1000), room.self.getUserId(), room.self.getUserName(), text);
    }

    private static void deliver(final Room to, final Message message, final boolean isPrivate) {
        Room.post(() -> {
            Listener l = to.chat.listener;
            if (l != null) {
                if (isPrivate) {
                    l.onPrivateMessage(message);
                } else {
                    l.onPublicMessage(message);
                }
            }
        });
    }

    public int sendPublicMessage(String text) {
        if (!room.joined) {
            return ErrorCode.Err_Wrong_Status;
        }
        Message message = message(text);
        for (Room r : room.others()) {
            deliver(r, message, false);
        }
        return ErrorCode.AVD_OK;
    }

    /** 0 when the member is in the room. */
    public int sendPrivateMessage(String text, String toUserId) {
        Room to = room.member(toUserId);
        if (to == null || to == room) {
            return ErrorCode.Err_Not_Found;
        }
        deliver(to, message(text), true);
        return ErrorCode.AVD_OK;
    }
}
