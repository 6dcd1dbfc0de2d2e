/*
 * Lets the user pick one of three language options (follow system, Chinese, English), shown as
 * rows whose check box is visible only when that row is selected. The stored choice from
 * N2MSetting preselects a row by replaying its click. Row taps change only the pending choice in
 * the field, and the store button alone persists it. On a real change it raises
 * Constants.LANGUAGE_CHANGED, which SettingActivity reads on back press, and restarts into a
 * screen chosen by whether a password or email is stored.
 */
package cn.priladex.meeting.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.priladex.meeting.R;
import cn.priladex.meeting.language.LocalManageUtil;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.util.ActivityRestart;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DisplayDimension;

import com.github.jokar.multilanguages.library.MultiLanguage;

public class LanguageActivity extends Activity implements View.OnClickListener {

    /**
     * Pending selection: it starts as the stored language and changes with row taps, but reaches
     * N2MSetting only through the store button.
     */
    private N2MSetting.Language language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayDimension.setDarkStatusWhite(this,true);

        // TV builds are locked to landscape and all others to portrait, before the layout is
        // inflated.
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_language);

        findViewById(R.id.rl_check01).setOnClickListener(this);
        findViewById(R.id.rl_check02).setOnClickListener(this);
        findViewById(R.id.rl_check03).setOnClickListener(this);
        findViewById(R.id.tv_store).setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(this);

        language = N2MSetting.getInstance().getLanguage();
        // Reuses onClick to tick the matching row, which also sets the field to the same value
        // again; an unmatched value leaves every box as the layout defines it.
        switch (language) {
            case SYSTEM:
                onClick(findViewById(R.id.rl_check01));
                break;
            case CHINESE:
                onClick(findViewById(R.id.rl_check02));
                break;
            case ENGLISH:
                onClick(findViewById(R.id.rl_check03));
                break;
            default:break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;

            case R.id.rl_check01:
                checkView(R.id.cb_check01, true);
                checkView(R.id.cb_check02, false);
                checkView(R.id.cb_check03, false);
                language = N2MSetting.Language.SYSTEM;
                break;
            case R.id.rl_check02:
                checkView(R.id.cb_check01, false);
                checkView(R.id.cb_check02, true);
                checkView(R.id.cb_check03, false);
                language = N2MSetting.Language.CHINESE;
                break;
            case R.id.rl_check03:
                checkView(R.id.cb_check01, false);
                checkView(R.id.cb_check02, false);
                checkView(R.id.cb_check03, true);
                language = N2MSetting.Language.ENGLISH;
                break;

            case R.id.tv_store:
                // Storing the same language does nothing but finish, so no flag is raised and no
                // restart happens.
                if (language != N2MSetting.getInstance().getLanguage()) {
                    Constants.LANGUAGE_CHANGED = true;
                    N2MSetting.getInstance().setLanguage(language);
                    LocalManageUtil.saveSelectLanguage(this, language.ordinal());
                    if (TextUtils.isEmpty(N2MSetting.getInstance().getUserPassword())
                            && TextUtils.isEmpty(N2MSetting.getInstance().getUserEmail())) {
                        ActivityRestart.reStart(LanguageActivity.this,SettingActivity.class);
                    }else {
                        ActivityRestart.reStart(LanguageActivity.this, MainActivity.class);
                    }
                }
                // Runs in both the changed and unchanged case, closing this screen after any
                // restart has been requested.
                finish();
                break;
        }
    }

    /**
     * Sets both the checked state and the visibility, so an unselected box is removed from the
     * layout rather than shown empty.
     */
    private void checkView(int resId, boolean isCheck) {
        ((CheckBox) findViewById(resId)).setChecked(isCheck);
        findViewById(resId).setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through MultiLanguage.setLocal before attaching, so this
        // activity's resources follow the locale that library applies.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

}
