/*
 * Draws a circular progress ring: a faint full circle as the track and a coloured arc for the
 * current percentage, starting at the top. setProgress stores the value and requests a redraw.
 * onMeasure records the measured width as the size, and onDraw uses that single size for both
 * axes.
 */
package alledor.generator.aigc.other;

import alledor.generator.aigc.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    public int progress = 0;

    public Paint progressPaint, backgroundPaint;
    /**
     * Field initialisers run before the constructor body, so both paints below can use this width.
     */
    public float strokeWidth = getResources().getDimension(R.dimen.dp_4);
    public RectF arcRect;
    public float viewSize;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#29ffffff"));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#ffb688fa"));
        arcRect = new RectF();
    }

    public int getCurrentProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画背景
        float cx = viewSize / 2;
        // The centre is inset by the full stroke width, so the stroke, which is centred on the
        // radius, stays inside the view.
        float radius = cx - strokeWidth;

        canvas.drawCircle(cx, cx, radius, backgroundPaint);
        // 画进度
        arcRect.set(strokeWidth, strokeWidth, viewSize - strokeWidth, viewSize - strokeWidth);
        // Integer arithmetic: progress 25 gives 360*25/100 = 90 degrees. A start of 270 is twelve
        // o'clock, and positive sweeps run clockwise.
        canvas.drawArc(arcRect, 270, (360 * progress) / 100, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 这里默认宽和高是想等的
        viewSize = getMeasuredWidth();
    }

    public void setProgress(int progressValue) {
        this.progress = progressValue;
        invalidate();
    }

}
