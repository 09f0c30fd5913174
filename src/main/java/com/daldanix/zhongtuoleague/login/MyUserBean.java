/*
 * Mutable record of the signed-in user: plain fields, each with a getter and a setter and no other
 * logic. A screen can change one value, such as the avatar or nickname, and keep the rest.
 */
package com.daldanix.zhongtuoleague.login;

/**
 * The signed-in user as the server returns it (login, register, user/personal_details); phone is
 * the number for display, mobile the full one; auth, has_bank and paypwd_status are 0/1.
 */
public class MyUserBean {

    /**
     * Strings that are never set stay null and ints stay 0; the getters return them unchanged,
     * with no defaults filled in.
     */
    private String token;
    private int user_id;
    private String avatar;
    /**
     * MyFragment shows this one under the nickname, not mobile.
     */
    private String phone;
    private String mobile;
    private String nickname;
    private String realname;
    /**
     * MyFragment shows it after the prefix 联盟码：.
     */
    private String alliance_code;
    private String pid_nickname;
    private String pid_phone;
    /**
     * MyFragment turns this int into text and compares it with "1", so 0 (the unset default) or
     * any other value shows as not verified.
     */
    private int auth;
    private int has_bank;
    private int paypwd_status;
    /**
     * Kept as text, unlike the int flags above, so compare it as a string.
     */
    private String certificate_type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAlliance_code() {
        return alliance_code;
    }

    public void setAlliance_code(String alliance_code) {
        this.alliance_code = alliance_code;
    }

    public String getPid_nickname() {
        return pid_nickname;
    }

    public void setPid_nickname(String pid_nickname) {
        this.pid_nickname = pid_nickname;
    }

    public String getPid_phone() {
        return pid_phone;
    }

    public void setPid_phone(String pid_phone) {
        this.pid_phone = pid_phone;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getHas_bank() {
        return has_bank;
    }

    public void setHas_bank(int has_bank) {
        this.has_bank = has_bank;
    }

    public int getPaypwd_status() {
        return paypwd_status;
    }

    public void setPaypwd_status(int paypwd_status) {
        this.paypwd_status = paypwd_status;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }
}
