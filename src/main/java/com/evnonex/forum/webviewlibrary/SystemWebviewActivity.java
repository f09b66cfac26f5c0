/*
 * Opens a WebView screen for a url passed as an Intent extra. Both jump overloads start this
 * activity with the url, and the longer one also puts the title. onCreate sets the activity title
 * when one is given, then creates a WebView, makes it the whole content and loads the url.
 */
package com.evnonex.forum.webviewlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain web screen for the "url" extra, titled by the "title" extra when given.
 */
public class SystemWebviewActivity extends AppCompatActivity {

    public static void jump(Context context, String url) {
        context.startActivity(new Intent(context, SystemWebviewActivity.class).putExtra("url", url));
    }

    public static void jump(Context context, String url, String title, boolean hideToolbar, boolean shareable,
                            boolean closeable, int tag, boolean fullScreen, String extra) {
        context.startActivity(new Intent(context, SystemWebviewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        // With a WebViewClient set, links the page opens load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
