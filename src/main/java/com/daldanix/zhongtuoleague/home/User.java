package com.daldanix.zhongtuoleague.home;

import java.util.List;

/**
 * A screen to open, described in JSON: parameter is the Activity class name and each list entry
 * becomes the string extra key1 = value1.
 */
public class User {

    private String parameter;
    private List<ListEntity> list;

    public String getParameter() {
        return parameter;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String key1;
        private String value1;

        public String getKey1() {
            return key1;
        }

        public String getValue1() {
            return value1;
        }
    }
}
