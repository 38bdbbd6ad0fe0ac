// Stand-in for the novel web sites and search engines that the transcoder (com.xa.transcode, app.spider)
// and the web search screens read. Each site and engine of sites.txt is served under
// http://127.0.0.1:18086/<its host>/ (XATSCodeSDK.SITE_BASE leads the site addresses there), with pages
// built from the books of books.txt: a site's search results, book, catalogue and chapter pages, and an
// engine's result page linking to the books on every site.
package standin.novelsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NovelSiteServer {
    public static final int PORT = 18086;
    private static final String STARTED = "standin.novelsite.started";

    private static HttpServer server;
    private static final Map<String, Site> SITES = new LinkedHashMap<>();
    private static final List<Book> BOOKS = new ArrayList<>();

    private NovelSiteServer() {
    }

    /** Starts the server once per JVM (a test sandbox's class loader may load this class again). */
    public static synchronized void start() {
        if (server != null || System.getProperty(STARTED) != null) {
            return;
        }
        try {
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", NovelSiteServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread thread = new Thread(r, "novel-site-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            System.setProperty(STARTED, "true");
        } catch (IOException e) {
            throw new IllegalStateException("novel site stand-in cannot start on port " + PORT, e);
        }
    }

    /** A site or a search engine: engines have no book pages. */
    private static final class Site {
        String host, name, searchPath, searchParam, bookPath, cataloguePage;
        boolean engine;
    }

    private static final class Book {
        int id;
        String title, author, intro;
        final List<String> chapters = new ArrayList<>();
        final List<List<String>> paragraphs = new ArrayList<>();
    }

    private static void load() throws IOException {
        for (String line : read("sites.txt")) {
            String[] f = (line.substring(line.indexOf(' ') + 1) + "|").split("\\|", -1);
            Site site = new Site();
            site.engine = line.startsWith("engine ");
            site.host = f[0];
            site.name = f[1];
            site.searchPath = f[2];
            site.searchParam = f[3];
            site.bookPath = site.engine ? null : f[4];
            site.cataloguePage = site.engine ? null : f[5];
            SITES.put(site.host, site);
        }
        Book book = null;
        for (String line : read("books.txt")) {
            if (line.startsWith("book ")) {
                String[] f = line.substring(5).split("\\|");
                book = new Book();
                book.id = Integer.parseInt(f[0]);
                book.title = f[1];
                book.author = f[2];
                book.intro = f[3];
                BOOKS.add(book);
            } else if (line.startsWith("chapter ")) {
                book.chapters.add(line.substring(8));
                book.paragraphs.add(new ArrayList<>());
            } else {
                book.paragraphs.get(book.paragraphs.size() - 1).add(line);
            }
        }
    }

    private static List<String> read(String name) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                NovelSiteServer.class.getResourceAsStream("/standin/novelsite/" + name), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String page;
        try {
            page = route(exchange);
        } catch (RuntimeException e) {
            page = null;
        }
        int status = page == null ? 404 : 200;
        if (page == null) {
            page = "<html><head><meta charset=\"utf-8\"><title>404</title></head><body>\n<p>页面不存在</p>\n</body></html>\n";
        }
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The page at the request's address, or null when there is none. */
    private static String route(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        Site site = SITES.get(slash < 0 ? path.substring(1) : path.substring(1, slash));
        if (site == null) {
            return null;
        }
        String rest = slash < 0 ? "/" : path.substring(slash);
        if (rest.equals(site.searchPath)) {
            String keyword = query(exchange.getRequestURI().getRawQuery(), site.searchParam);
            if (site.engine) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                return enginePage(site, keyword, base);
            }
            return searchPage(site, keyword);
        }
        if (site.engine) {
            return null;
        }
        if (rest.equals("/")) {
            return searchPage(site, "");
        }
        Matcher m = Pattern.compile("^" + Pattern.quote(site.bookPath) + "(\\d+)/(?:(\\d+)\\.html|(.+))?$").matcher(rest);
        if (!m.matches()) {
            return null;
        }
        Book book = book(Integer.parseInt(m.group(1)));
        if (m.group(2) != null) {
            int n = Integer.parseInt(m.group(2));
            return n >= 1 && n <= book.chapters.size() ? chapterPage(site, book, n) : null;
        }
        if (m.group(3) != null) {
            return m.group(3).equals(site.cataloguePage) ? cataloguePage(site, book) : null;
        }
        return site.cataloguePage.isEmpty() ? cataloguePage(site, book) : bookPage(site, book);
    }

    private static Book book(int id) {
        for (Book book : BOOKS) {
            if (book.id == id) {
                return book;
            }
        }
        throw new IllegalArgumentException("no book " + id);
    }

    private static List<Book> find(String keyword) {
        List<Book> found = new ArrayList<>();
        for (Book book : BOOKS) {
            if (keyword.isEmpty() || book.title.contains(keyword) || book.author.contains(keyword)) {
                found.add(book);
            }
        }
        return found;
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    try {
                        return URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim();
                    } catch (IOException e) {
                        return "";
                    }
                }
            }
        }
        return "";
    }

    private static String bookUrl(Site site, Book book) {
        return site.bookPath + book.id + "/";
    }

    private static String head(String title) {
        return "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>" + title + "</title>\n";
    }

    private static String header(Site site) {
        return "</head>\n<body>\n<div class=\"header\"><a href=\"/\">" + site.name + "</a></div>\n";
    }

    private static String searchPage(Site site, String keyword) {
        StringBuilder page = new StringBuilder(head("搜索 " + escape(keyword) + "_" + site.name)).append(header(site));
        page.append("<ul class=\"result\">\n");
        for (Book book : find(keyword)) {
            page.append("<li><a href=\"").append(bookUrl(site, book)).append("\">").append(book.title)
                    .append("</a> <span>").append(book.author).append("</span></li>\n");
        }
        return page.append("</ul>\n</body>\n</html>\n").toString();
    }

    private static String enginePage(Site engine, String keyword, String base) {
        StringBuilder page = new StringBuilder(head(escape(keyword) + " - " + engine.name + "搜索"))
                .append("</head>\n<body>\n<div class=\"header\">").append(engine.name).append("</div>\n");
        for (Book book : keyword.isEmpty() ? new ArrayList<Book>() : find(keyword)) {
            for (Site site : SITES.values()) {
                if (!site.engine) {
                    page.append("<div class=\"result\"><h3><a href=\"").append(base).append('/').append(site.host)
                            .append(bookUrl(site, book)).append("\">").append(book.title).append("_").append(book.author)
                            .append("_").append(site.name).append("</a></h3><p>").append(book.intro).append("</p></div>\n");
                }
            }
        }
        return page.append("</body>\n</html>\n").toString();
    }

    /** A book's page on a site whose catalogue is a page of its own. */
    private static String bookPage(Site site, Book book) {
        return head(book.title + "_" + site.name) + header(site)
                + "<h2>" + book.title + "</h2>\n<p>作者：" + book.author + "</p>\n<p>" + book.intro + "</p>\n"
                + "<p><a href=\"" + bookUrl(site, book) + site.cataloguePage + "\">查看全部章节</a></p>\n</body>\n</html>\n";
    }

    private static String cataloguePage(Site site, Book book) {
        StringBuilder page = new StringBuilder(head(book.title + "最新章节_" + site.name)).append(header(site));
        page.append("<h2>").append(book.title).append("</h2>\n<p>作者：").append(book.author).append("</p>\n<dl>\n");
        for (int n = 1; n <= book.chapters.size(); n++) {
            page.append("<dd><a href=\"").append(bookUrl(site, book)).append(n).append(".html\">")
                    .append(book.chapters.get(n - 1)).append("</a></dd>\n");
        }
        return page.append("</dl>\n</body>\n</html>\n").toString();
    }

    /** Chapter n; the first chapter's previous and the last one's next link lead to the book. */
    private static String chapterPage(Site site, Book book, int n) {
        String bookUrl = bookUrl(site, book);
        String prev = n > 1 ? bookUrl + (n - 1) + ".html" : bookUrl;
        String next = n < book.chapters.size() ? bookUrl + (n + 1) + ".html" : bookUrl;
        String links = "<div class=\"page\"><a href=\"" + prev + "\">上一章</a> <a href=\"" + bookUrl
                + "\">目录</a> <a href=\"" + next + "\">下一章</a></div>\n";
        String chapter = book.chapters.get(n - 1);
        StringBuilder page = new StringBuilder(head(chapter + "_" + book.title + "_" + site.name));
        page.append("<meta name=\"keywords\" content=\"").append(book.title).append("\">\n").append(header(site));
        page.append("<h1>").append(chapter).append("</h1>\n").append(links).append("<div id=\"content\">\n");
        for (String paragraph : book.paragraphs.get(n - 1)) {
            page.append("<p>").append(paragraph).append("</p>\n");
        }
        return page.append("</div>\n").append(links).append("</body>\n</html>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
