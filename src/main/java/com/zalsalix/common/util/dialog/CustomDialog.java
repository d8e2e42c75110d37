/*
 * Wraps an AlertDialog whose layout is chosen by a JDialogType. A Builder collects texts, flags
 * and callbacks, and its build() passes them to a CustomDialog whose constructor creates the empty
 * AlertDialog at once. Nothing is inflated until show(), which shows the dialog, inflates and
 * wires the layout for the type, sizes the window and attaches the show and dismiss listeners, in
 * that order. Button and text handlers hide the keyboard, call the matching callback and dismiss.
 * Once the dismiss listener has run, the dialog field is null, so further show() calls do nothing.
 */
package com.zalsalix.common.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalsalix.common.R;
import com.zalsalix.common.util.KeyboardUtils;
import com.zalsalix.common.util.SpanUtils;
import com.zalsalix.common.util.dialog.DialogCallbacks.ClickCallback;
import com.zalsalix.common.util.dialog.DialogCallbacks.ConfirmCallback;
import com.zalsalix.common.util.dialog.DialogCallbacks.DismissCallback;
import com.zalsalix.common.util.dialog.DialogCallbacks.InputCallback;
import com.zalsalix.common.util.dialog.DialogCallbacks.ProtocolCallback;
import com.zalsalix.common.util.dialog.DialogCallbacks.ShowCallback;
import com.zalsalix.common.widget.ProtocolClickableSpan;

import java.util.Objects;

public class CustomDialog {
    private Context context;
    private JDialogType type;
    private int theme;
    private View contentView, customView;
    private CharSequence title, message, positiveText, negativeText, inputHint, protocolPrefix, protocolSuffix, userProtocolName, privacyProtocolName;
    private boolean cancelable, canceledOnTouchOutside, transparentBackground, showConfirmButton, showCloseButton;
    /**
     * Window gravity used by applyWindowParams; show() passes this same value back in, so it stays
     * CENTER.
     */
    private int gravity = Gravity.CENTER;
    /**
     * The Builder's defaults are -1 for inputType and windowAnimations, meaning keep the layout or
     * theme default, and 0 for width and height, meaning an automatic size.
     */
    private int inputType, width, height, windowAnimations;
    private View anchorView;
    private String downloadUrl;
    /**
     * Public handle to the underlying dialog; onDismissed sets it to null, so callers must check
     * it before use.
     */
    public AlertDialog dialog = null;
    private DismissCallback dismissListener;
    private ShowCallback showListener;
    private ConfirmCallback confirmListener;
    private ClickCallback clickListener;
    private InputCallback inputListener;
    private ProtocolCallback protocolListener;

    /**
     * Takes the builder's values and creates the AlertDialog right away, so a null context fails
     * at build() rather than at show().
     */
    private CustomDialog(Builder builder) {
        context = builder.context;
        type = builder.type;
        theme = builder.theme;
        contentView = builder.contentView;
        title = builder.title;
        message = builder.message;
        customView = builder.customView;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        inputHint = builder.inputHint;
        inputType = builder.inputType;
        downloadUrl = builder.downloadUrl;
        width = builder.width;
        height = builder.height;
        windowAnimations = builder.windowAnimations;
        cancelable = builder.cancelable;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        transparentBackground = builder.transparentBackground;
        dismissListener = builder.dismissListener;
        showListener = builder.showListener;
        confirmListener = builder.confirmListener;
        clickListener = builder.clickListener;
        inputListener = builder.inputListener;
        protocolListener = builder.protocolListener;
        showConfirmButton = builder.showConfirmButton;
        showCloseButton = builder.showCloseButton;
        protocolPrefix = builder.protocolPrefix;
        protocolSuffix = builder.protocolSuffix;
        userProtocolName = builder.userProtocolName;
        privacyProtocolName = builder.privacyProtocolName;
        createDialog();
    }

