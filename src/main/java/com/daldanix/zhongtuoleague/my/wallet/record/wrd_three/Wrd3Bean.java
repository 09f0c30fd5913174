/*
 * Holds one profit entry: money and create_time stay strings, and detail breaks the total into
 * named parts. The getters and setters only pass the fields through, with no checks.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.wrd_three;

import java.util.List;

/**
 * A profit entry of user/profit_detail: the total, its time and the breakdown by source.
 */
public class Wrd3Bean {

    private String money;
    private String create_time;
    /**
     * There is no initializer, so this is null until it is set or parsed; code that loops over it
     * must check.
     */
    private List<DetailEntity> detail;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailEntity> detail) {
        this.detail = detail;
    }

    /**
     * One part of the total: a source name and its amount, both strings.
     */
    public static class DetailEntity {

        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
