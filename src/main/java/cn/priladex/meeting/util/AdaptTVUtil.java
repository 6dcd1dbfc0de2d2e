package cn.priladex.meeting.util;

import android.view.View;

import cn.priladex.meeting.R;

/**
 *适配TV 根据焦点显示不同边框
 */
public class AdaptTVUtil {

    /**
     * 设置焦点边框
     * @param view   要设置边框的View
     * @param hasFocuse  是否有焦点
     */
    public  static  void setFocusBgStroke(View view,boolean hasFocuse){
        // The focused view gets the focus stroke drawable. Losing focus swaps in bg_null, which
        // replaces any background the view had before.
        if (hasFocuse) {
            view.setBackgroundResource(R.drawable.focus_stroke);
        } else {
            view.setBackgroundResource(R.drawable.bg_null);
        }
    }
}
