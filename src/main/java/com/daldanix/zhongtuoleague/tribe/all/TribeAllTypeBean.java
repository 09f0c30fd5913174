/*
 * Holds an int type and a count kept as a String, exposed through plain getters and setters.
 */
package com.daldanix.zhongtuoleague.tribe.all;

public class TribeAllTypeBean {

    private int type;
    private String num_count;

    public String getNum_count() {
        return num_count;
    }

    public void setNum_count(String num_count) {
        this.num_count = num_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
