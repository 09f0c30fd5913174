/*
 * Holds one withdrawal record as returned by the server. WalletRecordDetail2Activity fills it
 * through JsonUtils.parse2Obj and only reads from it. Money amounts, the rate and the date are
 * kept as strings and shown without arithmetic. The small int codes decide what the screen shows.
 * The detail screen never reads user_id or card_type.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.wrd_two;

public class Wrd2Bean {

    private String account_date;
    /**
     * Read as 0, -1 or 1, and each of these gets its own label and icon; other values change
     * nothing on screen.
     */
    private int status;
    private int user_id;
    private String payable_money;
    /**
     * Zero hides the fee row; any other value shows it.
     */
    private int fee_status;
    private String fee_money;
    private String tax_money;
    private String tax_percentage;
    /**
     * Zero hides both tax rows; any other value shows them.
     */
    private int tax_status;
    private String tax_receipt_money;
    /**
     * Only the last four characters are shown, and only when the code is longer than four
     * characters.
     */
    private String bank_code;
    private String card_type;
    private String bank_name;

    public String getAccount_date() {
        return account_date;
    }

    public void setAccount_date(String account_date) {
        this.account_date = account_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPayable_money() {
        return payable_money;
    }

    public void setPayable_money(String payable_money) {
        this.payable_money = payable_money;
    }

    public int getFee_status() {
        return fee_status;
    }

    public void setFee_status(int fee_status) {
        this.fee_status = fee_status;
    }

    public String getFee_money() {
        return fee_money;
    }

    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }

    public String getTax_money() {
        return tax_money;
    }

    public void setTax_money(String tax_money) {
        this.tax_money = tax_money;
    }

    public String getTax_percentage() {
        return tax_percentage;
    }

    public void setTax_percentage(String tax_percentage) {
        this.tax_percentage = tax_percentage;
    }

    public int getTax_status() {
        return tax_status;
    }

    public void setTax_status(int tax_status) {
        this.tax_status = tax_status;
    }

    public String getTax_receipt_money() {
        return tax_receipt_money;
    }

    public void setTax_receipt_money(String tax_receipt_money) {
        this.tax_receipt_money = tax_receipt_money;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
