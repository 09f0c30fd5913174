/*
 * Drives a right-side drawer where the user picks filter values across groups of options and
 * reports the picks. initData either restores the last confirmed groups from SPUtils, under keys
 * chosen by selectItem, or fetches them from the server. In the fetch case setData keeps a copy as
 * dataSource, the full group list that posMap indexes by key. Picking a value narrows the
 * dependent group through removeSameChild, removes the groups named in its hide keys, and brings
 * back groups it hid earlier through recoverData, recording hidden keys per group in hideKeyMap.
 * Confirming posts the selected ids per group on EventBus and stores the shown list, dataSource
 * and hideKeyMap for the next opening; any close of the drawer finishes the activity.
 */
package com.daldanix.zhongtuoleague.utils.select;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.request.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.SelectItemBean;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.Utils;
import com.daldanix.zhongtuoleague.utils.select.impl.ItemListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for its three views and as the adapter's ItemListener, so every
 * change of state runs through the fields below.
 */
public class MultipleSelectionActivity extends BaseActivity implements View.OnClickListener, ItemListener {


    private DrawerLayout drawer;
    private TextView resetTv, sureTv;
    private LinearLayout linearLayout;
    private RecyclerView recyclerView;
    /**
     * Last list parsed from a server reply in setData; the parameter of the same name in
     * initDataSource shadows it.
     */
    private List<MyMsBean> mDatas;
    /**
     * Chooses one of eight filter sets, 1 to 8, which picks both the request used to load groups
     * and the SPUtils keys used to store them.
     */
    private int selectItem = 0;
    private MsAdapter msAdapter;
    /**
     * Full group list in server order with no groups hidden; removeSameChild takes a dependent
     * group's values from here and recoverData takes hidden groups back from here.
     */
    private List<MyMsBean> dataSource = new ArrayList<>();
    /**
     * Group key to the keys of the groups currently hidden because of the value picked in that
     * group; it is stored and restored with the selection.
     */
    private Map<String, List<String>> hideKeyMap = new HashMap<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_multiple_selection;
    }


    @Override
    protected void initView() {
        drawer = findViewById(R.id.drawerLayout);
        resetTv = findViewById(R.id.activity_multiple_selection_reset_tv);
        sureTv = findViewById(R.id.activity_multiple_selection_sure_tv);
        linearLayout = findViewById(R.id.activity_multiple_selection_layout1);
        linearLayout.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        // Opened as soon as the views exist; the listener below ties the activity's lifetime to
        // the drawer staying open.
        drawer.openDrawer(Gravity.RIGHT);
        recyclerView = findViewById(R.id.activity_multiple_selection_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; initData or setData fill it once the groups are known.
        msAdapter = new MsAdapter(null);
        msAdapter.setOnClickItemListener(this);
        recyclerView.setAdapter(msAdapter);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Any close, whether from the code below or a user gesture, ends the activity, so
                // the selection has to be posted before the drawer finishes closing.
                MultipleSelectionActivity.this.finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void initData() {
        // getExtras() must not be null and must hold selectItem; a value outside 1 to 8 matches no
        // branch, so nothing is loaded and the list stays empty.
        selectItem = getIntent().getExtras().getInt("selectItem");
        if (selectItem == 1) {
            // The three keys hold the shown list, dataSource and hideKeyMap as last written by
            // getList for this filter set; each defaults to the empty string.
            String data = (String) SPUtils.get(this, "selectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "dataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "hideKeyMap", "");
            // Only the stored list decides whether to restore: when present, the other two are
            // parsed as well and the server is not asked.
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                // Parsed with a raw Map type, so Gson builds its own map whose JSON arrays come
                // back as lists, matching how entries are read as List<String>.
                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                // The restored list is shown as saved, without initDataSource; posMap is then
                // built on the first click instead.
                msAdapter.setNewData(myList1);
            } else {
                // Filter set 1 loads its groups from pond_get_transaction_type; every other set
                // goes through initStatistics.
                init();
            }
        }
        else if (selectItem == 2) {
            String data = (String) SPUtils.get(this, "transactionSelectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "transactionDataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "transactionHideKeyMap", "");
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                msAdapter.setNewData(myList1);
            } else {
                initStatistics("transaction");
            }
        }
        else if (selectItem == 3) {
            String data = (String) SPUtils.get(this, "teamSelectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "teamDataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "teamHideKeyMap", "");
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                msAdapter.setNewData(myList1);
            } else {
                initStatistics("team");
            }
        }
        else if (selectItem == 4) {
            String data = (String) SPUtils.get(this, "terminalSelectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "terminalDataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "terminalHideKeyMap", "");
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                msAdapter.setNewData(myList1);
            } else {
                initStatistics("terminal");
            }
        }
        else if (selectItem == 5) {
            String data = (String) SPUtils.get(this, "userMonthSelectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "userMonthDataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "userMonthHideKeyMap", "");
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                msAdapter.setNewData(myList1);
            } else {
                // Sets 5 and 6 ask for the same describe value but keep separate stored keys, so
                // each remembers its own picks.
                initStatistics("merchant_total_month");
            }
        }
        else if (selectItem == 6) {
            String data = (String) SPUtils.get(this, "userDetailMonthSelectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "userDetailMonthDataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "userDetailMonthHideKeyMap", "");
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                msAdapter.setNewData(myList1);
            } else {
                initStatistics("merchant_total_month");
            }
        }
        else if (selectItem == 7) {
            String data = (String) SPUtils.get(this, "allyMonthSelectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "allyMonthDataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "allyMonthHideKeyMap", "");
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                msAdapter.setNewData(myList1);
            } else {
                // Sets 7 and 8 likewise share one request and keep separate stored keys.
                initStatistics("ally_total_month");
            }
        }
        else if (selectItem == 8) {
            String data = (String) SPUtils.get(this, "allyTurnoverMonthSelectStr", "");
            String MyDataSource = (String) SPUtils.get(this, "allyTurnoverMonthDataSource", "");
            String MyHideKeyMap = (String) SPUtils.get(this, "allyTurnoverMonthHideKeyMap", "");
            if (!"".equals(data)) {
                Gson gson = new Gson();
                List<MyMsBean> myList1 = gson.fromJson(data, new TypeToken<List<MyMsBean>>() {
                }.getType());

                dataSource = gson.fromJson(MyDataSource, new TypeToken<List<MyMsBean>>() {
                }.getType());


                hideKeyMap = gson.fromJson(MyHideKeyMap, Map.class);
                msAdapter.setNewData(myList1);
            } else {
                initStatistics("ally_total_month");
            }
        }
    }

    /**
     * 按类型请求筛选条件
     */
    private void initStatistics(String describe) {
        // Errors are ignored, so a failed request leaves the list as it was; a reply goes to
        // setData.
        Request.screen(describe, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                setData(response);
            }
        });
    }


    /**
     * Used only by filter set 1, on first load and on reset, and feeds the reply into setData like
     * initStatistics.
     */
    private void init() {
        Request.pond_get_transaction_type(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                setData(response);
            }
        });
    }

    /**
     * 解析筛选条件并初始化列表
     */
    private void setData(String response) {
        // dataSource must be replaced before initDataSource runs, because removeSameChild and
        // recoverData read groups from it; getTemData gives it its own group and value objects, so
        // it starts apart from the list being shown.
        mDatas = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<MyMsBean>>() {
        }.getType());
        dataSource = getTemData(mDatas);
        initDataSource(mDatas, true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this layout only closes the drawer; the listener then finishes the activity
            // without posting anything.
            case R.id.activity_multiple_selection_layout1:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            // Reset fetches the groups again, replacing dataSource and the list shown; posMap and
            // hideKeyMap are kept, and nothing stored changes until the next confirm.
            case R.id.activity_multiple_selection_reset_tv:
                if (selectItem == 1) {
                    init();
                } else if (selectItem == 2) {
                    initStatistics("transaction");
                } else if (selectItem == 3) {
                    initStatistics("team");
                } else if (selectItem == 4) {
                    initStatistics("terminal");
                } else if (selectItem == 5) {
                    initStatistics("merchant_total_month");
                } else if (selectItem == 6) {
                    initStatistics("merchant_total_month");
                } else if (selectItem == 7) {
                    initStatistics("ally_total_month");
                } else if (selectItem == 8) {
                    initStatistics("ally_total_month");
                }
                break;
            case R.id.activity_multiple_selection_sure_tv:
                // The close only starts here; getList runs right away, so the event is posted and
                // values are stored before onDrawerClosed calls finish.
                drawer.closeDrawer(Gravity.RIGHT);
                getList();
                break;
        }
    }

    /**
     * 得到调用后台接口的list 及页面选中的值
     */
    private void getList() {
        // Reads the list as the adapter holds it now, so hidden groups are left out of the result.
        List<MyMsBean> data = msAdapter.getData();
        List<String> nameList = new ArrayList<>();
        nameList.clear();
        Map<String, List<String>> map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            List<String> idList = new ArrayList<>();
            idList.clear();
            List<MyMsBean.ValueEntity> groupEntity = data.get(i).getValue();
            String key = data.get(i).getKey();
            nameList.add(key);
            for (int j = 0; j < groupEntity.size(); j++) {
                //is_select 1选中
                if ("1".equals(groupEntity.get(j).getIs_selected())) {
                    String id = groupEntity.get(j).getId();
                    //id -1 代表不限
                    if (!"-1".equals(id)) {
                        idList.add(id);
                    }
                }
            }
            // Every shown group gets an entry, an empty list when only the no-limit value is
            // picked. Example: group A with -1 selected and group B with 3 and 5 selected give
            // A→[] and B→[3, 5].
            map.put(key, idList);
        }
        String type = JsonUtils.toJsonParams(map);
        // Posted before the empty check below, so an empty list still sends an event carrying an
        // empty map.
        EventBus.getDefault().post(new SelectItemBean(selectItem, type));
        // An empty list is not stored, leaving the previous saved selection in place.
        if (data.isEmpty()) {
            return;
        }
        // Each branch writes the same three values under the keys initData reads for that filter
        // set, so the next opening restores this exact state.
        Gson gson = new Gson();
        if (selectItem == 1) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "selectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "dataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "hideKeyMap", myhideKeyMap);
        }
        else if (selectItem == 2) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "transactionSelectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "transactionDataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "transactionHideKeyMap", myhideKeyMap);

        }
        else if (selectItem == 3) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "teamSelectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "teamDataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "teamHideKeyMap", myhideKeyMap);

        }
        else if (selectItem == 4) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "terminalSelectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "terminalDataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "terminalHideKeyMap", myhideKeyMap);

        }
        else if (selectItem == 5) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "userMonthSelectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "userMonthDataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "userMonthHideKeyMap", myhideKeyMap);
        }
        else if (selectItem == 6) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "userDetailMonthSelectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "userDetailMonthDataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "userDetailMonthHideKeyMap", myhideKeyMap);
        }
        else if (selectItem == 7) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "allyMonthSelectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "allyMonthDataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "allyMonthHideKeyMap", myhideKeyMap);
        }
        else if (selectItem == 8) {
            String data1 = gson.toJson(data);
            SPUtils.put(this, "allyTurnoverMonthSelectStr", data1);
            String myDataSource = gson.toJson(dataSource);
            SPUtils.put(this, "allyTurnoverMonthDataSource", myDataSource);
            String myhideKeyMap = gson.toJson(hideKeyMap);
            SPUtils.put(this, "allyTurnoverMonthHideKeyMap", myhideKeyMap);
        }
    }

    /**
     * Maps each group key to its index in dataSource. It is filled lazily, only while empty, and
     * never rebuilt, so later dataSource lists must keep the same keys at the same positions.
     */
    Map<String, Integer> posMap;

    /**
     * Rebuilds the shown list by replaying every selected value of mDatas in group order. With
     * isFirst, as after a server load, the working list starts empty and takes a narrowed copy of
     * mDatas at the first selected value, and each selected value narrows its dependent group.
     * Without it, as after a click, the list starts as a copy of mDatas and dependent groups stay
     * as the click set them. The hide and restore steps then run for each selected value.
     */
    private void initDataSource(List<MyMsBean> mDatas, boolean isFirst) {
        LogUtil.i("444444444", "adapterDatasTemp.size()======>>>>" + JsonUtils.toJsonParams(mDatas));
        List<MyMsBean> adapterDatasTemp = new ArrayList<>();
        adapterDatasTemp.clear();
        // Built here as well as in onItemClick because either may run first: this one after a
        // server load, onItemClick after a restore.
        if (posMap == null) {
            posMap = new HashMap<>();
        }
        if (posMap.size() <= 0) {
            for (int i = 0; i < dataSource.size(); i++) {
                MyMsBean myMsBean = dataSource.get(i);
                posMap.put(myMsBean.getKey(), i);
            }
        }

        if (!isFirst) {
            adapterDatasTemp = getTemData(mDatas);
        }

        for (MyMsBean dataParent : mDatas) {
            for (MyMsBean.ValueEntity dataChild : dataParent.getValue()) {
                // getIs_selected() must not be null for any value here, since equals is called on
                // it.
                if (dataChild.getIs_selected().equals("1")) {
                    List<String> hide_key = dataChild.getHide_key();
                    String currentKey = dataParent.getKey();
                    if (isFirst) {
                        // The first time, the empty working list is replaced by a narrowed copy of
                        // mDatas; after that the working list carries earlier changes forward.
                        adapterDatasTemp = removeSameChild(dataChild, Utils.checkListNotNull(adapterDatasTemp) ? adapterDatasTemp : mDatas, currentKey);
                    }
                    List<String> hideKeyList;
                    if (hideKeyMap.containsKey(currentKey)) {
                        hideKeyList = hideKeyMap.get(currentKey);
                    } else {
                        hideKeyList = new ArrayList<>();
                    }
                    if (Utils.checkListNotNull(hide_key)) {
                        for (int i = 0; i < hide_key.size(); i++) {
                            String key = hide_key.get(i);
                            for (int j = 0; j < adapterDatasTemp.size(); j++) {
                                MyMsBean myMsBean = adapterDatasTemp.get(j);
                                if (key.equals(myMsBean.getKey())) {
                                    // j-- keeps the scan on the element that slid into slot j
                                    // after the removal.
                                    adapterDatasTemp.remove(j);
                                    j--;
                                }
                            }
                        }
                        if (Utils.checkListNotNull(hideKeyList)) {
                            // Keys this value hides again are dropped from the old list so
                            // recoverData does not bring them back.
                            hideKeyList.removeAll(hide_key);
                        }
                        // recoverData restores the groups still listed and then clears that list,
                        // which may be the map's own entry; after addAll the entry holds this
                        // value's hide keys. Example: old entry [X, Y] and new hide keys [Y, Z]
                        // restore X, hide Y and Z, and leave the entry as [Y, Z].
                        adapterDatasTemp = recoverData(hideKeyList, adapterDatasTemp);
                        hideKeyList.addAll(hide_key);
                        hideKeyMap.put(currentKey, hideKeyList);
                    } else {
                        // A value with no hide keys brings back every group this group hid before;
                        // the map entry, when present, is emptied by recoverData.
                        adapterDatasTemp = recoverData(hideKeyList, adapterDatasTemp);
                        if (isFirst) {
                            // Narrowing again after recovery also filters a dependent group that
                            // recoverData just put back from dataSource.
                            adapterDatasTemp = removeSameChild(dataChild, adapterDatasTemp, currentKey);
                        }

                    }
                }
            }
        }
        LogUtil.i("444444444", "adapterDatasTemp.size()======>>>>" + JsonUtils.toJsonParams(adapterDatasTemp));
        msAdapter.setNewData(adapterDatasTemp);
    }

    /**
     * 在点击的时候，需要做隐藏的数据隐藏
     */
    @Override
    public void onItemClick(MyMsBean.ValueEntity data, int lastSelectPosition, int position, int childPosition, MyMsBean datas) {
        // The adapter calls this after a value is picked; data is that value and datas its group.
        // The working list starts from a narrowed copy of what is shown, so the clicked group's
        // dependent group is reset to no-limit before any hiding.
        List<MyMsBean> adapterDatas = msAdapter.getData();
        List<MyMsBean> adapterDatasTemp = new ArrayList<>();
        // Needed here when the list came from a restore, since that path never builds posMap.
        if (posMap == null) {
            posMap = new HashMap<>();
        }
        if (posMap.size() <= 0) {
            for (int i = 0; i < dataSource.size(); i++) {
                MyMsBean myMsBean = dataSource.get(i);
                posMap.put(myMsBean.getKey(), i);
            }
        }
        List<String> hide_key = data.getHide_key();
        Log.d("2222333", "hide_key:" + hide_key);
        String currentKey = datas.getKey();
        adapterDatasTemp.clear();
        adapterDatasTemp = removeSameChild(data, adapterDatas, currentKey);
        List<String> hideKeyList;
        if (hideKeyMap.containsKey(currentKey)) {
            hideKeyList = hideKeyMap.get(currentKey);
        } else {
            hideKeyList = new ArrayList<>();
        }
        // Same hide and restore steps as in initDataSource, applied to the clicked value alone.
        if (Utils.checkListNotNull(hide_key)) {
            for (int i = 0; i < hide_key.size(); i++) {
                String key = hide_key.get(i);
                for (int j = 0; j < adapterDatasTemp.size(); j++) {
                    MyMsBean myMsBean = adapterDatasTemp.get(j);
                    if (key.equals(myMsBean.getKey())) {
                        LogUtil.i("444444444", "adapterDatasTemp.size()======>>>>" + adapterDatasTemp.size());
                        LogUtil.i("444444444", "j======>>>>" + j);
                        adapterDatasTemp.remove(j);
                        j--;
                    }
                }
            }
            if (Utils.checkListNotNull(hideKeyList)) {
                hideKeyList.removeAll(hide_key);
            }
            adapterDatasTemp = recoverData(hideKeyList, adapterDatasTemp);
            hideKeyList.addAll(hide_key);
            hideKeyMap.put(currentKey, hideKeyList);
        } else {
            adapterDatasTemp = recoverData(hideKeyList, adapterDatasTemp);
            // Narrowed a second time so a dependent group just restored from dataSource shows only
            // the values that match this pick.
            adapterDatasTemp = removeSameChild(data, adapterDatasTemp, currentKey);
        }
        // initDataSource then replays every value still selected with isFirst false, so hide keys
        // from other groups apply on top of this click.
        initDataSource(adapterDatasTemp, false);
    }

    /**
     * Returns a copy of the list in which the first group whose parent_key is currentKey gets a
     * fresh value list from its dataSource entry: all values when id is -1, else the -1 value plus
     * those whose parent_id equals id, with -1 selected and the rest cleared. Example: picking id
     * 7 when the source values are -1, a (parent 7) and b (parent 8) leaves -1 selected and a
     * unselected.
     */
    private List<MyMsBean> removeSameChild(MyMsBean.ValueEntity data, List<MyMsBean> adapterDatasTem, String currentKey) {
        List<MyMsBean> adapterDatas = getTemData(adapterDatasTem);
        List<MyMsBean.ValueEntity> temChildList = new ArrayList<>();
        temChildList.clear();
        String id = data.getId();
        for (int i = 0; i < adapterDatas.size(); i++) {
            MyMsBean myMsBean = adapterDatas.get(i);
            if (currentKey.equals(myMsBean.getParent_key())) {
                // Every key of a dependent group must be in posMap, or unboxing the null index
                // fails.
                MyMsBean myMsBeanSource = dataSource.get(posMap.get(myMsBean.getKey()));
                List<MyMsBean.ValueEntity> value = myMsBeanSource.getValue();
                if (id.equals("-1")) {
                    for (MyMsBean.ValueEntity valueEntity : value) {
                        if (valueEntity.getId().equals("-1")) {
                            valueEntity.setIs_selected("1");
                        } else {
                            valueEntity.setIs_selected("0");
                        }
                        // These are dataSource's own value objects, so the is_selected changes
                        // above show in dataSource too.
                        temChildList.add(valueEntity);
                    }
                } else {
                    for (int j = 0; j < value.size(); j++) {
                        MyMsBean.ValueEntity valueEntity = value.get(j);
                        if (valueEntity.getId().equals("-1") || id.equals(valueEntity.getParent_id())) {
                            if (valueEntity.getId().equals("-1")) {
                                valueEntity.setIs_selected("1");
                            } else {
                                valueEntity.setIs_selected("0");
                            }
                            temChildList.add(valueEntity);
                        }
                    }
                }
                LogUtil.i("sun", "adapterDatas======>>>>" + adapterDatas.toString());
                LogUtil.i("sun", "dataSource======>>>>" + dataSource.toString());
                adapterDatas.get(i).setValue(temChildList);
                LogUtil.i("sun", "adapterDatas======>>>>" + adapterDatas.toString());
                LogUtil.i("sun", "dataSource======>>>>" + dataSource.toString());
                // Only the first matching group is changed; the scan stops here.
                break;
            }
        }
        return adapterDatas;
    }

    /**
     * Puts back, in dataSource order, the groups named in hideKeyList that are not already in
     * adapterDatasTemp, returning a new list and emptying hideKeyList. With an empty
     * adapterDatasTemp the inner loop never runs, so nothing is added.
     */
    private synchronized List<MyMsBean> recoverData(List<String> hideKeyList, List<MyMsBean> adapterDatasTemp) {
        if (!Utils.checkListNotNull(hideKeyList)) {
            return adapterDatasTemp;
        }
        // Keys already shown are dropped first, so no group is added twice.
        for (int i = 0; i < hideKeyList.size(); i++) {
            String key = hideKeyList.get(i);
            for (int j = 0; j < adapterDatasTemp.size(); j++) {
                if (key.equals(adapterDatasTemp.get(j).getKey())) {
                    hideKeyList.remove(i);
                    i--;
                }
            }
        }
        List<MyMsBean> data = new ArrayList<>();
        data.addAll(adapterDatasTemp);
        List<Integer> posList = new ArrayList<>();
        // Every remaining key must be in posMap, or the sort and comparisons below fail on null.
        for (int i = 0; i < hideKeyList.size(); i++) {
            posList.add(posMap.get(hideKeyList.get(i)));
        }
        // Ascending order makes each earlier group go in first; insertIndex puts each one among the
        // groups already in data, in dataSource order.
        Collections.sort(posList);
        for (int i = 0; i < posList.size(); i++) {
            Integer pos = posList.get(i);
            for (int j = 0; j < adapterDatasTemp.size(); j++) {
                Integer posCurr = posMap.get(adapterDatasTemp.get(j).getKey());
                // Only past the last shown group is an append right; otherwise insertIndex picks
                // the slot. Example: order A, B, C, D with A and D shown and B, C hidden gives
                // positions 1 and 2; B goes at index 1 of [A, D], then C at index 2 of [A, B, D],
                // ending as [A, B, C, D].
                if (j == adapterDatasTemp.size() - 1) {
                    if (pos > posCurr) {
                        // The group added is the dataSource object itself, not a copy.
                        data.add(dataSource.get(pos));
                        break;
                    } else if (pos < posCurr) {
                        data.add(insertIndex(data, pos), dataSource.get(pos));
                        break;
                    }
                } else {
                    Integer posNext = posMap.get(adapterDatasTemp.get(j + 1).getKey());
                    if (pos < posCurr) {
                        data.add(insertIndex(data, pos), dataSource.get(pos));
                        break;
                    } else if (posCurr < pos && pos < posNext) {
                        LogUtil.i("sun", "pos======>>>>" + pos);
                        LogUtil.i("sun", "data.size()======>>>>" + data.size());
                        data.add(insertIndex(data, pos), dataSource.get(pos));
                        break;
                    }
                }
            }
        }
        // Clears the caller's list, which in both callers may be the hideKeyMap entry itself.
        hideKeyList.clear();
        return data;
    }

    /**
     * Index in data, kept in dataSource order, where the group at dataSource position pos belongs.
     */
    private int insertIndex(List<MyMsBean> data, int pos) {
        int index = 0;
        // Stops at the first group whose dataSource position is not below pos, and each key in
        // data must be in posMap. Example: positions [0, 1, 3] with pos 2 give index 2.
        while (index < data.size() && posMap.get(data.get(index).getKey()) < pos) {
            index++;
        }
        return index;
    }

    /**
     * Copies two levels: each group and each of its values becomes a new object, so setValue or
     * is_selected changes on the copy do not reach the input; the hide_key list is handed to the
     * new value as it is.
     */
    private List<MyMsBean> getTemData(List<MyMsBean> adapterDatasTem) {
        List<MyMsBean> adapterDatas = new ArrayList<>();
        adapterDatas.clear();
        for (MyMsBean myMsBean : adapterDatasTem) {
            List<MyMsBean.ValueEntity> value1 = new ArrayList<>();
            List<MyMsBean.ValueEntity> value = myMsBean.getValue();
            for (MyMsBean.ValueEntity valueEntity : value) {
                value1.add(new MyMsBean.ValueEntity(valueEntity.getName(), valueEntity.getId(), valueEntity.getParent_id(), valueEntity.getIs_selected(), valueEntity.getHide_key()));
            }
            MyMsBean myMsBean1 = new MyMsBean(myMsBean.getKey(), myMsBean.getName(), myMsBean.getParent_key(), myMsBean.getIs_single(), value1);
            adapterDatas.add(myMsBean1);
        }
        return adapterDatas;
    }
}
