/*
 * Implements an account registration screen: five inputs are collected, checked in a fixed order,
 * and sent to ApiClient.register behind a progress dialog. A success result saves the account and
 * closes the screen. Text watchers on the account, confirm-password and name fields each cancel
 * and re-post a delayed check 3 seconds after an edit. The name watcher also stores the
 * validator's answer in idCheckAnswer, which submission later requires to equal a fixed decoded
 * value. The close and real-name buttons both require the agreement checkbox first, offering a
 * dialog that ticks it before closing or submitting.
 */
package com.zentetor.qsdj.register;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetor.qsdj.mi.R;

import hidden.StringDecoder;
import app.sdk.core.account.ApiClient;
import hidden.StringDecoder2;
import app.sdk.core.account.IdNumberValidator;
import app.sdk.core.account.AccountBaseActivity;
import app.sdk.ui.pages.agreement.AgreementManager;

/**
 * The views below are bound only in onCreate, so every listener and submitRegistration assume
 * onCreate has already run.
 */
public class RegisterActivity extends AccountBaseActivity {

    public TextView agreementText;
    public ImageView closeButton;
    public ImageView realNameButton;
    public EditText accountInput;
    public EditText nameInput;
    public EditText confirmPasswordInput;
    public EditText codeInput;
    public EditText passwordInput;
    public CheckBox agreementCheck;
    /**
     * Tag passed to Log.i when the account field changes.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 148);

    /**
     * 获取日志标签
     * @param activity 当前Activity
     * @return 日志标签
     */
    public static String getLogTag(RegisterActivity activity) {
        // This and the three static helpers below let the anonymous listeners reach instance state
        // through an explicit activity argument.
        return activity.logTag;
    }

    /**
     * 获取密码输入框
     * @param activity 当前Activity
     * @return 密码输入框
     */
    public static EditText getPasswordInput(RegisterActivity activity) {
        return activity.passwordInput;
    }

    /**
     * 执行注册提交
     * @param activity 当前Activity
     */
    public static void runSubmit(RegisterActivity activity) {
        activity.submitRegistration();
    }

    /**
     * 获取协议复选框
     * @param activity 当前Activity
     * @return 协议复选框
     */
    public static CheckBox getAgreementCheck(RegisterActivity activity) {
        return activity.agreementCheck;
    }

