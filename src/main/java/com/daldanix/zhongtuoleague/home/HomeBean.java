/*
 * Holds one home-page module: the module id that selects how it is drawn, its name, its list of
 * entries and, for one kind of module, a set of monthly figures. DataEntity describes one entry
 * (type, title, content, image, link and video). ValueEntity holds the three figures as strings.
 */
package com.daldanix.zhongtuoleague.home;

import java.util.List;

/**
 * One home module from Request.index. index_module_id picks the row type in HomeAdapter
 * (0 footer, 1 grid, 2 banner, 3 services, 4 videos, 5 transaction card).
 */
public class HomeBean {

    private int index_module_id;
    private String name;
    /**
     * Null when the module was built without entries or the source had none, so callers must check
     * before iterating.
     */
    private List<DataEntity> data;
    /**
     * Only module 5 carries it.
     */
    private ValueEntity value;

    /**
     * An empty constructor lets a reflection-based parser create the object before filling the
     * fields by name.
     */
    public HomeBean() {
    }

    /**
     * Builds a module locally without a name or value, so getName and getValue return null for it.
     */
    public HomeBean(int index_module_id, List<DataEntity> data) {
        this.index_module_id = index_module_id;
        this.data = data;
    }

    public int getIndex_module_id() {
        return index_module_id;
    }

    public String getName() {
        return name;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public ValueEntity getValue() {
        return value;
    }

    public static class DataEntity {
        /**
         * "0" nothing, "1" article, "2" web page (banner); passed on as the web type (services).
         */
        private String type;
        private String content;
        private String title;
        private String img_path;
        private String url;
        private String video_url;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_path() {
            return img_path;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }

    public static class ValueEntity {
        /**
         * The figures stay strings and are shown as given, with no number parsing here.
         */
        private String month_money;
        private String team_num;
        private String month_activation_num;

        public String getMonth_money() {
            return month_money;
        }

        public String getTeam_num() {
            return team_num;
        }

        public String getMonth_activation_num() {
            return month_activation_num;
        }
    }
}
