/*
 * Shows one web page under a toolbar. The page address and the toolbar title come from the
 * launching intent's "web_url" and "web_toolbar_title" extras, and the toolbar's up arrow acts as
 * Back.
 */
package com.ixrizo.aldyb.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrizo.aldyb.R;

public class WebViewActivity extends AppCompatActivity {

    private Toolbar toolBar;
    private WebView webView;

    private String web_url = "";
    private String web_toolbar_title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        // getStringExtra gives null when an extra is absent, so these lines always replace the
        // initial field values.
        web_url = getIntent().getStringExtra("web_url");
        web_toolbar_title = getIntent().getStringExtra("web_toolbar_title");

        toolBar = (Toolbar)findViewById(R.id.web_view_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(web_toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webView = (WebView) findViewById(R.id.web_view_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes tapped links load inside this WebView instead of being
        // handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(web_url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home (up) arrow leaves this activity as the Back key would. The user goes
                // back to whatever launched it rather than to a declared parent activity.
                super.onBackPressed();
                ret = true;
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
