package com.daldanix.zhongtuoleague.pond.inside;

import java.util.List;

/**
 * Reward data of one regular (Regular/regular_info): the screen title and its reward rows.
 */
public class PondInsideListBean {
    private String title;
    private List<ListEntity> list;

    public String getTitle() {
        return title;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One reward: its name and what it pays.
     */
    public static class ListEntity {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
