package com.daldanix.zhongtuoleague.tribe.all.team;

/**
 * One row of get_user_source. Type 1 rows use nickname, add_num and percentage (whole number
 * 0-100 as text); type 2 rows use nickname, create_time and avatar.
 */
public class TeamAddBean {

    private String nickname;
    private String add_num;
    private String percentage;
    private String create_time;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAdd_num() {
        return add_num;
    }

    public void setAdd_num(String add_num) {
        this.add_num = add_num;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
