package com.daldanix.zhongtuoleague.home;

/**
 * Row type of one home list position; the value is the module's index_module_id.
 */
public class DataType {

    private int type;

    public DataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
