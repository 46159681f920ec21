/*
 * Paints a second TextView, built from the same attributes and never added to a parent, beneath
 * its own text. Each measure copies the current text into it, and layout params, layout and
 * drawing are forwarded so both share the same bounds.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

// 在自身下方绘制一个文本与位置都相同的 TextView
public class MirrorTextView extends TextView {
	public TextView mirror;

	@Override
	public void onDraw(Canvas canvas) {
		// The mirror is drawn first, so this view's own text paints over it.
		mirror.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		mirror.setLayoutParams(params);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mirror.layout(left, top, right, bottom);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		CharSequence text = mirror.getText();
		// Text is copied only when it differs, and postInvalidate then requests a redraw so the
		// new mirror text appears.
		if (text == null || !text.equals(getText())) {
			mirror.setText(getText());
			postInvalidate();
		}
		mirror.measure(widthMeasureSpec, heightMeasureSpec);
	}

	protected MirrorTextView() {
		super(null);
	}

	public MirrorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The mirror gets the same AttributeSet, so it starts with the same XML styling as this
		// view.
		mirror = new TextView(context, attrs);
	}

}
