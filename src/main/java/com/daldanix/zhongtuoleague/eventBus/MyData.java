/*
 * Event holding a merchant-type choice: two ids, the name shown for it and an int type, all given
 * in the constructor and exposed through getters and setters.
 */
package com.daldanix.zhongtuoleague.eventBus;

/**
 * The merchant type picked: parent id, child id and name.
 */
public class MyData {
    /**
     * There is no no-arg constructor, so an instance can only be made with all four values.
     */
    private int type;
    private int pId;
    private int cId;
    private String name;

    public MyData(int type, int pId, int cId, String name) {
        this.type = type;
        this.pId = pId;
        this.cId = cId;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
