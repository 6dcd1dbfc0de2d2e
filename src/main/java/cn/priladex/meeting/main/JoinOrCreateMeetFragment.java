/*
 * Shows the home screen's three entry tiles and opens the create, join or invited-meetings screen
 * for the tile that is tapped. The layout is inflated in onCreateView, the tiles are looked up and
 * wired in onActivityCreated, and clicks start activities from the activity kept by onAttach.
 */
package cn.priladex.meeting.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.priladex.meeting.R;

public class JoinOrCreateMeetFragment extends Fragment implements View.OnClickListener{
    public View view;
    private Activity activity;
    private LinearLayout llCreate, llJoin, llMyMeeting;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.join_or_create_meet_fragment, container, false);
        return view;
    }

    /**
     * This runs after onCreateView, so view is already inflated when initView looks up the tiles.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView(){
        llCreate = view.findViewById(R.id.ll_create);
        llJoin = view.findViewById(R.id.ll_join);
        llMyMeeting = view.findViewById(R.id.ll_my_meeting);
        llCreate.setOnClickListener(this);
        llJoin.setOnClickListener(this);
        llMyMeeting.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Each tile starts its screen with a plain intent and no extras; click ids other than the
     * three tiles do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_create:
                startActivity(new Intent(activity, CreateMeetActivity.class));
                break;
            case R.id.ll_join:
                startActivity(new Intent(activity, JoinMeetActivity.class));
                break;
            case R.id.ll_my_meeting:
                startActivity(new Intent(activity, InvitedMeetingListActivity.class));
                break;
        }
    }
}
