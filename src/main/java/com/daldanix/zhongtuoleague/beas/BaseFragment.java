/*
 * Base class for fragments. onCreateView inflates the layout id from setLayout, then calls
 * initView and then initData before returning the view. bindView looks views up in that inflated
 * root. Both goToAty overloads start an activity from the given context, one copying a bundle of
 * extras into the intent.
 */
package com.daldanix.zhongtuoleague.beas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment twin of BaseActivity: inflates setLayout(), then runs initView() and initData().
 */
public abstract class BaseFragment extends Fragment {

    /** The host activity, set on attach. */
    protected Context context;

    /**
     * Set only in onCreateView, so bindView called before the view is created would dereference
     * null.
     */
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayout(), container, false);
        // initView runs first so that subclasses can bind views which initData then fills.
        initView();
        initData();
        return rootView;
    }

    public abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected <T extends View> T bindView(int id) {
        return rootView.findViewById(id);
    }

    protected void goToAty(Context context, Class<? extends Activity> activityName, Bundle bundle) {
        Intent intent = new Intent(context, activityName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void goToAty(Context context, Class<? extends Activity> activityName) {
        Intent intent = new Intent(context, activityName);
        startActivity(intent);
    }
}
