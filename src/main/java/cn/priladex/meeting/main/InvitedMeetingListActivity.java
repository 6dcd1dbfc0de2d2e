/*
 * Lists the meetings the current user is invited to, grouped into sections, and opens
 * InvitedMeetingInfoActivity for a tapped meeting. onCreate starts getInvitedMeetingLstTask on a
 * new thread and hands pinnedSectionBeanList to InvitedMeetingAdapter. The task fetches the invite
 * list by user id, rebuilds that shared list in place and notifies the adapter on the UI thread.
 * The refresh icon reruns the same task. Because the adapter holds the very list object this
 * activity changes, the list has to be cleared and refilled, never reassigned.
 */
package cn.priladex.meeting.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.priladex.avd.Tlog;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.utils.AppUtil;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.InvitedMeetingBean;
import cn.priladex.meeting.beans.PinnedSectionBean;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DisplayDimension;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

import java.util.ArrayList;
import java.util.List;

public class InvitedMeetingListActivity extends FragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView tvTitle;
    private ImageView iv_refresh;
    private ListView lvInvitedList;

    /**
     * Holds the raw meetings from the last successful fetch, from which pinnedSectionBeanList is
     * derived.
     */
    private List<InvitedMeetingBean.MyMeetingBean> InvitedMeetingList = new ArrayList<>();
    /**
     * This list is shared with the adapter by reference, and its positions are the ones
     * onItemClick receives.
     */
    private List<PinnedSectionBean> pinnedSectionBeanList = new ArrayList<>();
    private InvitedMeetingAdapter adapter;
    private InvitedMeetingBean invitedMeetingBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayDimension.setDarkStatusWhite(this,true);
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.invited_list_layout);

        tvTitle = findViewById(R.id.tv_title);
        iv_refresh = findViewById(R.id.iv_refresh);
        lvInvitedList = findViewById(R.id.lv_invited_list);

        tvTitle.setText(R.string.my_meeting_str);
        iv_refresh.setVisibility(View.VISIBLE);
        iv_refresh.setOnClickListener(this);

        // The fetch starts before the adapter is assigned on the next lines, and the callbacks
        // reach the adapter only through runOnUiThread.
        new Thread(getInvitedMeetingLstTask).start();

        adapter = new InvitedMeetingAdapter(InvitedMeetingListActivity.this, pinnedSectionBeanList);
        lvInvitedList.setAdapter(adapter);
        lvInvitedList.setOnItemClickListener(this);
    }

    Runnable getInvitedMeetingLstTask = new Runnable() {
        @Override
        public void run() {
            // The invite list is looked up by the stored user id, and the result comes back
            // through the callback below.
            RequestServer.getInstance().getInviteList(N2MSetting.getInstance().getKeyUserId(),
                    new RequestServer.IRequestCallback() {
                        @Override
                        public void onNext(Object result) {
                            if (result instanceof InvitedMeetingBean) {
                                invitedMeetingBean = (InvitedMeetingBean) result;
                                int ret = invitedMeetingBean.getRet();
                                if (0 == ret) {
                                    // The result counts as empty when data or the room list is
                                    // missing, when the list has no entries, or when its first
                                    // entry has no start time. In that case both lists are
                                    // cleared, the view is refreshed, a no-meetings toast is
                                    // shown, and nothing else runs.
                                    if (invitedMeetingBean.getData() == null || invitedMeetingBean.getData().getRoom_list() == null || invitedMeetingBean.getData().getRoom_list().size() == 0 || invitedMeetingBean.getData().getRoom_list().get(0).getStart_time() == null){
                                        InvitedMeetingList.clear();
                                        pinnedSectionBeanList.clear();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                                SToast.shortToast(InvitedMeetingListActivity.this, getResources().getString(R.string.no_meeting_scheduled));
                                            }
                                        });
                                        return;
                                    }
                                    // Past the early return the room list is known to hold
                                    // entries, so both lists are rebuilt in full, replacing any
                                    // earlier fetch. PinnedSectionBean.getData produces the rows
                                    // the adapter shows.
                                    if (invitedMeetingBean.getData().getRoom_list() != null && invitedMeetingBean.getData().getRoom_list().size() > 0){
                                        InvitedMeetingList.clear();
                                        InvitedMeetingList.addAll(invitedMeetingBean.getData().getRoom_list());
                                        pinnedSectionBeanList.clear();
                                        pinnedSectionBeanList.addAll(PinnedSectionBean.getData(InvitedMeetingList));
                                        // Both lists are filled before this is posted, so the
                                        // adapter sees the finished list when it is notified.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                SToast.shortToast(InvitedMeetingListActivity.this, getResources().getString(R.string.no_meeting_scheduled));
                                            }
                                        });
                                    }

                                } else {
                                    // A non-zero ret reuses onError, so the server message is
                                    // logged and the network error toast is shown.
                                    onError(new Throwable("ret: " + ret + ", msg: " + invitedMeetingBean.getMsg()));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            InvitedMeetingList.clear();
                            pinnedSectionBeanList.clear();
                            // UI work is posted to the main thread, where the adapter is notified
                            // and a toast tells the user the request failed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                    SToast.shortToast(InvitedMeetingListActivity.this, getResources().getString(R.string.net_error_join_meet));
                                }
                            });

                            // The full stack trace is logged after the toast has been posted.
                            Tlog.w("InvitedMeetingListActivity", AppUtil.getStackTraceString(e));

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_refresh){
            // Reruns the same fetch on a new thread for each tap. A later response clears and
            // refills the lists, replacing what an earlier one wrote.
            new Thread(getInvitedMeetingLstTask).start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list directly, since both refer to the same object.
        PinnedSectionBean bean = pinnedSectionBeanList.get(position);
        // only meeting items (type 0) open the detail page
        if (bean.getType() == 0){
            // The detail goes in as a serializable extra, which InvitedMeetingInfoActivity reads
            // back under the same key, meetingBean.
            if (bean.getDetail() != null){
                Intent intent = new Intent(InvitedMeetingListActivity.this, InvitedMeetingInfoActivity.class);
                intent.putExtra("meetingBean",bean.getDetail());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses the same MultiLanguage.setLocal wrapping as the other screens, so strings follow
        // the chosen language.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }
}
