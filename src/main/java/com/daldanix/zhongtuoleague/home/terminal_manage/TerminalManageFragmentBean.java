package com.daldanix.zhongtuoleague.home.terminal_manage;

import java.util.List;

/**
 * One page of terminal_mylists: the user's terminals of one goods class, the stock and activated
 * counts, and the page number to send on the next load-more.
 */
public class TerminalManageFragmentBean {

    private int page;
    private int stock_num;
    private int act_num;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public int getStock_num() {
        return stock_num;
    }

    public int getAct_num() {
        return act_num;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    /**
     * One terminal row. id and is_mcnet arrive as numbers or numeric text and are parsed as int
     * by the fragment.
     */
    public static class GroupEntity {

        private String id;
        private String goods_name;
        private String class_name;
        private String sn;
        /** "已激活", "未激活" or "更换中". */
        private String status;
        /** Signing state of the merchant: "1", "2" or "3". */
        private String is_enjoy;
        private String is_mcnet;
        private String body;
        private String merchant_number;
        /** Title and text of the dialog opened from the row's content area. */
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getSn() {
            return sn;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_enjoy() {
            return is_enjoy;
        }

        public String getIs_mcnet() {
            return is_mcnet;
        }

        public String getBody() {
            return body;
        }

        public String getMerchant_number() {
            return merchant_number;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
