package com.pelberel.joshi.instantnews.models;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service. Paths are resolved against BASE_URL, so BASE_URL must keep its trailing slash
 * for v1/ paths to resolve beneath it.
 */
public interface NewsApiClient {
    /**
     * News API end points
     */
    String BASE_URL = "https://newsapi.org/";
    String ARTICLE = "article";
    String RESPONSE_OK = "ok";
    /**
     * News Api where you can get News articles
     *
     * @param source  Source of the articles
     * @param sortBy  Sorting order
     * @param apiKey  API key
     * @return News article response
     */
    @GET("v1/articles")
    Call<NewsApiResponse> getNewsArticles(@Query("source") String source, @Query("sortBy") String sortBy, @Query("apiKey") String apiKey);

    /**
     * News API to get news sources
     *
     * @return News source response
     */
    @GET("v1/sources")
    Call<NewsApiResponse> getNewsSources();
}
