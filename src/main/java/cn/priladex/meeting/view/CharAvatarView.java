/*
 * Draws a filled circle as wide as the shorter side, centred, with the first character of the
 * given name on top, its text size set to the radius.
 */
package cn.priladex.meeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形头像：显示名字的第一个字。
 */
public class CharAvatarView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public CharAvatarView(Context context) {
        this(context, null);
    }

    public CharAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFF1E88E5);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String name) {
        // Taking one code point rather than one char keeps a character stored as a surrogate pair
        // whole.
        text = name == null || name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, circlePaint);
        textPaint.setTextSize(r);
        // Subtracting half of descent plus ascent, which is negative, lowers the baseline so the
        // glyphs sit centred vertically in the circle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
