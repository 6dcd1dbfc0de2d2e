/*
 * Stand-in for the real-time SDK's User (cn.priladex.avd), the maker's SDK that no registry
 * serves: a member of a room, whose status is read from that member's devices.
 */
package cn.priladex.avd;

public class User {
    private final String userId;
    private String userName;
    private String userData;
    Room session;

    public User(String userId, String userName, String userData) {
        this.userId = userId == null ? "" : userId;
        this.userName = userName == null ? "" : userName;
        setUserData(userData);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserData() {
        return userData;
    }

    void setUserData(String userData) {
        this.userData = userData == null || userData.isEmpty() ? "{}" : userData;
    }

    public String getUserAgent() {
        return "";
    }

    public UserStatus getStatus() {
        return new UserStatus(session != null && session.joined,
                session != null && session.video.ispublishedLocalCamera());
    }

    /** Every member's device has a microphone and a camera. */
    public static class UserStatus {
        private final boolean present;
        private final boolean videoOn;

        UserStatus(boolean present, boolean videoOn) {
            this.present = present;
            this.videoOn = videoOn;
        }

        public boolean hasMicrophone() {
            return present;
        }

        public boolean hasCamera() {
            return present;
        }

        public boolean isVideoOn() {
            return videoOn;
        }
    }
}
