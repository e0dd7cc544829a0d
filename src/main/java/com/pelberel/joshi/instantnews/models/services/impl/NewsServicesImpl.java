/*
 * Adapts a Retrofit-generated NewsApiClient so that each news or news-source request ends in one
 * ResponseCallback passed to the caller's ResponseCallbackListener. The constructor takes Gson
 * from NewsApplication, asks it for a Retrofit client and creates the API client; any failure
 * there is logged and leaves mNewsApiClient null. Both fetch methods enqueue their call and build
 * the result the same way. The result is marked executed with a value only for a successful HTTP
 * response whose body status equals RESPONSE_OK ignoring case; any other outcome yields a default
 * ResponseCallback.
 */
package com.pelberel.joshi.instantnews.models.services.impl;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.models.NewsApiClient;
import com.pelberel.joshi.instantnews.models.NewsApiResponse;
import com.pelberel.joshi.instantnews.models.services.NewsServices;
import com.pelberel.joshi.instantnews.rest.ResponseCallback;
import com.pelberel.joshi.instantnews.rest.ResponseCallbackListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import shiva.joshi.common.logger.AppLogger;

public class NewsServicesImpl implements NewsServices {

    private final String TAG = NewsServicesImpl.class.getName();
    /**
     * Field initializers run before the constructor body, so the null check there sees this value.
     */
    private Gson mGson = NewsApplication.getNewsApplication().getGsonBuilder();
    private NewsApiClient mNewsApiClient;


    public NewsServicesImpl() {
        try {
            if (this.mGson == null) {
                throw new RuntimeException("Gson object is null");
            }

            Retrofit retrofit = NewsApplication.getNewsApplication().getRetrofitClient(this.mGson);

            if (retrofit == null) {
                throw new RuntimeException("Retrofit object is null");
            }

            mNewsApiClient = retrofit.create(NewsApiClient.class);

        } catch (Exception ex) {
            // This also catches the two null checks' own exceptions, so failures in this block do
            // not escape the constructor.
            AppLogger.Logger.error(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public void getNewsFromGoogleApi(String source, String sortBy, String apiKey, @NonNull final ResponseCallbackListener responseCallbackListener) {
        // Requires the constructor to have created mNewsApiClient.
        Call<NewsApiResponse> apiResponseCall = mNewsApiClient.getNewsArticles(source, sortBy, apiKey);
        // enqueue returns at once; the listener is called later from onResponse or onFailure.
        apiResponseCall.enqueue(new Callback<NewsApiResponse>() {
            @Override
            public void onResponse(Call<NewsApiResponse> call, Response<NewsApiResponse> response) {

                // A fresh ResponseCallback is unexecuted and carries the default failure message,
                // so the fallback branches can pass it on unchanged.
                ResponseCallback responseCallback = new ResponseCallback();

                if (response.isSuccessful() && response.body() != null) {

                    NewsApiResponse newsApiResponse = response.body();

                    if (newsApiResponse != null && NewsApiClient.RESPONSE_OK.equalsIgnoreCase(newsApiResponse.getStatus())) {
                        responseCallback.setExecuted(true);
                        // The value is stored as Object, so listeners must cast it back to the
                        // articles type.
                        responseCallback.setValue(newsApiResponse.getNewsArticles());
                        responseCallbackListener.onResponse(responseCallback);
                    } else
                        responseCallbackListener.onResponse(responseCallback);

                } else
                    responseCallbackListener.onResponse(responseCallback);

            }

            @Override
            public void onFailure(Call<NewsApiResponse> call, Throwable t) {
                // Network or conversion errors produce the same unexecuted result as a bad status,
                // and the Throwable is dropped.
                responseCallbackListener.onResponse(new ResponseCallback());
            }
        });
    }

    @Override
    public void getNewsSourcesFromGoogleApi(final ResponseCallbackListener responseCallbackListener) {
        Call<NewsApiResponse> apiCall = mNewsApiClient.getNewsSources();
        apiCall.enqueue(new Callback<NewsApiResponse>() {
            @Override
            public void onResponse(Call<NewsApiResponse> call, Response<NewsApiResponse> response) {

                ResponseCallback responseCallback = new ResponseCallback();

                if (response.isSuccessful() && response.body() != null) {

                    NewsApiResponse newsApiResponse = response.body();

                    if (newsApiResponse != null && NewsApiClient.RESPONSE_OK.equalsIgnoreCase(newsApiResponse.getStatus())) {
                        responseCallback.setExecuted(true);
                        // Same flow as getNewsFromGoogleApi, except that the value is the body's
                        // source list.
                        responseCallback.setValue(newsApiResponse.getNewsSources());
                        responseCallbackListener.onResponse(responseCallback);
                    } else
                        responseCallbackListener.onResponse(responseCallback);

                } else
                    responseCallbackListener.onResponse(responseCallback);
            }

            @Override
            public void onFailure(Call<NewsApiResponse> call, Throwable t) {
                responseCallbackListener.onResponse(new ResponseCallback());
            }
        });
    }
}
