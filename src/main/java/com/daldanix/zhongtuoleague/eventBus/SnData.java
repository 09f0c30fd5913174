/*
 * Mutable holder for an sn string together with three integers: type, is_mcnet and terminal_id.
 * All four are set by the constructor and each can be changed by its own setter.
 */
package com.daldanix.zhongtuoleague.eventBus;

public class SnData {
    private int type;
    private int is_mcnet;
    private String sn;
    private int terminal_id;

    /**
     * The argument order is type, is_mcnet, sn, terminal_id. Three of these are ints, so swapping
     * two of them still compiles.
     */
    public SnData(int type, int is_mcnet, String sn, int terminal_id) {
        this.type = type;
        this.is_mcnet = is_mcnet;
        this.sn = sn;
        this.terminal_id = terminal_id;
    }

    public int getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(int terminal_id) {
        this.terminal_id = terminal_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getIs_mcnet() {
        return is_mcnet;
    }

    public void setIs_mcnet(int is_mcnet) {
        this.is_mcnet = is_mcnet;
    }
}
