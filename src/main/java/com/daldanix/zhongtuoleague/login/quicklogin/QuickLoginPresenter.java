/*
 * Turns each view action into one call on Request and relays the result to the view through the
 * matching success or failure callback of QuickLoginContract.View. Every callback checks mView
 * first, so a result that arrives while mView is null is dropped. This class adds no fields of its
 * own.
 */
package com.daldanix.zhongtuoleague.login.quicklogin;

import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;

public class QuickLoginPresenter extends BasePresenterImpl<QuickLoginContract.View> implements QuickLoginContract.Presenter {

    @Override
    public void getCode(String phoneNumber) {

        // The phone number goes out with the fixed argument "2". Errors reach OnCodeFail with the
        // code and message unchanged.
        Request.login_sendcode(phoneNumber, "2", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.OnCodeFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (mView != null) {
                    // Only the server message is passed on; response, page and id are not used.
                    mView.OnCodeSuccess(msg);
                }
            }
        });

    }

    @Override
    public void quickLogin(String userName, String password) {
        Request.login_by_phone(userName, password, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.OnLoginFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (mView != null) {
                    // The raw response string is handed over whole, and the activity parses it
                    // into a MyUserBean.
                    mView.OnLoginSuccess(response);
                }
            }
        });
    }
}
