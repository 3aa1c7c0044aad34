// Stand-in for the labelled toggle switch library, which no registry serves: the base view that
// holds the on state and the listener.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public abstract class ToggleableView extends View {

    protected boolean isOn;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context) {
        super(context);
    }

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    public boolean isOn() {
        return isOn;
    }

    /** Sets the state and redraws without calling the listener. */
    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }
}
