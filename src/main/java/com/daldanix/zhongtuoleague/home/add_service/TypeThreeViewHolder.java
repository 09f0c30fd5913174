/*
 * Binds a home-screen section that shows a title and a horizontal row of images, then routes image
 * taps by the user's certification state. bindHolder copies each entry's image path into a
 * HomeRvAdapter that this holder owns and listens to. A tap comes back as a position, which
 * indexes the same HomeBean entries kept in the data field. Uncertified users get a dialog leading
 * to the certification screen, and certified users open the entry's URL in the web activity when
 * it is non-empty.
 */
package com.daldanix.zhongtuoleague.home.add_service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.HomeBean;
import com.daldanix.zhongtuoleague.home.TypeAbstractViewHolder;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.web.MyWebActivity;

import java.util.ArrayList;
import java.util.List;

public class TypeThreeViewHolder extends TypeAbstractViewHolder implements HomeRvAdapter.HomeRvListener {

    private Context context;
    private TextView nameTv;
    private RecyclerView recyclerView;

    /**
     * Last bound section; click handling reads entries from it by position, so it must stay in
     * step with the list given to the adapter.
     */
    private HomeBean data;


    private HomeRvAdapter homeRvAdapter;


    public TypeThreeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        nameTv = (TextView) itemView.findViewById(R.id.home_item3_name_tv);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.home_item3_rv1);
        // Nested scrolling is turned off so this inner list does not pass scroll events up to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // One adapter is created per holder and reused across binds; only its list is swapped.
        homeRvAdapter = new HomeRvAdapter(context);

        homeRvAdapter.setHomeRvListener(this);

        recyclerView.setAdapter(homeRvAdapter);
    }

    @Override
    public void bindHolder(HomeBean data) {
        this.data = data;

        nameTv.setText(data.getName());

        List<HomeBean.DataEntity> list = data.getData();


        // Image paths are collected in entry order, so adapter position i matches data.getData()
        // index i, e.g. a tap on the third image reads entry 2 in the click handler.
        List<String> mylist = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            mylist.add(list.get(i).getImg_path());
        }

        homeRvAdapter.setList(mylist);
    }

    @Override
    public void OnHomeRvItemClick(View view, int position) {
        // With no stored user, the tap is ignored.
        MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
        if (myUserBean != null) {
            // String.valueOf lets the auth value be compared as text against "0" and "1"; any
            // other value leaves the tap with no effect.
            String isAuth = String.valueOf(myUserBean.getAuth());

            // Uncertified branch: the context is cast to AppCompatActivity for the dialog, so this
            // holder must be created with an activity context.
            if ("0".equals(isAuth)) {
//        未实名
                MessageDialog.show((AppCompatActivity) context, "实名认证", "未实名不能进行增值服务操作", "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {


                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                Intent intent = new Intent();
                                intent.setClass(context, CertificationActivity.class);
                                context.startActivity(intent);
                                return false;
                            }
                        });

            } else if ("1".equals(isAuth)) {
//            已实名

//                跳转webview
                if (!"".equals(data.getData().get(position).getUrl())) {
                    // The entry's url and type are passed as extras named "url" and "type" for the
                    // web activity.
                    Intent intent = new Intent();
                    intent.putExtra("url", data.getData().get(position).getUrl());
                    intent.putExtra("type", data.getData().get(position).getType());
                    intent.setClass(context, MyWebActivity.class);
                    context.startActivity(intent);
                }

            }
        }
    }
}
