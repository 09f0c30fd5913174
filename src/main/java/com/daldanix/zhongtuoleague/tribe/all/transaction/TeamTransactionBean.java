/*
 * Holds one row of a team transaction breakdown as four mutable strings: a name, its turnover, a
 * count and its share, each with a getter and setter.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

/**
 * One row of statistics/transaction_bottom. percentage is a whole number 0-100 as text.
 */
public class TeamTransactionBean {

    private String name;
    /**
     * turnover and number are text with no validation here; any sum or ordering needs parsing
     * first.
     */
    private String turnover;
    private String number;
    private String percentage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
