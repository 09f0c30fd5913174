/*
 * Carries the pond page's fields as unformatted strings, plus the list of image rows. There are
 * getters only, so the values come solely from parsing.
 */
package com.daldanix.zhongtuoleague.pond.inside;

import java.util.List;

/**
 * Pond page of one rule (pond/basic_show): level, progress molecule/denominator, earnings and the regular images.
 */
public class PondInsideBean {
    private String total_profit;
    private String molecule;
    private String denominator;
    private String prefix;
    private String lv;
    private String unit;
    private String month_money;
    private String yestoday_money;
    /**
     * There is no initializer, so this is null when not filled; code that loops over it must
     * check.
     */
    private List<RegularEntity> regular;

    public String getTotal_profit() {
        return total_profit;
    }

    public String getMolecule() {
        return molecule;
    }

    public String getDenominator() {
        return denominator;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getLv() {
        return lv;
    }

    public String getUnit() {
        return unit;
    }

    public String getMonth_money() {
        return month_money;
    }

    public String getYestoday_money() {
        return yestoday_money;
    }

    public List<RegularEntity> getRegular() {
        return regular;
    }

    /**
     * One image row; id opens PondInsideListActivity.
     */
    public static class RegularEntity {
        private String image;
        /**
         * Kept as an int; PondInsideListActivity reads its id extra with getInt, so the id must be
         * passed as an int extra.
         */
        private int id;

        public String getImage() {
            return image;
        }

        public int getId() {
            return id;
        }
    }
}
