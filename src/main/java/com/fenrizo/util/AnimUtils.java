/*
 * Plays two throwaway view animations. setAnim puts a view on a transparent full-size layer added
 * to the Activity's decor view. It nudges the view up and left for 100 ms, then moves it over 400
 * ms to the target view's window position, and removes the layer when the set ends;
 * anim_mask_layout holds the newest layer. clickAnim adds a small view to a FrameLayout at given
 * offsets and plays a 200 ms grow, fade and shift on it.
 */
package com.fenrizo.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtils {

    private static ViewGroup anim_mask_layout;//动画层

	/*
     * 创建动画层
     */

    private static ViewGroup createAnimLayout(Context c) {
        // The context is cast to Activity, so the start view must come from an Activity context,
        // or this throws ClassCastException.
        ViewGroup rootView = (ViewGroup) ((Activity) c).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(c);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        // Every call adds another full-size layer; setAnim removes it when the animation ends.
        rootView.addView(animLayout);
        return animLayout;
    }


    /**
     * 将View添加到动画层
     *
     * @param vg
     * @param view
     * @param location
     * @return
     */
    private static View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // location holds x, then y. They become left and top margins, which place the view within
        // the layer on its next layout pass.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    public static void setAnim(final View vStart, final View vEnd, final int[] start_location, Animator.AnimatorListener listener) {
        if(vStart == null || vEnd == null) {
            return;
        }
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout(vStart.getContext());
        // vStart must not already have a parent, or addView throws IllegalStateException.
        anim_mask_layout.addView(vStart);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, vStart,
                start_location);
        int[] end_location = new int[2];//这是用来存储动画结束位置的X、Y坐标
        // This is the target's position in window coordinates, used below as the absolute X and Y
        // that the start view ends on.
        vEnd.getLocationInWindow(end_location);


        // Dip offsets are converted to pixels. At a density of 2.0, 20dp is 40px and 15dp is 30px,
        // so the first phase shifts the view 40px left and 30px up.
        float tranX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, vStart.getResources().getDisplayMetrics());
        float tranY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, vStart.getResources().getDisplayMetrics());

        //计算位移
        ObjectAnimator oax1 = ObjectAnimator.ofFloat(view, "translationX", new float[]{-tranX});
        oax1.setDuration(100);
        oax1.setInterpolator(new LinearInterpolator());
        ObjectAnimator oay1 = ObjectAnimator.ofFloat(view, "translationY", new float[]{-tranY});
        oay1.setDuration(100);
        oay1.setInterpolator(new DecelerateInterpolator());

        // X and Y are absolute (left plus translation), so the second phase moves the view from
        // wherever phase one left it to the target's corner. Linear X against accelerating Y bends
        // the path into a curve.
        ObjectAnimator oax2 = ObjectAnimator.ofFloat(view, "X", new float[]{end_location[0]});
        oax2.setDuration(400);
        oax2.setInterpolator(new LinearInterpolator());
        ObjectAnimator oay2 = ObjectAnimator.ofFloat(view, "Y", new float[]{end_location[1]});
        oay2.setDuration(400);
        oay2.setInterpolator(new AccelerateInterpolator());
        AnimatorSet as = new AnimatorSet();
        // Phase one plays both translations together, then phase two runs both absolute moves
        // together, 500 ms in all.
        as.play(oax1).with(oay1).before(oax2);
        as.play(oax2).with(oay2);
        as.addListener(listener);
        // The layer is captured locally because a later setAnim call may replace anim_mask_layout
        // before this set ends. The field is cleared only if it still points at this layer.
        final ViewGroup layer = anim_mask_layout;
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) layer.getParent()).removeView(layer);
                if (anim_mask_layout == layer) {
                    anim_mask_layout = null;
                }
            }
        });
        as.start();
    }

    /**
     * 点赞动画
     *
     * @param parent   赞对象父亲
     * @param v        赞对象
     * @param x        x坐标
     * @param y        y坐标
     * @param listener
     */
    public synchronized static void clickAnim(FrameLayout parent, ImageView v, int x, int y,Animation.AnimationListener listener) {
        // The parent-sized params are overwritten at once to a 20dp square, placed by the x and y
        // margins inside the parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(parent.getWidth(), parent.getHeight());
        layoutParams.width = DensityUtil.dip2px(v.getContext(), 20);
        layoutParams.height = DensityUtil.dip2px(v.getContext(), 20);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        parent.addView(v, layoutParams);
        //同时放大 1-2、透明度 1-0、位移 -0.5
        AnimationSet set = new AnimationSet(false);
        Animation a1 = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation a2 = new AlphaAnimation(1, 0);
        // The from and to offsets are both -0.5 of the view's own size, so the view is held
        // shifted by half its size up and left, e.g. 20px each way for a 40px view.
        Animation a3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, -0.5f);
        // With fill-after false, the view returns to its untransformed state when the 200 ms end.
        // This method does not remove it from the parent.
        set.setFillAfter(false);
        set.addAnimation(a1);
        set.addAnimation(a2);
        set.addAnimation(a3);
        set.setDuration(200);
        v.startAnimation(set);
        set.setAnimationListener(listener);
    }
}
