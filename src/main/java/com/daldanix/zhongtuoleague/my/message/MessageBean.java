package com.daldanix.zhongtuoleague.my.message;

import java.util.List;

/**
 * One page of message/lists. page is the page to ask for next; group holds the messages.
 */
public class MessageBean {
    private int page;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    public static class GroupEntity {
        private int id;
        private String img_url;
        private String title;
        private String create_time;

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
