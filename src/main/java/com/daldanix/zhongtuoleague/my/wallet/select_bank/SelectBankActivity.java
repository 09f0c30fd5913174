/*
 * Lists the user's bank cards and hands the chosen card back to the caller. initView sets up the
 * RecyclerView with a SelectBankAdapter. initData loads the cards, checks the first one and gives
 * the same list object to the adapter. A row tap clears every check, marks the tapped card,
 * returns its fields in the result intent and closes the screen. Because the activity and the
 * adapter share one list, changing the checked flags here changes what the adapter draws after
 * notifyDataSetChanged.
 */
package com.daldanix.zhongtuoleague.my.wallet.select_bank;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBankActivity extends BaseActivity implements View.OnClickListener, SelectBankAdapter.OnSelectBankListener {
    /**
     * 0 is also the value of Activity.RESULT_CANCELED, which the framework reports when the user
     * backs out, so the result code alone cannot tell a pick from a cancel; the "Bank_id" extra
     * can.
     */
    private static final int BANK_CODE = 0;
    private RelativeLayout layout;
    private RecyclerView recyclerView;
    private SelectBankAdapter selectBankAdapter;
    /**
     * The same list object the adapter holds after setList; it stays null until the first
     * successful load.
     */
    private List<SelectBankBean> list;
    private LinearLayout return_layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout = bindView(R.id.activity_select_bank_layout);
        // A top margin equal to the status bar height keeps the content below the bar, because
        // this screen does not set fitsSystemWindows.
        int height = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0, height, 0, 0);
        recyclerView = bindView(R.id.activity_select_bank_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectBankAdapter = new SelectBankAdapter(this);
        selectBankAdapter.setOnSelectBankListener(this);
        recyclerView.setAdapter(selectBankAdapter);

        return_layout = bindView(R.id.activity_select_bank_return_layout);

        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Request.user_userbank_list(new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String msg, int id, int code, String err) {
                // The TypeToken tells Gson the element type of the list. An empty array gives a
                // size of 0, so no card is pre-checked.
                list = JsonUtils.getGson().fromJson(msg, new TypeToken<ArrayList<SelectBankBean>>() {}.getType());
                if (list.size() > 0) {
                    list.get(0).setChecked(true);
                }
                selectBankAdapter.setList(list);
                recyclerView.setAdapter(selectBankAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_select_bank_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnSelectBankItemClick(View view, int position) {
        // Clearing every flag first keeps at most one card checked. For example, with card A
        // checked and card B not, a tap on B leaves only B checked.
        for (SelectBankBean bankBean : list) {
            bankBean.setChecked(false);
        }
        list.get(position).setChecked(true);
        selectBankAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("Bank_id", list.get(position).getId());
        intent.putExtra("Bank_name", list.get(position).getBank_name());
        intent.putExtra("Card_type", list.get(position).getCard_type());
        intent.putExtra("Bank_code", list.get(position).getBank_code());
        intent.putExtra("Bank_icon", list.get(position).getIcon());
        // The result has to be set before finish() so the caller receives these extras.
        setResult(BANK_CODE, intent);
        finish();

    }
}
