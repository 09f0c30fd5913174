package com.daldanix.zhongtuoleague.home.business_school;

import java.util.List;

/**
 * One page of articles of a category. page is the page to ask for next.
 */
public class BusinessSchoolFragmentBean {

    private int page;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    public static class GroupEntity {
        private String id;
        private String title;
        private String create_time;
        /**
         * Cover image.
         */
        private String url;
        /**
         * "1": content is the article's HTML; otherwise content is a URL.
         */
        private String type;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
