/*
 * Holds the day and month profit totals as strings, and the list of transactions in detail. Each
 * transaction has a name, an image URL, a brand, profit, turnover and time.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit;

import java.util.List;

/**
 * Page of pond/month_profit: the day and month totals and the rows in detail.
 */
public class TransactionProfitBean {
    private String day_profit;
    private String month_profit;
    /**
     * There is no initializer, so this is null until parsed; a caller must check it before
     * iterating.
     */
    private List<DetailEntity> detail;

    public String getDay_profit() {
        return day_profit;
    }

    public String getMonth_profit() {
        return month_profit;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    /**
     * One transaction.
     */
    public static class DetailEntity {
        private String name;
        /**
         * The URL is kept as received; nothing here checks or completes it.
         */
        private String img_url;
        private String brand_name;
        private String profit;
        private String turnover;
        private String transaction_time;

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getProfit() {
            return profit;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getTransaction_time() {
            return transaction_time;
        }
    }
}
