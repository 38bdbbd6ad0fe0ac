/*
 * Turns novel-site HTML into a chapter list and into chapter content by text heuristics, and loads
 * catalogues through a registered spider rule with this parser as the fallback. loadCatalog
 * answers from catalogCache when it holds the URL. Otherwise it works on a worker thread: it asks
 * RuleRegistry for a rule, and if that gives no chapters it calls fetchHtml and then parseCatalog,
 * posting either result to the main thread as a task. parseContent works on a single page and
 * pulls out the body text, the previous, next and catalogue links, the book name and the chapter
 * name.
 */
package app.spider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;
import com.xa.transcode.spider.rule.ISpiderRule;
import com.xa.transcode.utils.JsManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.cache.ChapterCache;
import app.rule.RuleRegistry;
import app.common.HttpClientHolder;
import app.common.ThreadHub;
import app.common.UserAgentPool;

public class TransCodeManager {
    public static TransCodeManager instance;
    public boolean running;

    public JsManager jsManager;
    public ChapterCache chapterCache;
    /**
     * Keyed by catalogue page URL and read by loadCatalog on the caller's thread. It is a plain
     * HashMap with no locking.
     */
    public Map<String, List<XACatalog>> catalogCache = new HashMap<>();

    public interface ParseHook {

    }

    /**
     * Builds a JsManager from the given context and an empty ChapterCache.
     */
    public TransCodeManager(Context context) {
        jsManager = new JsManager(context);
        chapterCache = new ChapterCache();
    }

