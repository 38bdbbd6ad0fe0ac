package com.xa.transcode.spider;

import com.xa.transcode.bean.XATransCodeBookEntity;

import java.util.List;

/**
 * Hears a web search: its start, each batch of books as a site answers, the whole list at the end,
 * or the failure of the search.
 */
public interface ISearchBookSequenceCompleteListener {
    void onStartSearch();

    void onSequenceSearch(List<XATransCodeBookEntity> entities);

    void onSuccessSearch(List<XATransCodeBookEntity> entities);

    void onErrorSearch(Throwable throwable);
}
