/*
 * Draws one dot per fragment in a LinearLayout and, as a page-change listener, highlights the dot
 * of the selected page. On each selection it also asks the Meeting to switch to speaker mode or
 * driving mode. Which switch happens depends on the page reached and on the host-control and
 * base-page settings read from N2MSetting at construction. Dots can be added or removed at the
 * end, but onPageSelected indexes dots by fragments.size(), so the dot count must stay at least
 * that.
 */
package cn.priladex.meeting.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.meeting.modelPhone.DrivingModeFragment;
import cn.priladex.meeting.meeting.modelPhone.SpeakerModeFragment;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private LinearLayout dotLayout;
    private List<ImageView> dotViewLists = new ArrayList<ImageView>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Context context;
    private int whiteSpotRes = R.drawable.white_spot;
    private int blackSpotRes = R.drawable.black_spot;
    private int size;// 点的个数
    private Meeting meeting;
    private NoScrollViewPager viewPager;
    private boolean isTV = false;
    private boolean isHostControl = false;
    /**
     * Default 2, replaced from settings in the constructor. The base page is at index
     * phoneMeetBasepageNum − 1.
     */
    private int phoneMeetBasepageNum = 2;
    /**
     * Set to the first argument of onPageScrolled, which during a drag is the page at the left
     * edge.
     */
    public int nowPage = 0;
    /**
     * 指示 
     * @param context 安卓上下文
     * @param dotLayout view控件 
     * @param fragments 需要滑动的fragment
     * @param meeting 会议
     * @param vp 所在的ViewPager
     */
    public ViewPagerIndicator(Context context, LinearLayout dotLayout, List<Fragment> fragments,Meeting meeting,ViewPager vp) {
        // Clears any earlier dots, so a reused dotLayout starts empty.
        dotViewLists.clear();
        dotLayout.removeAllViews();
        this.context = context;

        this.dotLayout = dotLayout;
        this.size = fragments.size();
        this.fragments = fragments;
        this.meeting = meeting;
        // viewPager is kept only when the pager is a NoScrollViewPager; otherwise it stays null.
        if(vp instanceof NoScrollViewPager){

            this.viewPager = (NoScrollViewPager)vp;
        }
        isHostControl = N2MSetting.getInstance().getHostControl();
        phoneMeetBasepageNum =N2MSetting.getInstance().getBasepageNum();

            // Example: with 3 fragments and base page number 2, the dots start black, white,
            // black.
            for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = DensityUtil.dip2px(context, 5);
            params.rightMargin = DensityUtil.dip2px(context, 5);
            params.height = DensityUtil.dip2px(context, 7);
            params.width = DensityUtil.dip2px(context, 7);
            // The pager opens on the base page, which may send no page change.
            imageView.setBackgroundResource(i == phoneMeetBasepageNum - 1 ? whiteSpotRes : blackSpotRes);
            dotLayout.addView(imageView, params);
            dotViewLists.add(imageView);
        }
    }

    /**
     * Appends one black dot. The fragments list and size are not changed.
     */
    public void addView() {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        params.leftMargin = DensityUtil.dip2px(context, 5);
        params.rightMargin = DensityUtil.dip2px(context, 5);
        params.height = DensityUtil.dip2px(context, 7);
        params.width = DensityUtil.dip2px(context, 7);
        imageView.setBackgroundResource(blackSpotRes);
        dotLayout.addView(imageView, params);
        dotViewLists.add(imageView);
    }

    /**
     * Needs at least one dot, because it removes the last one by index.
     */
    public void removeView() {
        dotLayout.removeViewAt(dotViewLists.size() - 1);
        dotViewLists.remove(dotViewLists.size() - 1);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        nowPage = arg0;
    }

    @Override
    public void onPageSelected(int arg0) {
        // With no meeting, neither the dots nor the mode are updated.
        if (meeting != null) {
            for (int i = 0; i < fragments.size(); i++) {
                // Example: with 3 fragments and page 2 selected, dot 2 turns white and the others
                // turn black.
                if (arg0 % fragments.size() == i) {
                    dotViewLists.get(i).setBackgroundResource(whiteSpotRes);
                } else {
                    dotViewLists.get(i).setBackgroundResource(blackSpotRes);
                }
            }
            // Under host control, only the base page triggers a switch, to speaker mode. Otherwise
            // page 0 also switches to driving mode. The casts require a SpeakerModeFragment at the
            // base index and, without host control, a DrivingModeFragment at index 0. The index
            // test runs before the isReady test, so the speaker cast happens only on the base
            // page.
            if(isHostControl){
                if (arg0 == phoneMeetBasepageNum-1&&((SpeakerModeFragment) fragments.get(arg0)).isReady) {
                    meeting.switchSpeakerMode((SpeakerModeFragment) fragments
                            .get(arg0));
                }
            }
            else{
                if(arg0==0){
                    meeting.switchDrivingMode((DrivingModeFragment) fragments.get(0));
                }
                else if (arg0 == phoneMeetBasepageNum-1&&((SpeakerModeFragment) fragments.get(arg0)).isReady) {
                    meeting.switchSpeakerMode((SpeakerModeFragment) fragments
                            .get(arg0));
                }
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
