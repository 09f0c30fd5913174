package com.daldanix.zhongtuoleague.home.material_purchas;

import java.util.List;

/**
 * One page of goods_lists: the goods of one class (under "data") and the next page number.
 */
public class MaterialPurchasFragmentBean {

    private int page;
    private List<DataEntity> data;

    public int getPage() {
        return page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One goods item, shown by its cover picture only.
     */
    public static class DataEntity {

        private int goods_id;
        private String cover_img;

        public int getGoods_id() {
            return goods_id;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
