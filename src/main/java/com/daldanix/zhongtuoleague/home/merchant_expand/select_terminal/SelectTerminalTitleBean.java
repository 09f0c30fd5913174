/*
 * Holds the id and display name of one terminal category, read only through its two getters.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal;

/**
 * One terminal category (tab).
 */
public class SelectTerminalTitleBean {

    private int id;
    private String class_name;

    public int getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }
}
