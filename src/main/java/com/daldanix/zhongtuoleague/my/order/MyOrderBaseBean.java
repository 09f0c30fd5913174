package com.daldanix.zhongtuoleague.my.order;

/**
 * One order tab from goodsorder/search_lists: its title and the search_id its list is loaded with.
 */
public class MyOrderBaseBean {
    private String name;
    private int search_id;

    public String getName() {
        return name;
    }

    public int getSearch_id() {
        return search_id;
    }
}
