/*
 * Holds one ranking row as mutable strings: a name, its active count and its share, each with a
 * getter and setter.
 */
package com.daldanix.zhongtuoleague.tribe.all.terminal;

/**
 * One ranking row of statistics/terminal_bottom. percentage is a whole number 0-100 as text.
 */
public class TerminalFromBean {

    private String name;
    private String active_num;
    /**
     * Kept as text, so using it as a bar length needs parsing to a number first, and a non-numeric
     * value fails that parse.
     */
    private String percentage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActive_num() {
        return active_num;
    }

    public void setActive_num(String active_num) {
        this.active_num = active_num;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
