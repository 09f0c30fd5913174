/*
 * Carries one uploaded tax receipt record: path, two amounts, review status, rejection text and
 * create and update times. Each field has a getter and a setter, and MyTaxRecordBean's constructor
 * fills its inherited fields only through these setters.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge;

/**
 * One uploaded tax receipt of user/tax_receipt_log. status: 1 under review, 2 approved,
 * 3 rejected (error_data then says why).
 */
public class TaxRecordBean {

    /**
     * id identifies the record, user_id its owner.
     */
    private int id;
    private int user_id;
    private String path;
    /**
     * Both amounts are doubles, so a value such as 0.1 is held only approximately; round when
     * formatting them as money.
     */
    private double false_money;
    private double true_money;
    private String error_data;
    /**
     * MyTaxRecordBean's row types 1 to 3 follow this value.
     */
    private int status;
    private String create_time;
    /**
     * Times are plain strings, not parsed dates.
     */
    private String update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getFalse_money() {
        return false_money;
    }

    public void setFalse_money(double false_money) {
        this.false_money = false_money;
    }

    public double getTrue_money() {
        return true_money;
    }

    public void setTrue_money(double true_money) {
        this.true_money = true_money;
    }

    public String getError_data() {
        return error_data;
    }

    public void setError_data(String error_data) {
        this.error_data = error_data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
