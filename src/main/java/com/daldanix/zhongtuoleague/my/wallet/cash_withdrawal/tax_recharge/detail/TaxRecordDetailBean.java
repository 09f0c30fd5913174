/*
 * Carries one tax receipt's detail: status, the two amounts, rejection text, creation time and
 * path, each with a getter and a setter.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge.detail;

/**
 * One tax receipt of user/tax_receipt_detail. The amounts are kept as the server writes them,
 * since they are only shown.
 */
public class TaxRecordDetailBean {

    private int status;
    /**
     * Unlike the doubles of TaxRecordBean, these amounts are strings, so moving a value between
     * the two classes needs a parse or a format, and parsing fails on non-numeric text.
     */
    private String true_money;
    private String false_money;
    private String error_data;
    /**
     * A plain string, not a parsed date.
     */
    private String create_time;
    private String path;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }

    public String getFalse_money() {
        return false_money;
    }

    public void setFalse_money(String false_money) {
        this.false_money = false_money;
    }

    public String getError_data() {
        return error_data;
    }

    public void setError_data(String error_data) {
        this.error_data = error_data;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
