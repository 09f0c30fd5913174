package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

/**
 * One day of tribe/merchant_detail_day_transaction, shown as received.
 */
public class UserMonthTransactionIncomBean {

    private String date;
    private String transaction;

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
}
