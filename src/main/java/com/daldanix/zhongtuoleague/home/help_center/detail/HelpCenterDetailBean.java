/*
 * Response model of a help article screen. info carries the article title and its HTML body. Each
 * list entry carries a help_id and a title pointing to another article.
 */
package com.daldanix.zhongtuoleague.home.help_center.detail;

import java.util.List;

/**
 * One help article (info) and the related articles shown below it (list).
 */
public class HelpCenterDetailBean {

    private InfoEntity info;
    private List<ListEntity> list;

    public InfoEntity getInfo() {
        return info;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class InfoEntity {
        private String title;
        /**
         * HTML.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class ListEntity {
        /**
         * Id by which that related article can be requested.
         */
        private int help_id;
        private String title;

        public int getHelp_id() {
            return help_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
