package cn.dalletia.read.sdk.widget;

/**
 * The outcome of preloading a transcoded book: success when its catalogue and first chapter are
 * stored, error otherwise. The retry pair is for callers that offer searching or transcoding again.
 */
public interface ReadNovelPreLoadCallBack {
    void success();

    void error();

    default void retrySearch() {
    }

    default void retryTransCode() {
    }
}
