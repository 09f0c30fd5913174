/*
 * Shows the user's exchange certificates grouped by goods class, one swipeable tab per class.
 * initView sets up the views and then calls initIndex, which fetches the class list, builds one
 * tab title and one ExchangeCertificateFragment per class, attaches them to the pager and tab
 * strip, and loads the first class. Each page selection calls getList with the page position.
 * getList requests that class's certificates by its id and hands the parsed list to the fragment
 * at the same position, so titleList and mFragments must stay index-aligned. The record text opens
 * the record screen, and the return area closes this one.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.my.exchange_certificate.record.ExchangeCertificateRecordActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换券
 */
public class ExchangeCertificateActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private SlidingTabLayout slidingTabLayout;
    private TextView recordTv;
    private ViewPager viewPager;
    /**
     * Index-aligned with titleList: the fragment at i shows the certificates of class i. It is
     * rebuilt on every successful class-list response.
     */
    private List<ExchangeCertificateFragment> mFragments = new ArrayList<>();//分页列表
    /**
     * Stays null until the goodsclass_lists request succeeds.
     */
    private List<ExchangeCertificateTitleBean> titleList;//标题
    /**
     * Created once here, but it only gets titles and fragments when the class list arrives.
     */
    private ExchangeCertificateAdapter exchangeCertificateAdapter;
    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_certificate;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout = (RelativeLayout) bindView(R.id.activity_exchange_certificate_layout);
        // Moves the header down by the status bar height, so it starts below the bar rather than
        // under it.
        int h = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0, h, 0, 0);
        return_layout = (LinearLayout) bindView(R.id.activity_exchange_certificate_return_layout);
        slidingTabLayout = (SlidingTabLayout) bindView(R.id.activity_exchange_certificate_slidingTabLayout);
        viewPager = (ViewPager) bindView(R.id.activity_exchange_certificate_vp);
        recordTv=(TextView)bindView(R.id.activity_exchange_certificate_record_tv);
        recordTv.setOnClickListener(this);
        exchangeCertificateAdapter=new ExchangeCertificateAdapter(getSupportFragmentManager());
        return_layout.setOnClickListener(this);
        // Keeps the tab strip on the selected page and loads that page's list on every selection.
        // The first page is loaded from initIndex instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
                /***获取标题下的优惠券***/
                getList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Started last because its callback uses the adapter, pager and tab layout created above.
        initIndex();
    }
    @Override
    protected void initData() {

    }
    private void initIndex() {
        Request.goodsclass_lists("1", new MStringCallback() {
            // Errors are ignored, so the pager simply stays empty.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(String response, int code, int page, String message) {
                titleList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<ExchangeCertificateTitleBean>>() {
                }.getType());
                // Tab labels follow the server order: the label of tab i is the class_name of
                // titleList[i].
                List<String> mytitle=new ArrayList<>();
                for (int i = 0; i < titleList.size(); i++) {
                    mytitle.add(titleList.get(i).getClass_name());
                }
                String[] array = mytitle.toArray(new String[mytitle.size()]);
                exchangeCertificateAdapter.setmTitles(array);
                // A limit equal to the page count keeps every fragment alive. With 3 classes the
                // limit is 3, so a list delivered to page 0 is not lost after swiping to page 2.
                viewPager.setOffscreenPageLimit(array.length);
                // Cleared so that a repeated response does not append a second set of fragments.
                mFragments.clear();
                for (int i=0;i<titleList.size();i++){
                    mFragments.add(ExchangeCertificateFragment.newInstance());
                }
                // Titles and fragments both come from titleList, so the adapter always has as many
                // titles as pages.
                exchangeCertificateAdapter.setList(mFragments);
                viewPager.setAdapter(exchangeCertificateAdapter);
                // Linked after setAdapter because the tab strip builds its tabs from the pager's
                // adapter titles.
                slidingTabLayout.setViewPager(viewPager);
                // Loads the first page explicitly, since attaching the adapter does not report
                // page 0 as selected.
                getList(0);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_exchange_certificate_record_tv:
                goToAty(this, ExchangeCertificateRecordActivity.class);
                break;
            case R.id.activity_exchange_certificate_return_layout:
                finish();
                break;
        }
    }
    /**
     * 获取标题下的列表
     */
    private void getList(int index) {
        // An empty class list sends no request. index is a pager position, so it is within
        // titleList's range.
        if (titleList.size()>0){
            Request.coin_certificate_list(String.valueOf(titleList.get(index).getId()), new MStringCallback() {
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onSuccess(String response, int code, int page, String message) {
                    List<ExchangeCertificateBean> coinList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<ExchangeCertificateBean>>() {
                    }.getType());
                    // Delivers the list to the fragment at the same index as the requested class.
                    if (mFragments.size()>0){
                        mFragments.get(index).setList(coinList);
                    }

                }
            });
        }
    }
}
