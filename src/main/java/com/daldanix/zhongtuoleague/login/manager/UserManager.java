/*
 * Holds the signed-in user as a MyUserBean, cached in a static field and persisted as JSON in the
 * Cfsp store under "USERINFO". getUserInfo loads it from the store on first use, and every getter
 * goes through it. Each getter returns an empty string when no user is stored. isLogin builds on
 * getUserToken, so the login state depends only on the stored token.
 */
package com.daldanix.zhongtuoleague.login.manager;

import android.text.TextUtils;

import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.Cfsp;

public class UserManager {

    private static MyUserBean mMyUserBean;
    private static final String USERINFO = "USERINFO";

    /**
     * 存储用户信息
     *
     * @param userInfo
     */
    public static  void saveUserInfo(MyUserBean userInfo) {
        mMyUserBean = userInfo;
        Cfsp.getInstance().putString(USERINFO, JsonUtils.toJsonParams(userInfo));
    }

    /**
     * 获取个人用户信息
     *
     * @return
     */
    public static  MyUserBean getUserInfo() {
        if (mMyUserBean != null) {
            return mMyUserBean;
        }
        // Cache miss: read the saved JSON. Nothing is cached when it is empty, so the next call
        // tries the store again.
        String s = Cfsp.getInstance().getString(USERINFO);
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        mMyUserBean = JsonUtils.parse2Obj(s, MyUserBean.class);
        return mMyUserBean;
    }

    /**
     * 获取个人token
     *
     * @return
     */
    public static  String getUserToken() {
        //如果用户信息为空，返回空字符串
        if (getUserInfo() == null) {
            return "";
        }
        // This second getUserInfo call returns the bean cached by the first one, so the store is
        // read at most once here.
        return getUserInfo().getToken();
    }

    /**
     * 获取头像
     *
     * @return
     */
    public static String getUserHeader() {
        //如果用户信息为空，返回空字符串
        if (getUserInfo() == null) {
            return "";
        }
        return getUserInfo().getAvatar();
    }

    /**
     * 获取userId
     *
     * @return
     */
    public static  String getUserId() {
        //如果用户信息为空，返回空字符串
        if (getUserInfo() == null) {
            return "";
        }
        // String.valueOf turns whatever getUser_id returns into text.
        return String.valueOf(getUserInfo().getUser_id());
    }

    /**
     * 获取手机号
     * @return
     */
    public static String getPhone(){
        //如果用户信息为空，返回空字符串
        if (getUserInfo() == null) {
            return "";
        }
        return getUserInfo().getPhone();
    }

    /**
     * 获取手机号
     * @return
     */
    public static String getMobile(){
        //如果用户信息为空，返回空字符串
        if (getUserInfo() == null) {
            return "";
        }
        // Reads the mobile field, which is a different field from the phone field read by
        // getPhone.
        return getUserInfo().getMobile();
    }

    /**
     * 获取用户realname
     *
     * @return
     */
    public static  String getRealName() {
        //如果用户信息为空，返回空字符串
        if (getUserInfo() == null) {
            return "";
        }
        return getUserInfo().getRealname();
    }

    /**
     * 是否已登录
     *
     * @return
     */
    public static  boolean isLogin() {
        //如果token为空，表示未登录
        return !TextUtils.isEmpty(getUserToken());

    }

}
