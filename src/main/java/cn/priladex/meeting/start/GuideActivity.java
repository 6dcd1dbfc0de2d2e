/*
 * Shows the first-run screen: a swipeable pager of three guide images with a row of dot
 * indicators, plus buttons to log in, join a meeting or open settings. onCreate picks portrait or
 * landscape images, builds one ImageView and one dot per image, and wires the click, focus and
 * page listeners. It then checks the version info passed in the launching Intent under
 * "versionModel" and starts the permission request, whose Disposable is released in onDestroy.
 * Login first runs RequestToken.init, then shows a login dialog whose email and password go to
 * HttpHandle.login; success opens MainActivity and finishes this screen.
 */
package cn.priladex.meeting.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priladex.avd.Tlog;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.LoginBean;
import cn.priladex.commonlib.beans.meeting.VersionNumBean;
import cn.priladex.commonlib.utils.AppUtil;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.main.JoinMeetActivity;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.setting.SettingActivity;
import cn.priladex.meeting.util.AdaptTVUtil;
import cn.priladex.meeting.util.CommentUtils;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DensityUtil;
import cn.priladex.meeting.util.DialogHelper;
import cn.priladex.meeting.util.DisplayDimension;
import cn.priladex.meeting.util.HttpHandle;
import cn.priladex.meeting.util.HttpsUtil;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.RSA;
import cn.priladex.meeting.util.RequestPermissions;
import cn.priladex.meeting.util.RequestToken;
import cn.priladex.meeting.util.ScreenDimension;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.util.md5.MD5;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

import io.reactivex.disposables.Disposable;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Acts as its own click, focus and page-change listener; each callback switches on the view id or
 * the page position.
 */
