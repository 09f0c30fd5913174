/*
 * Holds the detail of one ally as a mutable value object: profile fields, monthly money, counts
 * and terminal figures, each with a getter and setter. The object does no checking or conversion,
 * so values read back exactly as they were set.
 */
package com.daldanix.zhongtuoleague.tribe.ally.ally_detail;

/**
 * tribe/ally_detail. phone is the number shown, mobile the one dialled; other_nickname is the
 * viewer's remark ("" when none); auth 0 means not verified.
 */
public class AllyDetailBean {

    private String avatar;
    private String nickname;
    private String phone;
    private String mobile;
    private String month_money;
    /**
     * The counts are ints, so they read 0 when never set, unlike the String fields, which read
     * null.
     */
    private int ally_num;
    private int merchant_num;
    /**
     * Terminal figures are strings, so adding or comparing them needs parsing first, unlike the
     * int counts above.
     */
    private String terminal_stock;
    private String terminal_activated;
    private String terminal_sold;
    /**
     * An instance whose auth was never set also reads 0, so it looks unverified.
     */
    private int auth;
    private String create_time;
    /**
     * An empty string means no remark, but a never-set instance holds null instead, so a display
     * check should treat both as no remark.
     */
    private String other_nickname;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Setting mobile leaves phone untouched. The shown number and the dialled number are stored
     * separately, so changing one never updates the other.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Kept as text like the other amounts; nothing here parses or formats it.
     */
    public String getMonth_money() {
        return month_money;
    }

    public void setMonth_money(String month_money) {
        this.month_money = month_money;
    }

    public int getAlly_num() {
        return ally_num;
    }

    public void setAlly_num(int ally_num) {
        this.ally_num = ally_num;
    }

    public int getMerchant_num() {
        return merchant_num;
    }

    public void setMerchant_num(int merchant_num) {
        this.merchant_num = merchant_num;
    }

    public String getTerminal_stock() {
        return terminal_stock;
    }

    public void setTerminal_stock(String terminal_stock) {
        this.terminal_stock = terminal_stock;
    }

    public String getTerminal_activated() {
        return terminal_activated;
    }

    public void setTerminal_activated(String terminal_activated) {
        this.terminal_activated = terminal_activated;
    }

    public String getTerminal_sold() {
        return terminal_sold;
    }

    public void setTerminal_sold(String terminal_sold) {
        this.terminal_sold = terminal_sold;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public void setOther_nickname(String other_nickname) {
        this.other_nickname = other_nickname;
    }
}
