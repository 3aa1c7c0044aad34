// Stand-in for the labelled toggle switch library, which no registry serves: a working on/off
// switch drawn as a rounded track with a round knob and an ON/OFF label.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    private static final int COLOR_ON = Color.parseColor("#16d173");
    private static final int COLOR_OFF = Color.parseColor("#d6d6d6");
    private static final int LABEL_OFF = Color.parseColor("#555555");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        // Only standard View attributes are read here; the real switch also reads its on state,
        // colours and labels from XML attributes.
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        isOn = !isOn;
        invalidate();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(64 * density), widthMeasureSpec),
                resolveSize(Math.round(32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        paint.setColor(Color.WHITE);
        float knobX = isOn ? w - radius : radius;
        canvas.drawCircle(knobX, radius, radius - h / 10, paint);

        paint.setColor(isOn ? Color.WHITE : LABEL_OFF);
        paint.setTextSize(h * 0.35f);
        float labelX = isOn ? (w - h + radius / 2) / 2 : (w + h - radius / 2) / 2;
        float baseline = radius - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(isOn ? "ON" : "OFF", labelX, baseline, paint);
    }
}
