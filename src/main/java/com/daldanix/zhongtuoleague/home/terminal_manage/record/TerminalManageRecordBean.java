package com.daldanix.zhongtuoleague.home.terminal_manage.record;

import java.util.List;

/**
 * One page of operationLog_lists: mixed operation records and the page number to send on the
 * next load-more.
 */
public class TerminalManageRecordBean {

    private int page;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    /**
     * One record. type picks the row kind and the fields that are filled: 1 network entry (sn,
     * merchant, failnet_reason, merchant_main_id, terminal_id), 2 transfer (transfer_type,
     * othername, phone, goodsclass_name, terminal_num; id is the transfer log id), 3 change
     * (before_sn, after_sn, fail_reason).
     */
    public static class GroupEntity {

        private int type;
        private int id;
        private String sn;
        private String create_time;
        private String status;
        private String merchant_username;
        private String merchant_phone;
        private String failnet_reason;
        private String merchant_main_id;
        private String terminal_id;
        private String transfer_type;
        private String othername;
        private String phone;
        private String goodsclass_name;
        private String terminal_num;
        private String before_sn;
        private String after_sn;
        private String fail_reason;

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }

        public String getMerchant_username() {
            return merchant_username;
        }

        public String getMerchant_phone() {
            return merchant_phone;
        }

        public String getFailnet_reason() {
            return failnet_reason;
        }

        public String getMerchant_main_id() {
            return merchant_main_id;
        }

        public String getTerminal_id() {
            return terminal_id;
        }

        public String getTransfer_type() {
            return transfer_type;
        }

        public String getOthername() {
            return othername;
        }

        public String getPhone() {
            return phone;
        }

        public String getGoodsclass_name() {
            return goodsclass_name;
        }

        public String getTerminal_num() {
            return terminal_num;
        }

        public String getBefore_sn() {
            return before_sn;
        }

        public String getAfter_sn() {
            return after_sn;
        }

        public String getFail_reason() {
            return fail_reason;
        }
    }
}
