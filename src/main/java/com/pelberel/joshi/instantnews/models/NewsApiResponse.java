package com.pelberel.joshi.instantnews.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of every News API answer: the articles answer fills articles, the sources answer sources.
 */
public class NewsApiResponse {
    @SerializedName("status")
    private String mStatus;
    @SerializedName("articles")
    private List<NewsArticle> mNewsArticles;
    @SerializedName("sources")
    private List<NewsSources> mNewsSources;

    public String getStatus() {
        return mStatus;
    }

    public List<NewsArticle> getNewsArticles() {
        return mNewsArticles;
    }

    public List<NewsSources> getNewsSources() {
        return mNewsSources;
    }
}
