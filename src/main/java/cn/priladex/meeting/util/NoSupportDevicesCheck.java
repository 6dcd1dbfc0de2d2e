/*
 * Reports whether Build.MODEL equals one of a fixed list of model strings. Before that comparison,
 * hdVideoNotSupportCheck() appends camera capability entries to three static tiered lists. Its
 * return value depends only on whether the model matches.
 */
package cn.priladex.meeting.util;

import android.os.Build;

import cn.priladex.avd.MVideo;
import cn.priladex.avd.Tlog;

import java.util.LinkedList;
import java.util.List;

public class NoSupportDevicesCheck {

    /**
     * Filled only by hdVideoNotSupportCheck(). Nothing here clears these lists, so each call
     * appends the same entries again.
     */
    private static final List<MVideo.CameraCapability> HIGH = new LinkedList<>();
    private static final List<MVideo.CameraCapability> NORMAL = new LinkedList<>();
    private static final List<MVideo.CameraCapability> LOW = new LinkedList<>();
    private static final String[] HD_NOT_SUPPORT_DEV = new String[]{
            "MT2-C00",
            "Le X620"
    };

    private static final String[] NOT_SUPPORT_DEV = new String[]{
            "MT2-C00",
            "Le X620"
    };

    /**
     * Logs the model on every call and again on a match. String.equals makes the comparison exact,
     * so a model that differs only in case or spacing does not match.
     */
    private static boolean isHdNotSupportDev(){
        String phone_type = Build.MODEL;
        Tlog.w("NoSupportDevicesCheck", "phone_type : " + phone_type);
        for ( String noSupportDev : HD_NOT_SUPPORT_DEV){
            if (noSupportDev.equals(phone_type)){
                Tlog.w("NoSupportDevicesCheck", "noSupportDev : " + phone_type);
                return true;
            }
        }
        return false;
    }

    public static boolean hdVideoNotSupportCheck() {
        HIGH.add(new MVideo.CameraCapability(640, 480, 15));

        NORMAL.add(new MVideo.CameraCapability(640, 480, 15));
        NORMAL.add(new MVideo.CameraCapability(640, 360, 15));
        NORMAL.add(new MVideo.CameraCapability(424, 240, 15));
        NORMAL.add(new MVideo.CameraCapability(720, 540, 15));
        NORMAL.add(new MVideo.CameraCapability(768, 424, 15));
        NORMAL.add(new MVideo.CameraCapability(640, 384, 15));
        NORMAL.add(new MVideo.CameraCapability(704, 576, 15));
        NORMAL.add(new MVideo.CameraCapability(864, 480, 15));

        LOW.add(new MVideo.CameraCapability(320, 240, 15));
        LOW.add(new MVideo.CameraCapability(352, 288, 15));
        LOW.add(new MVideo.CameraCapability(320, 180, 15));
        LOW.add(new MVideo.CameraCapability(252, 192, 15));
        LOW.add(new MVideo.CameraCapability(252, 252, 15));
        LOW.add(new MVideo.CameraCapability(192, 192, 15));

        if (isHdNotSupportDev()) return true;

        return false;
    }
}
