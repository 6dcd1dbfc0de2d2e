/*
 * Stand-in for the real-time SDK's TextureViewRenderer (tee3.webrtc), the maker's SDK that no
 * registry serves: a plain view where a video would be drawn; VideoRenderer colours it.
 */
package tee3.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureViewRenderer extends View {
    public int orgWidth;
    public int orgHeight;

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        orgWidth = w;
        orgHeight = h;
    }
}
