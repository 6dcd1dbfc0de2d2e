package cn.priladex.meeting.main;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import meetingserver.MeetingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class JoinMeetingTest {
    private MeetingServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void joiningByRoomIdOpensTheMeeting() throws Exception {
        JoinMeetActivity activity = Robolectric.buildActivity(JoinMeetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_roomid)).setText("1001001001");
        ((EditText) activity.findViewById(R.id.et_username)).setText("Tester");
        activity.findViewById(R.id.tv_join).performClick();
        MeetingActivity meeting = Host.launchNext();
        assertNotNull(meeting);
        assertEquals("1001001001", meeting.getIntent().getStringExtra("roomId"));
    }
}
