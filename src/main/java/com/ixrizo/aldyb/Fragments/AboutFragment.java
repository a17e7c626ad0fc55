/*
 * Fills the About screen with a JavaScript-enabled WebView on Constants.DEFAULT_WEB_URL and keeps
 * every followed link inside it. It records one analytics page view each time the fragment's view
 * is created.
 */
package com.ixrizo.aldyb.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.R;

public class AboutFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_fragment, container, false);

        webView = (WebView) view.findViewById(R.id.about_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(Constants.DEFAULT_WEB_URL);

        AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_ABOUT, "");
        return view;
    }
}
