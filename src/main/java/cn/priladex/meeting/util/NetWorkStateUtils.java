/*
 * Polls the room's network statistics once a second on the thread of the given TextView, shows
 * bandwidth text and grades packet loss into levels from 1 (worst) to 5 (best). Each tick records
 * uplink and downlink loss. Every sampling_time ticks the two averages become levels, the worse
 * level enters a sliding window of sampling_count levels, and the listener gets both levels plus a
 * pop-up decision. Tuning values come from the NetworkDataBean; when it is null, only the text is
 * updated.
 */
package cn.priladex.meeting.util;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priladex.avd.NetworkStats;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;

public class NetWorkStateUtils {

    private TextView tvMeetingNetWork;
    private Meeting meeting;

    private boolean isShow = false;
    /** Whether the network text shows; isShow is the pop-up decision alone. */
    private boolean isShowInfo = false;
    private RoomParamsBean.DataBean.NetworkDataBean networkData;

    int sampling_time = 3;//采样频率
    int sampling_time_i = 0;//采样次数
    int[] up_lostPercent;//上行丢包
    int[] down_lostPercent;//下行丢包

    int sampling_count = 5;//决策次数
    int sampling_count_i = 0;
    int[] lostPercent;//采样等级
    int packet_loss_ratio = 30;//丢包率
    int loss_scale = 60;//决策比例
    int signal_level = 2;//信号

    public NetWorkStateUtils(TextView tvMeetingNetWork, Meeting meeting, RoomParamsBean.DataBean.NetworkDataBean networkData) {
        this.tvMeetingNetWork = tvMeetingNetWork;
        this.meeting = meeting;
        this.networkData = networkData;

        // Without networkData the arrays stay null. netWorkState() checks the same field and does
        // nothing in that case, so the arrays are never read.
        if (networkData != null) {
            sampling_time = networkData.getSampling_time();
            up_lostPercent = new int[sampling_time];
            down_lostPercent = new int[sampling_time];

            sampling_count = networkData.getSampling_count();
            lostPercent = new int[sampling_count];
            packet_loss_ratio = networkData.getPacket_loss_ratio();
            loss_scale = networkData.getLoss_scale();
            signal_level = networkData.getSignal_level();

        }
    }

    private NetWorkStateListener netWorkStateListener;

    public boolean setNetWorkStateListener(NetWorkStateListener listener) {
        netWorkStateListener = listener;

        return true;
    }

    public void updateNetWorkState() {
        // Starts the once-a-second loop on the view's thread. clearNetWorkState() removes the
        // pending tick, which ends the loop.
        tvMeetingNetWork.post(update_thread);
    }

    public void clearNetWorkState() {
        tvMeetingNetWork.removeCallbacks(update_thread);
    }

    public void setShowShowInfo(boolean show) {
        this.isShowInfo = show;
    }

    Runnable update_thread = new Runnable() {
        @Override
        public void run() {

            String str;
            NetworkStats.RoomStats roomStats = null;
            if (meeting != null && meeting.room != null) {
                roomStats = meeting.room.getRoomStats();
            }

            if (roomStats != null) {
                netWorkState(roomStats);
                if (isShowInfo) {
                    str = showNetWorkInfo(roomStats);
                } else {
                    str = "";
                }
            } else {
                str = "";
            }

            tvMeetingNetWork.setText(str);

            // Reposting itself keeps the loop running until clearNetWorkState() removes the
            // callback.
            tvMeetingNetWork.postDelayed(update_thread, 1000);
        }
    };

    private String showNetWorkInfo(NetworkStats.RoomStats roomStats) {
        int lostPercent = roomStats.getLostpercent();
        int send = roomStats.getAvailable_send_bandwidth();
        int receive = roomStats.getAvailable_receive_bandwidth();
        // Positive bandwidths are divided by 1000 with integer truncation, so 1,536,000 shows as
        // 1536. Zero or negative values are shown unchanged.
        String str = "  " + (send > 0 ? send / 1000 : send) + "↑ " + (receive > 0 ? receive / 1000 : receive) + "↓";
        if (lostPercent > 0) {
            str = "  " + str + "(丢包率:" + lostPercent + ")";
        }
        return str;
    }


