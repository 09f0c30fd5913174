package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

/**
 * One month of tribe/merchant_detail_month_transaction, drawn as a bar. date has at least 5 characters (the label is
 * its last 5, e.g. "2019-05"); transaction must parse as a double.
 */
public class UserMonthTransactionBean {

    private String date;
    private String transaction;
    /**
     * Screen state only: the selected bar.
     */
    private boolean isChecked;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
