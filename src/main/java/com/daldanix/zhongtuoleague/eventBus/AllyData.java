/*
 * Event object carrying an ally's display name and tranuser_id along with an int type, given in
 * the constructor and read back through getters.
 */
package com.daldanix.zhongtuoleague.eventBus;

/**
 * The ally chosen for a terminal allocation.
 */
public class AllyData {
    private int type;
    private String name;
    /**
     * Id of the chosen ally, stored exactly as passed to the constructor.
     */
    private int tranuser_id;

    public AllyData(int type, String name, int tranuser_id) {
        this.type = type;
        this.name = name;
        this.tranuser_id = tranuser_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTranuser_id() {
        return tranuser_id;
    }

    public void setTranuser_id(int tranuser_id) {
        this.tranuser_id = tranuser_id;
    }
}
