/*
 * Event carrying one int, type, set by the constructor and changeable through setType.
 */
package com.daldanix.zhongtuoleague.eventBus;

/**
 * Posted by TribeAllFragment to TribeFragment.
 */
public class StatisticsData {
    private int type;

    public StatisticsData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