    /**
     * Reads the display width in pixels through the Activity's WindowManager; the cast throws
     * ClassCastException for a non-Activity context, which show() catches and prints.
     */
    private static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * Creates the themed dialog with no content yet; cancelable governs the back key and
     * canceledOnTouchOutside governs taps outside the window.
     */
    private void createDialog() {
        if (context == null) {
            throw new NullPointerException("Context cannot be empty.");
        }
        dialog = new AlertDialog.Builder(context, theme).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Attached after the content is built, so the dismiss handler that clears the dialog field is
     * only active once show() got this far without an exception.
     */
    private void bindListeners() {
        //dialog被取消时
        dialog.setOnDismissListener(this::onDismissed);
        //dialog显示时
        dialog.setOnShowListener(this::onShown);
    }

    //清附加图片置空
    private void clearExtraImages(int curIndex, ImageView... ivs) {
        // Clears every one of the six slots whose index is at or beyond curIndex: curIndex 2
        // blanks slots 2 to 5, 0 blanks all of them and 6 or more blanks none. ivs must hold at
        // least six views.
        for (int i = 0; i < 6; i++) {
            if (i > (curIndex - 1)) {
                ivs[i].setImageResource(0);
            }
        }
    }


    /**
     * Builds the shared layout for every type not handled by the password, system and frozen
     * builders; each type starts from the same inflated view and toggles the visibility of its
     * parts. An existing contentView is only detached from its old parent before being installed
     * again, since a View can have just one parent.
     */
    private void initCommonView() {
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.sys_dialog_common, null);
            LinearLayout from_dialog_tip = contentView.findViewById(R.id.from_dialog_tip);  //"是否"弹出框
            TextView titleTv = contentView.findViewById(R.id.tv_dialog_title);   //标题
            LinearLayout contentLayout = contentView.findViewById(R.id.ll_dialog_content);
            TextView messageTv = contentView.findViewById(R.id.tv_dialog_content);   //内容
            EditText editText = contentView.findViewById(R.id.et_dialog_edit);
            ImageView closeBtn = contentView.findViewById(R.id.btn_dialog_close);   //关闭按钮
            ProgressBar progressBar = contentView.findViewById(R.id.pb_dialog);   //下载进度条
            LinearLayout okBtnLayout = contentView.findViewById(R.id.ll_dialog_ok);
            Button okBtn = contentView.findViewById(R.id.btn_dialog_ok);   //确定按钮
            LinearLayout cancelBtnLayout = contentView.findViewById(R.id.ll_dialog_cancel);
            Button cancelBtn = contentView.findViewById(R.id.btn_dialog_cancel);   //取消按钮
            View lineView = contentView.findViewById(R.id.btn_dialog_line);
            LinearLayout from_dialog_progress = contentView.findViewById(R.id.from_dialog_progress);   //加载动画布局
            ImageView from_dialog_progress_showiv = contentView.findViewById(R.id.iv_dialog_progress); //加载动画图片
            TextView from_dialog_progress_tipTv = contentView.findViewById(R.id.tv_dialog_progress_tip); //加载提示文字
            // PROGRESS shows only the animated loading image; no button handlers are attached in
            // this branch, so the dialog closes only by cancel, an outside tap or dismiss().
            if (type == JDialogType.PROGRESS) {
                from_dialog_tip.setVisibility(View.GONE);
                titleTv.setVisibility(View.GONE);
                from_dialog_progress.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
                from_dialog_progress_showiv.startAnimation(loadAnimation);
            } else {
                from_dialog_tip.setVisibility(View.VISIBLE);
                from_dialog_progress.setVisibility(View.GONE);
                // An empty title leaves the title view at its layout default.
                if (!TextUtils.isEmpty(title)) {
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(title);
                }
                // Lets a long message scroll inside its view; PROTOCOL replaces this with
                // LinkMovementMethod below.
                messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                // A custom view hides the message text and goes into the content container
                // instead; the message is still set below but stays hidden.
                if (customView != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                    messageTv.setVisibility(View.GONE);
                    contentLayout.addView(customView);
                }
                if (!TextUtils.isEmpty(message)) {
                    // The message is parsed as HTML, so tags such as <b> or <br> are rendered
                    // rather than shown as text.
                    messageTv.setText(Html.fromHtml(String.valueOf(message)));
                }

                //CHOOSE弹窗, EDIT弹窗, DOWNLOAD弹窗, PROTOCOL弹窗
                switch (type) {
                    case TIP:
                        // The close icon appears only for TIP, and only when showCloseButton is
                        // set.
                        if (showCloseButton)
                            closeBtn.setVisibility(View.VISIBLE);
                        break;
                    // CHOOSE adds the cancel button and its divider beside OK.
                    case CHOOSE:
                        cancelBtnLayout.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        break;
                    case EDIT:
                        cancelBtnLayout.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        messageTv.setVisibility(View.GONE);
                        editText.setVisibility(View.VISIBLE);
                        // Removes the line limit so the field grows with multi-line input.
                        editText.setMaxLines(Integer.MAX_VALUE);
                        // -1 keeps the input type from the layout.
                        if (inputType != -1) {
                            //设置输入文本的类型
                            editText.setInputType(inputType);
                        }
                        if (!TextUtils.isEmpty(inputHint)) {
                            editText.setHint(inputHint);
                        }
                        break;
                    case DOWNLOAD:
                        cancelBtnLayout.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        // Set before the positiveText check below, so a positiveText overrides
                        // this label.
                        okBtn.setText(R.string.download);
                        // Thrown inside show()'s try block, where it is caught and printed;
                        // setContentView, applyWindowParams and bindListeners are then skipped for
                        // that call.
                        if (TextUtils.isEmpty(downloadUrl)) {
                            throw new NullPointerException("Download link cannot be empty.");
                        }
                        break;
                    case PROTOCOL:
                        cancelBtnLayout.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        // Joins protocolPrefix, userProtocolName, the joining character,
                        // privacyProtocolName and protocolSuffix, attaching a
                        // ProtocolClickableSpan after each of the two names with protocolListener.
                        messageTv.setText(SpanUtils.create(protocolPrefix)
                                .append(userProtocolName)
                                .setClickableSpan(new ProtocolClickableSpan(protocolListener, context, "userProtocol", R.color.colorAccent))
                                .append("及")
                                .append(privacyProtocolName)
                                .setClickableSpan(new ProtocolClickableSpan(protocolListener, context, "yinsiProtocol", R.color.colorAccent))
                                .append(protocolSuffix)
                                .build());
                        // Needed for the clickable spans to receive taps; it replaces the
                        // scrolling movement set earlier.
                        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
                        break;

                }

                // Applied after the switch so custom labels override type defaults such as
                // DOWNLOAD's.
                if (!TextUtils.isEmpty(positiveText)) {
                    okBtn.setText(positiveText);
                }

                if (!TextUtils.isEmpty(negativeText)) {
                    cancelBtn.setText(negativeText);
                }

                // The close icon dismisses without calling any callback, though the dismiss
                // listener still runs.
                closeBtn.setOnClickListener(this::onDismissClick);
                // The lambda captures the views found above because onPositiveClick needs them for
                // the DOWNLOAD progress state and the EDIT text.
                okBtn.setOnClickListener(v -> onPositiveClick(progressBar, okBtnLayout, lineView, editText, v));
                cancelBtn.setOnClickListener(this::onNegativeClick);
            }
        } else {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        // Runs after dialog.show() in show(), so the AlertDialog's own layout is already installed
        // and gets replaced.
        dialog.setContentView(contentView);
    }

