package com.daldanix.zhongtuoleague.tribe.all.transaction;

import java.util.List;

/**
 * One month of statistics/transaction_top: the bar, the totals shown when it is selected and the
 * doughnut slices. Amounts are strings; turnover_total must parse as a double.
 */
public class TransactionBarBean {

    private String date;
    /**
     * Bar label, also the prefix of the "交易总额" line.
     */
    private String index;
    private String turnover_total;
    private String number_total;
    private String turnover_team;
    private String turnover_self;
    private String doughnut_name;
    private List<DoughnutEntity> doughnut;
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

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTurnover_total() {
        return turnover_total;
    }

    public void setTurnover_total(String turnover_total) {
        this.turnover_total = turnover_total;
    }

    public String getNumber_total() {
        return number_total;
    }

    public void setNumber_total(String number_total) {
        this.number_total = number_total;
    }

    public String getTurnover_team() {
        return turnover_team;
    }

    public void setTurnover_team(String turnover_team) {
        this.turnover_team = turnover_team;
    }

    public String getTurnover_self() {
        return turnover_self;
    }

    public void setTurnover_self(String turnover_self) {
        this.turnover_self = turnover_self;
    }

    public String getDoughnut_name() {
        return doughnut_name;
    }

    public void setDoughnut_name(String doughnut_name) {
        this.doughnut_name = doughnut_name;
    }

    public List<DoughnutEntity> getDoughnut() {
        return doughnut;
    }

    public void setDoughnut(List<DoughnutEntity> doughnut) {
        this.doughnut = doughnut;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * One pie slice. turnover must parse as a float; color ("#rrggbb") is set on the client so the
     * legend row matches its slice.
     */
    public static class DoughnutEntity {

        private String name;
        private String turnover;
        private String color;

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

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
