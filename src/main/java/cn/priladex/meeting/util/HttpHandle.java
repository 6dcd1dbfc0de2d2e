/*
 * Logs in to the server. The password is MD5-hashed, and the email and the hash are RSA-encrypted
 * and sent with the stored room token. On ret 0 the returned check string is stored as the room
 * password and the bean is saved as the login model, and then the callback's onMessage runs. One
 * overload takes new credentials and also stores them; the other resends the stored credentials.
 */
package cn.priladex.meeting.util;

import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.LoginBean;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.md5.MD5;

public class HttpHandle {

    public interface LoginCallback {
        void onMessage(LoginBean bean);
        void onError(String error);
    }

    public static void login(String email, String password, LoginCallback callback){
        // Without a callback, no request is sent and no settings change.
        if (callback == null) {
            return;
        }
        try {
            String md5Password = MD5.getStringMD5(password);
            String encryptedEmail = RSA.encrypt(email);
            String encryptedPassword = RSA.encrypt(md5Password);
            RequestServer.getInstance().login(N2MSetting.getInstance().getKeyRoomToken(), encryptedEmail, encryptedPassword, new RequestServer.IRequestCallback() {
                @Override
                public void onNext(Object o) {
                    // Replies that are not a LoginBean are dropped, so neither callback method
                    // runs for them.
                    if(o instanceof LoginBean){
                        LoginBean bean = (LoginBean) o;
                        if(bean.getRet() == 0){
                            N2MSetting.getInstance().setUserEmail(email);
                            // The plain password is stored because the no-argument login hashes
                            // the stored value itself.
                            N2MSetting.getInstance().setUserPassword(password);
                            N2MSetting.getInstance().setRoomPassword(bean.getCheck_str());
                            N2MSetting.setLoginReturnModel(bean);
                            callback.onMessage(bean);
                        }else{
                            // A non-zero ret goes through this listener's onError, so the caller
                            // receives the Throwable's toString text, which holds the server
                            // message.
                            onError(new Throwable(bean.getMsg()));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(e.toString());
                }

                @Override
                public void onComplete() {}
            });
        } catch (Exception e) {
            // Hashing or encryption failures are thrown unchecked on the calling thread and are
            // not reported through the callback.
            throw new RuntimeException(e);
        }
    }


    public static void login(LoginCallback callback){
        if (callback == null) {
            return;
        }
        try {
            String password = MD5.getStringMD5(N2MSetting.getInstance().getUserPassword());
            String email = RSA.encrypt(N2MSetting.getInstance().getUserEmail());
            password = RSA.encrypt(password);
            RequestServer.getInstance().login(N2MSetting.getInstance().getKeyRoomToken(), email, password, new RequestServer.IRequestCallback() {
                @Override
                public void onNext(Object o) {
                    if(o instanceof LoginBean){
                        LoginBean bean = (LoginBean) o;
                        if(bean.getRet() == 0){
                            N2MSetting.getInstance().setRoomPassword(bean.getCheck_str());
                            N2MSetting.setLoginReturnModel(bean);
                            callback.onMessage(bean);
                        }else{
                            // Unlike the other overload, this one prefixes the error text with a
                            // login-failed label.
                            onError(new Throwable("登录失败： " + bean.getMsg()));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(e.toString());
                }

                @Override
                public void onComplete() {}
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
