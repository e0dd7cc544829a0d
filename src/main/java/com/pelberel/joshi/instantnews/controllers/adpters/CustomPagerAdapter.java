/*
 * Builds one ViewPager page per article, with an image, a headline, a button that opens
 * NewsDetailActivity and a share button that opens a plain-text chooser. When Picasso finishes
 * loading the picture, getWidth finds the bitmap width. The first time, it loads the picture again
 * into a Target and caches the capped width in mImageWidth. getObjectAnimator then pans the image
 * left by that width and back, without end. The Target and the animator are kept as tags on the
 * ImageView so destroyItem can cancel them. setImageWidth must be called with at least the article
 * count before any image loads, since getWidth indexes mImageWidth by position.
 */
package com.pelberel.joshi.instantnews.controllers.adpters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.controllers.NewsDetailActivity;
import com.pelberel.joshi.instantnews.models.NewsApiClient;
import com.pelberel.joshi.instantnews.models.NewsArticle;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import shiva.joshi.common.helpers.ChangeActivityHelper;

public class CustomPagerAdapter extends PagerAdapter implements View.OnTouchListener {

    // Declare Variables
    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<NewsArticle> mNewsArticles;
    /**
     * Cached bitmap width per page position; 0 means not yet measured.
     */
    private int[] mImageWidth;

    public CustomPagerAdapter(Context context, List<NewsArticle> articleList) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mNewsArticles = articleList;
    }

    public void setImageWidth(int size) {
        // A new array drops all cached widths, so every page measures its image again.
        mImageWidth = new int[size];
    }

    @Override
    public int getCount() {
        return mNewsArticles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager_item layout's root must be a RelativeLayout for this cast to work.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container,
                false);

        NewsArticle newsArticle = mNewsArticles.get(position);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_item_image);
        if (newsArticle.getImageUrl() != null) {
            Picasso.with(mContext)
                    .load(newsArticle.getImageUrl())
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The pan starts only after a successful load; onError leaves the
                            // image still.
                            getWidth(position, imageView);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        TextView newsHeading = (TextView) itemView.findViewById(R.id.news_head_line);
        newsHeading.setText(mNewsArticles.get(position).getTitle());

        // The position is kept as the button's tag so the shared click code reads it from the
        // clicked view.
        itemView.findViewById(R.id.read_full_story).setTag(position);
        itemView.findViewById(R.id.read_full_story).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                NewsArticle newsArticle = mNewsArticles.get(pos);
                Bundle bundle = new Bundle();
                bundle.putSerializable(NewsApiClient.ARTICLE, newsArticle);
                // The detail screen receives the article under the NewsApiClient.ARTICLE key.
                ChangeActivityHelper.changeActivity((Activity) mContext, NewsDetailActivity.class,
                        false, bundle);
                ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        itemView.findViewById(R.id.share).setTag(position);
        itemView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                NewsArticle newsArticle = mNewsArticles.get(pos);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, newsArticle.getNewsUrl());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsArticle.getTitle());
                mContext.startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });

        // Add the page view to the ViewPager
        container.addView(itemView);
        // The returned view is the key object that isViewFromObject and destroyItem receive.
        return itemView;
    }

    public void animateTarget(int position) {
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager. Its picture loads are cancelled, since their
        // position may be past the end of a refreshed list, and its endless pan is stopped.
        container.removeView((RelativeLayout) object);
        ImageView imageView = (ImageView) ((View) object).findViewById(R.id.pager_item_image);
        Picasso.with(mContext).cancelRequest(imageView);
        if (imageView.getTag() instanceof Target) {
            Picasso.with(mContext).cancelRequest((Target) imageView.getTag());
        }
        // Kept under its own key so it does not clash with the plain tag that holds the Target.
        Object moveAnim = imageView.getTag(R.id.pager_item_image);
        if (moveAnim != null) {
            ((ObjectAnimator) moveAnim).cancel();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves every touch unconsumed, so it is handled normally.
        return false;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    private void getWidth(final int position, final ImageView imageView) {
        NewsArticle newsArticle = mNewsArticles.get(position);
        // A width of 0 or less means the page has not been measured yet.
        if (mImageWidth[position] <= 0) {
            Picasso.with(mContext)
                    .load(newsArticle.getImageUrl()).
                    into(new Target() {
                        {
                            // Picasso holds a Target only weakly, so the image view keeps it.
                            imageView.setTag(this);
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                // Widths are capped at 2000 pixels, so a 3000-pixel bitmap pans
                                // 2000 pixels over 12000 ms, and an 800-pixel one pans 800 pixels
                                // over 4800 ms.
                                mImageWidth[position] = (width <= 2000) ? width : 2000;
                                getObjectAnimator(imageView, mImageWidth[position]);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        } else {
            // A cached width lets a re-created page start panning without downloading the image a
            // second time.
            getObjectAnimator(imageView, mImageWidth[position]);
        }
    }

    private ObjectAnimator getObjectAnimator(ImageView imageView, int width) {
        // X moves from its current value to minus the width, so the image slides left by the
        // bitmap's pixel width and not by the view's size.
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(imageView, View.X, -(width));
        moveAnim.setRepeatCount(ValueAnimator.INFINITE);
        moveAnim.setRepeatMode(ValueAnimator.REVERSE);
        // Duration is 6 ms per pixel, so every image pans at the same speed.
        moveAnim.setDuration(width * 6);
        moveAnim.setInterpolator(new LinearInterpolator());
        moveAnim.start();
        // Kept on the view so that destroyItem can stop it.
        imageView.setTag(R.id.pager_item_image, moveAnim);
        return moveAnim;
    }
}
