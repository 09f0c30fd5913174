// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), not served by the registry: the
// chart's description; the stand-in chart has no description text to draw.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
