/*
 * Shows a small drop-down menu of four text entries below an anchor view and reports which entry
 * was tapped. The PopupWindow is built on the first showView and reused afterwards, so its
 * listeners and size are set up only once. isShowing stops showView from showing the popup twice,
 * and only dismissView clears it, so each showView needs a matching dismissView. A tap passes the
 * clicked view and that entry's layout id to the registered OnTmrPopupListener, which decides what
 * happens next.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;

public class TmrPopupView {
    private OnTmrPopupListener onTmrPopupListener;

    public void setOnTmrPopupListener(OnTmrPopupListener onTmrPopupListener) {
        this.onTmrPopupListener = onTmrPopupListener;
    }

    public interface OnTmrPopupListener{
        void OnTmrPopupTvClick(View view,int id);
    }

    private Context mContext;
    private View mRootView;
    private PopupWindow mPopupWindow;
    /**
     * Set true by showView and cleared only by dismissView; while it is true, showView returns at
     * once.
     */
    private boolean isShowing;

    /**
     * mRootView is the anchor the popup drops down from; nothing is inflated until showView runs.
     */
    public TmrPopupView(View mRootView, Context mContext) {
        this.mContext = mContext;
        this.mRootView = mRootView;
        isShowing = false;
    }

    public void showView(){
        if (isShowing){
            return;
        }
        if (mPopupWindow ==null){
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_terminal_manage_record_layout,null);
            TextView tv1 = contentView.findViewById(R.id.activity_terminal_manage_record_layout_tv1);
            TextView tv2 = contentView.findViewById(R.id.activity_terminal_manage_record_layout_tv2);
            TextView tv3 = contentView.findViewById(R.id.activity_terminal_manage_record_layout_tv3);
            TextView tv4 = contentView.findViewById(R.id.activity_terminal_manage_record_layout_tv4);
            // Each entry reports its own fixed layout id, so one callback method can tell the four
            // entries apart by that id.
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTmrPopupListener!=null){
                        onTmrPopupListener.OnTmrPopupTvClick(view,R.id.activity_terminal_manage_record_layout_tv1);
                    }
                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTmrPopupListener!=null){
                        onTmrPopupListener.OnTmrPopupTvClick(view,R.id.activity_terminal_manage_record_layout_tv2);
                    }
                }
            });
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTmrPopupListener!=null){
                        onTmrPopupListener.OnTmrPopupTvClick(view,R.id.activity_terminal_manage_record_layout_tv3);
                    }
                }
            });
            tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTmrPopupListener!=null){
                        onTmrPopupListener.OnTmrPopupTvClick(view,R.id.activity_terminal_manage_record_layout_tv4);
                    }
                }
            });

            // Measuring with 0 specs (UNSPECIFIED) lets the content report its natural width,
            // which then becomes the popup width; the height stays WRAP_CONTENT.
            contentView.measure(0,0);
            mPopupWindow = new PopupWindow(contentView,contentView.getMeasuredWidth(),WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景
            // The popup takes no key input, and the touch interceptor below checks this same flag.
            mPopupWindow.setFocusable(false);

        }
        isShowing = true;
        mPopupWindow.showAsDropDown(mRootView);
        // A new interceptor is installed on each show, replacing the previous one; returning false
        // for other events lets them reach the popup content normally.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consume outside touches so the popup stays open while not focusable
                if ((motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) && !mPopupWindow.isFocusable()){
                    return true;
                }
                return false;
            }
        });
    }

    public void dismissView(){
        // The null check covers dismissView being called before any showView; the flag is reset in
        // either case.
        if (mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
        isShowing = false;
    }
}
