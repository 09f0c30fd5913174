package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally.detail;

/**
 * One row of a month page on the recommend-ally detail screen.
 */
public class RecommendAllyDetailBean {

    private String name;
    private int type;

    public RecommendAllyDetailBean(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
