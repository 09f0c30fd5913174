package com.daldanix.zhongtuoleague.pond;

/**
 * One rule of rule/rulename: the id sent as rule_id and the tab title.
 */
public class PondBean {
    private int id;
    private String rule_name;

    public int getId() {
        return id;
    }

    public String getRule_name() {
        return rule_name;
    }
}
