/*
 * Draws an image span centred on the text line rather than on the baseline. It does this by
 * overriding ImageSpan.draw to shift the canvas before drawing the drawable.
 */
package app.cache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        
        // centers the drawable vertically on the text line
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;

        // Example with baseline y = 100, ascent -30, descent 10 and bounds running from 0 to 40:
        // transY = (110 + 70) / 2 - 20 = 70, so the drawable spans 70 to 110 around the line's
        // middle at 90.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // restore undoes the translate, so the spans and text drawn after this one keep the
        // original origin.
        canvas.restore();
    }
}
