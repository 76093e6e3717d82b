/*
 * Shows a privacy consent dialog once and remembers agreement in shared preferences under
 * IS_AGREE_PRIVACY, so later calls skip straight to onAgree. The tip text gets two clickable,
 * coloured ranges that open PrivacyWebActivity with 1 and 0. Agreeing stores the flag before
 * onAgree. Refusing stores nothing, so the dialog appears again on the next call.
 */
package com.dorratia;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratia.cdk.ResourcesUtils;
import com.dorratia.cdk.SharedPreferencesUtil;

public class PrivacyDialog {

    /**
     * 关闭对话框
     * @param dialog
     */
    public static void cancelDialog(Dialog dialog){
        // A null or already hidden dialog is left alone.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * 隐私协议对话框，已同意时直接回调
     * @param
     */
    public static Dialog showPrivacyDialog(final Activity context, final IPrivacyCallback callback){
        // The stored flag defaults to false; the cast expects the stored value to be a Boolean.
        boolean isAgree = (Boolean)(SharedPreferencesUtil.getInstance(context).getSharedPreference("IS_AGREE_PRIVACY", false));
        if (isAgree){
            // onAgree runs synchronously before returning, and the return value is null, so
            // callers must check it before use.
            callback.onAgree();
            return null;
        }

        // Layout, ids and style are looked up by resource name through ResourcesUtils. The inner
        // view with id dorratia_privacy_dialog, not the inflated root, becomes the dialog content.
        View mView = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "dorratia_privacy_dialog"), null);
        LinearLayout layout = mView.findViewById(ResourcesUtils.getId(context, "dorratia_privacy_dialog"));
        TextView tv_Content = mView.findViewById(ResourcesUtils.getId(context, "dorratia_tv_content"));
        Button btn_Exit = mView.findViewById(ResourcesUtils.getId(context, "dorratia_bt_exit"));
        Button btn_Agree = mView.findViewById(ResourcesUtils.getId(context, "dorratia_bt_agree"));


        final Dialog privacyDialog = new Dialog(context, ResourcesUtils.getStyleId(context, "dorratia_dialog"));
        privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privacyDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The back key and outside touches cannot close it, so only the two buttons end the
        // dialog.
        privacyDialog.setCancelable(false);

        String tip = ResourcesUtils.getStringFromRes(context, "dorratia_privacy_tip");
        final SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(tip);
        final ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               PrivacyWebActivity.start(context, 1);
            }
        };
        final ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyWebActivity.start(context, 0);
            }
        };

        //设置部分文字点击事件
        style.setSpan(clickableSpan1, 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, 19, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

         //部分字体颜色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(0xFF329AF3);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(0xFF329AF3);
        style.setSpan(foregroundColorSpan1, 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, 19, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        tv_Content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_Content.setText(style);

        btn_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is gone even when onRefuse ends the
                // process.
                privacyDialog.dismiss();
                callback.onRefuse();
            }
        });

        btn_Agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // The flag is written before onAgree, so a later call returns at the early check.
                SharedPreferencesUtil.getInstance(context).put("IS_AGREE_PRIVACY", true);
                callback.onAgree();
            }
        });

        privacyDialog.show();
        return privacyDialog;
    }
}
