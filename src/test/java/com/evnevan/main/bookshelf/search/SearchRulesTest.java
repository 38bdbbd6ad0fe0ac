/*
 * Checks two search rules without a screen. SearchConfig.bindUrlWeight filters and reorders
 * transcode results in place. The local search and transcode history repositories keep each key
 * once. The history test clears both repositories before adding, so its counts see only its own
 * entries.
 */
package com.evnevan.main.bookshelf.search;

import static org.junit.Assert.assertEquals;

import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class SearchRulesTest {

    /**
     * Blacklisted urls go, the rest are ordered by the configured domain weights (source 3 above
     * all), and genuine sources are put back at index 3.
     */
    @Test
    public void transcodeResultsFollowDomainWeights() {
        // The list is copied into an ArrayList because bindUrlWeight shrinks it (f is missing from
        // the result), and a list from Arrays.asList alone cannot remove elements.
        List<TransCodeBookEntity> list = new ArrayList<>(Arrays.asList(
                book("a", "http://127.0.0.1:18086/www.x81zw.com/book/1/", 2),
                book("b", "http://127.0.0.1:18086/m.121du.net/1/", 2),
                book("c", "https://www.shuhui8.com/book/1/", 1),
                book("d", "https://op.example.com/1", 3),
                book("e", "https://www.zhangyue.com/book/1", 4),
                book("f", "https://m.qidian.com/book/1", 4)));

        // Six books go in and five come out. f is dropped, and d leads on source 3. b, c and a
        // follow by domain weight, and e (source 4) is put back at index 3, which gives d b c e a.
        SearchConfig.bindUrlWeight(list);

        // Each name is one letter, so the final order can be compared as a single string.
        StringBuilder order = new StringBuilder();
        for (TransCodeBookEntity entity : list) {
            order.append(entity.getName());
        }
        assertEquals("dbcea", order.toString());
    }

    /** Genuine sources are put back at the end when only one other result is left. */
    @Test
    public void genuineSourcesStayBesideASingleOtherResult() {
        // With one ordinary result, index 3 is past the end, so e lands last.
        List<TransCodeBookEntity> list = new ArrayList<>(Arrays.asList(
                book("a", "http://127.0.0.1:18086/www.x81zw.com/book/1/", 2),
                book("e", "https://www.zhangyue.com/book/1", 4)));

        // e is source 4 and a is an ordinary weighted result, so the expected order keeps a before
        // e.
        SearchConfig.bindUrlWeight(list);

        StringBuilder order = new StringBuilder();
        for (TransCodeBookEntity entity : list) {
            order.append(entity.getName());
        }
        assertEquals("ae", order.toString());
    }

    /** A repeated keyword or url is kept once, as the newest entry. */
    @Test
    public void historiesKeepEachKeyOnceNewestFirst() {
        LocalSearchHistoryRepository searches = new LocalSearchHistoryRepository();
        // Clearing first keeps entries stored by other runs out of the size checks.
        searches.deleteLocalHistoryData();
        // The third word repeats the first, so two distinct keys are added in three calls.
        for (String word : new String[]{"灯塔", "山城", "灯塔"}) {
            SearchHistoryEntity entity = new SearchHistoryEntity();
            entity.setKeyWord(word);
            searches.addSearchHistoryEntity(entity);
        }
        // The repeat replaced its earlier entry and moved to the front, giving 灯塔 then 山城 rather
        // than three rows.
        List<SearchHistoryEntity> words = searches.getLocalHistoryData();
        assertEquals(2, words.size());
        assertEquals("灯塔", words.get(0).getKeyWord());
        assertEquals("山城", words.get(1).getKeyWord());

        LocalTransCodeHistoryRepository transcoded = new LocalTransCodeHistoryRepository();
        transcoded.deleteLocalHistoryData();
        for (String url : new String[]{"http://x/1", "http://x/2", "http://x/1"}) {
            TranCodeHistoryEntity entity = new TranCodeHistoryEntity();
            entity.setUrl(url);
            transcoded.addTransCodeHistoryEntity(entity);
        }
        List<TranCodeHistoryEntity> urls = transcoded.getLocalHistoryData();
        assertEquals(2, urls.size());
        assertEquals("http://x/1", urls.get(0).getUrl());
    }

    /**
     * Builds one transcode result. source is the value bindUrlWeight ranks by, and 3 and 4 get
     * special places in the tests above.
     */
    private static TransCodeBookEntity book(String name, String url, int source) {
        TransCodeBookEntity entity = new TransCodeBookEntity(name, url);
        entity.setSource(source);
        return entity;
    }
}
