/*
 * Runs the service center screen: a two-column grid of help categories loaded through
 * Request.helpclass_index, and five rows that open the help center, show a "not yet available"
 * notice, dial the consumer hotline, dial the referrer's phone, or open feedback. onResume reloads
 * the hotline, business hours, hours switch and referrer name and phone from SPUtils and
 * UserInfoManager into fields. The click handlers read those fields later, so the dial prompts use
 * the values from the most recent resume. A grid item click passes that category's help_class_id
 * to HelpCenterNextActivity.
 */
package com.daldanix.zhongtuoleague.my.service_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.help_center.HelpCenterActivity;
import com.daldanix.zhongtuoleague.home.help_center.HelpCenterBean;
import com.daldanix.zhongtuoleague.home.help_center.help_center_next.HelpCenterNextActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.MyGridView;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.util.ArrayList;
import java.util.List;

public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private ServiceCenterAdapter serviceCenterAdapter;
    private MyGridView gridView;
    /**
     * Null until helpclass_index succeeds. The grid gets its adapter only at that point, so item
     * clicks cannot arrive before the list exists.
     */
    private List<HelpCenterBean> list;
    /**
     * The five tappable rows handled in onClick. layout4 is hidden when the referrer has no phone
     * number.
     */
    private RelativeLayout layout1, layout2, layout3, layout4, layout5;
    private TextView timeTv, nameTv;
    private TextView line4Tv;

    private String app_consumer_hotline = "";//联系方式
    private String pid_nickname = "";//推广人名字
    private String pid_phone = "";//推广人电话
    private DialogToast dialogToast;

    @Override
    protected int getLayout() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        gridView = (MyGridView) bindView(R.id.activity_service_center_gridView);
        gridView.setColumnWidth(2);
        gridView.setNumColumns(2);
        serviceCenterAdapter = new ServiceCenterAdapter(this);
        return_layout = (LinearLayout) bindView(R.id.activity_service_center_return_layout);
        layout1 = (RelativeLayout) bindView(R.id.activity_service_center_layout1);
        layout2 = (RelativeLayout) bindView(R.id.activity_service_center_layout2);
        layout3 = (RelativeLayout) bindView(R.id.activity_service_center_layout3);
        layout4 = (RelativeLayout) bindView(R.id.activity_service_center_layout4);
        layout5 = (RelativeLayout) bindView(R.id.activity_service_center_layout5);
        timeTv = (TextView) bindView(R.id.activity_service_center_time_tv);
        nameTv = (TextView) bindView(R.id.activity_service_center_name_tv);
        line4Tv = (TextView) bindView(R.id.activity_service_center_line4_tv);


        layout5.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores any position beyond the loaded list instead of indexing past its end.
                if (list.size() > position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("help_class_id", list.get(position).getHelp_class_id());
                    goToAty(ServiceCenterActivity.this, HelpCenterNextActivity.class, bundle);
                }
            }
        });

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        Request.helpclass_index(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(ServiceCenterActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result, int page_number, int totalPage, String info) {
                // The TypeToken keeps the generic element type so Gson builds HelpCenterBean
                // objects rather than plain maps.
                list = JsonUtils.getGson().fromJson(result,
                        new TypeToken<ArrayList<HelpCenterBean>>() {
                        }.getType());
                serviceCenterAdapter.setList(list);
                // The grid receives its adapter only after the list is filled.
                gridView.setAdapter(serviceCenterAdapter);
            }
        });
    }

    /**
     * Runs each time the screen comes to the front, so values saved elsewhere since the last visit
     * appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        app_consumer_hotline = String.valueOf(SPUtils.get(this, "app_consumer_hotline", ""));
        String app_business_hours = String.valueOf(SPUtils.get(this, "app_business_hours", ""));
        // The switch is read with a default of 0 when nothing has been stored.
        int app_business_switch = (int) SPUtils.get(this, "app_business_switch", 0);
        // A switch of 1 shows the hours as stored. Any other value, including the default 0, adds
        // a prefix: for example, "9:00-18:00" becomes "工作日 9:00-18:00".
        if (1 == app_business_switch) {
            timeTv.setText(app_business_hours);
        } else {
            timeTv.setText("工作日 " + app_business_hours);
        }
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        // With no user info, the referrer name and phone keep their earlier values (initially ""),
        // and the row visibility is left unchanged.
        if (userInfoBean != null) {
            pid_nickname = userInfoBean.getPid_nickname();
            pid_phone = userInfoBean.getPid_phone();
            nameTv.setText(pid_nickname);
            // Comparing against the "" literal avoids a null dereference. An empty phone hides the
            // referrer row and its line, while a null phone is not equal to "" and leaves them
            // visible.
            if (("").equals(pid_phone)) {
                line4Tv.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
            } else {
                line4Tv.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_service_center_return_layout:
                finish();
                break;
            case R.id.activity_service_center_layout1:
                goToAty(this, HelpCenterActivity.class);
                break;
            case R.id.activity_service_center_layout2:
                dialogToast.show();
                // Shows the "feature not yet available" message in the error-style dialog.
                dialogToast.setMessage("功能暂未开放!");
                break;
            case R.id.activity_service_center_layout3:
                // Asks for confirmation before dialling. The OK button sends ACTION_DIAL with a
                // tel: URI, which opens the dialer with the number filled in and leaves the call
                // to the user.
                MessageDialog.show(this, "温馨提示", "是否拨打客服电话：" + app_consumer_hotline, "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + app_consumer_hotline));
                                startActivity(dialIntent);
                                return false;
                            }
                        });
                break;
            case R.id.activity_service_center_layout4:
                // Works the same way as the hotline row, but uses the referrer phone read in
                // onResume.
                MessageDialog.show(this, "温馨提示", "是否拨打推荐人电话：" + pid_phone, "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pid_phone));
                                startActivity(dialIntent);
                                return false;
                            }
                        });
                break;
            case R.id.activity_service_center_layout5://意见反馈
                goToAty(this, FeedbackActivity.class);
                break;

        }
    }
}