    private void onDismissClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Cancel button: hides the keyboard, calls the no-argument onConfirm, which does nothing
     * unless overridden, and dismisses.
     */
    private void onNegativeClick(View v) {
        if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onPositiveClick(ProgressBar progressBar, LinearLayout okBtnLayout, View lineView, EditText editText, View v) {
        if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }
        // DOWNLOAD keeps the dialog open: the OK row and divider give way to the progress bar,
        // which is handed to ApkDownloader together with the URL.
        if (type == JDialogType.DOWNLOAD) {
            progressBar.setVisibility(View.VISIBLE);
            okBtnLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            new ApkDownloader(context, downloadUrl, progressBar);
        } else {
            // Every non-DOWNLOAD type passes the edit field's trimmed text, even when the field is
            // hidden; confirmListener runs before clickListener, then the dialog closes.
            if (confirmListener != null)
                confirmListener.onConfirm(editText.getText().toString().trim());
            if (clickListener != null)
                clickListener.onClick();
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Inflates the text-only layout and shows its tip container with the HTML message.
     * setContentView is called only when the view is freshly inflated; an existing contentView is
     * just detached.
     */
    private void initSystemView() {
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.sys_dialog_txt, null);
            LinearLayout from_dialog_tip = contentView.findViewById(R.id.from_dialog_tip);  //"是否"弹出框
            from_dialog_tip.setVisibility(View.VISIBLE);
            TextView messageTv = contentView.findViewById(R.id.tv_dialog_content);   //内容
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (!TextUtils.isEmpty(message)) {
                messageTv.setText(Html.fromHtml(String.valueOf(message)));
            }
            dialog.setContentView(contentView);
        } else {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
    }

    /**
     * Same steps as the system view, but it shows the frozen container and frozen message view of
     * the same layout.
     */
    private void initFrozenView() {
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.sys_dialog_txt, null);
            LinearLayout from_dialog_tip = contentView.findViewById(R.id.from_dialog_frozentip);
            from_dialog_tip.setVisibility(View.VISIBLE);
            TextView messageTv = contentView.findViewById(R.id.tv_dialog_frozen_content);   //内容
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (!TextUtils.isEmpty(message)) {
                messageTv.setText(Html.fromHtml(String.valueOf(message)));
            }
            dialog.setContentView(contentView);
        } else {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
    }

