/*
 * Single-int event wrapper; type is given at construction and can later be changed through
 * setType.
 */
package com.daldanix.zhongtuoleague.eventBus;

/**
 * Posted by BusinessSchoolActivity to its fragments.
 */
public class SchoolData {
    private int type;

    public SchoolData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
