/*
 * Sizes a FrameLayout by a ratio of width to height, deriving one side from the other during
 * measuring. Orientation 0 computes the width from the height and 1 computes the height from the
 * width; any other orientation, or a ratio of 0, leaves measuring unchanged. Both values come from
 * styled attributes or the setters.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zentetor.qsdj.mi.R;

public class RatioFrameLayout extends FrameLayout {
    private float ratio = 0.0f;
    private int screenOrientation = -1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Index 0 of the TypedArray is the ratio and index 1 the orientation, matching the order
        // of this array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.fg7, R.attr.ubr});
        this.ratio = typedArray.getFloat(0, 0.0f);
        // A missing attribute gives 0 here, so an inflated view falls back to height-driven
        // sizing, while the other constructors keep the field default of -1.
        this.screenOrientation = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.screenOrientation == 0) {  // 按高度和比例计算宽度
            int height = View.MeasureSpec.getSize(heightMeasureSpec); // 获取高度
            if (this.ratio != 0.0f) {
                // For example, a height of 300 and a ratio of 1.5 give an exact width of 450.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height * this.ratio), View.MeasureSpec.EXACTLY);
            }
        }else if (this.screenOrientation == 1) {  // 按宽度和比例计算高度
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            if (this.ratio != 0.0f) {
                // For example, a width of 400 and a ratio of 2 give an exact height of 200.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / this.ratio), View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Neither setter requests a layout, so a new value takes effect only on the next measure pass.
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
