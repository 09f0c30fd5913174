package com.daldanix.zhongtuoleague.eventBus;

/**
 * Asks MainActivity to switch tab (1 tribe, 2 pond); -1 resets the tribe page.
 */
public class SetNoticeData {
    private int type;

    public SetNoticeData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
