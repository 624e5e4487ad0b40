/*
 * A full-screen dialog that loads the given URL into a WebView when it is first created.
 */
package com.seldelix.acplus.custom_classes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldelix.acplus.R;

/**
 * Dialog that shows a help page (the FAQ) in a WebView; links open inside it, and Close dismisses
 * it.
 */
public class CustomHelpWebview extends Dialog {
    private final String url;

    public CustomHelpWebview(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_help_webview);
        // Stretches the dialog window to fill the screen, overriding the size its theme would
        // give; it has to follow setContentView.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = findViewById(R.id.help_webview);
        // A plain WebViewClient keeps link navigation in this WebView instead of handing the URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(R.id.help_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is the dialog's own way out, besides the system back action.
                dismiss();
            }
        });
    }
}
