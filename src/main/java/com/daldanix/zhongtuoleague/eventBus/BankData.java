package com.daldanix.zhongtuoleague.eventBus;

/**
 * Posted when a bank card was bound.
 */
public class BankData {
    private int type;

    public BankData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
