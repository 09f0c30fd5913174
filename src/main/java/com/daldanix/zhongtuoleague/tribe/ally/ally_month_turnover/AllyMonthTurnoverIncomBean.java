package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

/**
 * One record of ally_record_list for the selected month, shown as received.
 */
public class AllyMonthTurnoverIncomBean {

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
