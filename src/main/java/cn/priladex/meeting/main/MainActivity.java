/*
 * Hosts the app's main screen: a title bar, a fragment area and two tabs that swap a meeting
 * fragment and a settings fragment into it. onCreate fixes the orientation by device type, builds
 * the views with the meeting tab selected, offers an update from version data passed in the
 * starting intent, and requests permissions once. A must-upgrade reply greys out and disables both
 * tabs and shows the upgrade dialog. The back key needs two presses within three seconds to kill
 * the process, and a settings result reporting a changed server address logs out and returns to
 * the guide screen.
 */
package cn.priladex.meeting.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priladex.commonlib.beans.meeting.VersionNumBean;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.HintSetActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.setting.SettingFragment;
import cn.priladex.meeting.start.GuideActivity;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DisplayDimension;
import cn.priladex.meeting.util.HttpsUtil;
import cn.priladex.meeting.util.RequestPermissions;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

import io.reactivex.disposables.Disposable;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Both fragments are created once in initFragment and the same instances are reused on every
     * tab switch.
     */
    private JoinOrCreateMeetFragment joinAndMeetFragment;
    private SettingFragment settingFragment;
    private LinearLayout llMeeting;
    private LinearLayout llSetting;
    private ImageView ivMainMeet;
    private TextView tvMainMeet;
    private ImageView ivMainSet;
    private TextView tvMainSet;
    private TextView tvTitle;

    /**
     * Subscription returned by the permission request, kept so onDestroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Guards permissionsInit so the request runs at most once per activity instance.
     */
    private boolean isRequestedPermissions;
    private RequestPermissions permissions;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayDimension.setDarkStatusWhite(this, true);
        // TV builds are locked to landscape, all others to portrait.
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.main_layout);
        // The launching screen hands over the latest version info as a serializable extra; when it
        // is absent, updateApk does nothing.
        VersionNumBean versionModel = (VersionNumBean) getIntent().getSerializableExtra("versionModel");
        initView();
        // updateApk must follow initView because the must-upgrade path changes the tab views.
        updateApk(versionModel, this);


        permissionsInit();

        // The global flag is cleared at once so only this start after a language change opens the
        // settings tab instead of the default meeting tab.
        if (Constants.LANGUAGE_CHANGED) {
            Constants.LANGUAGE_CHANGED = false;
            switchFragment(1);
        }
    }

    private void permissionsInit() {
        if (!isRequestedPermissions) {
            isRequestedPermissions = true;
            permissions = new RequestPermissions(MainActivity.this);
            disposable = permissions.requestPermissions();
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        llMeeting = findViewById(R.id.ll_meeting);
        ivMainMeet = findViewById(R.id.iv_main_meet);
        tvMainMeet = findViewById(R.id.tv_main_meet);

        llSetting = findViewById(R.id.ll_setting);
        ivMainSet = findViewById(R.id.iv_main_set);
        tvMainSet = findViewById(R.id.tv_main_set);

        llMeeting.setOnClickListener(this);

        llSetting.setOnClickListener(this);

        initFragment();
    }

    /**
     * 检测更新
     */
    private void updateApk(VersionNumBean resultModel, Context activity) {
        if (resultModel == null) {
            return;
        }
        if (resultModel.getRet() != 0) {
            return;
        }

        int currentVersion = N2MApplication.getAppVersionCode();
        String lastVersionName = resultModel.getLast_version();
        if (StringUtils.isEmpty(lastVersionName)) {
            return;
        }
        // Every v and dot is removed before parsing, so "v2.1.0" becomes 210; the update is
        // offered only when that number is greater than the installed version code, such as 210
        // against 209.
        lastVersionName = lastVersionName.replace("v", "");
        String lastVersion = lastVersionName.replace(".", "");
        int remoteVersion = Integer.parseInt(lastVersion);
        if (remoteVersion <= currentVersion) {
            return;
        }
        //检测是否已忽略过此版本
        if (N2MSetting.getInstance().getIsSkipVersion()) {
            // When the user has skipped a version, the saved skipped version is reduced the same
            // way and any remote number not above it is ignored, so a skipped "v2.1.0" hides 210
            // but not 211.
            String str = N2MSetting.getInstance().getLastVersion();
            str = str.replace("v", "");
            str = str.replace(".", "");
            if (remoteVersion <= Integer.parseInt(str)) {
                return;
            }
        }

        final String downUriPath = resultModel.getApk_download_uri();
        // A forced upgrade makes both tabs unclickable and grey before showing the dialog;
        // accepting starts the download.
        if (resultModel.isMust_upgrade()) {//必须更新，
            llMeeting.setClickable(false);
            llSetting.setClickable(false);
            llMeeting.setBackgroundResource(R.drawable.bg_grey);
            llSetting.setBackgroundResource(R.drawable.bg_grey);
            N2MDialog.MustUpgradeDialog(activity,  resultModel.getLast_version(), new N2MDialog.MCallBack() {
                @Override
                public boolean OnCallBackBoolean(Boolean b) {
                    if (b) {//下载新版本
                        downloadApk(downUriPath);
                    }
                    return false;
                }
            });
        } else if (resultModel.isNeed_upgrade()) {
            // An optional upgrade only shows a dialog and leaves the tabs usable; either dialog
            // downloads only when its callback receives true.
            N2MDialog.NeedUpgradeDialog(activity,  resultModel.getLast_version(), new N2MDialog.MCallBack() {
                @Override
                public boolean OnCallBackBoolean(Boolean b) {
                    if (b) {//下载新版本
                        downloadApk(downUriPath);
                    }
                    return false;
                }
            });
        }
    }

    private void downloadApk(String downUriPath) {
        // Hands the download URL from the version reply and this activity to HttpsUtil.download.
        HttpsUtil.download(downUriPath, this);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // The tab visuals are set to meeting-selected to match the fragment added below; the
        // settings fragment is created here but only shown by switchFragment.
        tvTitle.setText(R.string.meeting_str);
        ivMainMeet.setBackgroundResource(R.drawable.img_main_meet_select);
        tvMainMeet.setTextColor(getResources().getColor(R.color.auxiliaryColorBlue));

        ivMainSet.setBackgroundResource(R.drawable.img_main_set_noselect);
        tvMainSet.setTextColor(getResources().getColor(R.color.auxiliaryColorGray));

        joinAndMeetFragment = new JoinOrCreateMeetFragment();
        settingFragment = new SettingFragment(false);

        getSupportFragmentManager()      //开启事务，替换为会议fragment，最后提交事务。
                .beginTransaction()
                .replace(R.id.ll_fragment, joinAndMeetFragment)
                .commit();
    }

    /**
     * 判断切换哪个fragment
     *
     * @param index 下标对应的索引
     */
    private void switchFragment(int index) {
        // Each case sets the title, highlights its own tab and greys the other, then puts the kept
        // fragment instance into the fragment area; an index other than 0 or 1 commits an empty
        // transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {   //对应的脚标
            case 0:
                tvTitle.setText(R.string.meeting_str);
                ivMainMeet.setBackgroundResource(R.drawable.img_main_meet_select);
                tvMainMeet.setTextColor(getResources().getColor(R.color.auxiliaryColorBlue));

                ivMainSet.setBackgroundResource(R.drawable.img_main_set_noselect);
                tvMainSet.setTextColor(getResources().getColor(R.color.auxiliaryColorGray));
                transaction.replace(R.id.ll_fragment, joinAndMeetFragment);
                break;
            case 1:
                tvTitle.setText(R.string.setting_str);
                ivMainSet.setBackgroundResource(R.drawable.img_main_set_select);
                tvMainSet.setTextColor(getResources().getColor(R.color.auxiliaryColorBlue));

                ivMainMeet.setBackgroundResource(R.drawable.img_main_meet_noselect);
                tvMainMeet.setTextColor(getResources().getColor(R.color.auxiliaryColorGray));
                transaction.replace(R.id.ll_fragment, settingFragment);
                break;
        }
        transaction.commit();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_meeting:
                switchFragment(0);
                break;
            case R.id.ll_setting:
                switchFragment(1);
                break;
        }
    }

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            //3秒内再次按返回键则结束进程
            long currentTime = System.currentTimeMillis();
            // For presses at 10,000 ms and 11,500 ms the gap of 1,500 is under 3000, so the second
            // kills the process; a gap of 3000 or more only shows the hint again and restarts the
            // window.
            if ((currentTime - touchTime) >= 3000) {
                SToast.shortToast(this, R.string.KEYCODE_BACK);
                touchTime = currentTime;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // Back is consumed in both branches so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 100 is checked first, so the extra is read only for that result; a changed
        // server address needs a fresh login.
        if (resultCode == 100 && data.getBooleanExtra(HintSetActivity.IS_URL_CHANGED, false)) {
            //退出登录
            Meeting.loginOut();
            //地址发生改变。跳转至引导页，重新登录
            Intent intent = new Intent(this, GuideActivity.class);
            // CLEAR_TOP with SINGLE_TOP clears activities above an existing GuideActivity and
            // reuses it instead of stacking another copy, and finish closes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the permission subscription if it is still active so it does not outlive the
        // activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by MultiLanguage.setLocal so resources load in the app's
        // chosen language; this runs before onCreate.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }


}
