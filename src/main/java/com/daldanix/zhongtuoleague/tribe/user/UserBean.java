/*
 * Holds a user-list result: monthly summary strings plus a list of per-user DetailEntity records.
 * Both levels are plain fields behind getters and setters, with no logic. UserAdapter renders each
 * DetailEntity through head_url, merchant_username, terminal_num, transaction and is_looked. The
 * pos and mpos fields and the per-record counts are not read in the adapter.
 */
package com.daldanix.zhongtuoleague.tribe.user;

import java.util.List;

public class UserBean {

    /**
     * The monthly figures are kept as Strings, so they can be set directly as TextView text
     * without formatting.
     */
    private String month_active_terminal;
    private String month_money;
    private String month_merchant;
    /**
     * Stays null until setDetail is called. UserAdapter treats a null list as zero body rows.
     */
    private List<DetailEntity> detail;

    public String getMonth_active_terminal() {
        return month_active_terminal;
    }

    public void setMonth_active_terminal(String month_active_terminal) {
        this.month_active_terminal = month_active_terminal;
    }

    public String getMonth_money() {
        return month_money;
    }

    public void setMonth_money(String month_money) {
        this.month_money = month_money;
    }

    public String getMonth_merchant() {
        return month_merchant;
    }

    public void setMonth_merchant(String month_merchant) {
        this.month_merchant = month_merchant;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailEntity> detail) {
        this.detail = detail;
    }

    /**
     * One user row. The int fields default to 0 when unset, while the String fields default to
     * null.
     */
    public static class DetailEntity {
        /**
         * merchant_username : string，用户昵称
         * merchant_phone : string，用户手机
         * transaction : 当月交易总额
         */

        private String head_url;
        private String merchant_username;
        private String merchant_phone;
        /**
         * Numeric id of this record. It is not read by UserAdapter.
         */
        private int id;
        /**
         * 0 makes UserAdapter show its iv1 marker on the row. Any other value hides it.
         */
        private int is_looked;
        /**
         * Kept as text like the other amounts. UserAdapter does not read it.
         */
        private String pos_transaction;
        private String pos_transaction_count;
        private String mpos_transaction;
        private String mpos_transaction_count;
        private String transaction;
        private String transaction_count;
        /**
         * Kept as a String and concatenated directly into the row's summary text.
         */
        private String terminal_num;

        public String getHead_url() {
            return head_url;
        }

        /**
         * Only the exact empty string makes UserAdapter draw a text avatar. Any other value,
         * including null, is handed to the image loader.
         */
        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getTerminal_num() {
            return terminal_num;
        }

        public void setTerminal_num(String terminal_num) {
            this.terminal_num = terminal_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMerchant_username() {
            return merchant_username;
        }

        public void setMerchant_username(String merchant_username) {
            this.merchant_username = merchant_username;
        }

        public String getMerchant_phone() {
            return merchant_phone;
        }

        public void setMerchant_phone(String merchant_phone) {
            this.merchant_phone = merchant_phone;
        }

        public int getIs_looked() {
            return is_looked;
        }

        public void setIs_looked(int is_looked) {
            this.is_looked = is_looked;
        }

        public String getPos_transaction() {
            return pos_transaction;
        }

        public void setPos_transaction(String pos_transaction) {
            this.pos_transaction = pos_transaction;
        }

        public String getPos_transaction_count() {
            return pos_transaction_count;
        }

        public void setPos_transaction_count(String pos_transaction_count) {
            this.pos_transaction_count = pos_transaction_count;
        }

        public String getMpos_transaction() {
            return mpos_transaction;
        }

        public void setMpos_transaction(String mpos_transaction) {
            this.mpos_transaction = mpos_transaction;
        }

        public String getMpos_transaction_count() {
            return mpos_transaction_count;
        }

        public void setMpos_transaction_count(String mpos_transaction_count) {
            this.mpos_transaction_count = mpos_transaction_count;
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
}
