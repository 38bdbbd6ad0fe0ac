package app.spider;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import java.util.List;

/**
 * Hands a catalogue that a spider rule read to the caller, on the main thread, and keeps it.
 */
public class CatalogSuccessTask implements Runnable {
    private final TransCodeManager manager;
    private final String url;
    private final List<XACatalog> chapters;
    private final IBooksCatalogueCallback callback;

    public CatalogSuccessTask(TransCodeManager manager, String url, List<XACatalog> chapters, IBooksCatalogueCallback callback) {
        this.manager = manager;
        this.url = url;
        this.chapters = chapters;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.catalogCache.put(url, chapters);
        callback.onSuccess(chapters);
    }
}
