package com.daldanix.zhongtuoleague.eventBus;

/**
 * A filter for the ally (1-3) and user (4-6) lists.
 */
public class ScreenData {
    private int type;

    public ScreenData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
