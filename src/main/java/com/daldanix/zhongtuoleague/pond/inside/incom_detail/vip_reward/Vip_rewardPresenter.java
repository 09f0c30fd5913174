/*
 * Loads VIP reward entries page by page through Request.pond_vip_money and parses each reply as a
 * JSON array. Each page is appended to one accumulated list, which is handed to the view. The page
 * and the list are presenter state shared across calls. A sequence number lets only the reply to
 * the newest request through.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class Vip_rewardPresenter extends BasePresenterImpl<Vip_rewardContract.View> implements Vip_rewardContract.Presenter {
    private List<VipRewardBean> list=new ArrayList<>();
    private int page =1;
    private int requestSeq=0;
    @Override
    public void getVipRewardList(String year, String month, String rule_id,boolean isRefresh) {
        // A refresh starts a new list and restarts at page 1 before the request is sent.
        if (isRefresh){
            // A fresh list is made rather than clearing the old one, which the adapter still
            // holds, so the rows on screen stay until the new reply arrives.
            list=new ArrayList<>();
            page=1;
        }
        final int seq=++requestSeq;
        Request.pond_vip_money(rule_id,year,month,String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int code, String message) {
                mView.OnFail(String.valueOf(code),message);
            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                // Drops any reply that is not for the newest request. If a refresh gets seq 3 and
                // a load-more then gets seq 4, the refresh reply is ignored when it returns.
                if (seq!=requestSeq){
                    return;
                }
                if (isRefresh){
                    setContent(data,true);
                }else {
                    setContent(data,false);
                }
            }
        });
    }
    private void setContent(String data,boolean isInit){
        List<VipRewardBean> mylist = JsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<VipRewardBean>>() {}.getType());// 泛型反序列化
        // On an empty load-more page the view is not called and page does not advance, so the next
        // load-more asks for the same page.
        if (mylist.size()>0){
            if (list==null){
                list=mylist;
            }else {
                list.addAll(mylist);
            }
            mView.OnSuccess(list,isInit);
            page++;
        }else if (isInit){
            mView.OnSuccess(list,true);
        }
    }
}
