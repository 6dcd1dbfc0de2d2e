/*
 * One page of a paged video gallery, holding the local view and three remote views. The page
 * index, this fragment and the isReady flag go to Meeting.switchGalleryMode when the views are
 * created in gallery mode and each time the page becomes visible. Visibility changes schedule
 * opposite delayed jobs on the shared Handler. Showing the page queues an unsubscribe of videos
 * off the current page and cancels a pending detach; hiding it queues a detach of the four renders
 * and cancels a pending unsubscribe.
 */
package cn.priladex.meeting.meeting.modelPhone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.priladex.avd.Tlog;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.view.T3VideoView;

public class GalleryModeFragment extends Fragment {
    private static final String TAG = "GalleryModeFragment";
    private Context context;

    public T3VideoView videoViewMine;
    public T3VideoView videoView1;
    public T3VideoView videoView2;
    public T3VideoView videoView3;
    /**
     * True only while the page is visible to the user; it is passed to switchGalleryMode.
     */
    public boolean isReady = false;

    //第几页视频
    private int galleryModePageId = 0;
    private Meeting meeting;
    private Handler mHandler;
    private View view;

    public GalleryModeFragment() {
        Tlog.d(TAG, "GalleryModeFragment");
    }

    @SuppressLint("ValidFragment")
    public GalleryModeFragment(int galleryModePageId, Meeting meeting, Handler mHandler) {
        super();
        this.meeting = meeting;
        this.galleryModePageId = galleryModePageId;
        this.mHandler = mHandler;
        Tlog.d(TAG, "GalleryModeFragment2");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gallery_mode_fragment, container, false);

        Tlog.d(TAG, "GalleryModeFragment.onCreateView");
        videoViewMine = view.findViewById(R.id.t3_videoview_mine);
        videoView1 = view.findViewById(R.id.t3_videoview_1);
        videoView2 = view.findViewById(R.id.t3_videoview_2);
        videoView3 = view.findViewById(R.id.t3_videoview_3);

        // Passes the current isReady, so switchGalleryMode can tell whether setUserVisibleHint has
        // already marked this page visible.
        if (meeting.selectMode == Meeting.SelectMode.GalleryMode) {
            meeting.switchGalleryMode(galleryModePageId, this, isReady);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isReady = true;
            meeting.switchGalleryMode(galleryModePageId, this, isReady);

            // 取消订阅
            mHandler.postDelayed(unsub_thread, Constants.AUTO_UNSUB);
            // Cancelling here lets a page that comes back within AUTO_DETACH keep its renders
            // attached.
            mHandler.removeCallbacks(detach_thread);
        } else {
            // 脱开渲染
            mHandler.postDelayed(detach_thread, Constants.AUTO_DETACH);
            mHandler.removeCallbacks(unsub_thread);
            // Cleared after the detach is queued; the page is no longer ready for
            // switchGalleryMode.
            isReady = false;
        }
    }

    Runnable unsub_thread = new Runnable() {
        @Override
        public void run() {
            // Mode and room are checked again at run time, because the user may have left gallery
            // mode during the delay.
            if ((meeting.selectMode == Meeting.SelectMode.GalleryMode) && meeting.room != null) {
                meeting.unSubExceptNowGalleryModeVideo();
            }
        }
    };

    Runnable detach_thread = new Runnable() {
        @Override
        public void run() {
            detachThisView();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Tlog.d(TAG, "GalleryModeFragment.onDestroyView");
        // All four views come from onCreateView, so each one exists here and is released with the
        // view hierarchy.
        videoViewMine.dispose();
        videoView1.dispose();
        videoView2.dispose();
        videoView3.dispose();
    }

    /**
     * Run by detach_thread after the page has been hidden for AUTO_DETACH; it asks the Meeting to
     * detach each of the four views.
     */
    public void detachThisView() {
        meeting.myDetachRender(videoViewMine);
        meeting.myDetachRender(videoView1);
        meeting.myDetachRender(videoView2);
        meeting.myDetachRender(videoView3);
    }

}
