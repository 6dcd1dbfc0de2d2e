/*
 * Stand-in for the real-time SDK's whiteboard tool bar (cn.priladex.avd), the maker's SDK that no
 * registry serves: a "draw" switch (rb_draw_tool) that shows the draw-tool row (ll_draw_tool),
 * whose undo and clear reach the draw view as a DrawToolbarObj.
 */
package cn.priladex.avd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priladex.R;

public class WhiteboardToolView extends LinearLayout {

    public static class DrawToolbarObj {
        public static final int UNDO = 1;
        public static final int CLEAR = 2;
        public final int action;

        DrawToolbarObj(int action) {
            this.action = action;
        }
    }

    public interface DrawToolbarListener {
        void onToolbarListener(DrawToolbarObj obj);

        void isDrawToolbarVisible(boolean isVisible);
    }

    public boolean isDrawToolViewVisible;
    public LinearLayout ll_draw_tool;
    public CheckBox rb_draw_tool;
    private DrawToolbarListener listener;

    public WhiteboardToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rb_draw_tool = new CheckBox(context);
        rb_draw_tool.setText(R.string.wb_draw);
        rb_draw_tool.setOnCheckedChangeListener((button, checked) -> {
            isDrawToolViewVisible = checked;
            ll_draw_tool.setVisibility(checked ? VISIBLE : GONE);
            if (listener != null) {
                listener.isDrawToolbarVisible(checked);
            }
        });
        ll_draw_tool = new LinearLayout(context);
        ll_draw_tool.addView(action(context, R.string.wb_undo, DrawToolbarObj.UNDO));
        ll_draw_tool.addView(action(context, R.string.wb_clear, DrawToolbarObj.CLEAR));
        ll_draw_tool.setVisibility(GONE);
        addView(rb_draw_tool);
        addView(ll_draw_tool);
    }

    private View action(Context context, int label, final int action) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onToolbarListener(new DrawToolbarObj(action));
            }
        });
        return button;
    }

    public void setDrawToolViewVisibleListener(DrawToolbarListener listener) {
        this.listener = listener;
    }
}
