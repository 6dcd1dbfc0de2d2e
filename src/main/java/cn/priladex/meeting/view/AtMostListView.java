/*
 * Replaces an unspecified height with an AT_MOST limit, so ListView measures all its rows instead
 * of only the first.
 */
package cn.priladex.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在对话框中按行包裹、在屏幕中不超出所给高度的 ListView；不限高度时显示全部行。
 */
public class AtMostListView extends ListView {

    public AtMostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Shifting right by two keeps the size clear of the top two bits, where
            // makeMeasureSpec packs the mode.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
