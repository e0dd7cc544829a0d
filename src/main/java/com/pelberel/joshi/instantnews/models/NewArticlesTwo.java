/*
 * Holds a pair of NewsArticle references, set through the two-argument constructor or through the
 * setters and read back unchanged through the getters.
 */
package com.pelberel.joshi.instantnews.models;

/**
 * Article wrapper for holding two articles
 */

public class NewArticlesTwo {
    private NewsArticle mNewsArticleFirst, mNewsArticleTwo;

    /**
     * Leaves both articles null. Nothing checks for null, or for the same article stored twice.
     */
    public NewArticlesTwo(){}

    public NewArticlesTwo(NewsArticle newsArticleFirst, NewsArticle newsArticleTwo) {
        mNewsArticleFirst = newsArticleFirst;
        mNewsArticleTwo = newsArticleTwo;
    }

    public NewsArticle getNewsArticleFirst() {
        return mNewsArticleFirst;
    }

    public void setNewsArticleFirst(NewsArticle newsArticleFirst) {
        mNewsArticleFirst = newsArticleFirst;
    }

    public NewsArticle getNewsArticleTwo() {
        return mNewsArticleTwo;
    }

    public void setNewsArticleTwo(NewsArticle newsArticleTwo) {
        mNewsArticleTwo = newsArticleTwo;
    }
}
