/*
 * Application singleton that hands out lazily built shared objects: a Gson configured for the API,
 * one Retrofit client over it, the database handler and a preferences wrapper. It also holds the
 * current list of news sources and a cursor into it; screens set the list, call
 * refreshSourceIndex, then pull sources one at a time with getCurrentNewsSource until it returns
 * null. Everything is reached through the static instance stored in onCreate, so no getter here
 * can be reached that way before onCreate has run.
 */
package com.pelberel.joshi.instantnews.app;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelberel.joshi.instantnews.models.NewsApiClient;
import com.pelberel.joshi.instantnews.models.NewsSources;
import com.pelberel.joshi.instantnews.models.db.DatabaseHandler;
import com.pelberel.joshi.instantnews.models.db.impl.DatabaseContractor;
import com.pelberel.joshi.instantnews.models.db.impl.DatabaseHandlerImpl;
import com.pelberel.joshi.instantnews.rest.LoggingInterceptor;
import com.pelberel.joshi.instantnews.utility.AppConstants;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import shiva.joshi.common.LibApp;
import shiva.joshi.common.utilities.PreferencesUtil;

public class NewsApplication extends LibApp {
    /**
     * System property that points the Retrofit client at another News API address, such as the
     * stand-in in stubs/; NewsApiClient.BASE_URL when unset.
     */
    public static final String BASE_URL_PROPERTY = "newsapi.baseUrl";
    /**
     * Set in onCreate; getNewsApplication returns null before that.
     */
    private static NewsApplication sNewsApplication;
    private List<NewsSources> mNewsSourcesList;
    /**
     * Index of the last source handed out; -1 means the next call to getCurrentNewsSource starts
     * at the first entry.
     */
    private int mCurrentNewsSourceIndex = -1;
    private Gson mGson;
    private Retrofit mRetrofit;
    private DatabaseHandler mDatabaseHandler;
    private PreferencesUtil mPreferencesUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        sNewsApplication = this;
    }

    public static NewsApplication getNewsApplication() {
        return sNewsApplication;
    }

    public Gson getGsonBuilder() {
        if (mGson == null) {
            //Create a GsonBuilder for convert response object
            mGson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .setPrettyPrinting()
                    .setVersion(1.0)
                    .setLenient()
                    .create();
        }
        return mGson;
    }

    /**
     * Built once; the gson argument and the base URL property are read only on the first call, and
     * later calls return the cached client regardless of the argument.
     */
    public Retrofit getRetrofitClient(Gson gson) {
        if (mRetrofit == null) {
            //Create a OkHttpClient for using LoggingInterceptor
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            //Create a Retrofit object for requesting rest API
            mRetrofit = new Retrofit.
                    Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, NewsApiClient.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return mRetrofit;
    }

    public DatabaseHandler getDatabaseHandler() {
        if (mDatabaseHandler == null) {
            mDatabaseHandler =
                    new DatabaseHandlerImpl(getContext(), DatabaseContractor.DATABASE_NAME);
        }
        return mDatabaseHandler;
    }

    public List<NewsSources> getNewsSourcesList() {
        return mNewsSourcesList;
    }

    public void setNewsSourcesList(List<NewsSources> newsSourcesList) {
        this.mNewsSourcesList = newsSourcesList;
    }

    public NewsSources getCurrentNewsSource() {
        NewsSources newsSource;
        // Advances before the bounds check. With three sources, calls return entries 0, 1 and 2,
        // the fourth returns null and resets to -1, and a fifth starts again at entry 0; a null or
        // empty list yields null on every call.
        mCurrentNewsSourceIndex++;
        if (mNewsSourcesList == null || mNewsSourcesList.size() <= 0
                || mCurrentNewsSourceIndex > mNewsSourcesList.size() - 1) {
            mCurrentNewsSourceIndex = -1;
            newsSource = null;
        } else {
            newsSource = mNewsSourcesList.get(mCurrentNewsSourceIndex);
        }
        return newsSource;
    }

    public void refreshSourceIndex() {
        mCurrentNewsSourceIndex = -1;
    }

    public PreferencesUtil getPreferencesUtil() {
        if (mPreferencesUtil == null) {
            // Uses the static instance rather than this, so it depends on onCreate having set it.
            mPreferencesUtil = new PreferencesUtil(sNewsApplication
                    .getSharedPreferences(AppConstants.PREFERENCE_NAME, AppConstants.PREFERENCE_MODE));
        }
        return mPreferencesUtil;
    }

    public String getCountryISOCode() {
        // Country code of the SIM as reported by TelephonyManager, not of the network or the
        // locale.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }



}
