/*
 * Shows a list of recommended allies for the user_id passed in the launching intent, loaded
 * through Request.tribe_recommend_ally and drawn by RecommendAllyAdapter. initData reads the id
 * and loads once with an empty name. After that, the search field reloads with its text when the
 * send action or an Enter key arrives. Tapping the search area swaps the title bar for the search
 * bar, cancel swaps back, and the return area hides the keyboard and closes the screen. Each
 * successful load replaces the whole list and shows an empty-state image when it has no rows.
 */
package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RecommendAllyActivity extends BaseActivity implements View.OnClickListener, RecommendAllyAdapter.OnRecommendAllyListener {

    /**
     * Set in initData from the "user_id" intent extra and read again on every search.
     */
    private int user_id;
    private RecyclerView recyclerView;
    private RecommendAllyAdapter recommendAllyAdapter;
    /**
     * layout1 is shown while titleTv and searchLayout are hidden, and the reverse; onClick
     * switches between these two states.
     */
    private LinearLayout return_layout, searchLayout, layout1;
    private EditText searchEt;
    private TextView titleTv, cancelTv;
    private ImageView emptyView;

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend_ally;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.fa_color)
                .statusBarDarkFont(true, 0.2f)
                .init();

        recyclerView = bindView(R.id.activity_recommend_ally_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no list, so getItemCount gives 0. It is attached to the
        // RecyclerView only on the first successful load.
        recommendAllyAdapter = new RecommendAllyAdapter(this);
        recommendAllyAdapter.setOnRecommendAllyListener(this);

        return_layout = bindView(R.id.activity_recommend_ally_return_layout);
        searchLayout = bindView(R.id.activity_recommend_ally_search_layout);
        layout1 = bindView(R.id.activity_recommend_ally_layout1);
        searchEt = bindView(R.id.activity_recommend_ally_et);
        titleTv = bindView(R.id.activity_recommend_ally_title_tv);
        cancelTv = bindView(R.id.activity_recommend_ally_cancel_tv);
        emptyView = bindView(R.id.activity_recommend_ally_emptyView);
        cancelTv.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send action or to any Enter key event. event is null
                // when the action did not come from a key, hence the check, and returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Reads the user_id field when the key arrives, so it uses the value set by
                    // initData; the search text is sent as typed, untrimmed.
                    init(user_id, searchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // getExtras() must be present; a missing "user_id" int extra yields 0.
        user_id = getIntent().getExtras().getInt("user_id");
        // The first load uses an empty name, the same call the search field later makes with typed
        // text.
        init(user_id, "");
    }

    /**
     * Queries allies for user_id and name, and replaces the adapter contents on success. On an
     * error a message is shown, and the previously shown list stays.
     */
    private void init(int user_id, String name) {
        Request.tribe_recommend_ally(String.valueOf(user_id), name, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(RecommendAllyActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response, int page, int num, String TAG) {
                // Parses the response as a JSON array of RecommendAllyBean with the shared Gson
                // instance; the TypeToken carries the element type that a plain List class would
                // lose.
                List<RecommendAllyBean> list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<RecommendAllyBean>>() {
                }.getType());
                recommendAllyAdapter.setList(list);
                // Setting the same adapter on every success attaches it on the first load; later
                // calls show rows from the new list.
                recyclerView.setAdapter(recommendAllyAdapter);

                // The empty image is toggled on each load: a search returning [] shows it, and a
                // later load with rows hides it again.
                if (list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recommend_ally_cancel_tv:
                // Cancel leaves search mode but keeps the typed text and the last results on
                // screen.
                layout1.setVisibility(View.GONE);
                titleTv.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_recommend_ally_return_layout:
                // Runs before finish() while searchEt still has a window token that the keyboard
                // can be hidden from.
                hideSystemSofeKeyboard(this, searchEt);
                finish();
                break;
            case R.id.activity_recommend_ally_search_layout:
                layout1.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void OnRecommendAllyItemClick(View view, int position) {
    }

    /**
     * 不让系统默认弹出软键盘
     *
     * @param context
     * @param editText
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // On API 11 and up, showing the keyboard on focus is turned off through a reflective call
        // to setShowSoftInputOnFocus. Older versions set TYPE_NULL instead, which also stops the
        // field accepting typed input.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any failure of the reflective call is only logged; the keyboard is still hidden
                // below.
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // Hides a keyboard already showing for the field's window; flags 0 sets no conditions on
        // hiding.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
