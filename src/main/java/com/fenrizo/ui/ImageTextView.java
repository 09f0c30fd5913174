/*
 * A FrameLayout, inflated from view_imagetextview, that shows either an icon or a text label. An
 * icon id present at construction wins, so text is not applied, and only a text-only setup gets
 * the title_button_bg background. setText and setImageResource later switch between the two looks,
 * each hiding the other child with INVISIBLE so that child keeps its space.
 */
package com.fenrizo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrizo.fw.R;

@SuppressWarnings("FieldCanBeLocal")
public class ImageTextView extends FrameLayout {

    private int iconResId;
    private String text;
    private int textColor;
    private float textSize;

    private TextView tv;
    private ImageView iv;

    /**
     * textSize is read in pixels with 20 px as the fallback, matching the COMPLEX_UNIT_PX unit
     * used in init. textColor falls back to white.
     */
    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        iconResId = typedArray.getResourceId(R.styleable.ImageTextView_src, 0);
        text = typedArray.getString(R.styleable.ImageTextView_text);
        textSize = typedArray.getDimension(R.styleable.ImageTextView_textSize, 20);
        textColor = typedArray.getColor(R.styleable.ImageTextView_textColor, Color.WHITE);
        typedArray.recycle();
        init();
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, int rsid) {
        super(context);
        iconResId = rsid;
        init();
    }


    /**
     * iconResId stays 0 here, so init takes the text branch. A null text leaves both children as
     * the layout defines them.
     */
    public ImageTextView(Context context, String text, float textSize, int textColor) {
        super(context);
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        init();
    }


    private void init() {
        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(R.layout.view_imagetextview, this);
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // With neither an icon nor text, this method never calls setClickable and sets no button
        // background.
        if (iconResId != 0) {
            iv.setImageResource(iconResId);
            iv.setVisibility(View.VISIBLE);
            setClickable(true);
        } else {
            if (text != null) {
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
                setClickable(true);
                setBackgroundResource(R.drawable.title_button_bg);
                invalidate();
            }
        }
    }

    /**
     * 设置字体
     */
    public void setText(String txt) {
        // A null argument is ignored and the current look stays. Any other value, even an empty
        // one, switches to the text look.
        if (txt == null) {
            return;
        }
        tv.setText(txt);
        tv.setVisibility(View.VISIBLE);
        iv.setVisibility(View.INVISIBLE);
        setClickable(true);
        setBackgroundResource(R.drawable.title_button_bg);
    }

    public void setImageResource(int resid) {
        // A zero id is ignored, matching init's treatment of a zero id as no icon.
        if (resid == 0) {
            return;
        }
        iv.setImageResource(resid);
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.INVISIBLE);
        setClickable(true);
        setBackgroundResource(R.drawable.title_button_bg);
    }

    public void setTextColor(@SuppressWarnings("SameParameterValue") int textColor) {
        tv.setTextColor(textColor);
    }
}
