/*
 * Plain data holder for one filter group and its options. The no-argument constructors start value
 * and hide_key as empty lists, while the full constructors store the lists they are given as they
 * are, so those can be null. Only a group's value list and an option's is_selected can change
 * after construction.
 */
package com.daldanix.zhongtuoleague.utils.select;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter group of the selection drawer (server `screen` / `pond/get_transaction_type`): its
 * key, title, parent group, whether it is single-choice ("1"), and its options.
 */
public class MyMsBean {

    private String key;
    private String name;
    private String parent_key;
    /**
     * Held as a string flag, not a boolean.
     */
    private String is_single;
    /**
     * The empty default means a holder built without arguments returns an empty list from
     * getValue, not null.
     */
    private List<ValueEntity> value = new ArrayList<>();

    public MyMsBean() {
    }

    public MyMsBean(String key, String name, String parent_key, String is_single, List<ValueEntity> value) {
        this.key = key;
        this.name = name;
        this.parent_key = parent_key;
        this.is_single = is_single;
        // The caller's list is stored without a copy, so later changes to it show up here.
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getParent_key() {
        return parent_key;
    }

    public String getIs_single() {
        return is_single;
    }

    public List<ValueEntity> getValue() {
        return value;
    }

    public void setValue(List<ValueEntity> value) {
        this.value = value;
    }

    /**
     * One option: id "-1" is 不限; is_selected "1"/"0"; hide_key lists the groups that choosing it
     * hides.
     */
    public static class ValueEntity {
        private String name;
        private String id;
        private String parent_id;
        /**
         * A "1"/"0" string that setIs_selected updates in place on the option object.
         */
        private String is_selected;
        /**
         * Like value, this starts empty for a holder built without arguments.
         */
        private List<String> hide_key = new ArrayList<>();

        public ValueEntity() {
        }

        public ValueEntity(String name, String id, String parent_id, String is_selected, List<String> hide_key) {
            this.name = name;
            this.id = id;
            this.parent_id = parent_id;
            this.is_selected = is_selected;
            this.hide_key = hide_key;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getIs_selected() {
            return is_selected;
        }

        /**
         * The change is made on the very object the group's list holds, so anyone reading that
         * list sees the new state.
         */
        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public List<String> getHide_key() {
            return hide_key;
        }
    }
}
