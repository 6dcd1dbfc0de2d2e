/*
 * Part of the real-time SDK's stand-in: the one entry point that brings a second member into a
 * meeting, since the app here is one device. It joins a room as another user, through the same
 * server check as the app's join, and does what that user's device would do. Tests use it, and
 * so can a person trying the app under the launcher.
 */
package cn.priladex.avd;

public class RemoteMember {
    private final Room room;

    private RemoteMember(Room room) {
        this.room = room;
    }

    /** Joins as another user; the result comes on the main thread. The engine must be working. */
    public static RemoteMember join(String roomId, String userId, String userName, String password, Room.JoinResultListener l) {
        Room room = new Room(roomId);
        room.join(new User(userId, userName, ""), password, l);
        return new RemoteMember(room);
    }

    /** This member's own session, to listen to what reaches it. */
    public Room getRoom() {
        return room;
    }

    public int chat(String text) {
        return room.chat.sendPublicMessage(text);
    }

    public int chatTo(String userId, String text) {
        return room.chat.sendPrivateMessage(text, userId);
    }

    /** Raises or lowers the hand the way the app does: in the member's user data. */
    public void raiseHand(boolean up) {
        room.userManager.updateSelfUserData(up ? "{\"handup\":true}" : "{}");
    }

    public void openMicrophone(boolean open) {
        if (open) {
            room.audio.openMicrophone();
        } else {
            room.audio.closeMicrophone();
        }
    }

    public void openCamera(boolean open) {
        if (open) {
            room.video.publishLocalCamera(MVideo.CameraType.front);
        } else {
            room.video.unpublishLocalCamera();
        }
    }

    public void shareScreen(boolean share) {
        if (share) {
            room.screen.publishedScreens(MScreen.ScreenResolution.SCREEN_1080P, 15, false);
        } else {
            room.screen.unpublishedScreens();
        }
    }

    public void shareWhiteboard(boolean share) {
        if (share) {
            room.whiteboard.createLocalWhiteboard(room.self.getUserName(), "", 0xFFFFFFFF);
        } else {
            room.whiteboard.closeLocalBoard();
        }
    }

    public void leave() {
        room.leave();
    }
}
