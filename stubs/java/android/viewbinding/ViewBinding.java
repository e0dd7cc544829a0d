package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view binding interface of the data binding library, which no registry serves
 * at this version; ViewDataBinding implements it.
 */
public interface ViewBinding {
    View getRoot();
}
