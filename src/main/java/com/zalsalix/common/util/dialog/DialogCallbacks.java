/*
 * Groups the listener interfaces CustomDialog invokes for dismiss and show events, the confirm and
 * cancel buttons, plain clicks, typed or password input, and the two protocol links.
 */
package com.zalsalix.common.util.dialog;

public interface DialogCallbacks {
    /**
     * 关闭回调
     */
    interface DismissCallback {
        void onDismiss();
    }

    /**
     * 显示回调
     */
    interface ShowCallback {
        void onShow();
    }

    /**
     * 确认回调
     */
    interface ConfirmCallback {
        // 取消按钮回调，默认不处理；确定按钮回调 onConfirm(String)
        default void onConfirm() {
        }

        /**
         * The confirm button passes the trimmed edit-field text here, and an empty field gives "".
         */
        void onConfirm(String inputContent);
    }

    /**
     * 按钮点击回调
     */
    interface ClickCallback {
        void onClick();
    }

    /**
     * 确认输入回调
     */
    interface InputCallback {
        void onInputConfirm(String input);
    }

    /**
     * 选择协议回调
     */
    interface ProtocolCallback {
        void onUserProtocolClick();

        void onPrivacyProtocolClick();
    }
}
