/*
 * Binds the views of the news activity layout: a CoordinatorLayout root, a DrawerLayout that holds
 * two included layouts, and a cancel ImageView. The static tables tell mapBindings where each view
 * lands in a five-slot array, and the constructor takes the typed fields from that array and
 * registers both included bindings as children. Change tracking is a set of bits in mDirtyFlags,
 * guarded by a lock on this object. invalidateAll and onFieldChange set bits, requestRebind asks
 * the framework for a pass, and executeBindings clears the bits and runs the pending bindings of
 * both children. The static inflate and bind methods create instances.
 */
package com.pelberel.joshi.instantnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelberel.joshi.instantnews.R;

public class ActivityNewsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ActivityNewsNavigationCustomBinding activityNewsNavigationCustom;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final ImageView newsCatCancel;
    @Nullable
    public final ActivityNewsContentBinding newsContentLayout;
    @NonNull
    public final DrawerLayout newsDrawerLayout;
    /**
     * Bit 0x1 marks a change in the navigation include, 0x2 a change in the content include and
     * 0x4 a full invalidation. Starting at -1 sets every bit until the constructor's invalidateAll
     * replaces it.
     */
    private long mDirtyFlags = -1;

    static {
        // Sized for the five view slots, 0 to 4. Slot 1, the drawer, includes the content layout
        // in slot 2 and the navigation layout in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"activity_news_content", "activity_news_navigation_custom"},
                new int[]{2, 3}, new int[]{R.layout.activity_news_content,
                        R.layout.activity_news_navigation_custom});
        sViewsWithIds = new SparseIntArray();
        // The cancel image has no binding tag, so it is found by id and placed in slot 4.
        sViewsWithIds.put(R.id.news_cat_cancel, 4);
    }

    public ActivityNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: the two included bindings, with ids 0 and
        // 1 in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds);
        this.activityNewsNavigationCustom = (ActivityNewsNavigationCustomBinding) bindings[3];
        setContainedBinding(this.activityNewsNavigationCustom);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clearing the tags used during mapping leaves the root and drawer views free for other
        // uses; setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.newsCatCancel = (ImageView) bindings[4];
        this.newsContentLayout = (ActivityNewsContentBinding) bindings[2];
        setContainedBinding(this.newsContentLayout);
        this.newsDrawerLayout = (DrawerLayout) bindings[1];
        this.newsDrawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 replaces any pending 0x1 or 0x2 bits, since a full pass covers them.
            mDirtyFlags = 0x4L;
        }
        // Children are invalidated before requestRebind so that their work is pending when this
        // binding's pass runs.
        newsContentLayout.invalidateAll();
        activityNewsNavigationCustom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flags are read under the lock; the child checks run outside it and return
            // true as soon as any child has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (newsContentLayout.hasPendingBindings()) {
            return true;
        }
        if (activityNewsNavigationCustom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id and value are accepted and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the navigation include and 1 is the content include. Any other id
        // returns false, and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeActivityNewsNavigationCustom((ActivityNewsNavigationCustomBinding) object, fieldId);
            case 1:
                return onChangeNewsContentLayout((ActivityNewsContentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActivityNewsNavigationCustom(ActivityNewsNavigationCustomBinding ActivityNewsNavigationCustom, int fieldId) {
        // Only field id 0 marks the include dirty. For example, a navigation change with fieldId 0
        // sets bit 0x1 and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNewsContentLayout(ActivityNewsContentBinding NewsContentLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and zeroing them under the lock means a change that arrives during
            // this pass sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Content is rebound before navigation. Each call runs only that child's own pending work.
        executeBindingsOn(newsContentLayout);
        executeBindingsOn(activityNewsNavigationCustom);
    }


    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When a parent is given, inflation goes through DataBindingUtil, which can attach the
        // view to that parent.
        return DataBindingUtil.<ActivityNewsBinding>inflate(inflater, R.layout.activity_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the layout
        // tag.
        return bind(inflater.inflate(R.layout.activity_news, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag of this layout's first variant. Any other view, including
        // one with no tag, throws before a binding is built.
        if (!"layout/activity_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewsBinding(bindingComponent, view);
    }
}
