/*
 * Pages a caller-owned list of fragments, indexing straight into it, so position, count and
 * identity all follow the list as it stands at each call.
 */
package cn.priladex.meeting.meeting.modelPhone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 会议的各个页面。页面列表由调用方增删，notifyDataSetChanged() 后生效：
 * 每个 Fragment 以自身为 id，已移除的页面返回 POSITION_NONE。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // A different fragment put at a position gets a different id, so FragmentPagerAdapter
        // creates it afresh instead of reusing the fragment stored under that position.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list reports its current index, so a moved page is repositioned
        // rather than rebuilt.
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