    /**
     * Finds the chapter list by shape rather than by markup names. It keeps link lines whose
     * structural fingerprint is the most common one, then tests that their lengths are uniform. It
     * takes the longest unbroken block of them and rejects the result if chapter names begin with
     * too varied characters. Returns null whenever no chapters survive.
     */
    public final List<XACatalog> parseCatalog(String pageUrl, String html) {
        // Each anchor, list item, table cell and table end is forced onto its own line. Single
        // quotes become double so that the href pattern further down only needs to handle one
        // quote style.
        String[] ps = html.replace("<a", "\n<a").replace("href =", "href=")
                .replace("<tr>", "").replace("</tr>", "")
                .replace("'", "\"").replace("<li ", "\n<li").replace("&nbsp;", "\n")
                .replace("</table>", "\n</table>").replace("<td", "\n<td")
                .replace("</li><li>", "").replace("</li></ul>", "\n")
                .replace("><b>", ">").replace("</b></a >", "</a >").split("\n");
        List<String> list = new ArrayList<>();
        for (String p : ps) {
            String pp = p.trim();
            list.add(pp);
        }
        // A span that the splits pushed onto its own line is joined back onto the link line before
        // it.
        String html2 = TextUtils.join("\n", list).replace("\n<span>", "<span>");
        list.clear();
        for (String p : html2.split("\n")) {
            // Empty lines and image lines are dropped outright. Non-link lines become ""
            // placeholders, so the gaps between link blocks still exist later on.
            if (p.length() > 0 && !p.contains("<img")) {
                if (p.contains("href") && p.contains("<a")) {
                    list.add(p);
                } else {
                    list.add("");
                }
            }
        }
        Map<String, Integer> currentParts = new HashMap<>();     //当前的html行部分数目
        Map<Integer, Integer> partCountCountMap = new HashMap<>();//在所有html行中，有多少行html是一样的部分数目
        for (String p : list) {
            int p_part = 0;
            if (p.length() > 0) {
                // The patterns are recompiled for every line. Because of the do-while, each
                // pattern adds 1 plus its match count, so a pattern with no match still adds 1.
                String[] regexes = new String[]{"<[a-z]", "=\"", "</dd>", "</li>", " title=", "</td>", "</dt>", "<li", "</span>", "\"", ">..*?</"};
                List<Pattern> patterns = new ArrayList<>();
                for (int i = 0; i < regexes.length; i++) {
                    patterns.add(Pattern.compile(regexes[i]));
                }
                for (int i = 0; i < patterns.size(); i++) {
                    // This is a rolling hash: the running value is shifted left by i mod 7 and
                    // reduced mod 107 before each new count is added. Lines with the same tag
                    // structure therefore land on the same value.
                    p_part = (p_part << i % 7) % 107;
                    Matcher matcher = patterns.get(i).matcher(p);
                    int count = 0;
                    do {
                        count++;
                    } while (matcher.find());
                    p_part += count;
                }
                // Non-empty lines end in 1..107. Empty lines keep 0 and are never counted in
                // partCountCountMap.
                p_part = (p_part % 107) + 1;
                //p_part 就是当前html行的部分数目
            }
            // The key is the line text, so identical lines share one entry. All "" lines map to 0.
            currentParts.put(p, p_part);
            if (p_part > 0) {
                Integer count = partCountCountMap.get(p_part);
                int i = ((count != null) ? count : 0) + 1;
                partCountCountMap.put(p_part, i);
            }
        }
        int max_k = 0;
        int max_c = 0;
        // Strict > keeps the first of equally frequent fingerprints in HashMap iteration order. If
        // the map is empty, max_k stays 0, and the filter below then turns every line into "".
        for (Map.Entry<Integer, Integer> partCount : partCountCountMap.entrySet()) {
            if (partCount.getValue() > max_c) {
                max_c = partCount.getValue();
                max_k = partCount.getKey();//找到出现次数最多的部分数目
            }
        }
        String[] lineArray = list.toArray(new String[list.size()]);
        list.clear();
        for (String p : lineArray) {
            int p_part = 0;
            if (currentParts.get(p) != null) {
                p_part = currentParts.get(p);
            }
            // Rejected lines become "" instead of being removed, which keeps positions so the runs
            // of flags below stay aligned with line order.
            list.add((p_part == max_k) ? p : "");//只保留那个出现次数最多的部分数目 ,其他变""
        }
        String html3 = TextUtils.join("\n", list.toArray(new String[list.size()])).trim();
        // One character is removed per blank line dropped before an anchor. The collapse is
        // therefore used only when at least 11 such blank lines go.
        String html4 = html3.replace("\n\n<a", "\n<a");
        if (html4.length() < html3.length() - 10) {
            html3 = html4;
        }

        // Each round adds one more leading newline to the candidate, giving "\n\n.*?<", then
        // "\n\n\n.*?<" and so on. Its score is the match count times the round number. For
        // example, 20 matches in round 2 score 40 and are accepted; 5 matches in round 3 score 15,
        // so the loop stops.
        String bestGapRegex = "\n.*?<";
        int bestScore = 2;
        for (int i = 2; i < 7; i++) {
            String gapRegex = "\n" + bestGapRegex;
            int score = 0;
            Pattern pattern = Pattern.compile(gapRegex);
            Matcher m = pattern.matcher(html3);
            while (m.find()) {
                score++;
            }
            score *= i;
            if (score > bestScore) {
                bestGapRegex = gapRegex;
                bestScore = score;
            } else {
                break;
            }
        }
        if (!bestGapRegex.equals("\n.*?<")) {
            // Dropping the trailing ".*?<" (4 characters) leaves the newline run itself, which is
            // then collapsed to a single line break.
            String gap = bestGapRegex.substring(0, bestGapRegex.length() - 4);
            html3 = html3.replace(gap, "\n");
        }

        ps = html3.split("\n");
        // Only non-empty lines count towards the length statistics; blank separators are left out.
        List<Double> lengths = new ArrayList<>();
        for (String p : ps) {
            double length = p.length();
            if (length > .5) {
                lengths.add(length);
            }
        }
        double mean = 0;
        for (double d : lengths) {
            mean += d;
        }
        // With no non-empty lines this is 0/0 = NaN. The variance test below then fails, so the
        // page is rejected as a catalogue and null is returned.
        mean /= lengths.size();
        double variance = 0;
        for (double d : lengths) {
            variance += ((d - mean) * (d - mean));
        }

        Boolean isCatalogue = true;
        variance /= lengths.size();

        // Population variance is compared with the mean. For lengths 40, 42 and 44 the mean is 42
        // and the variance is 8/3, giving a ratio of about 0.06, so the lines count as a
        // catalogue. Widely differing lengths fail the test.
        if (!(variance / mean < 1.5)) {
            //方差/平均值不小于1.5，不是目录
            isCatalogue = false;
        }
        List<Map<String, String>> mapList = new ArrayList<>();
        if (isCatalogue) {
            // One flag per line: "1" for text, "0" for blank. The string is built by repeated
            // concatenation.
            String flags = "";
            for (String p : ps) {
                flags += p.length() > 0 ? "1" : "0";
            }
            // Each "0" marks a blank line, so the split yields runs of consecutive non-blank
            // lines. A skipped run advances start by its length plus one for the separating blank
            // line. For flags "1101110", start becomes 3 and lines 3..5 are copied. Only the first of
            // equally long runs is kept.
            String[] split = flags.split("0");
            int longestRun = 0;
            for (String run : split) {
                longestRun = Math.max(longestRun, run.length());
            }
            int start = 0;
            for (String run : split) {
                if (run.length() != longestRun) {
                    start += run.length() + 1;
                    continue;
                }
                String[] lines = new String[longestRun];
                System.arraycopy(ps, start, lines, 0, longestRun);
                ps = lines;
                break;
            }

            // Both patterns need at least one character inside, so "<>" and href="" do not match.
            Pattern tagPattern = Pattern.compile("<..*?>");
            Pattern hrefPattern = Pattern.compile("href=\"..*?\"");
            Set<String> links = new HashSet<>();
            // Walking backwards and skipping already-seen URLs keeps the last occurrence of a
            // repeated link. The reverse after the entropy check then restores page order.
            for (int i = ps.length - 1; i >= 0; i--) {
                String line = ps[i];
                Matcher matcher = hrefPattern.matcher(line);
                if (matcher.find()) {
                    String link = matcher.group();
                    // 6 is the length of href=" and the last character is the closing quote. The
                    // replacements at the top turned single quotes into double so this pattern
                    // matches both.
                    String url = link.substring(6, link.length() - 1);
                    // The href is resolved against the catalogue page. A line whose resolved URL
                    // is empty is skipped.
                    url = CollectionUtil.resolveUrl(pageUrl, url);
                    if (url.length() > 0 && !links.contains(url)) {
                        links.add(url);
                        //在这里 前提是包含链接
                        Matcher tagMatcher = tagPattern.matcher(line);
                        // Tags are replaced with spaces rather than removed, so adjacent words
                        // stay apart. Repeated double spaces are then squeezed to one.
                        String name = line;
                        while (tagMatcher.find()) {
                            name = name.replace(tagMatcher.group(), " ");
                        }
                        String oldName;
                        name = name.trim();
                        do {
                            oldName = name;
                            name = name.replace("  ", " ");
                        } while (name.length() != oldName.length());

                        Map<String, String> chapter = new HashMap<>();
                        chapter.put("chapterName", name);
                        chapter.put("chapterUrl", url);
                        mapList.add(chapter);
                    }
                }
            }
            //处理标题的乱码
            Map<Integer, Integer> partCountMap = new HashMap<>();
            double totalCount = 0;
            for (Map<String, String> chapter : mapList) {
                String key = "chapterName";
                // Java's UTF-16 encoder writes a big-endian byte-order mark first. Starting at
                // index 2 and stopping before 8 therefore reads at most the first three code units
                // of each name.
                byte[] bytes = chapter.get(key).getBytes(StandardCharsets.UTF_16);
                for (int i = 2; i < bytes.length && i < 8; i += 2) {
                    int codeUnit = 0;
                    // Rebuilds a big-endian code unit from its high and low bytes.
                    codeUnit = codeUnit | (bytes[i - 0] & 0xff) << 8;
                    codeUnit = codeUnit | (bytes[i - 0 + 1] & 0xff);
                    int count = 1;
                    if (partCountMap.get(codeUnit) != null) {
                        count = partCountMap.get(codeUnit) + 1;
                    }
                    partCountMap.put(codeUnit, count);
                    totalCount += 1;
                }
            }
            double entropy = 0;//熵：如果只有一种字符那么熵就是零
            for (int c : partCountMap.values()) {
                // This is Shannon entropy in natural-log units over the leading code units of all
                // names. If every name starts with the same character, the entropy is 0 and the
                // list is kept. Sixty different code units used equally often give ln 60, about
                // 4.09, which is over the limit, so the list is discarded.
                entropy += -(c / totalCount) * Math.log(c / totalCount);
            }
            if (entropy < 4) {
                Collections.reverse(mapList);
            } else {
                mapList = new ArrayList<>();
            }
        }
        // 目录
        if (mapList.size() == 0) return null;
        List<XACatalog> result = new ArrayList<>();
        for (Map<String, String> s : mapList) {
            XACatalog catalog = new XACatalog(s.get("chapterUrl"), s.get("chapterName"));
            result.add(catalog);
        }
        return result;
    }

