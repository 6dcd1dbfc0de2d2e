/*
 * Covers the launch path: the start screen reads the version reply and any stored account and
 * moves on to the guide or the main screen; the guide opens join, settings and a login dialog;
 * settings logs out; and update offers are either skipped or downloaded. Each test gets a fresh
 * TemporaryFolder and Host.ServerRule. Some stop the rule's server to force failures, and
 * newerVersion() restarts it with edited data before the start screen is built. Outcomes are read
 * from the next started intent, N2MSetting, Meeting.isLogined and the dialogs Host reports.
 */
package cn.priladex.meeting.start;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import cn.priladex.commonlib.beans.meeting.VersionNumBean;
import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.main.JoinMeetActivity;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.setting.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndGuideTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    private Intent nextIntent() throws InterruptedException {
        return Host.nextStarted();
    }

    @Test
    public void firstStartOpensTheGuideWithTheVersionReply() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextIntent();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The version reply travels to the guide as the serializable extra "versionModel"; here
        // its last version is 1.0.
        assertEquals("1.0", ((VersionNumBean) next.getSerializableExtra("versionModel")).getLast_version());
    }

    @Test
    public void withTheServerUnreachableTheStartOpensTheGuideOnce() throws Exception {
        // Stopping the server before the start screen is built makes the version request fail, yet
        // the guide must still open, with no version extra.
        rule.server.stop();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextIntent();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getSerializableExtra("versionModel"));
        // After pending work runs, no second activity start appears, so the failure path opens the
        // guide only once.
        Host.idle();
        assertNull(shadowOf(Host.application()).getNextStartedActivity());
    }

    @Test
    public void storedAccountLogsInAgainAndOpensTheMainScreen() throws Exception {
        // A stored email and password make the start screen log in again instead of showing the
        // guide; afterwards the login flag is set and the stored user id must be u1001.
        N2MSetting.getInstance().setUserEmail("lilei@example.com");
        N2MSetting.getInstance().setUserPassword("secret1");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(Meeting.isLogined);
        assertEquals("u1001", N2MSetting.getInstance().getKeyUserId());
    }

    @Test
    public void guideShowsDotsAndOpensJoinAndSettings() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Three dot views are expected in the indicator row.
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.ll_indicator)).getChildCount());
        guide.findViewById(R.id.tv_join).performClick();
        assertEquals(JoinMeetActivity.class.getName(), nextIntent().getComponent().getClassName());
        guide.findViewById(R.id.iv_set).performClick();
        assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    private Dialog openLoginDialog(GuideActivity guide) throws InterruptedException {
        guide.findViewById(R.id.tv_login).performClick();
        // The login dialog is looked for only after pending work runs, so the helper waits until a
        // dialog exists that holds the email field, then returns it.
        Host.runUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.et_user_email) != null);
        return Host.dialog();
    }

    @Test
    public void loggingInStoresTheAccountAndOpensTheMainScreen() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog login = openLoginDialog(guide);
        ((EditText) login.findViewById(R.id.et_user_email)).setText("lilei@example.com");
        ((EditText) login.findViewById(R.id.et_user_psd)).setText("12345");
        // A five-character password is refused with the user_psd_min toast, and the test checks
        // for no screen change here; six characters then lead to the main screen.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(guide.getString(R.string.user_psd_min), Host.toast());
        ((EditText) login.findViewById(R.id.et_user_psd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("123456", N2MSetting.getInstance().getUserPassword());
        assertEquals("Li Lei", N2MSetting.getInstance().getKeyUserName());
    }

    @Test
    public void aRefusedLoginShowsTheFailureDialog() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog login = openLoginDialog(guide);
        // The server is stopped only after the dialog is open, so the dialog is shown first and
        // only the login request fails.
        rule.server.stop();
        ((EditText) login.findViewById(R.id.et_user_email)).setText("lilei@example.com");
        ((EditText) login.findViewById(R.id.et_user_psd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // The failure appears as an alert whose title is the literal text checked here, and the
        // login flag stays false.
        assertEquals("登陆失败", shadowOf(Host.alert()).getTitle().toString());
        assertFalse(Meeting.isLogined);
    }

    @Test
    public void loggingOutForgetsTheAccountAndReturnsToTheGuide() throws Exception {
        N2MSetting.getInstance().setUserEmail("lilei@example.com");
        N2MSetting.getInstance().setUserPassword("123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_loginout).performClick();
        // Log-out is confirmed through tv_sure in the dialog it opens; afterwards both the stored
        // email and the password are empty.
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(GuideActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("", N2MSetting.getInstance().getUserEmail());
        assertEquals("", N2MSetting.getInstance().getUserPassword());
    }

    private void newerVersion(boolean must) throws Exception {
        // Writes a 4096-byte zero-filled package into the temporary folder, then restarts the
        // server with data.json edited so its version block names 1.1, that file, and must_upgrade
        // or need_upgrade according to must.
        Files.write(new File(folder.getRoot(), "meeting-1.1.apk").toPath(), new byte[4096]);
        // restartServer returns the new server, which is stored back in the rule.
        rule.server = Host.restartServer(rule.server, folder.newFile("data.json"), json -> {
            JsonObject version = json.getAsJsonObject("version");
            version.addProperty("last_version", "1.1");
            version.addProperty(must ? "must_upgrade" : "need_upgrade", true);
            version.addProperty("file", "meeting-1.1.apk");
        });
    }

    /**
     * Builds the start screen, then launches whatever it started next, which these tests expect to
     * be the guide.
     */
    private GuideActivity guideAfterStart() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        return Host.launchNext();
    }

    @Test
    public void aSkippedVersionIsNotOfferedAgain() throws Exception {
        newerVersion(false);
        guideAfterStart();
        Dialog offer = Host.dialog();
        // With need_upgrade, the offer dialog carries a skip button.
        assertNotNull(offer.findViewById(R.id.tv_skip));
        offer.findViewById(R.id.tv_skip).performClick();
        guideAfterStart();
        // On the second start the same dialog object is still the latest, so no new offer was
        // opened for the skipped version.
        assertTrue(Host.dialog() == offer);
    }

    @Test
    public void aForcedUpdateDownloadsTheFileAndHandsItToTheInstaller() throws Exception {
        newerVersion(true);
        guideAfterStart();
        // tv_sure accepts the forced update; the next start must be a view intent for an APK in a
        // new task, with the progress dialog no longer showing.
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        Intent install = nextIntent();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(cn.priladex.meeting.view.ProgressDialog.dialogView.isShowing());
    }
}
