/*
 * Exposes the category ListView of activity_news_navigation_custom. Its id takes slot 1 in the
 * static table and the root keeps slot 0, and the constructor maps both through
 * ViewOnlyBinding.mapViews and casts slot 1.
 */
package com.pelberel.joshi.instantnews.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import com.pelberel.joshi.instantnews.R;

/**
 * Binding for the activity_news_navigation_custom layout, the drawer of activity_news: the
 * category list.
 */
public class ActivityNewsNavigationCustomBinding extends ViewOnlyBinding {
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ListView newsCategoryListView;

    static {
        sViewsWithIds = new SparseIntArray();
        // The slot number is the index the constructor reads back, so the two must change
        // together.
        sViewsWithIds.put(R.id.news_category_list_view, 1);
    }

    public ActivityNewsNavigationCustomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapViews(bindingComponent, root, 2, sViewsWithIds);
        this.newsCategoryListView = (ListView) bindings[1];
    }
}
