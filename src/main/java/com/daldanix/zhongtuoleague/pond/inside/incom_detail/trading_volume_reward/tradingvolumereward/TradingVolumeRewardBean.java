/*
 * Holds one terminal's reward row as strings. The presenter parses these rows from the server's
 * JSON array and the adapter reads them for display. Because the values stay text, amounts and
 * times are shown exactly as the server sent them, with no parsing or formatting.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.tradingvolumereward;

public class TradingVolumeRewardBean {
    private String terminal_sn;
    /**
     * Not read by the adapter, which puts brand_name in the name text view instead.
     */
    private String name;
    private String reach_transaction;
    private String now_transaction;
    private String reach_award;
    private String end_time;
    private String reach_time;
    private String brand_name;

    /**
     * All eight parameters are Strings, so a swapped argument still compiles; check the order
     * against the field list when calling.
     */
    public TradingVolumeRewardBean(String terminal_sn, String name, String reach_transaction, String now_transaction, String reach_award, String end_time, String reach_time, String brand_name) {
        this.terminal_sn = terminal_sn;
        this.name = name;
        this.reach_transaction = reach_transaction;
        this.now_transaction = now_transaction;
        this.reach_award = reach_award;
        this.end_time = end_time;
        this.reach_time = reach_time;
        this.brand_name = brand_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getTerminal_sn() {
        return terminal_sn;
    }

    public void setTerminal_sn(String terminal_sn) {
        this.terminal_sn = terminal_sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReach_transaction() {
        return reach_transaction;
    }

    public void setReach_transaction(String reach_transaction) {
        this.reach_transaction = reach_transaction;
    }

    public String getNow_transaction() {
        return now_transaction;
    }

    public void setNow_transaction(String now_transaction) {
        this.now_transaction = now_transaction;
    }

    public String getReach_award() {
        return reach_award;
    }

    public void setReach_award(String reach_award) {
        this.reach_award = reach_award;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getReach_time() {
        return reach_time;
    }

    public void setReach_time(String reach_time) {
        this.reach_time = reach_time;
    }
}
