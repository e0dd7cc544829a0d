package com.pelberel.joshi.instantnews.models.dao;

import com.pelberel.joshi.instantnews.models.NewsSources;

import java.util.List;

/**
 * Data Access object for accessing News sources
 */

public interface NewsSourcesDao {

    /**
     * Save a list of news source to storage
     *
     * @param newsSources List of news sources
     */
    void saveList(List<NewsSources> newsSources);

    /**
     * News sources with the selected country first
     *
     * @param country country name
     * @return List of news source
     */
    List<NewsSources> getSources(String country);

    /**
     * News sources with the selected category first
     *
     * @param category Category of news source
     * @return List of news source
     */
    List<NewsSources> getSourcesByCategory(String category);

    /**
     * Count of news sources
     *
     * @return Number of stored news sources
     */
    int getCount();

    /**
     * Delete the sources from the DB
     */
    void clear();
}
