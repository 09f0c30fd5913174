package com.daldanix.zhongtuoleague.eventBus;

/**
 * Posted when a harvest address was saved.
 */
public class AddressData {
    private int type;

    public AddressData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
