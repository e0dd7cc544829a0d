/*
 * Holds one news source in serializable form. Gson fills it from the JSON keys named in
 * @SerializedName, or callers set it field by field through the setters, and the matching getters
 * read the values back. toString lists every field and prints the elements of the sort-by array
 * rather than the array's identity.
 */
package com.pelberel.joshi.instantnews.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Data holder  class for News source
 */

public class NewsSources implements Serializable {
    @SerializedName("id")
    private String mSourceId;
    @SerializedName("name")
    private String mSourceName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("url")
    private String mSourceUrl;
    @SerializedName("category")
    private String mSourceCategory;
    @SerializedName("language")
    private String mLanguage;
    @SerializedName("country")
    private String mCountry;
    /**
     * Filled from the JSON array sortBysAvailable. getSortBy and setSortBy pass the same array
     * reference with no copy, so a caller that edits the returned array changes this object.
     */
    @SerializedName("sortBysAvailable")
    private String[] mSortBy;

    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public void setSourceName(String sourceName) {
        mSourceName = sourceName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }

    public String getSourceCategory() {
        return mSourceCategory;
    }

    public void setSourceCategory(String sourceCategory) {
        mSourceCategory = sourceCategory;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String[] getSortBy() {
        return mSortBy;
    }

    public void setSortBy(String[] sortBy) {
        mSortBy = sortBy;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, for example [top, latest], or null when no array
        // was set.
        return "NewsSources{" +
                "mSourceId='" + mSourceId + '\'' +
                ", mSourceName='" + mSourceName + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mSourceUrl='" + mSourceUrl + '\'' +
                ", mSourceCategory='" + mSourceCategory + '\'' +
                ", mLanguage='" + mLanguage + '\'' +
                ", mCountry='" + mCountry + '\'' +
                ", mSortBy=" + Arrays.toString(mSortBy) +
                '}';
    }
}
