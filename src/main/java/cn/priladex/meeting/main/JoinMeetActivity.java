/*
 * Hosts a single JoinMeetFragment and configures it from an optional launch URI. onCreate reads
 * the room_id and pwd query parameters. initFragment then builds the fragment and shows it through
 * changeFragmentData, which empties the back stack and shows the fragment at the given index while
 * hiding the rest.
 */
package cn.priladex.meeting.main;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.priladex.meeting.R;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DisplayDimension;
import cn.priladex.meeting.util.StringUtils;

import com.github.jokar.multilanguages.library.MultiLanguage;

import java.util.ArrayList;
import java.util.List;

public class JoinMeetActivity extends FragmentActivity {
    private final static String TAG = "JoinMeetActivity";
    private List<Fragment> fragments = new ArrayList<>();
    private String room_id = "";
    /**
     * Set to false when the launch URI carries a non-empty pwd, in which case the fragment is
     * created with false and that value.
     */
    private boolean needShowRoomPsdDialog = true;
    private String inviteRoomPsdMd5 = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayDimension.setDarkStatusWhite(this,true);
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.join_meet_layout);

        Uri uri = getIntent().getData();
        // Without URI data the defaults stand: an empty room id, an empty password value and the
        // dialog flag set to true.
        if (null != uri) {
            room_id = uri.getQueryParameter("room_id");
            inviteRoomPsdMd5=uri.getQueryParameter("pwd");
            if (StringUtils.isNotEmpty(inviteRoomPsdMd5)){
                needShowRoomPsdDialog = false;
            }
        }
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        JoinMeetFragment joinMeetFragment = JoinMeetFragment.newInstance(needShowRoomPsdDialog,inviteRoomPsdMd5, room_id);

        // Index 0 is the position that changeFragmentData is called with just below.
        fragments.add(0, joinMeetFragment);

        changeFragmentData(0);
    }

    public void changeFragmentData(int position) {
        // Keeps popping until popBackStackImmediate reports that nothing was popped, so the back
        // stack is empty before the switch.
        while (getSupportFragmentManager().popBackStackImmediate()) {
            getSupportFragmentManager().popBackStack();
        }

        Fragment fragment = fragments.get(position);
        FragmentTransaction ftt = getSupportFragmentManager().beginTransaction();
        // Adding only when the fragment is not yet added keeps a second call with the same index
        // from adding it twice.
        if (!fragment.isAdded()) {
            ftt.add(R.id.ll_fragment, fragment);
        }

        // Each fragment gets its own transaction. On the first call the target is not yet added,
        // because ftt commits last, so the loop changes nothing and the fragment appears through
        // ftt's add. On later calls the target is shown and every other added fragment is hidden.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment addedFragment = fragments.get(i);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (position == i && addedFragment.isAdded()) {
                fragmentTransaction.show(addedFragment);
            } else {
                if (addedFragment.isAdded()) {
                    fragmentTransaction.hide(addedFragment);
                }
            }
            fragmentTransaction.commit();
        }

        ftt.commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }


}
