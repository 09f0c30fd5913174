// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), not served
// by the registry: shows a bitmap with a crop window of a fixed aspect ratio that the finger drags
// around; getCroppedImage() cuts that window out of the bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {OFF, ON_TOUCH, ON}

    public enum CropShape {RECTANGLE, OVAL}

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();   // where the bitmap is drawn
    private final RectF window = new RectF();      // the crop window, in view coordinates
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int aspectX = 1, aspectY = 1;
    private Guidelines guidelines = Guidelines.ON;
    private CropShape cropShape = CropShape.RECTANGLE;
    private int guidelinesColor = Color.WHITE;
    private float borderThickness = 3;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
    }

    void setOptions(int aspectX, int aspectY, Guidelines guidelines, CropShape cropShape,
                    int guidelinesColor, float borderThickness) {
        this.aspectX = Math.max(1, aspectX);
        this.aspectY = Math.max(1, aspectY);
        this.guidelines = guidelines;
        this.cropShape = cropShape;
        this.guidelinesColor = guidelinesColor;
        this.borderThickness = borderThickness;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutWindow();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layoutWindow();
    }

    /** Fits the bitmap in the view and puts the largest window of the aspect ratio in its middle. */
    private void layoutWindow() {
        if (bitmap == null || getWidth() == 0) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        float ww = Math.min(w, h * aspectX / aspectY), wh = ww * aspectY / aspectX;
        window.set(imageRect.centerX() - ww / 2, imageRect.centerY() - wh / 2,
                imageRect.centerX() + ww / 2, imageRect.centerY() + wh / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - lastX, dy = e.getY() - lastY;
            dx = Math.max(imageRect.left - window.left, Math.min(dx, imageRect.right - window.right));
            dy = Math.max(imageRect.top - window.top, Math.min(dy, imageRect.bottom - window.bottom));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, imageRect, null);
        Path path = new Path();
        if (cropShape == CropShape.OVAL) path.addOval(window, Path.Direction.CW);
        else path.addRect(window, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderThickness);
        canvas.drawPath(path, paint);
        if (guidelines == Guidelines.ON) {
            paint.setColor(guidelinesColor);
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    /** The part of the bitmap inside the crop window. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageRect.isEmpty()) return bitmap;
        float scale = bitmap.getWidth() / imageRect.width();
        Rect r = new Rect((int) ((window.left - imageRect.left) * scale), (int) ((window.top - imageRect.top) * scale),
                (int) ((window.right - imageRect.left) * scale), (int) ((window.bottom - imageRect.top) * scale));
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.isEmpty()) return bitmap;
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
}