    private void netWorkState(NetworkStats.RoomStats roomStats) {
        if (networkData != null) {

            int down = roomStats.getLostpercent_received();
            int up = roomStats.getLostpercent_sent();

            // This is reset on every tick, so the listener sees true only on the tick whose
            // saveSamplingLevel() call made a positive decision.
            isShow = false;

            if (sampling_time_i < sampling_time) {

                up_lostPercent[sampling_time_i] = up;
                down_lostPercent[sampling_time_i] = down;

                sampling_time_i++;
                if (sampling_time_i == sampling_time) {
                    sampling_time_i = 0;

                    int upAverage = average(up_lostPercent);
                    int downAverage = average(down_lostPercent);

                    int upLevel = getLevel(upAverage);
                    int downLevel = getLevel(downAverage);

                    // The smaller level is the worse direction. For example, up 4 and down 2 gives
                    // 2.
                    int level = upLevel > downLevel ? downLevel : upLevel;
                    saveSamplingLevel(level);

                    // Called without a null check, so a listener must be set before the first
                    // sampling_time ticks complete.
                    netWorkStateListener.onNetWorkState(downLevel, upLevel, isShow);
                }
            }
        }
    }


    private void saveSamplingLevel(int level) {
        if (sampling_count_i < sampling_count) {
            lostPercent[sampling_count_i] = level;
            sampling_count_i++;


            if (sampling_count_i == sampling_count) {
                // Once the window is full, the index stays on the last slot. After the decision,
                // the left shift drops the oldest level and the next level overwrites that slot.
                // With sampling_count 5, a decision is made after the 5th level and after every
                // level after it, each time over the latest 5.
                sampling_count_i--;

                //做决策
                isShowDialog(lostPercent);
                removeArrayFirstItem(lostPercent);
            }
        }
    }

    /**
     * 做决策
     *
     * @param lostPercent
     */
    private void isShowDialog(int[] lostPercent) {
        // The threshold uses integer division. The defaults give 5 * 60 / 100 = 3, so three of
        // five levels at or below signal_level 2 trigger the pop-up.
        int num = sampling_count * loss_scale / 100;
        int be = 0;
        for (int i = 0; i < lostPercent.length; i++) {
            if (lostPercent[i] <= signal_level) {
                be++;
            }
        }

        if (be >= num) {
            isShow = true;
        }
    }

    /**
     * 删除第一个，整体往前移动
     */
    private void removeArrayFirstItem(int[] arr) {
        for (int i = 1; i < arr.length; i++) {
            arr[i - 1] = arr[i];
        }
    }


    public int average(int[] a) {
        int sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += a[i];
        }

        // Integer division truncates the mean, so samples 1, 2, 2 average to 1.
        return sum / a.length;
    }

    public int getLevel(int value) {
        // Each band is packet_loss_ratio / 5 wide. With the default 30 that is 6, so 0-5 gives 5,
        // 6-11 gives 4, 12-17 gives 3, 18-23 gives 2 and 24 or more gives 1. Negative values fall
        // through to 5.
        if (value >= 0 && value < packet_loss_ratio / 5) {
            return 5;
        } else if (value >= packet_loss_ratio / 5 && value < packet_loss_ratio / 5 * 2) {
            return 4;
        } else if (value >= packet_loss_ratio / 5 * 2 && value < packet_loss_ratio / 5 * 3) {
            return 3;
        } else if (value >= packet_loss_ratio / 5 * 3 && value < packet_loss_ratio / 5 * 4) {
            return 2;
        } else if (value >= packet_loss_ratio / 5 * 4) {
            return 1;
        }

        return 5;
    }


    public static void setNetworkStateView(ImageView imageView, int level) {
        // Levels 1-5 pick the matching icon, and any other value shows the level-5 icon.
        switch (level) {
            case 1:
                imageView.setBackgroundResource(R.drawable.img_network_1);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.img_network_2);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.img_network_3);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.img_network_4);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.img_network_5);
            default:
                imageView.setBackgroundResource(R.drawable.img_network_5);
                break;
        }
    }

    public interface NetWorkStateListener {

        /**
         * @param downLevel 下行等级
         * @param upLevel   上行等级
         * @param isShow    是否弹dialog
         */
        void onNetWorkState(int downLevel, int upLevel, boolean isShow);
    }
}
