package com.daldanix.zhongtuoleague.home.help_center.help_center_next;

/**
 * One help entry of a help class. Gson fills it by field name.
 */
public class HelpCenterNextBean {

    private int help_id;
    private String title;

    public int getHelp_id() {
        return help_id;
    }

    public String getTitle() {
        return title;
    }
}
