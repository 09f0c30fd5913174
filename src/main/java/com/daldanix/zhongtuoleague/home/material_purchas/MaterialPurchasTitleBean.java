package com.daldanix.zhongtuoleague.home.material_purchas;

/**
 * One goods class from goodsclass_lists (goods_type "0"): a tab of the materials shop.
 */
public class MaterialPurchasTitleBean {

    private int id;
    private String class_name;

    public int getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }
}
