/*
 * Translates between the app's four binding layouts, the tags their root views carry and their
 * binding classes. getLayoutId turns a tag such as "layout/activity_news_detail_0" into a layout
 * id, and getDataBinder turns that id and an inflated root into a binding. Unknown ids and tags
 * give null or 0 instead of an error.
 */
package android.databinding;

import android.view.View;

import com.pelberel.joshi.instantnews.BR;
import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.databinding.ActivityNewsBinding;
import com.pelberel.joshi.instantnews.databinding.ActivityNewsContentBinding;
import com.pelberel.joshi.instantnews.databinding.ActivityNewsDetailBinding;
import com.pelberel.joshi.instantnews.databinding.ActivityNewsNavigationCustomBinding;

/**
 * Maps the app's binding layouts to their binding classes; DataBindingUtil creates it in its
 * static initialiser, in place of the class the data binding compiler would generate.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Every case returns, so nothing falls through.
        switch (layoutId) {
            case R.layout.activity_news:
                // activity_news goes through ActivityNewsBinding.bind rather than a constructor,
                // and no tag is checked for it here.
                return ActivityNewsBinding.bind(view, bindingComponent);
            case R.layout.activity_news_content:
                // A root inflated from another layout, or one with no tag, throws here before any
                // view is mapped.
                checkTag(view, "layout/activity_news_content_0");
                return new ActivityNewsContentBinding(bindingComponent, view);
            case R.layout.activity_news_navigation_custom:
                checkTag(view, "layout/activity_news_navigation_custom_0");
                return new ActivityNewsNavigationCustomBinding(bindingComponent, view);
            case R.layout.activity_news_detail:
                checkTag(view, "layout/activity_news_detail_0");
                return new ActivityNewsDetailBinding(bindingComponent, view);
        }
        // A layout id that is not listed, such as a plain layout with no binding, yields null
        // rather than an exception.
        return null;
    }

    private static void checkTag(View view, String tag) {
        // tag.equals(view.getTag()) is false when the view has no tag, so an untagged root is
        // rejected with IllegalArgumentException rather than a NullPointerException.
        if (!tag.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: "
                    + view.getTag());
        }
    }

    /**
     * No binding layout of the app has a merge root, so none binds several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null becomes "", which matches
        // no case and yields 0.
        switch (tag == null ? "" : tag) {
            case "layout/activity_news_0":
                return R.layout.activity_news;
            case "layout/activity_news_content_0":
                return R.layout.activity_news_content;
            case "layout/activity_news_navigation_custom_0":
                return R.layout.activity_news_navigation_custom;
            case "layout/activity_news_detail_0":
                return R.layout.activity_news_detail;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR._all has a name here; any other id yields null.
        return localId == BR._all ? "_all" : null;
    }
}
