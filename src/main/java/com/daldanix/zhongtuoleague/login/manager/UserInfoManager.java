/*
 * Keeps one MyUserBean in a static field, backed by JSON in the Cfsp store under its own key, so
 * reads after the first come from memory. This cache and key are separate from UserManager's, so
 * saving here does not change what UserManager returns.
 */
package com.daldanix.zhongtuoleague.login.manager;

import android.text.TextUtils;

import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.Cfsp;

public class UserInfoManager {

    private static MyUserBean mMyUserBean;
    private static final String USERINFOBEAN = "USERINFOBEAN";

    /**
     * 获取用户信息
     */
    public static MyUserBean getUserInfoBean() {
        if (mMyUserBean != null) {
            return mMyUserBean;
        }
        String s = Cfsp.getInstance().getString(USERINFOBEAN);
        // Absent or empty data returns null without caching anything, so a later save is picked up
        // on the next call.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        mMyUserBean = JsonUtils.parse2Obj(s, MyUserBean.class);
        return mMyUserBean;
    }

    /**
     * 存储用户信息
     */
    public static void saveUserInfoBean(MyUserBean myUserBean){
        mMyUserBean = myUserBean;
        Cfsp.getInstance().putString(USERINFOBEAN, JsonUtils.toJsonParams(myUserBean));
    }


}
