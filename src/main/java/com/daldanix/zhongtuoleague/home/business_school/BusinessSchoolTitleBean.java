package com.daldanix.zhongtuoleague.home.business_school;

/**
 * One business-school category (tab). The url is loaded only by the first tab, which is a web page.
 */
public class BusinessSchoolTitleBean {

    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
