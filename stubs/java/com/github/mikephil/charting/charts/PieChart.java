// Stand-in for MPAndroidChart 3.0's PieChart (com.github.mikephil.charting), not served by the
// registry: a view that draws its data as slices (arcs in the data set's colours, with the slice
// gap), the hole, translucent ring and centre text, the values, entry labels and legend when
// enabled. animateY grows the slices; a drag turns the pie; a tap highlights a slice.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final float density;
    private PieData data;
    private boolean usePercentValues;
    private final float[] extraOffsets = new float[4]; // dp: left, top, right, bottom
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;              // percent of the radius
    private float transparentCircleRadius = 55f; // percent of the radius
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;      // sp
    private float phase = 1f;                    // animation progress of the sweep
    private int highlighted = -1;                // index of the highlighted slice
    private final RectF circle = new RectF();
    private float downAngle, downRotation, downX, downY;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * This stub never draws the description, so disabling it changes nothing, whereas
     * MPAndroidChart draws the description text in a corner of the chart unless it is disabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** No effect: the stand-in turns the pie only while the finger drags it (no fling). */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeSp) {
        entryLabelTextSize = sizeSp;
    }

    /** Highlights the given entries' slices; null clears the highlight. */
    public void highlightValues(PieEntry[] entries) {
        highlighted = -1;
        if (entries != null && entries.length > 0 && data != null) {
            // Only the first entry counts here, found by indexOf and so by PieEntry equality,
            // whereas MPAndroidChart's highlightValues takes Highlight objects and highlights each
            // of them.
            highlighted = data.getDataSet().getEntries().indexOf(entries[0]);
        }
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = set.getTotal();
        if (entries.isEmpty() || total <= 0) return;

        float shift = set.getSelectionShift() * density;
        float left = getPaddingLeft() + extraOffsets[0] * density + shift;
        float top = getPaddingTop() + extraOffsets[1] * density + shift;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * density - shift;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density - shift;
        // No room is kept for the legend, which drawLegend paints over the chart area, whereas
        // MPAndroidChart adds the legend's size to the offsets and shrinks the pie to fit.
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2);
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // slices
        float angle = rotationAngle;
        float gap = set.getSliceSpace() * density / Math.max(radius, 1) * (float) (180 / Math.PI);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            paint.setColor(set.getColor(i));
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float dx = i == highlighted ? (float) Math.cos(mid) * shift : 0;
            float dy = i == highlighted ? (float) Math.sin(mid) * shift : 0;
            canvas.save();
            canvas.translate(dx, dy);
            if (sweep > gap) canvas.drawArc(circle, angle + gap / 2, sweep - gap, true, paint);
            canvas.restore();
            angle += sweep;
        }

        // translucent ring and hole
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }

        // values and entry labels at the middle of each slice
        float labelRadius = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.7f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * labelRadius, y = cy + (float) Math.sin(mid) * labelRadius;
            float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(data.getValueTextSize() * density);
            canvas.drawText(text, x, y, textPaint);
            if (drawEntryLabels && e.getLabel() != null) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(e.getLabel(), x, y + textPaint.getTextSize(), textPaint);
            }
            angle += sweep;
        }

        // centre text
        if (drawHole && drawCenterText && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
            int width = (int) Math.max(1, radius * holeRadius / 100f * 1.4f);
            StaticLayout layout = new StaticLayout(centerText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        if (legend.enabled) drawLegend(canvas, set);
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        List<PieEntry> entries = set.getEntries();
        float form = legend.formSize * density;
        textPaint.setTextSize(11f * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.DKGRAY);
        float line = Math.max(form, textPaint.getTextSize()) + legend.yEntrySpace * density;
        boolean vertical = legend.orientation == Legend.LegendOrientation.VERTICAL;
        float x = getPaddingLeft(), y = getPaddingTop() + legend.yOffset * density + line;
        if (legend.verticalAlignment == Legend.LegendVerticalAlignment.BOTTOM) {
            y = getHeight() - getPaddingBottom() - legend.yOffset * density - (vertical ? line * (entries.size() - 1) : 0);
        }
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            float width = form + 4 * density + textPaint.measureText(label);
            float ex = legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT
                    ? getWidth() - getPaddingRight() - width : x;
            paint.setColor(set.getColor(i));
            if (legend.form == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(ex + form / 2, y - form / 2, form / 2, paint);
            } else {
                canvas.drawRect(ex, y - form, ex + form, y, paint);
            }
            canvas.drawText(label, ex + form + 4 * density, y, textPaint);
            if (vertical) y += line;
            else x += width + legend.xEntrySpace * density;
        }
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - circle.centerY(), x - circle.centerX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (data == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downAngle = angleOf(downX, downY);
                downRotation = rotationAngle;
                getParent().requestDisallowInterceptTouchEvent(rotationEnabled);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    rotationAngle = downRotation + angleOf(ev.getX(), ev.getY()) - downAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 8 * density;
                if (highlightPerTap && Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                    tap(ev.getX(), ev.getY());
                }
                return true;
        }
        return false;
    }

    /** Highlights the slice under the tap, or clears the highlight when it is tapped again. */
    private void tap(float x, float y) {
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        float r = (float) Math.hypot(dx, dy);
        int hit = -1;
        if (r <= circle.width() / 2 && (!drawHole || r >= circle.width() / 2 * holeRadius / 100f)) {
            float a = ((angleOf(x, y) - rotationAngle) % 360 + 360) % 360;
            PieDataSet set = data.getDataSet();
            float total = set.getTotal(), acc = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                acc += Math.abs(set.getEntries().get(i).getValue()) / total * 360f;
                if (a < acc) {
                    hit = i;
                    break;
                }
            }
        }
        highlighted = hit == highlighted ? -1 : hit;
        invalidate();
    }
}
