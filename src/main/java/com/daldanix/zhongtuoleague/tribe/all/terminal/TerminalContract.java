/*
 * Pairs the terminal statistics screen with its presenter. The presenter fetches the bar chart and
 * a paged ranking list, and reports each result back through a success or failure callback.
 */
package com.daldanix.zhongtuoleague.tribe.all.terminal;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class TerminalContract {
    interface View extends BaseView {

        void onBarSuccess(List<TerminalBarBean.ListEntity> barList,
                          String terminal_num, String terminal_active_num);

        void onBarFail(String code, String msg);

        /**
         * isRefresh echoes the flag given to getTerminalFromList: true means the rows replace the
         * list, false means they are a further page.
         */
        void onFromSuccess(List<TerminalFromBean> addBeanList,boolean isRefresh);

        void onFromFail(String code, String msg);

    }

    interface Presenter extends BasePresenter<View> {


        void getTerminalBarList(String filter);

        void getTerminalFromList(String type, String filter, String date, String team_active_num, String my_active_num,boolean isRefresh);

    }
}