    /**
     * 初始化输入密码视图
     */
    private void initPasswordView() {
        // The EditText drives six indicator images; the OK button shows unless showConfirmButton
        // is false, and the close icon hides the keyboard and dismisses.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.sys_dialog_password, null);
            TextView titleTv = contentView.findViewById(R.id.tv_dialog_title);   //标题
            ImageView closeBtn = contentView.findViewById(R.id.btn_dialog_close);   //关闭按钮
            TextView messageTv = contentView.findViewById(R.id.tv_dialog_content);   //内容
            LinearLayout contentLayout = contentView.findViewById(R.id.ll_dialog_content);
            //6位密码显示图标
            ImageView mv1 = contentView.findViewById(R.id.et_dialog_pwd_1);
            ImageView mv2 = contentView.findViewById(R.id.et_dialog_pwd_2);
            ImageView mv3 = contentView.findViewById(R.id.et_dialog_pwd_3);
            ImageView mv4 = contentView.findViewById(R.id.et_dialog_pwd_4);
            ImageView mv5 = contentView.findViewById(R.id.et_dialog_pwd_5);
            ImageView mv6 = contentView.findViewById(R.id.et_dialog_pwd_6);
            //输入密码框
            EditText pwd_et = contentView.findViewById(R.id.et_dialog_pwd);
            Button okBtn = contentView.findViewById(R.id.btn_dialog_pwd_confirm);   //确定按钮

            if (inputType != -1) {
                //设置输入文本的类型
                pwd_et.setInputType(inputType);
            }
            // Focus and an always-visible soft input mode open the keyboard with the dialog;
            // applyWindowParams, which runs after this, sets the soft input mode again to
            // SOFT_INPUT_STATE_VISIBLE.
            pwd_et.requestFocus();
            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            //监听输入值
            pwd_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text is trimmed first, so spaces at either end fill no slot: " 12" lights
                    // slots 1 and 2, and clearExtraImages blanks 3 to 6.
                    char[] chars = s.toString().trim().toCharArray();
                    ImageView imageView;
                    // Only the first six characters map to images; later indices fall through to
                    // continue.
                    for (int i = 0; i < chars.length; i++) {
                        if (i == 0) {
                            imageView = mv1;
                        } else if (i == 1) {
                            imageView = mv2;
                        } else if (i == 2) {
                            imageView = mv3;
                        } else if (i == 3) {
                            imageView = mv4;
                        } else if (i == 4) {
                            imageView = mv5;
                        } else if (i == 5) {
                            imageView = mv6;
                        } else {
                            continue;
                        }
                        imageView.setImageResource(R.drawable.ic_password_icon);
                    }
                    //清附加图片置空
                    clearExtraImages(chars.length, mv1, mv2, mv3, mv4, mv5, mv6);
                    //当输入6个密码且不显示确定按键时，直接回调
                    if (!showConfirmButton && chars.length == 6) {
                        // With the button hidden, exactly six trimmed characters submit at once;
                        // text longer than six never triggers this path.
                        if (inputListener != null) {
                            inputListener.onInputConfirm(String.valueOf(chars));
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });

            //标题
            if (!TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }
            // As in the common view, a custom view replaces the message text in the content
            // container.
            if (customView != null) {
                contentLayout.setVisibility(View.VISIBLE);
                messageTv.setVisibility(View.GONE);
                contentLayout.addView(customView);
            }
            if (!TextUtils.isEmpty(message)) {
                messageTv.setText(Html.fromHtml(String.valueOf(message)));
            }
            if (!TextUtils.isEmpty(positiveText)) {
                okBtn.setText(positiveText);
            }
            //隐藏按钮
            if (!showConfirmButton) {
                okBtn.setVisibility(View.GONE);
            }
            // The close icon calls confirmListener.onConfirm() rather than inputListener.
            closeBtn.setOnClickListener(this::onCloseClick);
            // The button sends the field's trimmed text whatever its length, unlike the automatic
            // six-character submit.
            okBtn.setOnClickListener(v -> onInputConfirm(pwd_et, v));
        } else {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        dialog.setContentView(contentView);
    }

