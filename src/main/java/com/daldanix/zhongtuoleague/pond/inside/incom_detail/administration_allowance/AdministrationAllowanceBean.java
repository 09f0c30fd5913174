/*
 * Holds one management reward row, all strings: the avatar and nickname, the time, the
 * transaction_money and money amounts, and the brand. It has getters only.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.administration_allowance;

/**
 * One row of pond/manage_reward.
 */
public class AdministrationAllowanceBean {
    private String avatar;
    private String other_nickname;
    private String create_time;
    private String transaction_money;
    private String money;
    private String brand_name;

    public String getAvatar() {
        return avatar;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTransaction_money() {
        return transaction_money;
    }

    public String getMoney() {
        return money;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
