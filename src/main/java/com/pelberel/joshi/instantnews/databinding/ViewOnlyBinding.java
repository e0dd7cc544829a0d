package com.pelberel.joshi.instantnews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Bookkeeping shared by the bindings of layouts that declare no variables and include no other
 * binding layout: they only hand out their views, so a rebind has nothing to execute.
 */
abstract class ViewOnlyBinding extends ViewDataBinding {
    private long mDirtyFlags = -1;

    ViewOnlyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Maps the layout's views into count slots, slot 0 being the root that its layout tag marks,
     * and readies the binding: the tag is cleared and the root tagged with this binding.
     */
    Object[] mapViews(DataBindingComponent bindingComponent, View root, int count,
                      SparseIntArray viewsWithIds) {
        final Object[] bindings = mapBindings(bindingComponent, root, count, null, viewsWithIds);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
        return bindings;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
