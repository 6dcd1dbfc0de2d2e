/*
 * Splash screen that decides where the app goes at launch. onCreate sets orientation and
 * background from whether the screen is landscape, recording that as the TV flag, resets room
 * state and the room token, then calls prepareData. prepareData chains two requests on one
 * callback: the site id reply is saved and triggers the online version query, whose reply goes
 * into a shared Intent as "versionModel". Once the last reply is a version result or an error,
 * saved credentials lead to a token request, automatic login and MainActivity; without them
 * GuideActivity opens.
 */
package cn.priladex.meeting.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.priladex.avd.Tlog;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.LoginBean;
import cn.priladex.commonlib.beans.meeting.SiteIdBean;
import cn.priladex.commonlib.beans.meeting.VersionNumBean;
import cn.priladex.commonlib.utils.AppUtil;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.CommentUtils;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.HttpHandle;
import cn.priladex.meeting.util.RequestToken;
import cn.priladex.meeting.util.ScreenDimension;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

public class StartActivity extends Activity {
    private static final String TAG = "StartActivity";
    /**
     * Holds the latest reply or error; onComplete reads it to decide whether to navigate.
     */
    private Object httpRequestObj;

    /**
     * Time of the last back press that showed the exit toast, used for the 3000 ms double-press
     * exit.
     */
    private long touchTime = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //由后台带到前台启动时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.start_layout);
        if (ScreenDimension.isLandscapeMode(this)) {
            // The TV flag is only ever set to true here; GuideActivity reads it to pick its
            // orientation.
            Constants.isTV = true;
            N2MApplication.getInstance().setIsTV(Constants.isTV);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            BitmapDrawable bitmapDrawable = CommentUtils.getBitmapDrawable(this, R.drawable.start_landscape);
            ImageView ivBackground = findViewById(R.id.iv_bg);
            ivBackground.setImageDrawable(bitmapDrawable);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            BitmapDrawable bitmapDrawable = CommentUtils.getBitmapDrawable(this, R.drawable.start_portrait);
            ImageView ivBackground = findViewById(R.id.iv_bg);
            ivBackground.setImageDrawable(bitmapDrawable);
        }
        //初始化房间参数
        N2MApplication.getInstance().initRoomParams();
        //去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        N2MApplication.setJoinInfo(StartActivity.this);
        N2MSetting.getInstance().setKeyRoomToken("");
        prepareData();
    }

    /**
     * 预请求登录
     */
    private void prepareData() {

        // One Intent is shared by every callback, so the version extra added in onNext is still
        // there when onComplete starts the next screen.
        final Intent intent = new Intent();
        //获取团队Id
        RequestServer.getInstance().getSiteId(new RequestServer.IRequestCallback() {
            @Override
            public void onNext(Object o) {
                StartActivity.this.httpRequestObj = o;
                if (httpRequestObj instanceof SiteIdBean) {
                    SiteIdBean model = (SiteIdBean) httpRequestObj;
                    int site_id = model.getSite_id();
                    N2MSetting.getInstance().setSiteId(site_id);
                    //获取服务器app最新版本
                    RequestServer.getInstance().getOnlineVersion(N2MApplication.getAppVersionName(), "android", site_id, Constants.APP_SCHEME, this);
                } else if (httpRequestObj instanceof VersionNumBean) {
                    VersionNumBean versionNumBean = (VersionNumBean) httpRequestObj;
                    //传递给下一个Activity做处理，主要是做更新app操作
                    intent.putExtra("versionModel", versionNumBean);
                    // The request's own onComplete routes; a failed check is only logged here.
                    if(versionNumBean.getRet() != 0){
                        Tlog.w(TAG, "ret: "+versionNumBean.getRet()+", msg: "+versionNumBean.getMsg());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Tlog.w(TAG, AppUtil.getStackTraceString(e));
                // 请求失败时同样向下跳转（无版本信息可供更新）
                StartActivity.this.httpRequestObj = e;
                onComplete();
            }

            @Override
            public void onComplete() {
                // While the stored reply is still a SiteIdBean nothing happens, so only the
                // version request's completion or an error navigates.
                if (httpRequestObj instanceof VersionNumBean || httpRequestObj instanceof Throwable) {
                    // Automatic login needs both a saved email and a saved password; either one
                    // empty sends the user to the guide screen.
                    if (StringUtils.isNotEmpty(N2MSetting.getInstance().getUserEmail()) && StringUtils.isNotEmpty(N2MSetting.getInstance().getUserPassword())) {
                        RequestToken.init(new RequestToken.RequestEvent() {
                            @Override
                            public void onCompleted(boolean isSuccess) {
                                HttpHandle.login(new HttpHandle.LoginCallback() {
                                    @Override
                                    public void onMessage(LoginBean model) {
                                        intent.setClass(StartActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onError(String errorStr) {
                                        // A failed automatic login still opens MainActivity, the
                                        // same as a successful one.
                                        intent.setClass(StartActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            }
                        });

                    } else {
                        // Without saved credentials the guide screen opens, carrying the version
                        // info so it can offer an update.
                        intent.setClass(StartActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    long currentTime = System.currentTimeMillis();
                    // Same double-press rule as the guide screen: a second back press within 3000
                    // ms kills the process.
                    if ((currentTime - touchTime) >= 3000) {
                        SToast.shortToast(StartActivity.this, R.string.KEYCODE_BACK);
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
    protected void attachBaseContext(Context newBase) {
        // The base context is swapped for the one MultiLanguage.setLocal returns before any
        // resources are loaded.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

}