    /**
     * Forwards the dialog's show event to showListener.
     */
    private void onShown(DialogInterface d) {
        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * Hides the keyboard, passes the trimmed text to inputListener and then dismisses.
     */
    private void onInputConfirm(EditText editText, View view) {
        if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }
        if (inputListener != null) {
            inputListener.onInputConfirm(editText.getText().toString().trim());
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Mirrors onNegativeClick for the password dialog's close icon.
     */
    private void onCloseClick(View view) {
        if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on every dismissal path: it notifies dismissListener, hides the keyboard through the
     * content view and then clears the field, so this instance cannot be shown again.
     */
    private void onDismissed(DialogInterface d) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        //隐藏虚拟键盘
        if (contentView != null) {
            KeyboardUtils.hideSoftInput(contentView);
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Applies window settings after the content is installed; returns early if the dialog has no
     * window.
     */
    private void applyWindowParams() {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        //背景透明
        if (transparentBackground) {
            // Removes the theme's window background so only the inflated layout draws.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        //设置动画
        if (windowAnimations != -1) {
            window.setWindowAnimations(windowAnimations);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Example: width 0 on a 1080-pixel-wide screen gives 1080 * 90 / 100 = 972; multiplying
        // first stops integer division from truncating 90 / 100 to 0. Both branches of the
        // PROGRESS check yield the same 90 percent.
        layoutParams.width = width > 0 ?
                width :
                type == JDialogType.PROGRESS ?
                        getScreenWidth(context) * 90 / 100 :
                        getScreenWidth(context) * 90 / 100;
        // Height 0 or less lets the window wrap its content.
        layoutParams.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Clearing these flags lets views added after creation, such as the EditText, take focus
        // and bring up the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        window.setGravity(gravity);
    }

    /**
     * Acts only while the dialog exists and is not already showing. dialog.show() comes before the
     * layout is built because AlertDialog installs its own layout when first shown, which would
     * replace a content view set earlier; any exception in this sequence is caught and printed.
     */
    private void show(View anchorView, int gravity) {
        this.gravity = gravity;
        this.anchorView = anchorView;
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
                if (type == JDialogType.PASSWORD) {
                    initPasswordView();
                } else if (type == JDialogType.SYSYTEM) {
                    initSystemView();
                } else if (type == JDialogType.FROZEN) {
                    initFrozenView();
                } else {
                    initCommonView();
                }
                applyWindowParams();
                bindListeners();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        show(null, gravity);
    }

    /**
     * Dismissal triggers onDismissed, which clears the dialog field.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Collects settings for one CustomDialog; the defaults give a cancelable dialog with a
     * transparent background, the picDialog theme, a visible confirm button and no close button.
     */
    public static class Builder {
        private CharSequence title, message, positiveText, negativeText, inputHint, protocolPrefix, protocolSuffix, userProtocolName, privacyProtocolName;
        private Context context;
        private JDialogType type = JDialogType.TIP;
        private View contentView, customView;
        private DismissCallback dismissListener;
        private ShowCallback showListener;
        private ConfirmCallback confirmListener;
        private ClickCallback clickListener;
        private InputCallback inputListener;
        private ProtocolCallback protocolListener;
        private int theme = R.style.picDialog;
        private int inputType = -1;
        private int width = 0, height = 0;
        private int windowAnimations = -1;
        private boolean cancelable = true;
        private boolean showCloseButton;
        private boolean canceledOnTouchOutside = true;
        private boolean showConfirmButton = true, transparentBackground = true; //外部背景透明
        private String downloadUrl;

        /**
         * The type given here replaces the TIP default; context must be non-null for the resource
         * setters.
         */
        public Builder(Context context, JDialogType type) {
            this.context = context;
            this.type = type;
        }

        /**
         * Resolves the resource at once through context.getText, keeping any styling.
         */
        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setOnConfirmListener(ConfirmCallback confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setOnInputListener(InputCallback inputListener) {
            this.inputListener = inputListener;
            return this;
        }

        public Builder setOnClickListener(ClickCallback clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setOnProtocolListener(ProtocolCallback protocolListener) {
            this.protocolListener = protocolListener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Used only by PROTOCOL dialogs; the two names become the clickable parts between prefix
         * and suffix.
         */
        public Builder setProtocolText(CharSequence protocolPrefix, CharSequence userProtocolName, CharSequence privacyProtocolName, CharSequence protocolSuffix) {
            this.protocolPrefix = protocolPrefix;
            this.userProtocolName = userProtocolName;
            this.privacyProtocolName = privacyProtocolName;
            this.protocolSuffix = protocolSuffix;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call creates a new CustomDialog and AlertDialog from the current values.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
    }
}
