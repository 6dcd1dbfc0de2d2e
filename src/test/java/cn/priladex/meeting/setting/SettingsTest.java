/*
 * Drives the settings, advanced-settings and language screens under Robolectric and checks what
 * each user action leaves in the N2MSetting singleton, on screen, in toasts and dialogs, and in
 * the activity started next. Results are read through Host helpers such as toast(), dialog(),
 * nextStarted() and launchNext(). Toggle tests read the stored value before the click and expect
 * its negation, so they hold whatever an earlier state left behind. Tests that need a fixed
 * starting value, such as the resolution or the mic switch, set it in N2MSetting themselves before
 * acting.
 */
package cn.priladex.meeting.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import cn.priladex.avd.AVDEngine;

import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.start.GuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit wraps each test method in this rule, so whatever it prepares is set up before and torn
     * down after every single test.
     */
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    @Test
    public void switchesAreSavedAndVersionsShown() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Reading the current value first lets one click be checked as a flip, whether the switch
        // started on or off.
        boolean mic = N2MSetting.getInstance().getOpenMic();
        settings.findViewById(R.id.iv_meet_set_mic).performClick();
        assertEquals(!mic, N2MSetting.getInstance().getOpenMic());
        boolean time = N2MSetting.getInstance().getShowTime();
        settings.findViewById(R.id.iv_showtime).performClick();
        assertEquals(!time, N2MSetting.getInstance().getShowTime());
        assertTrue(((TextView) settings.findViewById(R.id.tv_sdk_version)).getText().toString().contains("stand-in"));
        // No Host.logIn() call precedes this test, and the log-out entry is expected to be GONE.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_loginout).getVisibility());
    }

    @Test
    public void aRecreatedSettingsScreenHoldsOneFormStillWithoutLogOut() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // recreate() destroys the activity and builds a new one from its saved state; a child
        // count of exactly 1 checks that the settings form is not added to the container a second
        // time on restore.
        settings.recreate();
        assertEquals(1, ((ViewGroup) settings.get().findViewById(R.id.ll_fragment)).getChildCount());
        assertEquals(View.GONE, settings.get().findViewById(R.id.tv_loginout).getVisibility());
    }

    @Test
    public void aSwitchStoredOnIsShownOn() {
        N2MSetting.getInstance().setOpenMic(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView mic = settings.findViewById(R.id.iv_meet_set_mic);
        // The switch image may be set either as the source drawable or as the background, so the
        // test takes whichever is present before asking its shadow which resource it was created
        // from.
        Drawable shown = mic.getDrawable() != null ? mic.getDrawable() : mic.getBackground();
        assertEquals(R.drawable.switch_open, shadowOf(shown).getCreatedFromResId());
    }

    @Test
    public void hardwareDecodingIsRefusedAtTheHighestResolution() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Index 2 is what the third resolution button stores (see the resolution test below); it
        // is set after setup, so the screen is already built when the decode row is tapped.
        N2MSetting.getInstance().setVideoResolution(2);
        settings.findViewById(R.id.rl_video_decode).performClick();
        assertEquals(settings.getString(R.string.tip_Err_Select_videoResolution), Host.toast());
    }

    @Test
    public void fiveTapsOnTheAvatarOpenTheAdvancedSettings() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Exactly five taps are made, and the advanced settings activity is then expected as the
        // next start.
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.iv_my_icon).performClick();
        }
        assertEquals(HintSetActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theHighestResolutionIsChosenAndThenRefusesEncoderChoices() {
        HintSetActivity hint = Robolectric.buildActivity(HintSetActivity.class).setup().get();
        // check(R.id.rb_three) on the dialog's group fires its change listener as a tap would,
        // which is expected to store index 2 and relabel the row with the 1080 string.
        hint.findViewById(R.id.rl_video_resolution).performClick();
        ((RadioGroup) Host.dialog().findViewById(R.id.rg_select)).check(R.id.rb_three);
        assertEquals(2, N2MSetting.getInstance().getVideoResolution());
        assertEquals(hint.getString(R.string.videoresolution_1080), ((TextView) hint.findViewById(R.id.tv_video_resolution)).getText().toString());
        // The open dialog is kept so the last assertion can show that tapping the encoder row only
        // toasts the refusal and opens no new dialog.
        Dialog resolution = Host.dialog();
        hint.findViewById(R.id.rl_video_encoded).performClick();
        assertEquals(hint.getString(R.string.tip_Err_Select_videoResolution), Host.toast());
        assertTrue(Host.dialog() == resolution);
    }

    @Test
    public void theEchoDetectionSwitchReachesTheEngine() {
        ActivityController<HintSetActivity> hint = Robolectric.buildActivity(HintSetActivity.class).setup();
        hint.get().findViewById(R.id.iv_audiooption_audio_aec_dae).performClick();
        // Both the stored value and the engine option are read only after pause(), the point at
        // which the screen is expected to have written them.
        hint.pause();
        assertEquals("true", N2MSetting.getInstance().getEoAudioAecDae());
        // The engine keeps its options in a private map, so it is read by reflection; the value
        // stored is the string "true", not a boolean.
        Map<?, ?> options = ReflectionHelpers.getField(AVDEngine.instance(), "options");
        assertEquals("true", options.get(AVDEngine.Option.eo_audio_aec_DAEcho_Enable));
    }

    @Test
    public void anInvalidServerAddressIsRefusedAndNotKept() {
        // The address is captured before the screen opens, so the final check proves the invalid
        // text was not stored.
        String before = N2MSetting.getInstance().getBaseUrl();
        ActivityController<HintSetActivity> hint = Robolectric.buildActivity(HintSetActivity.class).setup();
        ((EditText) hint.get().findViewById(R.id.et_hint)).setText("not an address");
        hint.pause();
        assertEquals("服务器地址错误，请输入有效地址！", Host.toast());
        assertEquals(before, N2MSetting.getInstance().getBaseUrl());
    }

    @Test
    public void aNewServerAddressLogsOutToTheGuide() throws Exception {
        // A logged-in account is needed so that, after the address change, the main screen has a
        // session to end.
        Host.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_setting).performClick();
        // The settings content is then looked up in the main activity itself, so pending work from
        // the tap is run first.
        Host.idle();
        for (int i = 0; i < 5; i++) {
            main.findViewById(R.id.iv_my_icon).performClick();
        }
        // The advanced screen is started for a result, so the test takes that intent and builds
        // HintSetActivity from it by hand.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<HintSetActivity> hint = Robolectric.buildActivity(HintSetActivity.class, opened).setup();
        ((EditText) hint.get().findViewById(R.id.et_hint)).setText("http://meeting.example:8443");
        // Back and then pause: by this point the new address is expected to be saved and the room
        // token cleared.
        hint.get().onBackPressed();
        hint.pause();
        assertEquals("http://meeting.example:8443", N2MSetting.getInstance().getBaseUrl());
        assertEquals("", N2MSetting.getInstance().getKeyRoomToken());
        // The advanced screen's result intent is handed back to the main screen with the code 100;
        // the main screen is then expected to start the guide and the stored email to be empty.
        shadowOf(main).receiveResult(opened, 100, shadowOf(hint.get()).getResultIntent());
        assertEquals(GuideActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("", N2MSetting.getInstance().getUserEmail());
    }

    @Test
    public void choosingEnglishRestartsIntoSettingsInEnglish() throws Exception {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // rl_check03 is the row this test picks for English, and tv_store saves the choice.
        language.findViewById(R.id.rl_check03).performClick();
        language.findViewById(R.id.tv_store).performClick();
        // launchNext() builds the activity started next, which must be the settings screen.
        SettingActivity settings = Host.launchNext();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Log out", ((TextView) settings.findViewById(R.id.tv_loginout)).getText().toString());
        // The application's own resources must also answer in English, not only the restarted
        // activity.
        assertEquals("Settings", Host.application().getString(R.string.setting_str));
    }
}
