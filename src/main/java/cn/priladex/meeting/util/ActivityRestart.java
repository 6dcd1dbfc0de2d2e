/*
 * Starts the given Activity class as the root of a fresh task, clearing the current task's stack
 * first; a null activity or class makes the call do nothing.
 */
package cn.priladex.meeting.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 重启Activity 工具类
 */
public class ActivityRestart {
    
    /** 
     * 在新任务中重启Activity，并清空原任务栈
     */  
    public static void reStart(Activity activity, Class cls) {  
        if (activity == null || cls == null) return;  
        Intent intent = new Intent(activity, cls);  
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);  
        activity.startActivity(intent);
    }  

}
