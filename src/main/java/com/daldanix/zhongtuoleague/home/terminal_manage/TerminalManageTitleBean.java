package com.daldanix.zhongtuoleague.home.terminal_manage;

/**
 * One goods class from goodsclass_lists (goods_type "1"): a tab of the terminal screen.
 */
public class TerminalManageTitleBean {

    private int id;
    private String class_name;

    public int getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }
}