    /**
     * Scores every line by how much it looks like markup and keeps the longest run of lines that
     * look like prose as the chapter text. It then picks navigation links from anchor text and
     * guesses the book name and the chapter name from the title, meta tags, bracketed names and
     * headings. key is the page URL and is used to resolve links.
     */
    public final XAContent parseContent(String key, String html) {
        // Entities and break or paragraph tags become spaces and newlines, so each paragraph sits
        // on its own line before scoring.
        String html2 = html.replace("&emsp;", "  ").replace("&nbsp;", " ").replace("&nbsp", " ")
                .replace("\r\n", "\n").replace("\r", "\n")
                .replace("<br>", "\n").replace("<br/>", "\n").replace("<br />", "\n")
                .replace("<p>", "\n").replace("</p>", "\n");
        // Each pass turns one triple newline into a double one, from the left. A run of five
        // newlines becomes four, then three, then two after three passes.
        for (int i = 0; i < 4; i++) html2 = html2.replace("\n\n\n", "\n\n");
        String chapterText = "";

        String[] lines = html2.split("\n");

        // split drops trailing empty strings, so this branch is taken only when the normalised
        // page is nothing but newlines.
        if (lines.length <= 0) {
            if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                Log.d("转码", "html 错误");
            }
        } else {
            // Text between a closing > and the next < is cut out of each line, leaving its tags
            // behind. Mixed lines then score as markup. Every copy of the matched text is removed,
            // and the match has at least one character, so the line shrinks on each pass and the
            // loop ends.
            Pattern pattern = Pattern.compile(">..*?<");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                while (true) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.find()) {
                        String match = matcher.group();
                        String inner = match.substring(1, match.length() - 1);
                        line = line.replace(inner, "");
                    } else break;
                }
                lines[i] = line;
            }
            //去掉了所有>..*?<里面的内容
            Pattern tagPattern = Pattern.compile("<..*?>");
            List<String> newLines = new ArrayList<>();
            // Lines that the scoring loop skips keep 1. Those are whitespace-only lines longer
            // than one character.
            double[] scores = new double[lines.length];
            for (int i = 0; i < lines.length; i++) {
                scores[i] = 1;
            }
            String[] markupChars = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "=", "'", "\"", "<", ">", ";", "/", "&", "}", "!", "(", ")", "-", ":"};
            for (int index = 0; index < lines.length; index++) {
                String line = lines[index];
                String compactLine = line.replace(" ", "").replace("\t", "");
                if ((compactLine.length() > 0) || (line.length() <= 1)) {
                    String stripped = compactLine;
                    for (int xi = 0; xi < markupChars.length; xi++) {
                        String x = markupChars[xi];
                        stripped = stripped.replace(x, "");
                    }
                    // The score is the share of characters that are lowercase ASCII letters or
                    // markup punctuation. "<divclass=x>" scores 12/12 = 1, and a line of Chinese
                    // prose scores near 0. An empty or single-space line scores 0/1 = 0.
                    scores[index] = (compactLine.length() - stripped.length()) / Math.max(compactLine.length(), (double) 1);
                }
            }
            //处理正文行
            if (scores.length > 2) {
                double[] smoothed = Arrays.copyOfRange(scores, 0, scores.length);
                for (int i = 0; i < smoothed.length; i++) {
                    if ((i == 0) || (i == smoothed.length - 1)) smoothed[i] = 1;
                    else {
                        double s = scores[i - 1] + scores[i] + scores[i + 1];
                        smoothed[i] = (s >= 2) ? 1 : scores[i];
                    }
                }
                scores = smoothed;
            }
            // Second pass: an inner line whose neighbourhood sums to under 1.5 becomes 0. For
            // example 0.1, 0.5, 0.2 sums to 0.8, and the middle line drops to 0.
            if (scores.length > 2) {
                double[] smoothed = Arrays.copyOfRange(scores, 0, scores.length);
                for (int i = 0; i < scores.length; i++) {
                    if ((i == 0) || (i == scores.length - 1)) smoothed[i] = 1;
                    else {
                        double s = scores[i - 1] + scores[i] + scores[i + 1];
                        smoothed[i] = (s >= 1.5) ? scores[i] : 0;
                    }
                }
                scores = smoothed;
            }

            double meanScore = 0;
            for (double d : scores) meanScore += d / scores.length;
            //选一个最长的部分:最长的正文行集合 //总长构成从r1:到r2:
            int bodyStart = 0;
            int bodyEnd = 0;
            int left = -1;
            for (int i = 0; i < scores.length; i++) {
                if (scores[i] < meanScore) {
                    if (left == -1) left = i;
                } else {
                    if (left != -1) {
                        if (i - left > bodyEnd - bodyStart) {
                            bodyEnd = i;
                            bodyStart = left;
                        }
                        left = -1;
                    }
                }
            }
            // Tags are stripped from the chosen lines, and runs of twenty spaces shrink to four.
            for (int i = bodyStart; i < bodyEnd; i++) {
                String line = lines[i];
                while (true) {
                    Matcher matcher = tagPattern.matcher(line);
                    if (matcher.find()) {
                        String tag = matcher.group();
                        line = line.replace(tag, "");
                    } else break;
                }
                line = line.replace("                    ", "    ");
                newLines.add(line);
            }
            // Whitespace-only lines are trimmed from both ends of the body.
            while (newLines.size() > 0) {
                String line = newLines.get(0);
                String line2 = line.replace(" ", "").replace("\t", "");
                if (line2.length() <= 0) {
                    newLines.remove(0);
                } else break;
            }
            while (newLines.size() > 0) {
                String line = newLines.get(newLines.size() - 1);
                String line2 = line.replace(" ", "").replace("\t", "");
                if (line2.length() <= 0) {
                    newLines.remove(newLines.size() - 1);
                } else break;
            }
            chapterText = TextUtils.join("\n", newLines);
        }

        // Each anchor is put on its own line, so the non-DOTALL anchor pattern can match it whole.
        // An "<a" followed by a newline becomes "<a ", so that anchor stays intact.
        String anchorHtml = html
                .replace("<a", "\n<a")
                .replace("<a\n", "<a ")
                .replace("</a>", "</a>\n")
                .replace("<a href =", "<a href=");

        List<String> anchors = new ArrayList<>();
        Pattern anchorPattern = Pattern.compile("<a.*?</a>");
        Pattern hrefPattern = Pattern.compile("href=(\"|').*?(\"|')");
        Pattern prevPattern = Pattern.compile("href=.*?>(<<)*上一..*?</a>");
        Pattern catalogPattern = Pattern.compile("<a.*?>.*?(目录|章节列表)</a>");
        Pattern nextPattern = Pattern.compile("<a.*?>下一..*?</a>");
        Pattern prevSectionPattern = Pattern.compile("<a.*?>上一节</a >");
        Pattern nextSectionPattern = Pattern.compile("<a.*?>下一节</a >");
        for (String line : anchorHtml.split("\n")) {
            Matcher matcher = anchorPattern.matcher(line);
            while (matcher.find()) {
                anchors.add(matcher.group());
            }
        }
        String pre_url = "", next_url = "", preUrl2 = "", nextUrl2 = "", catalogueUrl = "";
        // Each anchor is tested against previous-page, next-page, catalogue, previous-section and
        // next-section in that order. A test applies only while its slot is still empty, and the
        // first test that matches claims the anchor. A slot is filled only by a resolved URL that
        // is non-empty and differs from key, so a bad match leaves the slot open for later
        // anchors.
        for (String anchor : anchors) {
            if (!(preUrl2.length() <= 0 && prevPattern.matcher(anchor).find())) {
                if (!(nextUrl2.length() <= 0 && nextPattern.matcher(anchor).find())) {
                    if (!(catalogueUrl.length() <= 0 && catalogPattern.matcher(anchor).find())) {
                        if (!(pre_url.length() <= 0 && prevSectionPattern.matcher(anchor).find())) {
                            if (!(next_url.length() <= 0 && nextSectionPattern.matcher(anchor).find())) {
                                continue;
                            }
                            //在这里 前提是包含链接
                            Matcher matcher = hrefPattern.matcher(anchor);
                            if (matcher.find()) {
                                String url = CollectionUtil.extractHref(matcher.group());
                                url = CollectionUtil.resolveUrl(key, url);
                                if (url.length() > 0 && !url.equals(key)) {
                                    next_url = url;
                                }
                            }
                            continue;
                        }
                        //在这里 前提是包含链接
                        Matcher matcher = hrefPattern.matcher(anchor);
                        if (matcher.find()) {
                            String href = CollectionUtil.extractHref(matcher.group());
                            String url = CollectionUtil.resolveUrl(key, href);
                            if (url.length() > 0 && !url.equals(key)) {
                                pre_url = url;
                            }
                        }
                        continue;
                    }
                    //在这里 前提是包含链接
                    Matcher matcher = hrefPattern.matcher(anchor);
                    if (matcher.find()) {
                        String href = CollectionUtil.extractHref(matcher.group());
                        String url = CollectionUtil.resolveUrl(key, href);
                        if (url.length() > 0 && !url.equals(key)) {
                            catalogueUrl = url;
                        }
                    }
                    continue;
                }
                //在这里 前提是包含链接
                Matcher matcher = hrefPattern.matcher(anchor);
                if (matcher.find()) {
                    String href = CollectionUtil.extractHref(matcher.group());
                    String url = CollectionUtil.resolveUrl(key, href);
                    if (url.length() > 0 && !url.equals(key)) {
                        nextUrl2 = url;
                    }
                }
                continue;
            }
            //在这里 前提是包含链接
            Matcher matcher = hrefPattern.matcher(anchor);
            if (matcher.find()) {
                String href = CollectionUtil.extractHref(matcher.group());
                String url = CollectionUtil.resolveUrl(key, href);
                if (url.length() > 0 && !url.equals(key)) {
                    preUrl2 = url;
                }
            }
        }
        // Section links win over page links. Any previous or next link equal to the catalogue URL
        // is cleared, so the catalogue is not offered as a neighbouring chapter.
        if (pre_url.length() <= 0) {
            pre_url = preUrl2;
        }
        if (pre_url.equals(catalogueUrl)) {
            pre_url = "";
        }
        if (next_url.length() > 0) {
            nextUrl2 = next_url;
        }
        if (nextUrl2.equals(catalogueUrl)) {
            nextUrl2 = "";
        }
        // The catalogue URL is stored under "pagerCurrent".
        Map<String, String> linkUrlMap = new HashMap<>();
        linkUrlMap.put("pagerPrev", pre_url);
        linkUrlMap.put("pagerCurrent", catalogueUrl);
        linkUrlMap.put("pagerNext", nextUrl2);
        linkUrlMap.put("pagerNow", key);
        XAContentNavi naviBean = new XAContentNavi();
        naviBean.setPreUrl(linkUrlMap.get("pagerPrev"));
        naviBean.setNextUrl(linkUrlMap.get("pagerNext"));
        naviBean.setCatalogUrl(linkUrlMap.get("pagerCurrent"));
        CollectionUtil.log("parseContent link", naviBean.toString());
        XAContent content = new XAContent(chapterText,naviBean);
        String title = "";
        // Only a title opened and closed on one line is found. 7 and 8 are the lengths of the
        // opening and closing tags. With no title, bookName stays "".
        for (String line : html.split("\n")) {
            Matcher matcher = Pattern.compile("<title>.*?</title>").matcher(line);
            if (matcher.find()) {
                String r13 = matcher.group();
                title = r13.substring(7, r13.length() - 8).trim();
                break;
            }
        }
        String bookName = "";
        if (title.length() > 0) {
            // Known site boilerplate around book names is rewritten into quotes or 《》 brackets, so
            // the name ends up delimited for the patterns below.
            html2 = html.replace("\'", "\"")
                    .replace("是由作家", "\"")
                    .replace("全文阅读", "\"")
                    .replace(",供书友们及时阅读到", "《")
                    .replace("最新更新手打全文字章节。", "》")
                    .replace("TXT小说免费下载,", "《")
                    .replace("小说最新章节免费阅读,", "》")
                    .replace("》全文免费阅读", "")
                    .replace("》免费在线阅读，页面清爽无弹窗。", "")
                    .replace("耗费无数心力并历经数次思想斗争后才码出的", "")
                    .replace("最新章节", "")
                    .replace("最近更新章节阅读，", "《")
                    .replace("全文在线阅读，", "》")
                    .replace("章节在线阅读,", "《")
                    .replace("小说的TXT免费下载", "》")
                    .replace("</span><span>", "\n")
                    .replace("<span>小说：", "《")
                    .replace("\n作者：", "》")
            ;
            // Tag ends and </a> turn into quotes so anchor text sits between quotes for quotedPattern.
            html2 = html2.replace("\" />", "\"/>").replace("\">", "\"\"").replace("</a>", "\"");
            // Each 《 starts a new line and each 》 ends one, so every bracketed name gets its own
            // line.
            html2 = html2.replace("《", "\n《").replace("》", "》\n");
            html2 = html2.replace("\r", "\n").replace("<strong>", "").replace("</strong>", "");
            List<String> candidates = new ArrayList<>();
            for (String line : html2.split("\n")) {
                if ((line.length() > 2) && (line.contains("\"") || line.contains("《"))) {
                    candidates.add(line);
                }
            }
            String[] ps = candidates.toArray(new String[candidates.size()]);
            double meanLength = 0;
            // Lines at least three times the mean length are dropped as likely script or markup
            // blobs. With no candidates, the loop never runs and no book name is found.
            for (String p : ps) meanLength += (double) p.length() / ps.length;
            candidates.clear();
            for (String p : ps) {
                if ((p.length() < meanLength * 3)) {
                    candidates.add(p);
                }
            }
            ps = candidates.toArray(new String[candidates.size()]);
            Pattern bracketPattern = Pattern.compile("《..*?》");
            Pattern quotedPattern = Pattern.compile("\"...*?\"");
            // A meta keywords or description value is taken only when the page title contains it.
            Pattern keywordsPattern = Pattern.compile("<meta name=\"keywords\" content=\"..*?\"");
            Pattern descriptionPattern = Pattern.compile("<meta name=\"description\" content=\"..*?\"");
            List<Book> bookList = new ArrayList<>();
            boolean found = false;
            for (String p : ps) {
                Matcher keywordsMatcher = keywordsPattern.matcher(p);
                while (keywordsMatcher.find()) {
                    String meta = keywordsMatcher.group();
                    // 31 is the length of the keywords meta prefix, and 34 below of the
                    // description one. Matches do not stop the scan, so a later line can override
                    // them.
                    String candidate = meta.substring(31, meta.length() - 1);
                    if (title.contains(candidate)) {
                        if (candidate.length() > 0) {
                            bookName = candidate;
                        }
                    }
                }
                Matcher descriptionMatcher = descriptionPattern.matcher(p);
                while (descriptionMatcher.find()) {
                    String meta = descriptionMatcher.group();
                    String candidate = meta.substring(34, meta.length() - 1);
                    if (title.contains(candidate)) {
                        if (candidate.length() > 0) {
                            bookName = candidate;
                        }
                    }
                }
                // The first bracketed name found in the title ends the whole scan. A name that
                // still holds an anchor is cut at quotes and its last non-empty piece is used. If
                // the full name is not in the title, the name minus its first two characters is
                // tried: for "XYabc", "abc" is taken if the title contains it.
                Matcher bracketMatcher = bracketPattern.matcher(p);
                while (bracketMatcher.find()) {
                    String name = bracketMatcher.group();
                    name = name.substring(1, name.length() - 1);

                    if (name.contains("<a")) {
                        String[] parts = name.split("\"");
                        for (int i = parts.length - 1; i >= 0; i--) {
                            if (parts[i].length() > 0) {
                                name = parts[i];
                                break;
                            }
                        }
                    }
                    if (title.contains(name)) {
                        bookName = name;
                        found = true;
                        break;
                    } else if (name.length() > 2) {
                        String shortName = name.substring(2);
                        if (title.contains(shortName)) {
                            bookName = shortName;
                            found = true;
                            break;
                        }
                    }
                }
                if (found) break;
                // A quoted value of at least two characters wins at once on a line marked
                // booktitle or articlename, or on a line mentioning 目录, when the title contains
                // it. Otherwise it is kept with its position in the title if the title does not
                // start with it, or if the line names one particular site domain. A value the
                // title ends with is never used.
                Matcher quotedMatcher = quotedPattern.matcher(p);
                while (quotedMatcher.find()) {
                    String bn = quotedMatcher.group();
                    bn = bn.substring(1, bn.length() - 1);
                    if (p.contains(" booktitle ") || p.contains(" articlename ")) {
                        bookName = bn;
                        found = true;
                        break;
                    } else if (title.contains(bn) && !title.endsWith(bn)) {
                        if (p.contains("目录")) {
                            bookName = bn;
                            found = true;
                            break;
                        } else if (!title.startsWith(bn) || p.contains(".luoxia.com")) {
                            bookList.add(new Book(bn, Math.max(0, title.indexOf(bn))));
                        }
                    }
                }
                if (found) break;
            }
            if (bookName.length() <= 0) {
                // With no direct hit, the candidates are sorted by Book's own ordering and the
                // first is taken.
                Collections.sort(bookList);
                if (bookList.size() <= 0) {
                    bookName = "";
                } else {
                    bookName = bookList.get(0).bookName;
                }
            }
        } else {
            if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                Log.d("[BookNameFilter]", "无法获取html title");
            }
        }
        content.setBookName(bookName);

        String chapterName = "";
        Pattern tailPattern = Pattern.compile("》..*?精彩绝伦");
        Pattern readPagePattern = Pattern.compile("本章内容为..*?的全文阅读页");
        Pattern siteTitlePattern = Pattern.compile("最新章节全文阅读无广告笔趣阁小说..*?\"");
        // Matches h1 or h2, a span or div with one of three classes, or a bare ">". It then runs
        // greedily up to the last tag on the line.
        Pattern headingPattern = Pattern.compile("<(h1|h2|(span|div) class=\"(content-wrap|title|nr_title)\"|>)..*<.*?>");
        Pattern tagPattern = Pattern.compile("<..*?>");
        // Headings, anchors and divs each start a line. Joined list items are rewritten into h1
        // openings so that they are tried as headings too.
        String headingHtml = html.replace(" - ", " ").replace("<H", "<h").replace("<h", "\n<h")
                .replace("<a", "\n<a").replace("<div>", "\n<div>").replace("</li><li>", "<h1>")
                .replace("<h1>\n", "<h1>");
        List<String> headLines = new ArrayList<>();
        for (String line : headingHtml.split("\n")) {
            // Lines containing three or more "<h" are skipped as likely menus.
            if ((line.contains("<a") || line.contains("<h")) && line.split("<h").length < 4) {
                headLines.add(line);
            }
        }
        for (String line : headLines) {
            Matcher tailMatcher = tailPattern.matcher(line);
            if (tailMatcher.find()) {
                String match = tailMatcher.group();
                // 4 is the length of 精彩绝伦. readPagePattern's match loses its 5-character prefix
                // and 6-character suffix, and siteTitlePattern's its 16-character prefix and the
                // closing quote.
                chapterName = match.substring(1, match.length() - 4);
                break;
            }
            Matcher readPageMatcher = readPagePattern.matcher(line);
            if (readPageMatcher.find()) {
                String match = readPageMatcher.group();
                chapterName = match.substring(5, match.length() - 6);
                break;
            }
            Matcher siteTitleMatcher = siteTitlePattern.matcher(line);
            if (siteTitleMatcher.find()) {
                String match = siteTitleMatcher.group();
                chapterName = match.substring(16, match.length() - 1);
                break;
            }
            Matcher headingMatcher = headingPattern.matcher(line);
            if (!headingMatcher.find() || line.contains("javascript")) {
                continue;
            }
            String heading = headingMatcher.group();
            Matcher tagMatcher = tagPattern.matcher(heading);
            while (tagMatcher.find()) {
                heading = heading.replace(tagMatcher.group(), "");
            }
            // The heading's text before the first "_" is kept, then any leading book name and any
            // dashes are removed. For example "Book - Chapter 1_Site" with bookName "Book" becomes
            // "Chapter 1". An empty result moves on to the next line.
            String[] parts = heading.split("_");
            if (parts.length > 0) {
                if (parts[0].length() > 0) {
                    heading = parts[0];
                }
            }
            if (heading.startsWith(bookName)) {
                heading = heading.substring(bookName.length());
            }
            heading = heading.trim();
            while (heading.startsWith("-")) {
                heading = heading.substring(1);
            }
            while (heading.endsWith("-")) {
                heading = heading.substring(0, heading.length() - 1);
            }
            heading = heading.trim();
            if (heading.length() > 0) {
                chapterName = heading;
                break;
            }
        }
        // With no chapter name found, the book name stands in as the chapter name.
        if (!TextUtils.isEmpty(chapterName)) {
            content.setChapterName(chapterName);
        } else {
            content.setChapterName(bookName);
        }
        content.setChapterUrl(key);
        return content;
    }


    /**
     * 加载章节
     *
     * @param url      目录页地址
     * @param listener 目录回调
     */
    public void loadCatalog(final String url, final IBooksCatalogueCallback listener) {
        // A cache hit calls the listener at once on the caller's thread; every other path reports
        // through a task posted to the main thread.
        if (catalogCache.get(url) != null) {
            listener.onSuccess(catalogCache.get(url));
            return;
        }
        ThreadHub.worker().submit(new Runnable() {
            @Override
            public void run() {
                //验证是否符合爬虫规则
                ISpiderRule rule = RuleRegistry.getInstance().findRule(url);
                // If a rule exists but throws, or returns null or an empty list, the generic
                // parser is used instead.
                if (rule != null) {
                    List<XACatalog> chapters = null;
                    try {
                        chapters = rule.obtainChapter(url);
                    } catch (Exception e) {
                        // A rule that fails to read the page gives no chapters, like one that finds none.
                        CollectionUtil.log("TransCodeManager", "爬虫规则失败 " + e);
                    }
                    // 如果爬虫规则得到章节
                    if (chapters != null && !chapters.isEmpty()) {
                        ThreadHub.worker().postToMain(new CatalogSuccessTask(TransCodeManager.this, url, chapters, listener));
                        return;
                    }
                }
                //爬虫规则没有结果时使用原本方法
                CollectionUtil.log("TransCodeManager", "使用原本方法 获取章节");
                // A failed fetch gives "". parseCatalog then has no lines and returns null, which
                // is passed on to the fallback task.
                List<XACatalog> list = parseCatalog(url, fetchHtml(url));
                ThreadHub.worker().postToMain(new CatalogFallbackTask(TransCodeManager.this, list, listener, url));
            }
        });
    }

    /**
     * Fetches the page with a random user agent, decodes it as UTF-8 and looks for a charset
     * declaration in the text. If one names a different charset, the raw bytes are decoded again
     * with it. Any exception during the request or decoding returns "", so the result is never
     * null.
     */
    public final String fetchHtml(String url) {
        String html = "";
        try {
            String UA_TAG = "User-Agent";
            // nextInt(9) yields 0 to 8, so only the first nine entries of UserAgentPool.agents are
            // ever used.
            int index = new Random().nextInt(9);
            String userAgent = UserAgentPool.agents[index];
            CollectionUtil.log("Html：", "number:" + index + "value:" + userAgent);
            //创建请求，同时添加请求头部的User-Agent字段
            Request request = new Request.Builder()
                    .url(url)
                    .header(UA_TAG, userAgent)
                    .get()
                    .build();
            // The shared client is created lazily with a double-checked lock, and every later call
            // reuses it.
            if (HttpClientHolder.client == null) {
                synchronized (HttpClientHolder.class) {
                    if (HttpClientHolder.client == null) {
                        HttpClientHolder.client = new OkHttpClient();
                    }
                }
            }
            OkHttpClient okHttpClient = HttpClientHolder.client;
            byte[] bytes = null;
            String text;
            Charset charset = null;

            // 页面中找不到charset声明时默认UTF-8
            String charset_name = "UTF-8";

            //获取请求响应体
            bytes = okHttpClient.newCall(request).execute().body().bytes();
            html = new String(bytes, StandardCharsets.UTF_8);
            CollectionUtil.log("Html：", html);

            // The first charset= in the page decides the encoding. For charset="gbk", the name
            // becomes "GBK" and the bytes are decoded again. An empty or unknown name makes
            // Charset.forName throw, which leaves UTF-8 in place.
            Matcher matcher = Pattern.compile("charset=[\"']?([^\"\\s']*)[\"']?", Pattern.CASE_INSENSITIVE).matcher(html);
            if (matcher.find()) {
                charset_name = matcher.group(1);
            }
            charset_name = charset_name.toUpperCase();
            CollectionUtil.log("matcher =", charset_name);
            try {
                charset = Charset.forName(charset_name);
            } catch (Exception e) {
                charset = StandardCharsets.UTF_8;
            }
            //页面声明的编码不是UTF-8时，按声明的编码重新解码
            if (!TextUtils.equals(charset.displayName(), StandardCharsets.UTF_8.displayName()))
                text = new String(bytes, charset);
            else {
                text = html;
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
