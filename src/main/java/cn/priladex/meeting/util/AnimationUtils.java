/*
 * Makes a view blink by looping an alpha animation, and stops the blinking by clearing the view's
 * animation; both calls ignore a null view.
 */
package cn.priladex.meeting.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {

    /**
     * 开始闪烁动画
     * @param view 闪烁的view
     */
    public static void startFlick(View view) {
        if (null == view) {
            return;
        }
        // Fades from full opacity to 40% over 300 ms, then reverses back, repeating until
        // stopFlick clears it, so one full blink cycle lasts 600 ms.
        Animation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }
    
    /**
     * 停止闪烁动画
     * @param view 闪烁的view
     */
    public static void stopFlick(View view) {
        if (null == view) {
            return;
        }
        view.clearAnimation();
    }
    
}
