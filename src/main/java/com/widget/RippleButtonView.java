/*
 * Draws an animated pill-shaped button inside a RelativeLayout: a filled circle with centered bold
 * white text, two ripple copies behind it that grow and fade, and three small dots that slide
 * right while fading. Nothing is sized in the constructors. The first onMeasure with a positive
 * stored width and height picks the button size and calls layoutViews, which sizes every child,
 * collects one AnimatorSet per ripple and dot in the shared animators list, and starts them all.
 * Detaching cancels and clears that list and resets sizeApplied, so the next measure rebuilds
 * everything.
 */
package com.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.views.CircleImageView;
import com.zentetor.qsdj.mi.R;

import java.util.ArrayList;
import java.util.List;

import sdk.base.core.util.display.util.SizeUtil;
import hidden.StringDecoder;
import hidden.NativeAdView;

public class RippleButtonView extends RelativeLayout {
    private CircleImageView ripple1, ripple2, buttonCircle;
    private ImageView dot1, dot2, dot3;
    private TextView buttonText;
    private int maxWidth;
    private int maxHeight;
    /**
     * Guards layoutViews so it runs once per attachment; without it every measure pass would
     * append and start another full set of animators.
     */
    private boolean sizeApplied;
    /**
     * Filled only by layoutViews and addDot, so detaching can cancel every running set.
     */
    private List<AnimatorSet> animators = new ArrayList<AnimatorSet>();

    public RippleButtonView(Context context) {
        this(context, null);
    }

    public RippleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void setCircleSize(CircleImageView circleImageView, int width, int height) {
        // The cast works because initViews added each child with addView first, which gives it
        // RelativeLayout default params.
        LayoutParams layoutParams = (LayoutParams) circleImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.addRule(CENTER_IN_PARENT);
        circleImageView.setLayoutParams(layoutParams);
        circleImageView.setRadius(height / 2);
    }

    private AnimatorSet createRippleAnimator(CircleImageView view, long startDelay, int initScaleWidth, int initScaleHeight) {
        AnimatorSet animatorSet = new AnimatorSet();
        // With maxHeight 150 and a 400 by 100 button, delta is 100 / 3 = 33 in integer math, so X
        // scales to 433/400 = 1.0825 and Y to 133/100 = 1.33; both axes grow by the same pixel
        // count around a wide button.
        int delta = (maxHeight - initScaleHeight) * 2 / 3;
        float startScaleX = 1.0f;
        float maxScaleX = (initScaleWidth + delta) / (initScaleWidth * 1.0f);
        float startScaleY = 1.0f;
        float maxScaleY = (initScaleHeight + delta) / (initScaleHeight * 1.0f);
        // The middle keyframe reaches two thirds of the growth (1.22 on Y in that example) while
        // alpha drops to 0.7.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, NativeAdView.decode(new byte[] {},153), startScaleX, startScaleX + (maxScaleX - startScaleX) * 2 / 3, maxScaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, NativeAdView.decode(new byte[] {},211), startScaleY, startScaleY + (maxScaleY - startScaleY) * 2 / 3, maxScaleY);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, NativeAdView.decode(new byte[] {}, 46), 1.0f, 0.7f, 0.0f);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // The start delay offsets only the first 2000 ms cycle; the children's infinite repeat
        // counts keep it looping.
        animatorSet.setDuration(2000).setStartDelay(startDelay);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        return animatorSet;
    }

