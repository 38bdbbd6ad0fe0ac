package app.cache;

import android.util.LruCache;

import com.xa.transcode.bean.XAContent;

/**
 * The chapters read lately, by chapter address, so that reading one again needs no fetch.
 */
public class ChapterCache {
    private final LruCache<String, XAContent> chapters = new LruCache<>(64);

    public XAContent get(String url) {
        return chapters.get(url);
    }

    public void put(String url, XAContent content) {
        chapters.put(url, content);
    }
}
