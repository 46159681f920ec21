/*
 * A TextView that, before each draw, shrinks its text so that one line fits the width recorded for
 * the view. onMeasure stores the measured width minus a margin in availableWidth. onDraw then
 * measures the text, scales the size down in proportion if the text overflows, clamps it between
 * the minimum and maximum, logs it, and applies it in pixels. The sizes and the margin start from
 * display-scaled defaults, and three styled attributes can override them.
 */
package app.ui.autosize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zentetor.qsdj.mi.R;

import app.core.base.util.display.DisplayUtil;
import app.analytics.tracker.logging.Logger;
import hidden.StringDecoder;

public class AutoResizeTextView extends TextView {

    /**
     * These initial values are replaced by initAttributes during construction.
     */
    public float minTextSize = 4f;
    public float maxTextSize = 10f;
    public float margin = 6f;
    /**
     * Set in onMeasure and 0 before the first measure, so an earlier draw of non-empty text clamps
     * it to the minimum size.
     */
    public int availableWidth;

    /**
     * @return the mMinTextSize
     */
    public float getmMinTextSize() {
        return minTextSize;
    }

    /**
     * @param mMinTextSize the mMinTextSize to set
     */
    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }

    /**
     * @return the mMaxTextSize
     */
    public float getmMaxTextSize() {
        return maxTextSize;
    }

    /**
     * @param mMaxTextSize the mMaxTextSize to set
     */
    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public float getmMargin() {
        return margin;
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    /**
     * Resets to the defaults before reading the attributes, so repeated calls from the chained
     * constructors give the same values. Each attribute that is absent keeps its default.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Defaults of 8 (min), 14 (max) and 6 (margin), scaled for the display.
        this.minTextSize = DisplayUtil.dpToPx(context, 8f);
        this.maxTextSize = DisplayUtil.dpToPx(context, 14f);
        this.margin = DisplayUtil.dpToPx(context, 6f);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {
                    R.attr.mcg,
                    R.attr.adu,
                    R.attr.uwv
            });

            // Indexes follow the array above: the third attribute gives the minimum, the second
            // the maximum and the first the margin.
            this.minTextSize = typedArray.getDimension(2, minTextSize);
            this.maxTextSize = typedArray.getDimension(1, maxTextSize);
            this.margin = typedArray.getDimension(0, margin);

            typedArray.recycle();
        }
    }

    /**
     * Adds up per-character widths, each rounded up, so the total can be larger than the real
     * string width. Null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text) {
        int w = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);

            for (int i = 0; i < len; i++) {
                w += (int) Math.ceil(widths[i]); // round up
            }
        }
        return w;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final Paint paint = getPaint();
        String compareText = getText().toString();

        // Get the current text size.
        float textSize = getTextSize();

        // Measure the text.
        float textWidth = measureTextWidth(paint, compareText);

        // Example: text 200 px wide at size 20 with 100 px available gives 100 / (200 / 20) = 10.
        // This assumes width grows linearly with size. Text that already fits is never enlarged,
        // only clamped.
        if (textWidth > availableWidth) {
            // Scale the text size down so that the text fits the available width.
            textSize = availableWidth / (textWidth / textSize);
        }
        // Keep the size within the configured range.
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }

        String sizeMessage = StringDecoder.decode(new byte[] {}, 250) + textSize;
        Logger.log(StringDecoder.decode(new byte[] {}, 230), sizeMessage);
        String maxSizeMessage = StringDecoder.decode(new byte[] {}, 134) + maxTextSize;
        Logger.log(StringDecoder.decode(new byte[] {}, 19), maxSizeMessage);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec's size whatever its mode; for example, 300 px with an 18 px margin gives
        // 282.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public AutoResizeTextView(Context context) {
        // Chains down to the three-argument constructor, so initAttributes runs once per
        // constructor level, up to three times.
        this(context, null);
        initAttributes(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

}
