/*
 * Fetches team data for the view and keeps the paging state for the member list. Bar replies are
 * parsed and forwarded as they are. List pages are appended to one shared list, which is handed
 * whole to the view after each reply. A refresh clears that list, resets page to 1 and raises
 * generation, and each request captures the generation it was sent under.
 */
package com.daldanix.zhongtuoleague.tribe.all.team;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamPresenter extends BasePresenterImpl<TeamContract.View> implements TeamContract.Presenter {

    /**
     * Rows from all loaded pages; the view receives this same instance after every reply.
     */
    private List<TeamAddBean> list = new ArrayList<>();
    /**
     * Number of the next page to request, starting at 1.
     */
    private int page=1;

    /**
     * Counts refreshes, so that a reply to a request sent before the last refresh leaves the page alone.
     */
    private int generation = 0;
    @Override
    public void getTeamBarList(String filter) {
        // Errors reach the view with the numeric id turned into the code string.
        Request.my_team_count(filter, new MStringCallback() {
            @Override
            public void onError(int id, String error) {
                if (mView != null) {
                    mView.onBarFail(String.valueOf(id), error);
                }
            }

            @Override
            public void onSuccess(String response, int id, int code, String msg) {
                // The reply becomes a TeamBarBean whose list and team_num are forwarded. The view
                // is called only while mView is set.
                TeamBarBean teamBarBean = JsonUtils.parse2Obj(response, TeamBarBean.class);
                List<TeamBarBean.ListEntity> barList = teamBarBean.getList();
                if (mView != null) {
                    mView.onBarSuccess(barList, teamBarBean.getTeam_num());
                }
            }
        });
    }

    @Override
    public void getTeamFromList(String date, String type, String value, String filter,boolean isRefresh) {
        // The reset happens before the request is sent, so a refresh always asks for page 1.
        if(isRefresh){
            this.list.clear();
            page=1;
            generation++;
        }
        // Captured for each request and compared when its reply arrives.
        final int requestGeneration = generation;
        // page is sent as a string, together with the caller's date, type, value and filter.
        Request.get_user_source(date, type, value, filter,String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int id, String error) {
                if (mView != null) {
                    mView.onFromFail(String.valueOf(id), error);
                }
            }

            @Override
            public void onSuccess(String response, int id, int code, String msg) {
                // isRefresh is passed on as isInit, so the view learns whether this was a
                // first-page load.
                if(isRefresh){
                    setContent(response,true,requestGeneration);
                }else {
                    setContent(response,false,requestGeneration);
                }
            }
        });
    }


    private  void setContent(String response,boolean isInit,int requestGeneration){
        // The reply body is parsed as a JSON array of TeamAddBean.
        List<TeamAddBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<TeamAddBean>>() {}.getType());
        // An empty page adds nothing and leaves page unchanged, so the next load more asks for the
        // same page again.
        if (mylist.size() > 0) {
            if(list==null){
                list=mylist;
            }else {
                list.addAll(mylist);
            }
            // Rows from any reply are appended, but only a reply from the current generation moves
            // page on. For example, after a refresh raises generation from 1 to 2, a late reply
            // sent under generation 1 still adds its rows, yet page stays at 1.
            if (requestGeneration == generation) {
                page++;
            }
        }
        // The view is told even when the page was empty, and it gets the whole accumulated list.
        if (mView != null) {
            mView.onFromSuccess(list,isInit);
        }
    }
}
