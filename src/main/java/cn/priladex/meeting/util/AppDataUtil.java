/*
 * Holds the string keys under which meeting data and host permissions are stored; the fields are
 * public and non-final, so any caller can reassign them at runtime.
 */
package cn.priladex.meeting.util;

/**
 * 会议数据的键名
 */
public class AppDataUtil {

    public static String MEETING_FOCUS_VIDEO = "meeting_focusVideo";
    public static String MEETING_HOST = "meeting_host";             //主持人操作权限
    public static String MEETING_MUTE_AUDIO_All = "meeting_muteAudioAll";
    public static String MEETING_LECTURER = "meeting_lecturer";
    public static String MEETING_LOCK = "meeting_lock";                //会议锁操作权限
    public static String MEETING_FORBIDDEN_CAMERA_ALL = "meeting_forbiddenCameraAll";
    public static String MEETING_LAYOUT_CONTROLLER = "meeting_layout_controller";                  //布局控制操作权限
}
