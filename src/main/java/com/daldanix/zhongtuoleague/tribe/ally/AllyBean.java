/*
 * Holds one ally entry as parsed by Gson from the list response in AllyFragment; since no
 * annotations rename fields, each field name must match its JSON key. The adapter reads avatar,
 * other_nickname, ally_num, month_transaction and is_new, and shows month_transaction as received
 * because it stays a String. is_new is a flag: 0 hides the badge and any other value shows it. id
 * is the value AllyFragment passes on as user_id when a row is opened.
 */
package com.daldanix.zhongtuoleague.tribe.ally;

public class AllyBean {

    private int     id;
    /**
     * The name shown on the row; AllyFragment overwrites it in place when a remark rename event
     * arrives.
     */
    private String  other_nickname;
    private String  phone;
    private String  avatar;
    private String  alliance_code;
    private int     is_new;
    private String  month_transaction;
    private int     merchant_num;
    private int     ally_num;
    private String  remarkname;

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public void setOther_nickname(String other_nickname) {
        this.other_nickname = other_nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAlliance_code() {
        return alliance_code;
    }

    public void setAlliance_code(String alliance_code) {
        this.alliance_code = alliance_code;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getMonth_transaction() {
        return month_transaction;
    }

    public void setMonth_transaction(String month_transaction) {
        this.month_transaction = month_transaction;
    }

    public int getMerchant_num() {
        return merchant_num;
    }

    public void setMerchant_num(int merchant_num) {
        this.merchant_num = merchant_num;
    }

    public int getAlly_num() {
        return ally_num;
    }

    public void setAlly_num(int ally_num) {
        this.ally_num = ally_num;
    }
}
