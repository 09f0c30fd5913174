/*
 * Carries one page of the voucher exchange log: the next-page number and the exchanges on this
 * page, each giving the goods class name, time, order number and voucher count as text.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate.record;

import java.util.List;

/**
 * One page of coin_certificate/Exchange_log. page is the page to ask for next.
 */
public class ExchangeCertificateRecordBean {
    private int page;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    /**
     * Static, so an entry can be built with no enclosing record instance.
     */
    public static class GroupEntity {
        private String goods_class_name;
        private String create_time;
        private String order_num;
        /**
         * Number of vouchers the exchange used.
         */
        private String use_coupon;

        public String getGoods_class_name() {
            return goods_class_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getUse_coupon() {
            return use_coupon;
        }
    }
}
