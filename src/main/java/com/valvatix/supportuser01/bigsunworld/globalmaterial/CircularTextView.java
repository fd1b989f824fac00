package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView whose text sits on a filled circle with a stroke around it.
 */
public class CircularTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor, solidColor;

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY);
        // The stroke colour fills the whole circle, the solid colour covers all but its rim.
        paint.setColor(strokeColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(solidColor);
        canvas.drawCircle(centerX, centerY, radius - strokeWidth, paint);
        super.onDraw(canvas);
    }

    /**
     * Width in dp.
     */
    public void setStrokeWidth(int dp) {
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
        invalidate();
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
        invalidate();
    }
}
