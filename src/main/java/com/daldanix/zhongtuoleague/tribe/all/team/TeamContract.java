/*
 * Declares the two sides of the team screen. The presenter fetches monthly bar data and a paged
 * list of new members, and the view receives each result, or each failure as a code and message
 * string.
 */
package com.daldanix.zhongtuoleague.tribe.all.team;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class TeamContract {

    interface Presenter extends BasePresenter<View> {
        void getTeamBarList(String filter);
        /**
         * isRefresh true restarts the list at page one; false asks for the next page.
         */
        void getTeamFromList(String date,String type,String value,String filter,boolean isRefresh);
    }

    interface View extends BaseView {
        void onBarSuccess(List<TeamBarBean.ListEntity> barList, String team_num);
        void onBarFail(String code,String msg);
        void onFromSuccess(List<TeamAddBean> addBeanList, boolean isRefresh);
        void onFromFail(String code,String msg);
    }
}
