/*
 * Mutable pair of an integer selection code and a string, set through the constructor or the
 * setters, with no checks on either value.
 */
package com.daldanix.zhongtuoleague.eventBus;

public class SelectItemBean {
    private int selectCode;
    private String selectStr;

    public SelectItemBean(int selectCode, String selectStr) {
        this.selectCode = selectCode;
        this.selectStr = selectStr;
    }

    public int getSelectCode() {
        return selectCode;
    }

    public void setSelectCode(int selectCode) {
        this.selectCode = selectCode;
    }

    public String getSelectStr() {
        return selectStr;
    }

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }
}
