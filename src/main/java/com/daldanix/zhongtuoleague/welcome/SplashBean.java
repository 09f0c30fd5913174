/*
 * Holds the startup configuration that SplashActivity parses from the init response with
 * JsonUtils.parse2Obj. SplashActivity copies the app name, startup image, business hours, consumer
 * hotline and business switch into SPUtils. It reads the nested banner's image path and link to
 * decide whether the advertisement screen is shown.
 */
package com.daldanix.zhongtuoleague.welcome;

public class SplashBean {

    private String app_name;
    private String start_up_img;
    /**
     * Nested banner whose img_path and url SplashActivity copies into its own fields for
     * jumpNextPage.
     */
    private StartUpBannerEntity start_up_banner;
    private String app_business_hours;
    private String app_consumer_hotline;
    /**
     * Int flag that stays at Java's default 0 when the parser does not set it.
     */
    private int app_business_switch;

    public int getApp_business_switch() {
        return app_business_switch;
    }

    public void setApp_business_switch(int app_business_switch) {
        this.app_business_switch = app_business_switch;
    }

    public String getApp_consumer_hotline() {
        return app_consumer_hotline;
    }

    public void setApp_consumer_hotline(String app_consumer_hotline) {
        this.app_consumer_hotline = app_consumer_hotline;
    }

    public String getApp_business_hours() {
        return app_business_hours;
    }

    public void setApp_business_hours(String app_business_hours) {
        this.app_business_hours = app_business_hours;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getStart_up_img() {
        return start_up_img;
    }

    public void setStart_up_img(String start_up_img) {
        this.start_up_img = start_up_img;
    }

    public StartUpBannerEntity getStart_up_banner() {
        return start_up_banner;
    }

    public void setStart_up_banner(StartUpBannerEntity start_up_banner) {
        this.start_up_banner = start_up_banner;
    }

    /**
     * Static, so the parser can create it without an enclosing SplashBean; an empty img_path means
     * the advertisement screen is skipped.
     */
    public static class StartUpBannerEntity {

        private String img_path;
        private String url;

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
