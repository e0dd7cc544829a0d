package com.pelberel.joshi.instantnews.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.pelberel.joshi.instantnews.R;

/**
 * Binding for the activity_news_content layout, included by activity_news: the toolbar and the
 * news pager.
 */
public class ActivityNewsContentBinding extends ViewOnlyBinding {
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final ViewPager newsPager;

    static {
        // Slot 0 is the root, which the layout tag maps.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.news_pager, 2);
    }

    public ActivityNewsContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapViews(bindingComponent, root, 3, sViewsWithIds);
        this.toolBar = (Toolbar) bindings[1];
        this.newsPager = (ViewPager) bindings[2];
    }
}
