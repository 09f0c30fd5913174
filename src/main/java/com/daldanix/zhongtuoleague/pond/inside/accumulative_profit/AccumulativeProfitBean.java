package com.daldanix.zhongtuoleague.pond.inside.accumulative_profit;

/**
 * One month of pond/twelve_profit. date is "YYYY-MM..."; checked is set only on the device (the selected month bar).
 */
public class AccumulativeProfitBean {
    private String date;
    private String profit;
    private boolean checked;  // not in the JSON

    public String getDate() {
        return date;
    }

    public String getProfit() {
        return profit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
