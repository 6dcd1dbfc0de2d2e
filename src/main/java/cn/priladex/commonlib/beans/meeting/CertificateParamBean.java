/*
 * Holds an access key, a secret key and a timestamp, all set once in the constructor; no getter or
 * setter exposes them.
 */
package cn.priladex.commonlib.beans.meeting;

/**
 * The certificate request, sent as JSON and RSA-encrypted.
 */
public class CertificateParamBean {
    private String access_key;
    private String secret_key;
    private long timestamp;

    public CertificateParamBean(String access_key, String secret_key, long timestamp) {
        this.access_key = access_key;
        this.secret_key = secret_key;
        this.timestamp = timestamp;
    }
}
