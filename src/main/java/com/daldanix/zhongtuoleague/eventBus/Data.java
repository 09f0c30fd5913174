package com.daldanix.zhongtuoleague.eventBus;

/**
 * Posted by SelectTerminalActivity to its terminal lists.
 */
public class Data {
    private int type;

    public Data(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
