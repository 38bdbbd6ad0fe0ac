// Stand-in for the reader SDK's store-book api (cn.dalletia.read.sdk.net.BookApi) on
// http://127.0.0.1:18084/novel/ (cn.dalletia.read.sdk.net.base.BaseHttpUrl.BASE_URL), on BookServer's routes:
// catalogues and chapter text of the books of books.txt, paid chapters and coin prices from novel.properties.
// Its envelope says success with code 200. A paid chapter answers its first line until the user pays it
// from their coins; coins and paid chapters are kept per user while the server runs.
package standin.book;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class NovelApi {
    private static final String OK = "200";
    private static final Properties SETTINGS = new Properties();

    private NovelApi() {
    }

    static void routeAll() {
        try (InputStream in = NovelApi.class.getResourceAsStream("/standin/book/novel.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        BookServer.route("novel/chapter/list", OK, p -> {
            Map<String, Object> book = BookServer.Library.book(p.get("bookId"));
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < chapters(book).size(); i++) {
                Map<String, String> chapter = new LinkedHashMap<>();
                chapter.put("id", book.get("id") + "-" + (i + 1));
                chapter.put("cname", chapters(book).get(i).get("title"));
                chapter.put("isVip", price(book, i) > 0 ? "Y" : "N");
                list.add(chapter);
            }
            return java.util.Collections.singletonMap("listChapter", list);
        });
        BookServer.route("novel/chapter/content", OK, p -> {
            // a signed-in reader's chapter goes to the read history that user/history lists
            if (!p.get("_user").startsWith("device:")) {
                BookServer.userTable("history", p).put(p.get("bookId"), System.currentTimeMillis());
            }
            return content(p.get("_user"), p.get("bookId"), p.get("chapterId"), Boolean.parseBoolean(p.get("autoUnLock")));
        });
        BookServer.route("novel/chapter/unlock", OK, p -> content(p.get("_user"), p.get("bookId"), p.get("chapterId"), true));
        BookServer.route("novel/account", OK, p -> java.util.Collections.singletonMap("goldCoin",
                String.valueOf(coins(p.get("_user")))));
        BookServer.route("novel/chapter/download", OK, p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String chapterId : String.valueOf(p.get("chapterIds")).split(",")) {
                try {
                    Map<String, Object> content = content(p.get("_user"), p.get("bookId"), chapterId, false);
                    if (!"NO_UNLOCK".equals(content.get("unlockSuccess"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("chapterId", chapterId);
                        item.put("bookName", content.get("bookName"));
                        item.put("content", content.get("chapterContent"));
                        list.add(item);
                    }
                } catch (IllegalArgumentException e) {
                    // a chapter the book doesn't have is left out of the answer
                }
            }
            return list;
        });
    }

    /**
     * A chapter's text: the whole of a free or paid-for chapter; of another paid chapter, the first line with
     * NO_UNLOCK, or, when pay is asked, the whole text once its price is taken from the coins (UNLOCK_FAILED
     * and the first line when they don't reach).
     */
    private static Map<String, Object> content(String user, String bookId, String chapterId, boolean pay) {
        Map<String, Object> book = BookServer.Library.book(bookId);
        int index = chapterIndex(book, chapterId);
        String text = chapters(book).get(index).get("text");
        int price = price(book, index);
        Set<String> paid = paid(user);
        String unlock = null;
        if (price > 0 && !paid.contains(chapterId)) {
            unlock = "NO_UNLOCK";
            if (pay) {
                synchronized (NovelApi.class) {
                    int coins = coins(user);
                    if (coins >= price) {
                        state().put("coins:" + user, coins - price);
                        paid.add(chapterId);
                        unlock = "UNLOCK_SUCCESS";
                    } else {
                        unlock = "UNLOCK_FAILED";
                    }
                }
            }
            if (!"UNLOCK_SUCCESS".equals(unlock)) {
                text = text.substring(0, text.indexOf('\n') + 1);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bookName", book.get("name"));
        content.put("chapterContent", text);
        content.put("unlockSuccess", unlock);
        content.put("unlockNeedGoldCoin", String.valueOf(price));
        content.put("accountGoldCoin", String.valueOf(coins(user)));
        return content;
    }

    private static int chapterIndex(Map<String, Object> book, String chapterId) {
        String prefix = book.get("id") + "-";
        if (chapterId != null && chapterId.startsWith(prefix)) {
            try {
                int index = Integer.parseInt(chapterId.substring(prefix.length())) - 1;
                if (index >= 0 && index < chapters(book).size()) {
                    return index;
                }
            } catch (NumberFormatException e) {
                // not a chapter id of this book
            }
        }
        throw new IllegalArgumentException("404:章节不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> chapters(Map<String, Object> book) {
        return (List<Map<String, String>>) book.get("chapters");
    }

    private static int price(Map<String, Object> book, int index) {
        String vipFrom = SETTINGS.getProperty(book.get("id") + ".vipFrom");
        return vipFrom != null && index + 1 >= Integer.parseInt(vipFrom)
                ? Integer.parseInt(SETTINGS.getProperty(book.get("id") + ".price", "0")) : 0;
    }

    private static int coins(String user) {
        return (Integer) state().computeIfAbsent("coins:" + user,
                k -> Integer.parseInt(SETTINGS.getProperty("coins.start", "0")));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> paid(String user) {
        return (Set<String>) state().computeIfAbsent("paid:" + user, k -> ConcurrentHashMap.newKeySet());
    }

    /* kept in the system properties, as BookServer's state, so every test sandbox's copy sees one state */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent("standin.book.novel", k -> new ConcurrentHashMap<>());
    }
}
