package com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/** An image view that draws its image inside a rounded outline of the given corner radius. */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    private int radius;

    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
