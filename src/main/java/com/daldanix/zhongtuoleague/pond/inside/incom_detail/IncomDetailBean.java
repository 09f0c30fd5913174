package com.daldanix.zhongtuoleague.pond.inside.incom_detail;

/**
 * One income item of pond/profit_detail. status 1 opens the detail screen of type; is_read "0" shows the unread dot.
 */
public class IncomDetailBean {
    private int status;
    private int type;
    private String name;
    private String profit;
    private String is_read;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getProfit() {
        return profit;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
