// Stand-in for the PIN keypad library, which no registry serves: a working keypad
// that shows the entered digits as dots and reports every change.
package in.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PassCodeView extends LinearLayout {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * Fixed at four digits here; the real keypad takes its length from an XML attribute.
     */
    private static final int MAX_DIGITS = 4;
    private static final String DELETE = "DEL";
    private static final String[][] ROWS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {null, "0", DELETE}};

    private final TextView dotsView;
    private final List<TextView> keys = new ArrayList<>();
    private String text = "";
    private int keyTextColor = Color.BLACK;
    private boolean error;
    private TextChangeListener listener;

    public PassCodeView(Context context) {
        this(context, null);
    }

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dotsView = new TextView(context);
        dotsView.setGravity(Gravity.CENTER);
        dotsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        addView(dotsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = dp(16);
        for (String[] row : ROWS) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(HORIZONTAL);
            for (final String label : row) {
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (label == null) {
                    rowView.addView(new View(context), params);
                    continue;
                }
                TextView key = new TextView(context);
                key.setText(label);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, label.equals(DELETE) ? 18 : 28);
                key.setPadding(padding, padding, padding, padding);
                key.setClickable(true);
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(label);
                    }
                });
                keys.add(key);
                rowView.addView(key, params);
            }
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setKeyTextColor(keyTextColor);
    }

    public void setKeyTextColor(int color) {
        keyTextColor = color;
        for (TextView key : keys) {
            key.setTextColor(color);
        }
        updateDots();
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /** Empties the text without calling the listener. */
    public void reset() {
        text = "";
        updateDots();
    }

    /** While true the dots are red; the next key press clears it. */
    public void setError(boolean error) {
        this.error = error;
        updateDots();
    }

    private void onKey(String label) {
        error = false;
        String before = text;
        if (label.equals(DELETE)) {
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
        } else if (text.length() < MAX_DIGITS) {
            text = text + label;
        }
        updateDots();
        if (!text.equals(before) && listener != null) {
            listener.onTextChanged(text);
        }
    }

    private void updateDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            dots.append('\u2022');
        }
        dotsView.setText(dots);
        dotsView.setTextColor(error ? Color.RED : keyTextColor);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
