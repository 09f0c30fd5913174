/*
 * Holds one help category as Gson fills it from the category list response; HelpCenterAdapter
 * shows the name and reports the id on a tap.
 */
package com.daldanix.zhongtuoleague.home.help_center;

public class HelpCenterBean {

    private int help_class_id;
    private String help_class_name;

    public int getHelp_class_id() {
        return help_class_id;
    }

    public void setHelp_class_id(int help_class_id) {
        this.help_class_id = help_class_id;
    }

    public String getHelp_class_name() {
        return help_class_name;
    }

    public void setHelp_class_name(String help_class_name) {
        this.help_class_name = help_class_name;
    }
}
