/*
 * Lets the user pick a bank branch for the bank, province and city passed in the launching Intent,
 * loading pages of branches from the server through Request.user_branch_bank. initData reads the
 * extras and requests page 1, and the search key, pull-to-refresh and load-more each send the same
 * request with the current page and condition. Every successful response goes through setContent,
 * which appends the parsed rows to the list shared with the adapter, advances the page counter and
 * toggles load-more and the empty view. Tapping a row returns that branch's id, name and line
 * number as result extras and closes the screen.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank.info.open_bubbranch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 开户支行
 */
public class OpenSubbranchActivity extends BaseActivity implements View.OnClickListener, OpenSubbranchAdapter.OnOpenSubbranchListener {
    /**
     * Passed to setResult when a branch is chosen; its value 0 equals Activity.RESULT_CANCELED, so
     * the caller has to read the extras rather than test for RESULT_OK.
     */
    private final static int OPEN_SUBBRANCH_CODE = 0;
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private EditText editText;
    /**
     * The three bank fields come from the Intent in initData and are reused unchanged by every
     * request; condition is the search text sent along, with empty meaning unfiltered.
     */
    private String banksymbol, bankprov, bankcity, condition = "";
    private Dialog dialogLoding;
    /**
     * The same instance is handed to the adapter through setList, so clearing it here also empties
     * the rows on screen.
     */
    private List<OpenSubbranchBean> list;
    private OpenSubbranchAdapter openSubbranchAdapter;
    private RefreshLayout refreshLayout;
    private ImageView emptyView;
    /**
     * Next 1-based page to request: reset to 1 by search and refresh and advanced by setContent
     * after each non-empty page, so after page 1 loads it holds 2, which load-more then asks for.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_open_subbranch;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        layout = bindView(R.id.activity_open_subbranch_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Pushes the header down by the status bar height so it sits below the bar instead of
        // under it.
        relayoutParams.setMargins(0, statusBarHeight, 0, 0);
        return_layout = bindView(R.id.activity_open_subbranch_return_layout);
        recyclerView = bindView(R.id.activity_open_subbranch_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        openSubbranchAdapter = new OpenSubbranchAdapter(this);
        openSubbranchAdapter.setOnOpenSubbranchListener(this);
        editText = bindView(R.id.activity_open_subbranch_et);
        return_layout.setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key clears old rows and restarts at page 1 with the typed text; any
                // other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (list != null) {
                        list.clear();
                        openSubbranchAdapter.notifyDataSetChanged();
                    }
                    condition = editText.getText().toString();
                    init(banksymbol, bankprov, bankcity, condition, page, true);
                    return true;
                }
                return false;
            }
        });
        // Created once here and shown and cancelled around each request made through init.
        dialogLoding = DialogLoding.createLoadingDialog(this, "加载中");
        dialogLoding.setCanceledOnTouchOutside(true);
        if (dialogLoding != null) {
            dialogLoding.cancel();
        }
        list = new ArrayList<>();
        refreshLayout = bindView(R.id.activity_open_subbranch_refreshLayout);
        emptyView = bindView(R.id.activity_open_subbranch_empty_view);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh reloads page 1 with the condition cleared, so results are unfiltered
                // whatever text is still in the search box.
                page = 1;
                list.clear();
                openSubbranchAdapter.notifyDataSetChanged();
                condition = "";
                Request.user_branch_bank(banksymbol, bankprov, bankcity, condition, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // Passing true re-attaches the adapter; finishRefresh(1000) delays
                        // collapsing the refresh header by that many milliseconds.
                        setContent(response, true);
                        refreshlayout.finishRefresh(1000);

                    }
                });

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current page with the current condition and appends the result
                // without re-attaching the adapter.
                Request.user_branch_bank(banksymbol, bankprov, bankcity, condition, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        setContent(response, false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        banksymbol = intent.getStringExtra("banksymbol");
        bankprov = intent.getStringExtra("bankprov");
        bankcity = intent.getStringExtra("bankcity");
        init(banksymbol, bankprov, bankcity, "", page, true);

    }

    /**
     * The page and condition are passed explicitly, but the page counter advanced afterwards is
     * the field, via setContent.
     */
    private void init(String banksymbol, String bankprov, String bankcity, String condition, int page, boolean isInit) {
        dialogLoding.show();
        Request.user_branch_bank(banksymbol, bankprov, bankcity, condition, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                dialogLoding.cancel();
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {

                dialogLoding.cancel();
                setContent(response, isInit);

            }
        });
    }

    private void setContent(String response, boolean isInit) {
        // The response is expected to be a JSON array of branches, parsed with Gson into beans.
        List<OpenSubbranchBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<OpenSubbranchBean>>() {
        }.getType());
        // A non-empty page is appended and enables load-more; an empty page means no more data, so
        // loading is stopped and load-more is switched off.
        if (mylist.size() > 0) {
            if (list == null) {
                this.list = mylist;
            } else {
                list.addAll(mylist);
            }

            openSubbranchAdapter.setList(list);
            openSubbranchAdapter.notifyDataSetChanged();
            page++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            dialogLoding.cancel();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        // The empty view is judged on the accumulated list, so an empty later page does not hide
        // rows already shown.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Initial load, search and refresh pass true to attach the adapter; load-more passes
        // false.
        if (isInit) {
            recyclerView.setAdapter(openSubbranchAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_open_subbranch_return_layout:
                hideSystemSofeKeyboard(this, editText);
                finish();
                break;

        }
    }

    @Override
    public void OnOpenSubbranchItemClick(View view, int position) {
        // The position comes from the adapter, which binds rows from this same list instance, so
        // it indexes the tapped branch directly.
        int id = list.get(position).getId();
        String bank_branch = list.get(position).getBank_branch();

        String line_num = list.get(position).getLine_num();

        Intent intent = new Intent();
        intent.putExtra("branch_bank_id", String.valueOf(id));
        intent.putExtra("branch_bank", bank_branch);
        intent.putExtra("line_num", line_num);

        setResult(OPEN_SUBBRANCH_CODE, intent);

        hideSystemSofeKeyboard(this, editText);
        finish();
    }

    /**
     * Stops the field from raising the keyboard on focus, then hides any keyboard already showing.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = null;

                // On API 11 and above, setShowSoftInputOnFocus(false) is called by reflection; any
                // exception is printed and ignored, and hiding still goes ahead below.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);

                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Older releases reach the same effect by giving the field no input type.
            editText.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window for the
        // keyboard to be hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
