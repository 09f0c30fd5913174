/*
 * Declares both sides of the quick-login screen. The presenter has two actions, requesting a code
 * and logging in, and the view has a success and a failure callback for each.
 */
package com.daldanix.zhongtuoleague.login.quicklogin;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

public class QuickLoginContract {

    interface View extends BaseView {

        void OnCodeSuccess(String msg);

        void OnCodeFail(int errorCode, String errorMessage);

        void OnLoginSuccess(String response);

        void OnLoginFail(int errorCode, String errorMessage);

    }

    interface Presenter extends BasePresenter<View> {

        void getCode(String phone);

        /**
         * The activity calls this with the phone number and the typed SMS code as userName and
         * password.
         */
        void quickLogin(String userName, String password);
    }

}
