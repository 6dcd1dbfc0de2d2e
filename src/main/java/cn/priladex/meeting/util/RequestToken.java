/*
 * Gets a room token through two chained HTTP calls and saves it in N2MSetting. The certificate
 * request sends RSA-encrypted JSON holding fixed key strings and the current Unix time in seconds.
 * A successful certificate reply is decrypted, cut down to its access_key and secret_key, and used
 * for the token request. Both replies reach the same IRequestCallback, which tells them apart by
 * type. The RequestEvent gets true after the token is saved, or false on each failure handled
 * below.
 */
package cn.priladex.meeting.util;

import android.text.TextUtils;

import cn.priladex.avd.Tlog;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.RSATokenBean;
import cn.priladex.commonlib.beans.meeting.CertificateBean;
import cn.priladex.commonlib.beans.meeting.CertificateParamBean;
import cn.priladex.commonlib.beans.meeting.RestTokenBean;
import cn.priladex.meeting.setting.N2MSetting;

public class RequestToken {
    private static final String TAG = "RequestToken";

    public interface RequestEvent {
        void onCompleted(boolean succ);
    }

    /**
     * A null event returns before any request is made. An exception while building or encrypting
     * the request is logged and reported as onCompleted(false).
     */
    public static void init(RequestEvent event) {
        // Without an event there is nowhere to report, so nothing is requested.
        if (event == null) return;

        // The timestamp is in seconds, for example 1700000000123 ms becomes 1700000000.
        CertificateParamBean paramBean = new CertificateParamBean("demo_access", "demo_secret", System.currentTimeMillis() / 1000);
        String strCertParam = GsonUtil.toJson(paramBean);
        // The base URL is read again on every init, so a changed setting applies to the next call.
        RequestServer.getInstance().init(N2MSetting.getInstance().getBaseUrl());

        try {
            String encryCertParam = RSA.encrypt(strCertParam);
            Tlog.i(TAG, "RSA.encrypt: " + encryCertParam);

            RequestServer.getInstance().getCertificate(encryCertParam, new RequestServer.IRequestCallback() {
                @Override
                public void onNext(Object t) {
                    if (t instanceof CertificateBean) {
                        CertificateBean bean = (CertificateBean) t;
                        // Only ret 0 leads on to a token request; any other value reports false.
                        if (bean.getRet() == 0) {
                            try {
                                // bean.getData() is base64-decoded and RSA-decrypted into the JSON
                                // that holds the keys.
                                String strTokenParam = RSA.base64Decrypt(bean.getData());
                                Tlog.i(TAG, "RSA.decrypt 01");

                                if (TextUtils.isEmpty(strTokenParam)) {
                                    // Goes through onError so the logging and the false report
                                    // happen in one place.
                                    onError(new Throwable("RSA解密结果为空"));
                                    return;
                                }

                                // Keeps the text from the access_key object start up to, but not
                                // including, the timestamp field, then closes the brace. For
                                // example, {"access_key":"a","secret_key":"b","timestamp":1}
                                // becomes {"access_key":"a","secret_key":"b"}. If either marker is
                                // missing, substring throws and the catch below reports a failure.
                                int beginIndex = strTokenParam.indexOf("{\"access_key\"");
                                int endIndex = strTokenParam.indexOf(",\"timestamp\"");

                                String paramToken = strTokenParam.substring(beginIndex, endIndex) + "}";
                                Tlog.i(TAG, "RSA.decrypt 02");

                                // Passing this to getToken sends the token reply back to this same
                                // onNext, where it takes the RestTokenBean branch.
                                RSATokenBean tokenBean = GsonUtil.parseJsonWithGson(paramToken, RSATokenBean.class);

                                // 使用服务端返回的 access_key/secret_key
                                RequestServer.getInstance().getToken(
                                        tokenBean.getAccessKey(),
                                        tokenBean.getSecretKey(),
                                        this
                                );

                            } catch (Exception e) {
                                // Catches decryption, substring-bound and parsing failures from
                                // the certificate step.
                                Tlog.e(TAG, "getCertificate 报错: " + e.toString());
                                event.onCompleted(false);
                            }
                        } else {
                            Tlog.i(TAG, "getCertificate ret: " + bean.getRet());
                            event.onCompleted(false);
                        }
                    } else if (t instanceof RestTokenBean) {
                        RestTokenBean restTokenBean = (RestTokenBean) t;
                        if (restTokenBean.getRet() == 0) {
                            Tlog.i(TAG, "get token");
                            // 保存 token
                            N2MSetting.getInstance().setKeyRoomToken(restTokenBean.getToken());
                            event.onCompleted(true);
                        } else {
                            // A failed token reply blanks the stored token, so an older token is
                            // not kept.
                            N2MSetting.getInstance().setKeyRoomToken("");
                            event.onCompleted(false);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Tlog.e(TAG, "getCertificate | getToken 报错 onError: " + e.toString());
                    event.onCompleted(false);
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            // Reached when encryption fails, before any request is sent.
            Tlog.e(TAG, "RSA.encrypt 报错: " + e.toString());
            event.onCompleted(false);
        }
    }
}
