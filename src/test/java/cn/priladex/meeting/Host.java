package cn.priladex.meeting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.RemoteMember;
import cn.priladex.avd.Room;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.meeting.main.JoinMeetActivity;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.commonlib.beans.meeting.LoginBean;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.HttpHandle;
import meetingserver.MeetingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: the meeting server's stand-in, the server-address setting pointed at it, the
 * main looper run while the app's requests complete, and the activities the app starts.
 */
public class Host {
    /** The controller of the activity launched last. */
    public static ActivityController<? extends Activity> controller;
    private static final List<RemoteMember> remotes = new ArrayList<>();

    /**
     * Ends what a test left in the process: the server, the members in rooms and the engine, which
     * live beyond one test's application.
     */
    public static void finish(MeetingServer server) {
        server.stop();
        for (RemoteMember member : remotes) {
            member.leave();
        }
        remotes.clear();
        for (String roomId : new String[]{"1001001001", "1002002002", "3003003003", "4004004004", "5005005005"}) {
            Room.destoryRoom(Room.obtain(roomId));
        }
        AVDEngine.instance().uninit();
        Meeting.isLogined = false;
        idle();
    }

    /** The meeting server's stand-in for one test, started before it and cleared up after it. */
    public static class ServerRule extends ExternalResource {
        public MeetingServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            finish(server);
        }
    }

    /** Starts the server and saves its address as the server-address screen does. */
    public static MeetingServer startServer() throws Exception {
        return startServer(new File("stubs/meetingserver/data.json"));
    }

    public static MeetingServer startServer(File dataFile) throws Exception {
        MeetingServer server = MeetingServer.start(dataFile);
        N2MSetting.getInstance().setBaseUrl(server.getBaseUrl());
        RequestServer.getInstance().reInit(server.getBaseUrl() + "/");
        return server;
    }

    /** Stops the server and starts one on a copy of the data file, changed by the edit. */
    public static MeetingServer restartServer(MeetingServer server, File data, Consumer<JsonObject> edit) throws Exception {
        server.stop();
        JsonObject json = new Gson().fromJson(new String(Files.readAllBytes(new File("stubs/meetingserver/data.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        edit.accept(json);
        Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        return startServer(data);
    }

    /** Signs in as the data file's first account, through the app's own log-in. */
    public static void logIn() throws InterruptedException {
        boolean[] done = {false};
        HttpHandle.login("lilei@example.com", "123456", new HttpHandle.LoginCallback() {
            @Override
            public void onMessage(LoginBean model) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                done[0] = true;
            }
        });
        runUntil(() -> done[0]);
    }

    /** Joins a meeting through the join screen, with the microphone and camera permissions granted. */
    public static MeetingActivity joinMeeting(String roomId, String name) throws Exception {
        shadowOf(application()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        JoinMeetActivity join = Robolectric.buildActivity(JoinMeetActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.et_roomid)).setText(roomId);
        ((EditText) join.findViewById(R.id.et_username)).setText(name);
        join.findViewById(R.id.tv_join).performClick();
        MeetingActivity meeting = launchNext();
        runUntil(() -> false, 1600);
        return meeting;
    }

    /** A second member in the room, from the SDK stand-in. */
    public static RemoteMember remote(String roomId, String userId, String name) throws InterruptedException {
        int[] result = {-1};
        RemoteMember member = RemoteMember.join(roomId, userId, name, "", r -> result[0] = r);
        remotes.add(member);
        runUntil(() -> result[0] == 0);
        idle();
        return member;
    }

    /** Opens a dialog with a tap and taps one of its items. */
    public static void choose(android.view.View opener, int item) {
        opener.performClick();
        dialog().findViewById(item).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        return runUntil(condition, 10000);
    }

    /** Runs the main looper, with its clock following real time, until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        long last = System.currentTimeMillis();
        long deadline = last + ms;
        while (System.currentTimeMillis() < deadline) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The dialog shown last, with its content view's text views. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest alert the app showed, once there is one that is not a wait dialog. */
    public static AlertDialog alert() throws InterruptedException {
        runUntil(() -> dialog() instanceof AlertDialog && !(dialog() instanceof ProgressDialog));
        return dialog() instanceof ProgressDialog ? null : (AlertDialog) dialog();
    }

    public static android.app.Application application() {
        return RuntimeEnvironment.getApplication();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Launches the next activity the app started, once it has started one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext() throws Exception {
        Intent next = nextStarted();
        if (next == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, next).setup();
        return (T) controller.get();
    }

    /** The next activity the app started, passing over the platform's permission requests. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> {
            do {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null && next[0].getData() == null);
            return next[0] != null;
        });
        return next[0];
    }
}
