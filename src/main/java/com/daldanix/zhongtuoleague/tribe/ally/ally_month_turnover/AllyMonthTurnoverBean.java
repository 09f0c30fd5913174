package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

/**
 * One month of ally_twelve_month_detail, drawn as a bar. date has at least 5 characters (the label is
 * its last 5, e.g. "2019-05"); transaction must parse as a double.
 */
public class AllyMonthTurnoverBean {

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
