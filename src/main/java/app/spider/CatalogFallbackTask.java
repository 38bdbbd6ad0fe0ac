package app.spider;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import java.util.List;

/**
 * Hands the catalogue the generic parser read to the caller, on the main thread, and keeps it; a
 * page that gave none is an error.
 */
public class CatalogFallbackTask implements Runnable {
    private final TransCodeManager manager;
    private final List<XACatalog> chapters;
    private final IBooksCatalogueCallback callback;
    private final String url;

    public CatalogFallbackTask(TransCodeManager manager, List<XACatalog> chapters, IBooksCatalogueCallback callback, String url) {
        this.manager = manager;
        this.chapters = chapters;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        if (chapters == null || chapters.isEmpty()) {
            callback.onError(new Exception("目录解析失败: " + url));
            return;
        }
        manager.catalogCache.put(url, chapters);
        callback.onSuccess(chapters);
    }
}
