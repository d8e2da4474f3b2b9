/*
 * A text view that shrinks its text size, one pixel at a time, until the text fits the view's
 * width minus its horizontal padding. The fitting runs on every draw, after the normal drawing.
 * Because each pass starts from the current size, the size only ever shrinks and never grows back.
 */
package cn.lanrorio.xconline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoFitTextView extends AppCompatTextView {
    private Paint mTextPaint;
    private float mTextSize;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void refitText(String str, int width) {
        // Skips null text, and skips a width of zero, which is what the view reports before
        // layout.
        if (str == null || width <= 0) {
            return;
        }

        // The search changes the size on a copy of the paint, so the view's own paint only changes
        // at the final setTextSize.
        mTextPaint = new Paint();
        mTextPaint.set(this.getPaint());

        int targetWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float widths[] = new float[str.length()];
        Rect rect = new Rect();
        mTextPaint.getTextBounds(str, 0, str.length(), rect);
        // The first check uses the pixel bounds of the text; inside the loop the width is the sum
        // of the per-character advances.
        float textWidth = rect.width();
        mTextSize = this.getTextSize();
        // shrink the text size until the text fits the available width
        while (textWidth > targetWidth) {
            // For example, at 40px, text that is slightly too wide is measured again at 39px, then
            // 38px, and so on until the summed width fits.
            mTextPaint.setTextSize(--mTextSize);
            mTextPaint.getTextWidths(str, widths);
            textWidth = 0;
            for (float w : widths) {
                textWidth += w;
            }
        }
        // Applied in pixels, so the value found by the search is used as is, with no unit
        // conversion.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The new size takes effect on the next draw, because this frame has already been drawn.
        refitText(getText().toString(), getWidth());
    }
}
