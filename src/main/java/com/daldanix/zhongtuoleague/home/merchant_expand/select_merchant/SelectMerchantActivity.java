/*
 * Lists merchants from the server, filters them by keyword when the keyboard's search action
 * fires, and returns the tapped merchant's name, phone and id to the caller. initData loads with
 * an empty keyword, and each search empties the visible list before reloading. The list field
 * holds the latest server result and is handed to SelectMerchantAdapter, whose click callback
 * returns a position that is read back from this same list. The back area hides the keyboard and
 * closes without setting a result.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.tribe.user.UserBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择商户页面
 */
public class SelectMerchantActivity extends BaseActivity implements View.OnClickListener,
        SelectMerchantAdapter.OnSelectMerchantListener {
    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private SelectMerchantAdapter selectMerchantAdapter;
    private EditText editText;
    /**
     * Each successful response replaces this list. Item clicks index into it, so it must be the
     * same list the adapter displays.
     */
    private List<UserBean.DetailEntity> list;
    /**
     * Used as the result code in setResult. MerchantExpandActivity matches on its own request code
     * instead and ignores this value.
     */
    private static final int SELECT_MERCHANT_CODE = 0;// 跳转Code

    @Override
    protected int getLayout() {
        return R.layout.activity_select_merchant;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.fa_color).statusBarDarkFont(true, 0.2f).init();
        recyclerView = (RecyclerView) bindView(R.id.activity_select_merchant_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, and it reports zero rows while its list
        // is null.
        selectMerchantAdapter = new SelectMerchantAdapter(this);
        selectMerchantAdapter.setOnSelectMerchantListener(this);
        recyclerView.setAdapter(selectMerchantAdapter);
        editText = (EditText) bindView(R.id.activity_select_merchant_et);
        return_layout = (LinearLayout) bindView(R.id.activity_select_merchant_return_layout);
        return_layout.setOnClickListener(this);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false, so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // After the first response, this list is the same object the adapter holds, so
                    // clearing it and notifying shows an empty list until the new reply arrives.
                    list.clear();
                    selectMerchantAdapter.notifyDataSetChanged();
                    init(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Created at the end of initView, before any editor action can fire, so clear() has a list
        // even before the first response.
        list = new ArrayList<>();
    }

    @Override
    protected void initData() {
        init("");
    }

    private void init(String key_word) {
        // Errors are ignored, which leaves whatever list was last shown on screen.
        Request.tribe_merchant_lists("1", "1", key_word, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int p, int id, String msg) {
                UserBean userBean = JsonUtils.parse2Obj(response, UserBean.class);
                // setList already notifies the adapter, and setting the adapter again makes the
                // RecyclerView rebind from scratch.
                list = userBean.getDetail();
                selectMerchantAdapter.setList(list);
                recyclerView.setAdapter(selectMerchantAdapter);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_select_merchant_return_layout:
                hideSystemSofeKeyboard(this, editText);
                finish();
                break;
        }
    }

    //隐藏软键盘
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // On SDK 11 and later, setShowSoftInputOnFocus(false) is called through reflection so that
        // focusing the field no longer raises the keyboard, and any failure is only printed. Older
        // versions set TYPE_NULL instead. Either way, the keyboard currently shown is then hidden
        // using the field's window token.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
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
            editText.setInputType(InputType.TYPE_NULL);
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void OnSelectMerchantItemClick(View view, int position) {
        // The position comes from the adapter's bind, and the caller reads the id back with
        // getIntExtra, defaulting to 0.
        hideSystemSofeKeyboard(this, editText);
        Intent intent = new Intent();
        intent.putExtra("mName", list.get(position).getMerchant_username());
        intent.putExtra("mPhone", list.get(position).getMerchant_phone());
        intent.putExtra("merchant_main_id", list.get(position).getId());
        setResult(SELECT_MERCHANT_CODE, intent);
        finish();
    }
}
