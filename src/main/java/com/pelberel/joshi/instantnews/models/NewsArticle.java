package com.pelberel.joshi.instantnews.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data holder class for one News API article; Serializable so that it travels in an intent.
 */
public class NewsArticle implements Serializable {
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mNewsUrl;
    @SerializedName("urlToImage")
    private String mImageUrl;

    public String getTitle() {
        return mTitle;
    }

    public String getNewsUrl() {
        return mNewsUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
