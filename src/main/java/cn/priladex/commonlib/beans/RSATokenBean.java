package cn.priladex.commonlib.beans;

/**
 * Description: The type Rsa token bean.
 * <BR/>
 */
public class RSATokenBean {
    /**
     * The Access key.
     */
    private String access_key;
    /**
     * The Secret key.
     */
    private String secret_key;
    /**
     * The Timestamp.
     */
    private Integer timestamp;


    /**
     * Instantiates a new Rsa token bean.
     *
     * @param access_key the access key
     * @param secret_key the secret key
     * @param timestamp  the timestamp
     */
    public RSATokenBean(String access_key, String secret_key, Integer timestamp) {
        this.access_key = access_key;
        this.secret_key = secret_key;
        this.timestamp = timestamp;
    }

    /**
     * Gets access key.
     *
     * @return the access key
     */
    public String getAccessKey() {
        return access_key;
    }

    /**
     * Sets access key.
     *
     * @param access_key the access key
     */
    public void setAccess_Key(String access_key) {
        this.access_key = access_key;
    }

    /**
     * Gets secret key.
     *
     * @return the secret key
     */
    public String getSecretKey() {
        return secret_key;
    }

    /**
     * Sets secret key.
     *
     * @param secret_key the secret key
     */
    public void setSecret_Key(String secret_key) {
        this.secret_key = secret_key;
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public Integer getTimestamp() {
        return timestamp;
    }

    /**
     * Sets timestamp.
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // The output includes secret_key in plain text, so printing or logging this bean exposes
        // it.
        return "RSATokenBean{" +
                "accessKey='" + access_key + '\'' +
                ", secretKey='" + secret_key + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
