/*
 * Exposes the WebView of activity_news_detail. The static table gives its id slot 1 and the root
 * keeps slot 0, and the constructor maps both through ViewOnlyBinding.mapViews and keeps slot 1.
 */
package com.pelberel.joshi.instantnews.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import com.pelberel.joshi.instantnews.R;

/**
 * Binding for the activity_news_detail layout: the WebView that shows an article.
 */
public class ActivityNewsDetailBinding extends ViewOnlyBinding {
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final WebView newsDetailWebView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_detail_web_view, 1);
    }

    public ActivityNewsDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // A count of 2 covers the root and the WebView; with a count of 1 there would be no index
        // 1 to read.
        final Object[] bindings = mapViews(bindingComponent, root, 2, sViewsWithIds);
        this.newsDetailWebView = (WebView) bindings[1];
    }
}
