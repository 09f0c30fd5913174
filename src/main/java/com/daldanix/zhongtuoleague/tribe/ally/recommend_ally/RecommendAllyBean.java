/*
 * Holds one recommended ally as Gson builds it from the list response in RecommendAllyActivity.
 * RecommendAllyAdapter reads avatar, other_nickname, T_num and month_money from it to draw a row.
 */
package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally;

public class RecommendAllyBean {

    private int user_id;
    private String avatar;
    private String other_nickname;
    /**
     * The setter's parameter t_num differs from this field only in case, so the assignment needs
     * no this.
     */
    private int T_num;
    private int merchant_nums;
    /**
     * Kept as a String, so it is shown as received rather than parsed as a number.
     */
    private String month_money;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public void setOther_nickname(String other_nickname) {
        this.other_nickname = other_nickname;
    }

    public int getT_num() {
        return T_num;
    }

    public void setT_num(int t_num) {
        T_num = t_num;
    }

    public int getMerchant_nums() {
        return merchant_nums;
    }

    public void setMerchant_nums(int merchant_nums) {
        this.merchant_nums = merchant_nums;
    }

    public String getMonth_money() {
        return month_money;
    }

    public void setMonth_money(String month_money) {
        this.month_money = month_money;
    }
}
