package com.xa.transcode;

import android.content.Context;
import android.text.TextUtils;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;
import com.xa.transcode.maintranscode.IBooksTransUrlToNovelCallback;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;
import com.xa.transcode.spider.entity.XABook;
import com.xa.transcode.spider.rule.ISpiderRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.ThreadHub;
import app.rule.RuleRegistry;
import app.spider.CollectionUtil;
import app.spider.TransCodeManager;

/**
 * Transcoding of web novels: finds books on the novel sites, and reads a book's catalogue and
 * chapters from their pages. Results arrive on the main thread.
 */
public class XATSCodeSDK {

    /**
     * Where the novel sites and search engines are reached: "https://host/path" is fetched as
     * SITE_BASE + "/host/path". Empty fetches the sites themselves.
     */
    public static String SITE_BASE = "http://127.0.0.1:18086";

    /** Source of the books the spider rules find (see XATransCodeBookEntity). */
    public static final int SOURCE_RULE = 2;

    private static final Pattern SITE_URL = Pattern.compile("^https?://([^/?#]+)(.*)$");

    private static volatile XATSCodeSDK instanceSdk;

    private TransCodeManager manager;
    private boolean debug;
    private int searchGeneration;
    private String searchKeyword;

    private XATSCodeSDK() {
    }

    public static XATSCodeSDK getInstanceSdk() {
        if (instanceSdk == null) {
            synchronized (XATSCodeSDK.class) {
                if (instanceSdk == null) {
                    instanceSdk = new XATSCodeSDK();
                }
            }
        }
        return instanceSdk;
    }

    public synchronized void init(Context context, boolean debug) {
        this.debug = debug;
        if (manager == null) {
            manager = new TransCodeManager(context.getApplicationContext());
            TransCodeManager.instance = manager;
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /** url as it is fetched: a site address is led through SITE_BASE. */
    public static String siteUrl(String url) {
        if (TextUtils.isEmpty(SITE_BASE) || url == null || url.startsWith(SITE_BASE + "/")) {
            return url;
        }
        Matcher matcher = SITE_URL.matcher(url);
        return matcher.matches() ? SITE_BASE + "/" + matcher.group(1) + matcher.group(2) : url;
    }

    /** The site address behind a url that siteUrl made. */
    public static String realUrl(String url) {
        if (TextUtils.isEmpty(SITE_BASE) || url == null || !url.startsWith(SITE_BASE + "/")) {
            return url;
        }
        return "https://" + url.substring(SITE_BASE.length() + 1);
    }

    /**
     * The catalogue of the book whose page is url.
     */
    public void obtainBooksCatalogue(String url, IBooksCatalogueCallback callback) {
        manager.loadCatalog(url, callback);
    }

    /**
     * The chapter whose page is url.
     */
    public void obtainBooksCurrentCatalogueContent(final String url, final IBooksTransContentCallback callback) {
        ThreadHub.worker().submit(() -> {
            try {
                XAContent content = readChapter(url);
                ThreadHub.worker().postToMain(() -> callback.onSuccess(content));
            } catch (Exception e) {
                ThreadHub.worker().postToMain(() -> callback.onError(e));
            }
        });
    }

    /**
     * A book from the page at url: a chapter page gives that chapter and the catalogue it links
     * to, a catalogue page gives the catalogue and its first chapter.
     */
    public void tryToObtainAppointUrlToNovel(final String url, final IBooksTransUrlToNovelCallback callback) {
        obtainBooksCurrentCatalogueContent(url, new IBooksTransContentCallback() {
            @Override
            public void onSuccess(final XAContent content) {
                String catalogUrl = content.getNavi() == null ? null : content.getNavi().getCatalogUrl();
                if (!TextUtils.isEmpty(catalogUrl)) {
                    obtainBooksCatalogue(catalogUrl, new IBooksCatalogueCallback() {
                        @Override
                        public void onSuccess(List<XACatalog> list) {
                            callback.onSuccess(content, list);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callback.onError(throwable);
                        }
                    });
                    return;
                }
                obtainBooksCatalogue(url, new IBooksCatalogueCallback() {
                    @Override
                    public void onSuccess(final List<XACatalog> list) {
                        if (list.isEmpty()) {
                            callback.onError(new IOException("目录为空: " + url));
                            return;
                        }
                        obtainBooksCurrentCatalogueContent(list.get(0).getUrl(), new IBooksTransContentCallback() {
                            @Override
                            public void onSuccess(XAContent first) {
                                callback.onSuccess(first, list);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                callback.onError(throwable);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    /**
     * Asks the site of each spider rule in turn for keyword. Each book found is handed on at once,
     * all of them at the end. forceTerminate stops the search that runs; without it a search of
     * the same keyword is left to go on and no new one starts.
     */
    public void obtainBooksRosterBySequence(boolean forceTerminate, final String keyword, final ISearchBookSequenceCompleteListener listener) {
        final int generation;
        synchronized (this) {
            if (!forceTerminate && TextUtils.equals(keyword, searchKeyword)) {
                return;
            }
            searchKeyword = keyword;
            generation = ++searchGeneration;
        }
        listener.onStartSearch();
        ThreadHub.worker().submit(() -> {
            final List<XATransCodeBookEntity> found = new ArrayList<>();
            Throwable failure = null;
            int failed = 0;
            List<ISpiderRule> rules = RuleRegistry.getInstance().getRules();
            for (ISpiderRule rule : rules) {
                if (!isCurrent(generation)) {
                    return;
                }
                try {
                    XABook book = rule.onObtainContent(keyword);
                    if (book != null) {
                        final List<XATransCodeBookEntity> batch = Collections.singletonList(
                                new XATransCodeBookEntity(book.getTitle(), book.getUrl(), SOURCE_RULE));
                        found.addAll(batch);
                        postIfCurrent(generation, () -> listener.onSequenceSearch(batch));
                    }
                } catch (Exception e) {
                    CollectionUtil.log("XATSCodeSDK", rule.getBaseUrl() + " " + e);
                    if (e instanceof IOException) {
                        failure = e;
                        failed++;
                    }
                }
            }
            final Throwable error = failed == rules.size() ? failure : null;
            postIfCurrent(generation, () -> {
                if (error != null) {
                    listener.onErrorSearch(error);
                } else {
                    listener.onSuccessSearch(found);
                }
            });
        });
    }

    private synchronized boolean isCurrent(int generation) {
        return generation == searchGeneration;
    }

    private void postIfCurrent(final int generation, final Runnable runnable) {
        ThreadHub.worker().postToMain(() -> {
            if (isCurrent(generation)) {
                runnable.run();
            }
        });
    }

    /** Runs on a worker thread. */
    private XAContent readChapter(String url) throws Exception {
        XAContent cached = manager.chapterCache.get(url);
        if (cached != null) {
            return cached;
        }
        ISpiderRule rule = RuleRegistry.getInstance().findRule(url);
        XAContent content = rule == null ? null : rule.obtainChapterContent(url);
        if (content == null) {
            String html = manager.fetchHtml(url);
            if (html.isEmpty()) {
                throw new IOException("页面获取失败: " + url);
            }
            content = manager.parseContent(url, html);
        }
        if (!TextUtils.isEmpty(content.getContent())) {
            manager.chapterCache.put(url, content);
        }
        return content;
    }
}
