package com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit;

/**
 * One day of pond/all_date; date is the day of the month.
 */
public class TransactionProfitTimeBean {
    private String date;

    public String getDate() {
        return date;
    }
}
