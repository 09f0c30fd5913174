/*
 * One member's totals for the selected month, parsed by Gson from the list reply in the presenter
 * and shown as one row of the member list.
 */
package com.daldanix.zhongtuoleague.tribe.ally.monthtotal;

public class AllyMonthTotalIncomBean {

    private int user_id;
    private String other_nickname;
    /**
     * Image address passed to GlideUtils for the row's avatar.
     */
    private String avatar;
    /**
     * Amount and count stay strings and go into the row text unchanged.
     */
    private String month_transaction;
    private String transaction_count;

    public AllyMonthTotalIncomBean(int user_id, String other_nickname, String avatar, String month_transaction, String transaction_count) {
        this.user_id = user_id;
        this.other_nickname = other_nickname;
        this.avatar = avatar;
        this.month_transaction = month_transaction;
        this.transaction_count = transaction_count;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public void setOther_nickname(String other_nickname) {
        this.other_nickname = other_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMonth_transaction() {
        return month_transaction;
    }

    public void setMonth_transaction(String month_transaction) {
        this.month_transaction = month_transaction;
    }

    public String getTransaction_count() {
        return transaction_count;
    }

    public void setTransaction_count(String transaction_count) {
        this.transaction_count = transaction_count;
    }
}
