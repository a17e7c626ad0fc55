/*
 * Shows a web page in a WebView, taking its address from the config key podcast_list_url_android,
 * or keeping the default when the config request fails. The first refreshWebView installs a
 * WebViewClient and loads the address. That client keeps followed links inside the view and closes
 * a progress dialog when a page finishes or fails. webViewHasLoadedOnce makes every later refresh,
 * such as the one from the menu, a plain reload, and each refresh records a page view.
 */
package com.ixrizo.aldyb.Fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrizo.aldyb.Constants;
import com.ixrizo.aldyb.Helpers.AnalyticsHelper;
import com.ixrizo.aldyb.Models.ConfigItem;
import com.ixrizo.aldyb.Models.IConfigItemCallback;
import com.ixrizo.aldyb.R;

import java.util.ArrayList;

public class PodcastsFragment extends Fragment {
    private static final String TAG = "PodcastsFragment";

    private ProgressDialog progressBar;
    private WebView webView;
    /**
     * Default address, used when the config request fails; a successful config answer replaces it.
     */
    private String web_url = "https://youth-league.example/aboutandroid";

    ArrayList<ConfigItem> configItems = new ArrayList<ConfigItem>();

    /**
     * Set after the first load, which switches refreshWebView from loading web_url to reloading.
     */
    boolean webViewHasLoadedOnce = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.podcasts_fragment, container, false);

        webView = (WebView) view.findViewById(R.id.podcasts_webview);
        // JavaScript is enabled for the loaded page, and from API 21 (Lollipop) the view may load
        // plain-HTTP content inside HTTPS pages.
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The first load waits for the config answer, so the configured address is the one loaded.
        refreshConfigItems();

        setHasOptionsMenu(true);
        return view;
    }

    public void refreshConfigItems() {
        configItems.clear();
        ConfigItem.getList(new IConfigItemCallback() {
            @Override
            public void onSuccess(ArrayList<ConfigItem> result) {
                // the user may have left the screen before the answer came
                if (!isAdded()) {
                    return;
                }
                configItems = result;
                web_url = getConfigValueByName("podcast_list_url_android");

                refreshWebView();
            }

            @Override
            public void onError(String error) {
                // without the config, the default page
                if (isAdded()) {
                    refreshWebView();
                }
            }
        });
    }

    private String getConfigValueByName(String name) {
        for (ConfigItem item: configItems) {
            if (item.getConfig_item_name().equalsIgnoreCase(name)) {
                return item.getConfig_item_value();
            }
        }
        return "";
    }

    public void refreshWebView() {
        if (webViewHasLoadedOnce) {
            // reload() repeats the page currently shown, which may be one reached by following
            // links rather than web_url.
            webView.reload();
        } else {
            // The progress dialog appears only on the first load; reloads show no progress
            // indicator.
            progressBar = ProgressDialog.show(getContext(), "Podcasts - Youth League", "Loading...");

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the link in this same view and returning true keeps navigation
                    // inside the app instead of handing it to a browser.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The isShowing check lets both the finish and error callbacks fire for one
                    // page without dismissing the dialog twice.
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }

            });

            webView.loadUrl(web_url);
            webViewHasLoadedOnce = true;
        }

        AnalyticsHelper.getInstance().recordPageView(Constants.ANALYTICS_PAGE_PODCASTS, "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_podcasts, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.podcasts_action_refresh:
                // Reloads the current page; the config is not fetched again.
                refreshWebView();
                handled=true;
                break;
            default:
                handled=super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
