/*
 * Adapts category names to navigation list rows, each showing its name over an image taken by the
 * same index from the cat_images_array resource. The row at mCurrenPosition gets the selected
 * background and every other row gets the deselected one. setCurrenPosition only stores the index,
 * so callers must refresh the list to see the change.
 */
package com.pelberel.joshi.instantnews.controllers.adpters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.R;

/**
 * custom navigation adapter for the navigation menu
 */
public class CustomNavigationAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private TypedArray mTypedArray;
    private String[] mStringList;
    private int mResourceId;
    /**
     * Starts at 0, so the first row is highlighted until a caller changes it.
     */
    private int mCurrenPosition = 0;
/**
     * constructor
     *
     * @param context    current context
     * @param resource   resource id which needs to be inflate
     * @param stringList contains the string list
     */
    public CustomNavigationAdapter(@NonNull Context context, @LayoutRes int resource, String[] stringList) {
        super(context, resource, stringList);
        mContext = context;
        mResourceId = resource;
        mStringList = stringList;
        // Images are matched by index, so the array needs at least as many entries as stringList.
        mTypedArray = mContext.getResources().obtainTypedArray(R.array.cat_images_array);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // This cast requires the adapter to be built with an Activity context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mResourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mCategoryName = (TextView) convertView.findViewById(R.id.nav_item_cat_name);
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.nav_item_parent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep old values, so the text and both backgrounds are set on every call to
        // avoid a stale highlight.
        viewHolder.mCategoryName.setText(mStringList[position]);
        Drawable drawable = mTypedArray.getDrawable(position);
        if (mCurrenPosition == position) {
            viewHolder.mCategoryName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.nav_selected_item_background));
        } else {
            viewHolder.mCategoryName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.nav_deselected_item_background));
        }
        viewHolder.mRelativeLayout.setBackground(drawable);
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged; visible rows keep their old highlight until redrawn.
     */
    public void setCurrenPosition(int currenPosition) {
        mCurrenPosition = currenPosition;
    }

    private static class ViewHolder {
        TextView mCategoryName;
        RelativeLayout mRelativeLayout;
    }
}
