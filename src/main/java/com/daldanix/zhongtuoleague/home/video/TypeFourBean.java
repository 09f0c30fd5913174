package com.daldanix.zhongtuoleague.home.video;

/**
 * One card of the home video carousel: its title and cover image.
 */
public class TypeFourBean {

    private String title;
    private String img_path;

    public TypeFourBean(String title, String img_path) {
        this.title = title;
        this.img_path = img_path;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_path() {
        return img_path;
    }
}
