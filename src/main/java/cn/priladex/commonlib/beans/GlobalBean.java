package cn.priladex.commonlib.beans;

/**
 * Description: The type Global bean.
 * <BR/>
 */
public class GlobalBean {
    /**
     * Server uri string.
     */
    public static String serverURI = "https://meeting-server.example:9630";

    /**
     * This and mqttServer have no default and stay null until set elsewhere.
     */
    public static String callUserId;

    public static String mqttServer;
    /**
     * The Token.
     */
    public static String token;
    /**
     * The Password.
     */
    public static String password;
    /**
     * The Access key.
     */
    public static String accessKey = "demo_access";
    /**
     * The Secret key.
     */
    public static String secretKey = "demo_secret";
    /**
     * The User account.
     */
    public static String userAccount = "test01";
    /**
     * The Room id.
     */
    public static String roomId = "10000000000";
}
