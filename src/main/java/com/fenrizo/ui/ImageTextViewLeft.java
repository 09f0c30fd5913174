/*
 * Shows either an icon or a text label in a clickable FrameLayout inflated from
 * view_imagetextviewleft, reading the same ImageTextView styleable attributes as ImageTextView. An
 * icon id present at construction takes precedence over text, and only the text-only case gets the
 * title_button_bg background. setText and setImageResource swap the visible child afterwards,
 * hiding the other with INVISIBLE. This class has no setter for the text color after construction.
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
public class ImageTextViewLeft extends FrameLayout {

    private int iconResId;
    private String text;
    private int textColor;
    private float textSize;

    private TextView tv;
    private ImageView iv;

    /**
     * Reads the ImageTextView attributes. The size falls back to 20 px because init applies it
     * with COMPLEX_UNIT_PX.
     */
    public ImageTextViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        iconResId = typedArray.getResourceId(R.styleable.ImageTextView_src, 0);
        text = typedArray.getString(R.styleable.ImageTextView_text);
        textSize = typedArray.getDimension(R.styleable.ImageTextView_textSize, 20);
        textColor = typedArray.getColor(R.styleable.ImageTextView_textColor, Color.WHITE);
        typedArray.recycle();
        init();
    }

    public ImageTextViewLeft(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Icon-only form: text stays null, so init sets only the image and clickability.
     */
    public ImageTextViewLeft(Context context, int rsid) {
        super(context);
        iconResId = rsid;
        init();
    }


    public ImageTextViewLeft(Context context, String text, float textSize, int textColor) {
        super(context);
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        init();
    }

    private void init() {
        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(R.layout.view_imagetextviewleft, this);
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // An icon id given at construction takes precedence, so init never applies text passed
        // alongside it.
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
        // A null argument changes nothing. Otherwise the icon is hidden but keeps its space.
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
        // A zero id is ignored. Any other id shows the icon and hides the text.
        if (resid == 0) {
            return;
        }
        iv.setImageResource(resid);
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.INVISIBLE);
        setClickable(true);
        setBackgroundResource(R.drawable.title_button_bg);
    }
}
