/*
 * Holds one merchant row of a month's detail list, as parsed by the presenter with Gson and shown
 * by UserMonthTotalAdapter1; every value, amounts and counts included, stays a string and is
 * displayed as received.
 */
package com.daldanix.zhongtuoleague.tribe.user.monthtotal;

public class UserMonthIncomBean {

    /**
     * An empty string here makes UserMonthTotalAdapter1 draw a coloured letter avatar instead of
     * loading an image.
     */
    private String head_url;
    private String merchant_username;
    private String transaction;
    private String transaction_count;

    public UserMonthIncomBean(String head_url, String merchant_username, String transaction, String transaction_count) {
        this.head_url = head_url;
        this.merchant_username = merchant_username;
        this.transaction = transaction;
        this.transaction_count = transaction_count;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getMerchant_username() {
        return merchant_username;
    }

    public void setMerchant_username(String merchant_username) {
        this.merchant_username = merchant_username;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getTransaction_count() {
        return transaction_count;
    }

    public void setTransaction_count(String transaction_count) {
        this.transaction_count = transaction_count;
    }
}
