/*
 * Checks NewsSourcesDaoImpl's order of stored sources and NewsApplication's source cursor
 * directly, building sources with source and comparing only their ids through ids.
 */
package com.pelberel.joshi.instantnews.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.models.dao.impl.NewsSourcesDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the news screen rests on: the order of stored sources and the source cursor.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSourcesRulesTest {

    private static NewsSources source(String id, String country, String category) {
        NewsSources source = new NewsSources();
        source.setSourceId(id);
        source.setCountry(country);
        source.setSourceCategory(category);
        return source;
    }

    private static List<String> ids(List<NewsSources> sources) {
        List<String> ids = new ArrayList<>();
        for (NewsSources source : sources) {
            ids.add(source.getSourceId());
        }
        return ids;
    }

    @Test
    public void storedSourcesListMatchingRowsFirstThenTheOthers() {
        NewsSourcesDaoImpl dao = new NewsSourcesDaoImpl();
        dao.saveList(Arrays.asList(source("a", "us", "sport"), source("b", "gb", "music"),
                source("c", "us", "music")));

        assertEquals(3, dao.getCount());
        // For gb, b matches and comes first, then a and c in stored order.
        assertEquals(Arrays.asList("b", "a", "c"), ids(dao.getSources("gb")));
        assertEquals(Arrays.asList("b", "c", "a"), ids(dao.getSourcesByCategory("music")));
        // An empty country or an unknown category matches nothing, leaving the stored order a, b,
        // c.
        assertEquals(Arrays.asList("a", "b", "c"), ids(dao.getSources("")));
        assertEquals(Arrays.asList("a", "b", "c"), ids(dao.getSourcesByCategory("gaming")));
        // Saving d replaces the three rows: us then gives d alone, though d is not a us source.
        dao.saveList(Arrays.asList(source("d", "in", "politics")));
        assertEquals(Arrays.asList("d"), ids(dao.getSources("us")));
    }

    @Test
    public void sourceCursorWrapsAfterTheLastSourceAndRewindsOnRefresh() {
        NewsApplication application = NewsApplication.getNewsApplication();
        // Before any list is set the cursor gives null.
        assertNull(application.getCurrentNewsSource());
        application.setNewsSourcesList(Arrays.asList(source("a", "us", "sport"),
                source("b", "gb", "music")));

        assertEquals("a", application.getCurrentNewsSource().getSourceId());
        assertEquals("b", application.getCurrentNewsSource().getSourceId());
        // After the last source one call gives null, and the next wraps to a.
        assertNull(application.getCurrentNewsSource());
        assertEquals("a", application.getCurrentNewsSource().getSourceId());
        // After one read moved the cursor to b, refresh sets it back, so the next read is a again.
        application.refreshSourceIndex();
        assertEquals("a", application.getCurrentNewsSource().getSourceId());
    }
}
