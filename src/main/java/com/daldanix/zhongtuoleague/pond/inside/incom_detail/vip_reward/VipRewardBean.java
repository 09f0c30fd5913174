/*
 * Holds one reward row as read-only text fields. The class never assigns its fields itself, so
 * each getter returns whatever was stored in the field from outside, and null if nothing was.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward;

/**
 * One row of pond/vip_money.
 */
public class VipRewardBean {
    private String month;
    private String terminal_sn;
    private String start_time;
    private String brand_name;
    /**
     * Money is kept as text, so any sum or comparison needs parsing first.
     */
    private String money;
    private String type;
    private String source_user;

    public String getMonth() {
        return month;
    }

    public String getTerminal_sn() {
        return terminal_sn;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getSource_user() {
        return source_user;
    }
}