    /**
     * 初始化注册Activity
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below; a missing id leaves that field
        // null and the later listener or getText call throws.
        setContentView(R.layout.zuv);

        closeButton = findViewById(R.id.ffr);
        accountInput = findViewById(R.id.zuv);
        passwordInput = findViewById(R.id.nh8);
        confirmPasswordInput = findViewById(R.id.b85);
        codeInput = findViewById(R.id.kyl);
        nameInput = findViewById(R.id.a8l);
        realNameButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreementCheck = findViewById(R.id.xz);

        // Assigns the handler before bindListeners, because the text watchers and the result
        // callback post delayed work to it.
        handler = new Handler();
        bindListeners();
    }

    /**
     * 提交注册信息
     */
    public final void submitRegistration() {
        // Checks run in a fixed order and stop at the first failure, so only one error is shown
        // per tap: each field must be non-empty after trimming, the account must contain a decoded
        // marker, and the passwords must match.
        String account = accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showError(StringDecoder2.decode(new byte[]{}, 59));
            return;
        }
        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showError(StringDecoder2.decode(new byte[]{}, 138));
            return;
        }
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showError(StringDecoder2.decode(new byte[]{}, 235));
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showError(StringDecoder2.decode(new byte[]{}, 201));
            return;
        }
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            showError(StringDecoder.decode(new byte[]{}, 42));
            return;
        }
        if (!account.contains(StringDecoder2.decode(new byte[]{}, 6))) {
            showError(StringDecoder2.decode(new byte[]{}, 189));
            return;
        }
        // The comparison uses trimmed values, so "abc " and "abc" count as matching here even
        // though the confirm-field watcher compares them untrimmed.
        if (!password.equals(confirmPassword)) {
            showError(StringDecoder.decode(new byte[]{}, 182));
            return;
        }
        // idCheckAnswer is last written by the name watcher; any answer other than the expected
        // decoded value is shown to the user as the error text itself.
        if (!idCheckAnswer.equals(StringDecoder.decode(new byte[]{}, 52))) {
            showError(idCheckAnswer);
        } else {
            // The dialog is kept in progressDialog so the result callback can dismiss it.
            progressDialog = ProgressDialog.show(
                    this,
                    "",
                    StringDecoder.decode(new byte[]{}, 224)
            );
            ApiClient.getInstance().register(account, password, code, name, new ApiClient.AccountApiCallback() {
                /**
                 * 注册结果回调
                 * @param code 状态码
                 * @param message 消息
                 * @param type 类型
                 */
                @Override
                public void onResult(int code, String message, int type) {
                    // The dialog is dismissed as soon as any result arrives, whether it reports
                    // success or failure.
                    progressDialog.dismiss();
                    // Results are shown one second after they arrive. On success the account is
                    // saved and the screen finished a further second later, about two seconds
                    // after the response.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Only code 0 counts as success; the type argument is not read.
                            if (code == 0) {
                                showError(StringDecoder.decode(new byte[]{}, 99));
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        accountStore.saveAccount(account);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                // The server message is appended to a fixed decoded prefix.
                                showError(StringDecoder2.decode(new byte[]{}, 80) + message);
                            }
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        accountInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String str = RegisterActivity.getLogTag(RegisterActivity.this);
                Log.i(str, StringDecoder2.decode(new byte[]{}, 252) + s.toString().trim());
                // Removing the pending check before re-posting means fast typing keeps resetting
                // the 3000 ms delay, so the check runs only 3 seconds after the last qualifying
                // edit.
                handler.removeCallbacks(checkAccountRunnable);
                // When the trimmed text contains the decoded marker, no new check is scheduled,
                // and any earlier one was already removed above.
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[]{}, 242))) {
                    handler.postDelayed(checkAccountRunnable, 3000);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(checkConfirmRunnable);
                // Compares untrimmed text against the current password field, so a check is
                // scheduled only while the two differ.
                if (!RegisterActivity.getPasswordInput(RegisterActivity.this).getText().toString().equals(s.toString())) {
                    handler.postDelayed(checkConfirmRunnable, 3000);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(checkCodeRunnable);
                // Runs the validator on every edit of the name field, so idCheckAnswer always
                // reflects the latest trimmed text.
                idCheckAnswer = IdNumberValidator.validate(s.toString().trim());
                if (!idCheckAnswer.equals(StringDecoder.decode(new byte[]{}, 151))) {
                    handler.postDelayed(checkCodeRunnable, 3000);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fades the tapped view from transparent to opaque over 300 ms as press feedback;
                // the click is handled at once, not after the animation.
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                // With the agreement unticked, the screen is not closed directly: a non-cancelable
                // dialog asks first.
                if (!RegisterActivity.getAgreementCheck(RegisterActivity.this).isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder2.decode(new byte[]{}, 115))
                            .setMessage(StringDecoder.decode(new byte[]{}, 254))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder2.decode(new byte[]{}, 203), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{}, 36), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Accepting ticks the checkbox before finishing, so the
                                    // agreement counts as accepted for this screen.
                                    RegisterActivity.getAgreementCheck(RegisterActivity.this).setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create().show();
                } else {
                    finish();
                }
            }
        });
        realNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                // Submission follows the same gate as closing: an unticked agreement shows a
                // dialog, and only its positive button submits.
                if (!RegisterActivity.getAgreementCheck(RegisterActivity.this).isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 161))
                            .setMessage(StringDecoder2.decode(new byte[]{}, 101))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{}, 14), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{}, 254), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    RegisterActivity.getAgreementCheck(RegisterActivity.this).setChecked(true);
                                    dialog.dismiss();
                                    // Submits right after ticking the box, so the user does not
                                    // need to tap again.
                                    RegisterActivity.runSubmit(RegisterActivity.this);
                                }
                            })
                            .create().show();
                } else {
                    RegisterActivity.runSubmit(RegisterActivity.this);
                }
            }
        });
        setupAgreementLinks();
    }

    /**
     * 设置协议链接
     */
    public final void setupAgreementLinks() {
        // Rebuilds the label's current text as a spannable, so the view's text must already be
        // set, for example from the layout.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText.getText().toString());
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            public void onClick(View widget) {
                AgreementManager.getInstance().showUserAgreement();
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            public void onClick(View widget) {
                AgreementManager.getInstance().showPrivacyPolicy();
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        // Fixed offsets require the text to be at least 15 characters long, or setSpan throws.
        // Characters 6 to 9 link to the user agreement and 11 to 14 to the privacy policy, while
        // character 10 between them stays plain.
        spannableStringBuilder.setSpan(userAgreementSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(privacyPolicySpan, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans, so
        // the links would show in red but do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
    }
}
