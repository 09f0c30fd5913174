package com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal;

import java.util.List;

/**
 * One page of the user's terminals of a category. page is the page to ask for next.
 */
public class SelectTerminalFragmentBean {

    private int page;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    public static class GroupEntity {
        /**
         * Set on the row the user picked; not sent by the server.
         */
        private boolean checked;
        private int id;
        /**
         * 2: no net-in needed.
         */
        private int is_mcnet;
        private String sn;
        private String goods_name;
        private String merchant_number;
        /**
         * "已激活", "未激活" or "更换中".
         */
        private String status;
        /**
         * "1", "2" or "3".
         */
        private String is_enjoy;
        private String body;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public int getIs_mcnet() {
            return is_mcnet;
        }

        public String getSn() {
            return sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMerchant_number() {
            return merchant_number;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_enjoy() {
            return is_enjoy;
        }

        public String getBody() {
            return body;
        }
    }
}
