/*
 * One-field event: an int type, set when built and replaceable later.
 */
package com.daldanix.zhongtuoleague.eventBus;

/**
 * The page TribeFragment switched to.
 */
public class TribeData {
    private int type;

    public TribeData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
