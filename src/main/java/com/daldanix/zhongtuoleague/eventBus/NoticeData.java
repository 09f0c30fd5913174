package com.daldanix.zhongtuoleague.eventBus;

/**
 * A remark or name change of an ally (1) or merchant user (2).
 */
public class NoticeData {
    private int type;
    private String name;

    public NoticeData(int type, String name) {
        this.type = type;
        this.name = name;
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
}
