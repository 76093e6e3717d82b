/*
 * Opens a bare WebView on the page whose URL is the string resource picked by the intent's type
 * extra; start builds that intent.
 */
package com.dorratia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorratia.cdk.ResourcesUtils;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 0), at the URLs of the app's settings.
 */
public class PrivacyWebActivity extends Activity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Any type other than 1, or no extra at all (default 0), loads the privacy policy URL.
        String setting = getIntent().getIntExtra("type", 0) == 1 ? "dorratia_user_agreement_url" : "dorratia_privacy_policy_url";
        webView.loadUrl(ResourcesUtils.getStringFromRes(this, setting));
    }
}
