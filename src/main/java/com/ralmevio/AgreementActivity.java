/*
 * Shows a consent screen for the user agreement and privacy terms and reports each user action
 * through AgreementEvents. onCreate builds the layout, shows the notice lines chosen by the
 * configured tags, and fills the clickable link text from createSpannableString. It also tags the
 * three buttons 1 to 3 and sends every click to onClick. Tag 2 accepts; tags 1 and 3 either refuse
 * at once through closeDialog or, depending on getAgreementFlag, open a confirmation dialog that
 * hides rootView until the user chooses. Both outcomes go through the shared SessionManager,
 * notify its listener if one is set, and finish the activity.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.zentetor.qsdj.mi.R;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import sdk.platform.core.ad.AgreementEvents;
import sdk.platform.core.ad.support.PayOrders;
import app.analytics.tracker.logging.Logger3;
import sdk.platform.core.base.config.SdkConfig;
import sdk.platform.core.base.settings.SettingsManager;
import sdk.session.SessionManager;
import sdk.session.widget.SizedDialog;

public class AgreementActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Null until onCreate runs. showCancelDialog makes it INVISIBLE, and every dialog path that
     * does not finish the activity makes it VISIBLE again.
     */
    private View rootView = null;
    private Dialog cancelDialog;
    private Button closeBtn;
    /**
     * Carries tag 3 and is shown only when the agreement flag is 4, 5 or 6.
     */
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;

    /**
     * Set in onCreate from SdkConfig.getType(). It picks the age-tip image and is passed to getUrl
     * when that image is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launch intent in onCreate, defaulting to 0. The link spans pass it on when
     * they open the agreement, privacy or page screens.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 183);

    /**
     * Refusal path, used by onClick for tags 1 and 3 and by the dialog's negative button. The
     * session is cleared before the listener hears onRefused, so the listener sees the cleared
     * state.
     */
    private void closeDialog() {
        SessionManager.getManager(this).clear();
        if (SessionManager.getManager(this).listener != null) {
            SessionManager.getManager(this).listener.onRefused();
        }
        finish();
    }

    /**
     * Builds the refusal-confirmation dialog, 330 wide with wrap-content height. Its body text
     * comes from createSpannableString(1), not from the title argument. A null listener leaves
     * that control without a click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positiveTxt, String negativeTxt, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        SizedDialog myDialog = new SizedDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.c72, R.style.ruh);
        myDialog.setContentView(R.layout.c72);
        TextView content = (TextView) myDialog.findViewById(R.id.o7o);
        Button positiveBtn = (Button) myDialog.findViewById(R.id.btn_positive);
        Button negativeBtn = (Button) myDialog.findViewById(R.id.btn_negative);
        ImageView icon = (AppCompatImageView) myDialog.findViewById(R.id.d20);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps on them would not
        // reach their onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveBtn.setText(positiveTxt);
        negativeBtn.setText(negativeTxt);
        if (positiveListener != null) {
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeBtn.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            icon.setOnClickListener(closeListener);
        }
        return myDialog;
    }

    /**
     * Builds the link text for the main screen (from 0) or the dialog (from 1). The wording
     * depends on whether SdkConfig has a source. Spans are placed at fixed character offsets, so
     * changing the string resources means changing the offsets too. For from 0 the first link
     * covers characters 7 to 13 and the second 14 to 20. The third, used only when a source
     * exists, covers 21 to 29.
     */
    private SpannableStringBuilder createSpannableString(int from) {
        String linkUrl = SdkConfig.getInstance().getSource();
        String contentTmp;
        if (TextUtils.isEmpty(linkUrl)){
            contentTmp = getResources().getString(R.string.j43);
        }else {
            contentTmp = getResources().getString(R.string.dar);
        }
        // Offsets for the main screen. The from == 1 branch replaces them with dialog offsets:
        // first link 2 to 6, second 7 to 11, third 12 to 18.
        int bookStartIndex = 14, bookStartLen = 21, bookSubLen = 8;
        int userStartIndex = 7, getUserLen = 6;
        if (from == 1) {// 取消确认弹窗使用的文案和位置
            if (TextUtils.isEmpty(linkUrl)){
                contentTmp = getResources().getString(R.string.ipp);
            }else {
                contentTmp = getResources().getString(R.string.b69);
            }
            bookStartIndex = 7;
            bookStartLen = 12;
            bookSubLen = 6;
            userStartIndex = 2;
            getUserLen = 4;
        }

        // setSpan throws IndexOutOfBoundsException if a resource string is shorter than an
        // offset's end, so each string must be at least as long as the last span it carries.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(contentTmp);

        // With no source, only two colour spans are applied. The second range takes its length
        // from getUserLen, the same as the first.
        if (TextUtils.isEmpty(linkUrl)){
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 251))),
                    userStartIndex, userStartIndex + getUserLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 154))),
                    bookStartIndex, bookStartIndex + getUserLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 78))),
                    userStartIndex, userStartIndex + getUserLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 99))),
                    bookStartIndex, bookStartIndex + getUserLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 109))),
                    bookStartLen, bookStartLen + bookSubLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // 第一段链接点击效果
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reports the tap before opening the user agreement for the current companyIndex.
                AgreementEvents.report(StringDecoder2.decode(new byte[]{}, 181));
                SettingsManager settingsManager = SettingsManager.getSettings();
                settingsManager.openUserAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 73)));
                // Here and in the other spans, the link colour is set while the default underline
                // is removed.
                ds.setUnderlineText(false);
            }
        };

        // 第二段链接点击效果
        ClickableSpan bookSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SettingsManager settingsManager = SettingsManager.getSettings();
                // Opens the privacy policy first and reports the event afterwards, the reverse of
                // the first span's order.
                settingsManager.openPrivacyPolicy(AgreementActivity.this, companyIndex);
                AgreementEvents.report(StringDecoder2.decode(new byte[]{}, 75));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 131)));
                ds.setUnderlineText(false);
            }
        };
        // 第三段链接点击效果，仅在有链接时使用
        ClickableSpan pageSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SettingsManager settingsManager = SettingsManager.getSettings();
                // Reachable only when a source is configured, because the span is attached only in
                // that case.
                settingsManager.openPage(AgreementActivity.this, companyIndex);
                AgreementEvents.report(StringDecoder2.decode(new byte[]{}, 0));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 136)));
                ds.setUnderlineText(false);
            }
        };

        // Flags 0 here give default span behaviour. The third span is added under the same
        // condition as its third colour span, so colour and click ranges match.
        spannable.setSpan(userSpan, userStartIndex, userStartIndex + getUserLen, 0);
        spannable.setSpan(bookSpan, bookStartIndex, bookStartIndex + getUserLen, 0);
        if (!TextUtils.isEmpty(linkUrl)) {
            spannable.setSpan(pageSpan, bookStartLen, bookStartLen + bookSubLen, 0);
        }
        return spannable;
    }

    // 未配置(-1)时按 6 处理
    private int getAgreementFlag() {
        // The result drives all branching in this activity. Flags 4 to 6 show the negative button.
        // Close (tag 1) asks for confirmation on 2, 3, 5 and 6. Negative (tag 3) asks on 5 and 6.
        // Inside the dialog, negative refuses outright only on 3 or 6.
        int flag = SettingsManager.getSettings().getFlag();
        if (flag == -1) {
            flag =6;
        }
        return flag;
    }

    /**
     * from is the agreement flag that triggered the dialog. The dialog's positive button accepts
     * exactly like tag 2. The close icon always returns to the main screen.
     */
    private void showCancelDialog(final int from) {
        AgreementEvents.report(StringDecoder.decode(new byte[]{}, 32));
        cancelDialog = createMyDialog(this, "",
                getString(R.string.vv4),
                getString(R.string.b5x),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AgreementEvents.report(StringDecoder.decode(new byte[]{}, 222));
                        // Dismisses the dialog before accepting and finishing, so it is not left
                        // showing on a finishing activity.
                        cancelDialog.cancel();
                        SessionManager.getManager(AgreementActivity.this).accept();
                        if (SessionManager.getManager(AgreementActivity.this).listener != null) {
                            SessionManager.getManager(AgreementActivity.this).listener.onAccepted();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AgreementEvents.report(StringDecoder2.decode(new byte[]{}, 150));
                        // Example: an unconfigured flag (-1) becomes 6, so the close button opens
                        // this dialog and its negative button then refuses. With flag 2 or 5 it
                        // only returns to the main screen.
                        if (from == 3 || from == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AgreementEvents.report(StringDecoder.decode(new byte[]{}, 148));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Back presses and outside touches cannot dismiss the dialog. That would otherwise leave
        // rootView invisible with nothing shown.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show() so only the dialog is visible. Each dismiss path above either
        // finishes or restores visibility.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the three buttons carry tags. setTag(int) autoboxes an Integer, which the cast
        // unboxes. The age-tip image has no tag and falls to the id switch.
        if (view.getTag() != null) {
            int index = (int) view.getTag();
            switch (index){
                case 1:
                    AgreementEvents.report(StringDecoder.decode(new byte[]{}, 211));
                    int agreementFlag = getAgreementFlag();
                    // Example: flag 1 or 4 refuses at once; flag 3 shows the dialog, whose
                    // negative button then refuses too.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    AgreementEvents.report(StringDecoder2.decode(new byte[]{}, 230));
                    SessionManager.getManager(this).accept();
                    if (SessionManager.getManager(this).listener != null) {
                        SessionManager.getManager(this).listener.onAccepted();
                    }
                    finish();
                    break;
                case 3:
                    AgreementEvents.report(StringDecoder2.decode(new byte[]{}, 191));
                    agreementFlag = getAgreementFlag();
                    // This button is visible only for flags 4 to 6, so flag 4 refuses immediately
                    // and 5 or 6 ask first.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.ces:
                    // The URL is looked up by the type stored in flag. An empty result makes the
                    // tap do nothing.
                    String linkUrl = SdkConfig.getInstance().getUrl(this,flag);
                    if (!TextUtils.isEmpty(linkUrl)) {
                        SdkConfig.getInstance().openUrl(this, linkUrl);
                    }
                    break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Android 8.0/8.1 且 targetSdk >= 28 时不设置屏幕方向
        int targetVersion = getApplicationInfo().targetSdkVersion;
        if (targetVersion >= 28 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // On those versions a log line replaces the orientation request; elsewhere the
            // orientation comes from SdkConfig.
            Logger3.log(StringDecoder.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 105));
        }else {
            setRequestedOrientation(SdkConfig.getInstance().getOrientation());
        }
        // Runs before super.onCreate and before any SdkConfig getter used below, so those getters
        // read initialized config.
        SdkConfig.getInstance().initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.da4);
        rootView = findViewById(R.id.a0e);
        // Makes the window full width, content height and centred, rather than filling the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView companyTv = findViewById(R.id.lvo);
        TextView userTv = findViewById(R.id.u1g);
        TextView childTv = findViewById(R.id.t4u);
        // All three lines start hidden and are shown only when a tag matches. With no tags, only
        // the user line is shown. A tag that matches several checks shows several lines.
        companyTv.setVisibility(View.GONE);
        userTv.setVisibility(View.GONE);
        childTv.setVisibility(View.GONE);
        String[] tags = SdkConfig.getInstance().getTags();
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < SdkConfig.getInstance().getTags().length; i++) {
                String tag = SdkConfig.getInstance().getTags()[i];
                if (tag.contains(StringDecoder2.decode(new byte[]{}, 248))) {
                    userTv.setVisibility(View.VISIBLE);
                    userTv.setText(getResources().getString(R.string.hb8) + getResources().getString(R.string.tbx));
                }

                if (tag.contains(StringDecoder2.decode(new byte[]{}, 211))) {
                    companyTv.setVisibility(View.VISIBLE);
                    companyTv.setText(getResources().getString(R.string.jkr) + getResources().getString(R.string.sqa));
                }

                if (tag.contains(StringDecoder2.decode(new byte[]{}, 0))) {
                    childTv.setVisibility(View.VISIBLE);
                    childTv.setText(getResources().getString(R.string.we9) + getResources().getString(R.string.yb9));
                }
            }
        } else {
            userTv.setVisibility(View.VISIBLE);
            userTv.setText(getResources().getString(R.string.hb8) + getResources().getString(R.string.tbx));
        }

        //接收公司的index
        companyIndex = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 41), 0);
        TextView agreeContent = (TextView) findViewById(R.id.wye);
        agreeContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Same builder as the dialog, with main-screen offsets. The spans read companyIndex when
        // tapped, not now.
        agreeContent.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button) findViewById(R.id.ert);
        // These tag values are the case numbers in onClick: 1 close, 3 negative, 2 positive.
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.mt1);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.f8f);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.ces);

        Logger3.log(StringDecoder2.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 167) + SdkConfig.getInstance().getType());
        flag = SdkConfig.getInstance().getType();
        // Types 1 to 3 each pick their own image. Any other type hides the tip, so its click
        // listener set below cannot fire.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.bax));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.kct));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gd1));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;

        }


        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // Read again here rather than cached. onClick also reads it fresh on each tap, so the
        // button and click behaviour follow the current setting.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        // Runs on every onCreate, including when the activity is recreated.
        PayOrders.pendingPayOrders(this);

        AgreementEvents.report(StringDecoder.decode(new byte[]{}, 186));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips Activity's default touch handling, which can finish the activity
        // on a touch outside its window.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back means the screen can only be left through accept or refuse.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
