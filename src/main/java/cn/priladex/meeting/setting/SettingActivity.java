/*
 * Hosts the settings screen. It fixes the orientation, sets the title and places a single
 * SettingFragment, built with the hint flag set, into the ll_fragment container.
 * changeFragmentData is written for a list of fragments and shows the one at the given index while
 * hiding the rest. On back press it consumes Constants.LANGUAGE_CHANGED, which LanguageActivity
 * sets, and restarts into GuideActivity when the language was changed.
 */
package cn.priladex.meeting.setting;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import cn.priladex.meeting.R;
import cn.priladex.meeting.start.GuideActivity;
import cn.priladex.meeting.util.ActivityRestart;
import cn.priladex.meeting.util.Constants;

import com.github.jokar.multilanguages.library.MultiLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆设置界面
 */
public class SettingActivity extends FragmentActivity{

    private TextView tvTitle; //标题
    /**
     * Index-addressed list read by changeFragmentData; in this class only index 0 is ever filled.
     */
    private List<Fragment> fragments= new ArrayList<Fragment>();  //所有独立界面容器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.set_layout);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.setting_str);
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is cleared before restarting, so a later back press does not restart again.
        if(Constants.LANGUAGE_CHANGED){
            Constants.LANGUAGE_CHANGED = false;
            ActivityRestart.reStart(SettingActivity.this, GuideActivity.class);
        }
    }

    //初始化独立界面并显示
    private void initFragment() {
        SettingFragment settingFragment = new SettingFragment(true);
        fragments.add(0,settingFragment);
        changeFragmentData(0);
    }

    //根据index显示不同界面,关闭其他界面
    public void changeFragmentData(int index){
        // Drains the back stack: each successful immediate pop is followed by a queued pop, and
        // the loop ends once nothing is left to pop.
        while (getSupportFragmentManager().popBackStackImmediate()) {
            getSupportFragmentManager().popBackStack();
        }
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction0 = getSupportFragmentManager()
                .beginTransaction();
        // Adds the target only on its first use; later calls reuse the existing instance and only
        // toggle its visibility.
        if (!fragment.isAdded()) {
            transaction0.add(R.id.ll_fragment, fragment);
        }
        // Each fragment gets its own transaction, which shows the target and hides every other
        // added fragment; fragments not yet added get an empty commit. On the first call the
        // target is not yet added, so it appears only through transaction0, which is committed
        // last.
        for(int i=0;i<fragments.size();i++){
            Fragment each=fragments.get(i);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if(index==i && each.isAdded()){
                transaction.show(each);
            }else if(each.isAdded()){
                transaction.hide(each);
            }
            transaction.commit();
        }
        transaction0.commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

}
