/*
 * Screen that opens a single news article in an in-app WebView, using the article passed as a
 * serializable extra under NewsApiClient.ARTICLE. Links followed from the page load in the same
 * WebView, and the shared progress dialog is shown at each page start and hidden when the page
 * finishes.
 */
package com.pelberel.joshi.instantnews.controllers;

import android.annotation.TargetApi;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.databinding.ActivityNewsDetailBinding;
import com.pelberel.joshi.instantnews.models.NewsApiClient;
import com.pelberel.joshi.instantnews.models.NewsArticle;

public class NewsDetailActivity extends AppCompatActivity {

    private WebView mWebView;
    private ActivityNewsDetailBinding mActivityNewsDetailBinding;
    private FragmentActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        mActivityNewsDetailBinding= DataBindingUtil.setContentView(this, R.layout.activity_news_detail);
        mWebView=mActivityNewsDetailBinding.newsDetailWebView;
        // Without an article extra the screen closes at once; the return skips the WebView setup.
        if(getIntent()==null || getIntent().getExtras()==null
                || getIntent().getExtras().getSerializable(NewsApiClient.ARTICLE)==null){
            finish();
            return;
        }
        NewsArticle newsArticle=(NewsArticle) getIntent().getExtras().getSerializable(NewsApiClient.ARTICLE);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript stays on for every page loaded here, including followed links.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new MyBrowser());
        mWebView.loadUrl(newsArticle.getNewsUrl());
    }

    // Web view Client that will start load web page inside
    // the application
    private class MyBrowser extends WebViewClient {
        /**
         * Older API path: loading the URL here and returning true keeps navigation inside this
         * WebView instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // showDialog replaces any dialog already showing, so pages that start repeatedly, such
            // as redirects, still leave at most one.
            MyAlertDialogFragment.showDialog(mActivity, true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MyAlertDialogFragment.showDialog(mActivity, false);
        }
    }
}
