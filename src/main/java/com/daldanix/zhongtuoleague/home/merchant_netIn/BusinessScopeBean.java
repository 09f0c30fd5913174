package com.daldanix.zhongtuoleague.home.merchant_netIn;

import java.io.Serializable;
import java.util.List;

/**
 * One business scope (operate_big) with its sub-types (operate_small). The children travel to
 * SelectMerchantTypeActivity in a Bundle, so they are Serializable.
 */
public class BusinessScopeBean {

    private int id;
    private String name;
    private List<ChildEntity> child;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildEntity> getChild() {
        return child;
    }

    public static class ChildEntity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
