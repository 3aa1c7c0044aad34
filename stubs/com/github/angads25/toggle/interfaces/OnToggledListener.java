// Stand-in for the labelled toggle switch library, which no registry serves: the callback for a
// user's flip of the switch.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
