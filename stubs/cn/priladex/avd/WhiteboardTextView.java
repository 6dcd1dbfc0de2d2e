/*
 * Stand-in for the real-time SDK's whiteboard text box (cn.priladex.avd), the maker's SDK that no
 * registry serves: display() opens a line to type in, and its text goes to the listener.
 */
package cn.priladex.avd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priladex.R;

public class WhiteboardTextView extends LinearLayout {

    public interface ITextChangedListener {
        void onText(String text);
    }

    private final EditText input;
    private ITextChangedListener listener;

    public WhiteboardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        TextView ok = new TextView(context);
        ok.setText(R.string.ok);
        ok.setPadding(24, 12, 24, 12);
        ok.setOnClickListener(v -> {
            String text = input.getText().toString();
            input.setText("");
            setVisibility(GONE);
            if (listener != null && !text.isEmpty()) {
                listener.onText(text);
            }
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ok);
        setVisibility(GONE);
    }

    public void display() {
        setVisibility(VISIBLE);
        input.requestFocus();
    }

    public void setTextChangedListener(ITextChangedListener listener) {
        this.listener = listener;
    }
}