public class GuideActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "GuideActivity";
    private ViewPager viewPager;
    private TextView tvLogin;
    private TextView tvJoin;
    private ImageView ivSet;
    private LinearLayout llSet;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast rather than exit.
     */
    private long touchTime = 0;
    private LinearLayout dotLayout;
    /**
     * Portrait images by default; onCreate overwrites all three entries when the screen is
     * landscape. The array length sets how many pages and dots are built.
     */
    private int[] guideImgIds = {R.drawable.guide01_portrait, R.drawable.guide02_portrait, R.drawable.guide03_portrait};
    /**
     * Pages and dots are kept index-aligned: dot i in dotViewLists belongs to page i here.
     */
    private List<View> guideViews = new ArrayList<>();
    private List<ImageView> dotViewLists = new ArrayList<>();
    private String userEmailStr, userPsdStr; //登录的邮箱和密码
    private RequestPermissions permissions; //权限申请的类
    /**
     * Holds the permission request's subscription so onDestroy can dispose it.
     */
    private Disposable disposable;

    //用加密后的邮箱和密码登录
    Runnable loginTask = new Runnable() {
        @Override
        public void run() {
            // The password is MD5-hashed before RSA encryption, so the server gets
            // RSA(MD5(password)), while the email is RSA-encrypted as typed; an encryption failure
            // is rethrown unchecked and ends the task before any request is sent.
            String pwdMD5 = MD5.getStringMD5(userPsdStr);
            String encryptedEmail;
            String encryptedPwd;
            try {
                encryptedEmail = RSA.encrypt(userEmailStr);
                encryptedPwd = RSA.encrypt(pwdMD5);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            RequestServer.getInstance().login(N2MSetting.getInstance().getKeyRoomToken(), encryptedEmail, encryptedPwd, new RequestServer.IRequestCallback() {
                @Override
                public void onNext(Object o) {
                    if (o instanceof LoginBean) {
                        LoginBean model = (LoginBean) o;
                        // The session id is stored before ret is checked, so it is saved even when
                        // the login is rejected.
                        N2MSetting.getInstance().setKeySessionId(model.getSession_id());
                        if (model.getRet() == 0) {
                            // Only on ret 0 are the typed credentials and the response saved,
                            // after which MainActivity opens and this screen closes.
                            N2MSetting.getInstance().setRoomPassword(model.getCheck_str());
                            N2MSetting.setLoginReturnModel(model);
                            N2MSetting.getInstance().setUserEmail(userEmailStr);
                            N2MSetting.getInstance().setUserPassword(userPsdStr);
                            Intent intent = new Intent(N2MApplication.getContextObject(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-zero ret is forwarded to onError only for logging; the toast
                            // is posted through runOnUiThread so it shows on the UI thread
                            // whichever thread delivers the callback.
                            onError(new Throwable("ret: " + model.getRet() + ", msg: " + model.getMsg()));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SToast.shortToast(N2MApplication.getContextObject(), R.string.no_such_user);
                                }
                            });
                            Log.e(TAG, "Login, failed. ret=" + model.getRet());
                        }
                        // The wait dialog is closed after both outcomes, but only when it is
                        // currently showing.
                        if (LoadingDialogUtil.isShowWaitDialog()) {
                            LoadingDialogUtil.dismissDialog();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Tlog.w(TAG, AppUtil.getStackTraceString(e));
                }

                @Override
                public void onComplete() {
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayDimension.setDarkStatusWhite(GuideActivity.this, true);
        // Constants.isTV is set by StartActivity when it finds the screen in landscape.
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.guide_layout);

        // Null when the launcher put no version info in the Intent; updateApk then returns at
        // once.
        VersionNumBean versionModel = (VersionNumBean)getIntent().getSerializableExtra("versionModel");
        if (ScreenDimension.isLandscapeMode(this)) {
            guideImgIds[0] = R.drawable.guide01_landscape;
            guideImgIds[1] = R.drawable.guide02_landscape;
            guideImgIds[2] = R.drawable.guide03_landscape;
        }
        for (int i = 0; i < guideImgIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(CommentUtils.getBitmapDrawable(this, guideImgIds[i]));
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // FIT_XY stretches each guide image to the page size, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            guideViews.add(imageView);
        }
        tvLogin = findViewById(R.id.tv_login);
        tvJoin = findViewById(R.id.tv_join);
        //设置tvJoin获得焦点
        if (Constants.isTV) {
            // On TV the join button takes focus at once so a remote control can act on it without
            // navigating first.
            tvJoin.setFocusableInTouchMode(true);
            tvJoin.requestFocus();
        }
        dotLayout = findViewById(R.id.ll_indicator);
        ivSet = findViewById(R.id.iv_set);
        llSet = findViewById(R.id.ll_set);
        tvLogin.setOnClickListener(this);
        tvJoin.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        ivSet.setOnFocusChangeListener(this);
        GuidePagerAdapter adapter = new GuidePagerAdapter(guideViews);
        viewPager = findViewById(R.id.contentPager);
        viewPager.setAdapter(adapter);
        //显示页面指示的小圆点
        drawPoint();
        viewPager.setOnPageChangeListener(this);
    /* 检查更新的请求 */
        updateApk(versionModel, this);
    /* 请求权限管理的初始化 */
        permissionsInit();
    }

    /***把byte转为String*/
    public static String byteToString(byte[] bByte) {
        // Each byte is masked to 0..255, turned into hex and parsed straight back, so the output
        // is decimal values each preceded by a space: {0x0A, (byte) 0xFF} gives " 10 255". An
        // empty array gives an empty string.
        String sBinary = "";
        for (int i = 0, len = bByte.length; i < len; i++) {
            int intTmp = bByte[i] & 0xff;
            String ts = Integer.toHexString(intTmp);
            //每个字节前加空格作为分隔
            sBinary += " ";
            int hex = Integer.parseInt(ts, 16);
            sBinary += hex;
        }
        return sBinary;
    }

    private static final String privateKey02 = "YOUR_RSA_PRIVATE_KEY";

    public static String decrypt(byte[] data) throws Exception {
        // The input is Base64 text; it is decoded, then decrypted with the PKCS#8 private key
        // under RSA/ECB/PKCS1Padding, and the plain bytes become a String in the platform default
        // charset. Bad Base64, a bad key or bad padding all throw to the caller.
        data = Base64.decode(data, Base64.DEFAULT);
        byte[] keyBytes = Base64.decode(privateKey02.getBytes(), Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(data));
    }
	
    private void permissionsInit() {
        // The returned Disposable is kept so onDestroy can cancel the request.
        permissions = new RequestPermissions(this);
        disposable = permissions.requestPermissions();
    }

    /*
     * 检测并更新升级app
     * @param model
     */
    private void updateApk(VersionNumBean model, Context context) {
        // Each guard ends the check silently: no model, a non-zero ret or an empty last_version
        // means no update prompt.
        if(model == null){
            return;
        }
        if(model.getRet() != 0){ //ret不为0 不应该更新
            return;
        }
        int currentVersionInt = N2MApplication.getAppVersionCode();
        String lastVersion = model.getLast_version();
        if(StringUtils.isEmpty(lastVersion)){
            return;
        }
        // Versions are compared as digit strings: "v1.2.3" becomes 123 and is compared with the
        // app version code; anything left that is not a digit throws NumberFormatException.
        int moduleVersionInt = Integer.parseInt(lastVersion.replace("v","").replace(".",""));
        if (moduleVersionInt <= currentVersionInt){ //如果后台的版本不大于当前的版本 则不需要更新
            return;
        }

        if (N2MSetting.getInstance().getIsSkipVersion()) { //判断是否选择跳过
            // When the user chose to skip, the stored skipped version is parsed the same way: with
            // "v1.2.3" stored, a server version of 123 stays silent and 124 prompts again.
            int moduleVer = Integer.parseInt(N2MSetting.getInstance().getLastVersion().replace("v", "").replace(".", ""));
            if (moduleVersionInt <= moduleVer) { //除非后台的版本大于上次的版本 否则不提示更新
                return;
            }
        }
        String downloadUrl = model.getApk_download_uri() ;  //下载路径
        // A forced upgrade takes precedence over an optional one; with neither flag set no dialog
        // appears. Either dialog downloads only when the user answers positively.
        if (model.isMust_upgrade()) { //强制更新
            N2MDialog.MustUpgradeDialog(context, model.getLast_version(), new N2MDialog.MCallBack() {
                @Override
                public boolean OnCallBackBoolean(Boolean success) {
                    if (success) { //下载更新
                        downloadApk(downloadUrl);
                    }
                    return false;
                }
            });
        } else if (model.isNeed_upgrade()) {
            N2MDialog.NeedUpgradeDialog(context, model.getLast_version(), new N2MDialog.MCallBack() {
                @Override
                public boolean OnCallBackBoolean(Boolean success) {
                    if (success) { //下载更新
                        downloadApk(downloadUrl);
                    }
                    return false;
                }
            });
        }
    }

    private void downloadApk(String downloadUrl){
        HttpsUtil.download(downloadUrl,this);
    }

    //显示小圆点
    private void drawPoint() {

        // Each dot is 7 dp square with 5 dp on each side; the first is drawn selected because the
        // pager opens on page 0.
        for (int i = 0; i < guideViews.size(); i++) {

            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = DensityUtil.dip2px(this, 5);
            layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
            layoutParams.height = DensityUtil.dip2px(this, 7);
            layoutParams.width = DensityUtil.dip2px(this, 7);
            dotLayout.addView(point, layoutParams);
            if (i == 0) {
                point.setBackgroundResource(R.drawable.point1);
            } else {
                point.setBackgroundResource(R.drawable.point2);
            }
            dotViewLists.add(point);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // The login dialog opens when the token request completes, whether or not it
                // succeeded.
                RequestToken.init(new RequestToken.RequestEvent() {
                    @Override
                    public void onCompleted(boolean isSuccess) {
                        //获取token完毕后触发的事件，在这里执行登录
                        N2MDialog.loginDialog(GuideActivity.this, new N2MDialog.LoginCallBack() {
                            @Override
                            public boolean OnCallBackLoginStr(String email, String pwd) {
                                userEmailStr = email;
                                userPsdStr = pwd;
                                // Checking first keeps a second wait dialog from stacking on one
                                // that is still open.
                                if (!LoadingDialogUtil.isShowWaitDialog()) {
                                    LoadingDialogUtil.showWaitDialog(GuideActivity.this, "", 8000);
                                }
                                HttpHandle.login(email, pwd, new HttpHandle.LoginCallback() {
                                    @Override
                                    public void onMessage(LoginBean model) {
                                        if (LoadingDialogUtil.isShowWaitDialog()) {
                                            LoadingDialogUtil.dismissDialog();
                                        }
                                        // On success MainActivity opens and this screen finishes,
                                        // so back does not return here.
                                        Intent intent = new Intent(N2MApplication.getContextObject(), MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        if (LoadingDialogUtil.isShowWaitDialog()) {
                                            LoadingDialogUtil.dismissDialog();
                                        }
                                    }

                                    @Override
                                    public void onError(String errorStr) {
                                        if (LoadingDialogUtil.isShowWaitDialog()) {
                                            LoadingDialogUtil.dismissDialog();
                                        }
                                        Tlog.e(TAG, "登录失败：" + errorStr);
                                        // On failure the wait dialog is closed and the server's
                                        // error text is shown in a dialog, leaving the user on
                                        // this screen.
                                        DialogHelper.show(GuideActivity.this, "登陆失败", errorStr, null);

                                    }
                                });
                                return false;
                            }
                        });
                    }
                });
                break;
            case R.id.tv_join:
                Intent intent1 = new Intent(GuideActivity.this, JoinMeetActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_set:
                Intent intent = new Intent(GuideActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        //更新小圆点的选中状态
        for (int i = 0; i < guideViews.size(); i++) {
            // Only the dot matching the page is set to the selected drawable: with three pages,
            // position 1 marks dot 1 and clears dots 0 and 2.
            if (position % guideViews.size() == i) {
                dotViewLists.get(i).setBackgroundResource(R.drawable.point1);
            } else {
                dotViewLists.get(i).setBackgroundResource(R.drawable.point2);
            }
        }
    }


    /**
     * Required by ViewPager.OnPageChangeListener; scrolling needs no handling here.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled and consumed; every other key goes to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    long currentTime = System.currentTimeMillis();
                    // A second press within 3000 ms exits: a press at 10000 shows the toast and
                    // stores 10000, one at 12000 kills the process, while one at 13500 would only
                    // show the toast again.
                    if ((currentTime - touchTime) >= 3000) {
                        SToast.shortToast(GuideActivity.this, R.string.KEYCODE_BACK);
                        touchTime = currentTime;
                    } else {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.iv_set:
                // The focus stroke is drawn on the surrounding llSet container, not on the icon
                // that holds focus.
                AdaptTVUtil.setFocusBgStroke(llSet, hasFocus);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a still pending permission request so its callback cannot reach a
        // destroyed activity.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is swapped for the one MultiLanguage.setLocal returns before any
        // resources are loaded.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

}
