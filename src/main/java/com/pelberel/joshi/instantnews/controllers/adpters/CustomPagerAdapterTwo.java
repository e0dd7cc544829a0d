/*
 * Pager adapter whose pages each show up to two articles from a NewArticlesTwo pair. The first
 * article fills pager_item_image and news_head_line. The second fills the views ending in _2
 * through addSecondView. A missing half leaves its views as inflated. Images load through Picasso
 * only when the URL is non-null, and headlines are shown upper-cased. Because getItemPosition
 * returns POSITION_NONE, any data change rebuilds all pages.
 */
package com.pelberel.joshi.instantnews.controllers.adpters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberel.joshi.instantnews.R;
import com.pelberel.joshi.instantnews.models.NewArticlesTwo;
import com.pelberel.joshi.instantnews.models.NewsArticle;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomPagerAdapterTwo extends PagerAdapter {

        // Declare Variables
        Context mContext;
        LayoutInflater mLayoutInflater;
        private List<NewArticlesTwo> mNewsArticles;

        public CustomPagerAdapterTwo(Context context, List<NewArticlesTwo> articleList) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mNewsArticles = articleList;
        }
        @Override
        public int getCount() {
            return mNewsArticles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager_item_two layout's root must be a LinearLayout for this cast to work.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Declare Variables
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_two, container,
                    false);

        NewArticlesTwo newArticlesTwo = mNewsArticles.get(position);
        if (newArticlesTwo.getNewsArticleFirst() != null) {
            NewsArticle newsArticle = newArticlesTwo.getNewsArticleFirst();
            ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_item_image);

            if (newsArticle.getImageUrl() != null)
                Picasso.with(mContext)
                        .load(newsArticle.getImageUrl()).
                        into(imageView);

            TextView newsHeading = (TextView) itemView.findViewById(R.id.news_head_line);
            // Upper-casing uses the default locale.
            newsHeading.setText(newsArticle.getTitle().toUpperCase());
        }

        if (newArticlesTwo.getNewsArticleTwo() != null){
            // addSecondView fills the views in place and returns the same view, so itemView stays
            // the page root.
            itemView = addSecondView(itemView, newArticlesTwo.getNewsArticleTwo());
        }

            // Add the page view to the ViewPager
            container.addView(itemView);
            return itemView;
        }

    private View addSecondView(View itemView, NewsArticle newsArticle) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_item_image_2);

        if (newsArticle.getImageUrl() != null)
            Picasso.with(mContext)
                    .load(newsArticle.getImageUrl()).
                    into(imageView);

        TextView newsHeading = (TextView) itemView.findViewById(R.id.news_head_line_2);
        newsHeading.setText(newsArticle.getTitle().toUpperCase());
        return itemView;
    }

    @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove the page view from the ViewPager
            container.removeView((LinearLayout) object);
        }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged re-creates all of them.
        return POSITION_NONE;
    }

}
