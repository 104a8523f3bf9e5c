package com.evletix.hdbeta.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 提示对话框。The confirm button calls onConfirmClick with the typed text when the dialog has an
 * input field, otherwise with the message; the cancel button calls onCancelClick. Either button
 * closes the dialog.
 */
public class MAlertDialog {

    /**
     * Two buttons. With showEdit an input field takes the place of the message, which becomes its
     * hint. A dialog that is not cancelable closes only through its buttons.
     */
    public static void show(Activity activity, String title, boolean showEdit, String msg, String confirmText,
                            String cancelText, OnConfirmListener listener, boolean cancelable) {
        build(activity, title, showEdit, msg, confirmText, cancelText, listener, cancelable);
    }

    /**
     * One button.
     */
    public static void showOne(Activity activity, String title, String msg, String confirmText,
                               OnConfirmListener listener, boolean cancelable) {
        build(activity, title, false, msg, confirmText, null, listener, cancelable);
    }

    /**
     * The account was signed in elsewhere: one button, and the dialog can't be dismissed.
     */
    public static void showError(Activity activity, OnConfirmListener listener) {
        build(activity, "温馨提示", false, "您的账号已在其他设备登录，请重新登录", "重新登录", null, listener, false);
    }

    /**
     * Leaving an unfinished evaluation: confirm stays on the screen, cancel leaves.
     */
    public static void showEvalute(Activity activity, OnConfirmListener listener) {
        build(activity, "温馨提示", false, "评价还未发布，确定要离开吗？", "继续评价", "离开", listener, true);
    }

    /**
     * Before a venue complaint.
     */
    public static void showComplaint(Activity activity, OnConfirmListener listener) {
        build(activity, "温馨提示", false, "投诉内容将提交给您所在的场馆处理，是否继续？", "继续", "取消", listener, true);
    }

    private static void build(Activity activity, String title, boolean showEdit, final String msg, String confirmText,
                              String cancelText, final OnConfirmListener listener, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable);
        final EditText editText;
        if (showEdit) {
            editText = new EditText(activity);
            editText.setHint(msg);
            builder.setView(editText);
        } else {
            editText = null;
            builder.setMessage(msg);
        }
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirmClick(editText != null ? editText.getText().toString() : msg);
                }
            }
        });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancelClick();
                    }
                }
            });
        }
        builder.show();
    }

    public interface OnConfirmListener {
        void onConfirmClick(String content);

        void onCancelClick();
    }
}