    private AnimatorSet createDotAnimator(View view, long startDelay, int maxTranslationX) {
        AnimatorSet animatorSet = new AnimatorSet();
        float maxTranslation = maxTranslationX;
        // For maxTranslationX 300, tailLength is 10 and each main step about 8.29, so index 34
        // lands near 281.7, index 35 at 292 and index 39 at exactly 300.
        float tailLength = maxTranslation / 30;
        float translationStepLength = 29 * tailLength / 35;
        float tailStepLength = tailLength / 5;
        float[] translationStep = new float[40];
        // 35 even steps over 29/30 of the distance, then 5 steps over the remaining 1/30
        for (int i = 0; i < translationStep.length; i++) {
            if (i < translationStep.length - 5) {
                translationStep[i] = i * translationStepLength;
            } else {
                translationStep[i] = maxTranslation - tailLength + (i - (35 - 1)) * tailStepLength;
            }
        }
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[] {}, 118), translationStep);
        // The 40 alpha keyframes pair with the 40 translation keyframes: a fade in over the first
        // 11, a hold at 1 for 5, then a drop of 1/24 per frame to 0 at the end of the slide.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, NativeAdView.decode(new byte[] {}, 77),
                0, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1, 1, 1, 1, 1,
                0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f,
                0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f,
                0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0);
        translationXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(2000).setStartDelay(startDelay);
        animatorSet.play(translationXAnimator).with(alphaAnimator);
        return animatorSet;
    }

    private void layoutViews(int width, int height) {
        setCircleSize(buttonCircle, width, height);

        setCircleSize(ripple1, width, height);
        AnimatorSet rippleAnimator1 = createRippleAnimator(ripple1, 0, width, height);
        animators.add(rippleAnimator1);

        setCircleSize(ripple2, width, height);
        // Starting 1000 ms later, half the cycle, makes the two ripples alternate.
        AnimatorSet rippleAnimator2 = createRippleAnimator(ripple2, 1000, width, height);
        animators.add(rippleAnimator2);
        LayoutParams textLayoutParams = (LayoutParams) buttonText.getLayoutParams();
        textLayoutParams.height = height;
        textLayoutParams.width = width;
        textLayoutParams.addRule(CENTER_IN_PARENT);
        buttonText.setLayoutParams(textLayoutParams);

        // Adds dots
        dot1.setImageResource(R.drawable.mwg);
        dot2.setImageResource(R.drawable.mwg);
        dot3.setImageResource(R.drawable.mwg);
        // The dots start 0, 400 and 800 ms in, so they trail each other.
        addDot(dot1, 0, width, height);
        addDot(dot2, 400, width, height);
        addDot(dot3, 400 + 400, width, height);

        for (AnimatorSet animator : animators) {
            animator.start();
        }
    }

    private void addDot(ImageView view, long startDelay, int buttonWidth, int buttonHeight) {
        // The gap left between a dot's end position and the button's right edge.
        int space = SizeUtil.dpToPx(getContext(), 10);
        // Fresh params replace the defaults so the square dot, a fifth of the button height, is
        // pinned right and centered vertically.
        LayoutParams dotLayoutParams = new LayoutParams(buttonHeight / 5, buttonHeight / 5);
        // With maxWidth 500 and a 400 by 100 button the margin is (500 - 200) / 2 - 25 = 125, so
        // the 20 px dot first spans x 355 to 375, near the button's middle.
        dotLayoutParams.rightMargin = (maxWidth - buttonWidth / 2) / 2 - buttonHeight / 4;
        dotLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        dotLayoutParams.addRule(CENTER_VERTICAL);
        view.setLayoutParams(dotLayoutParams);
        // The slide is the margin minus space minus the button's own right inset of 50: with space
        // at 30 px that is 125 - 30 - 50 = 45, stopping the dot 30 px inside the button's right
        // edge at 450.
        AnimatorSet dotAnimator = createDotAnimator(view, startDelay, dotLayoutParams.rightMargin - space - (maxWidth - buttonWidth) / 2);
        animators.add(dotAnimator);
    }

    private void initViews() {
        ripple1 = new CircleImageView(getContext());
        ripple2 = new CircleImageView(getContext());
        buttonCircle = new CircleImageView(getContext());
        buttonText = new TextView(getContext());
        dot1 = new ImageView(getContext());
        dot2 = new ImageView(getContext());
        dot3 = new ImageView(getContext());
        // Adding order is drawing order: ripples behind the button circle, then the text, then the
        // dots on top.
        addView(ripple1);
        addView(ripple2);
        addView(buttonCircle);
        addView(buttonText);
        addView(dot1);
        addView(dot2);
        addView(dot3);
        buttonText.setBackgroundColor(Color.TRANSPARENT);
        buttonText.setId(R.id.qr6);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setTypeface(Typeface.DEFAULT_BOLD);
        buttonText.setTextColor(Color.WHITE);
        buttonText.setTextSize(SizeUtil.dpToPx(getContext(), 9));
    }

    public TextView getButtonView() {
        return buttonText;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Clearing lets a later reattach build a fresh set instead of stacking duplicates onto
            // the old list.
            for (AnimatorSet animator : animators) {
                animator.cancel();
            }
            animators.clear();
            sizeApplied = false;
        } catch (Exception e) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only exact specs update the stored size; under other modes the fields keep their last
        // value, and while either is 0 nothing is laid out.
        if (widthMode == MeasureSpec.EXACTLY) {
            maxWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            maxHeight = heightSize;
        }
        if (!sizeApplied && maxWidth > 0 && maxHeight > 0) {
            sizeApplied = true;
            // The button takes two thirds of the height and four fifths of the width, capped at
            // five times its height: 500 by 150 gives 400 by 100, while 1000 by 150 gives min(500,
            // 800) = 500 by 100.
            int rippleHeight = maxHeight * 2 / 3;
            int rippleWidth = maxWidth * 4 / 5;
            rippleWidth = Math.min(5 * rippleHeight, rippleWidth);
            layoutViews(rippleWidth, rippleHeight);
        }
    }


    public void setButtonColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        buttonCircle.setImageDrawable(colorDrawable);
    }

    public void setRipplesColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // Both ripples share one drawable instance.
        ripple1.setImageDrawable(colorDrawable);
        ripple2.setImageDrawable(colorDrawable);
    }
}
