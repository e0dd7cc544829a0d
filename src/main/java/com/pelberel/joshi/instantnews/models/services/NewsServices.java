package com.pelberel.joshi.instantnews.models.services;

import com.pelberel.joshi.instantnews.rest.ResponseCallbackListener;

/**
 * Both calls return nothing. Results arrive later through the listener.
 */
public interface NewsServices {
    /**
     * Method responsible to fetch news
     */
    void getNewsFromGoogleApi(String source, String sortBy, String apiKey, ResponseCallbackListener responseCallbackListener);

    /**
     * Method responsible to fetch news sources
     */
    void getNewsSourcesFromGoogleApi(ResponseCallbackListener responseCallbackListener);
}
