package com.daldanix.zhongtuoleague.eventBus;

/**
 * Posted when a merchant or terminal changed, so the terminal lists reload.
 */
public class MerchantExpandData {
    private int type;

    public MerchantExpandData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
