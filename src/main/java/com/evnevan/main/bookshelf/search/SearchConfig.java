/*
 * Holds search-engine configuration and ranks transcoded book results. A lazily created singleton
 * maps engine ids to logo resources and tab labels to tab icons, while a static table maps engine
 * ids to search-URL templates. bindUrlWeight reorders a result list in place: it drops blacklisted
 * URLs, pulls out genuine-source URLs, weights and sorts the rest, then inserts the genuine
 * sources back at a position chosen from the remaining list.
 */
package com.evnevan.main.bookshelf.search;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.Domain;
import com.evnevan.main.bookshelf.data.bean.SearchTypeEntity;
import com.evnevan.main.bookshelf.data.bean.SystemRepository;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.xa.transcode.XATSCodeSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchConfig {

    /**
     * Only three engine ids get a logo; getSearchLogo falls back for the rest.
     */
    private SparseIntArray mSearchIcons = new SparseIntArray(5);
    private static SparseArray<SearchTypeEntity> sSearchEntity = new SparseArray<>();
    /**
     * Substrings marking genuine sources; a URL containing any of them is moved rather than
     * weighted.
     */
    private static List<String> sGenuineDomain = Arrays.asList("qidian.com", "sm-tc.cn", "zhangyue.com", "shuqi.com", "heiyan.com");

    static {
        // Each template has a %s slot for the keyword and is passed through XATSCodeSDK.siteUrl
        // before being stored under its SearchWeb id.
        sSearchEntity.put(SearchWeb.SEARCH_SHENMA, new SearchTypeEntity(XATSCodeSDK.siteUrl("https://m.sm.cn/s?q=%s"), SearchWeb.SEARCH_SHENMA, "sm"));
        sSearchEntity.put(SearchWeb.SEARCH_360, new SearchTypeEntity(XATSCodeSDK.siteUrl("https://www.so.com/s?ie=utf-8&fr=none&src=360sou_newhome&q=%s"), SearchWeb.SEARCH_360, "360"));
        sSearchEntity.put(SearchWeb.SEARCH_BAIDU, new SearchTypeEntity(XATSCodeSDK.siteUrl("https://www.baidu.com/s?ie=utf-8&wd=%s"), SearchWeb.SEARCH_BAIDU, "baidu"));
        sSearchEntity.put(SearchWeb.SEARCH_TOUTIAO, new SearchTypeEntity(XATSCodeSDK.siteUrl("https://so.toutiao.com/search/?keyword=%s&pd=synthesis&source=input&original_source=&in_ogs="), SearchWeb.SEARCH_TOUTIAO, "toutiao"));
        sSearchEntity.put(SearchWeb.SEARCH_BING, new SearchTypeEntity(XATSCodeSDK.siteUrl("https://cn.bing.com/search?FORM=QBRE&sp=1&q=%s"), SearchWeb.SEARCH_BING, "bing"));
        sSearchEntity.put(SearchWeb.SEARCH_SOUGU, new SearchTypeEntity(XATSCodeSDK.siteUrl("https://m.sogou.com/web/searchList.jsp?keyword=%s"), SearchWeb.SEARCH_SOUGU, "sogou"));
    }

    /**
     * Engine ids 12 to 17, used as keys of sSearchEntity and mSearchIcons.
     */
    public interface SearchWeb {
        int SEARCH_SHENMA = 12;
        int SEARCH_360 = 13;
        int SEARCH_BAIDU = 14;
        int SEARCH_TOUTIAO = 15;
        int SEARCH_BING = 16;
        int SEARCH_SOUGU = 17;
    }


    /**
     * Tab labels compared with the filter tab strings from SystemRepository in getSearchLogoArray.
     */
    public interface TabType {
        String SEARCH_SHENMA = "神马搜索";
        String SEARCH_360 = "360搜索";
        String SEARCH_BAIDU = "百度搜索";
        String SEARCH_TOUTIAO = "头条搜索";
        String SEARCH_BING = "必应搜索";
        String SEARCH_SOUGU = "搜狗搜索";
    }

    private SearchConfig() {
        mSearchIcons.put(SearchWeb.SEARCH_SHENMA, R.mipmap.logo_shenma);
        mSearchIcons.put(SearchWeb.SEARCH_360, R.mipmap.logo_360);
        mSearchIcons.put(SearchWeb.SEARCH_BAIDU, R.mipmap.logo_baidu);
    }

    /**
     * Holder class initialization creates the instance on the first getInstance call, with thread
     * safety from JVM class initialization.
     */
    private static class Holder {
        private static final SearchConfig INSTANCE = new SearchConfig();
    }

    public static SearchConfig getInstance() {
        return Holder.INSTANCE;
    }

    public int getSearchLogo(int searchType) {
        // SparseIntArray.get returns 0 for a missing key, so ids such as SEARCH_TOUTIAO (15) get
        // the Shenma logo.
        int resId = mSearchIcons.get(searchType);
        if (resId == 0) {
            resId = R.mipmap.logo_shenma;
        }
        return resId;
    }

    public int[] getSearchLogoArray() {
        // Returns null when the repository has no tab list; otherwise it returns one icon per
        // label, in label order.
        List<String> list = SystemRepository.getInstance().getFilterTab();
        if (list != null) {
            int[] searchIconArray = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                int iconRes = -1;
                short sel;
                // Labels map to an index, then the index to an icon; an unknown label gets index
                // -1 and leaves iconRes at -1, so labels [TabType.SEARCH_BAIDU, other] give
                // [ic_zm_baidu, -1].
                switch (item) {
                    case SearchConfig.TabType.SEARCH_360:
                        sel = 1;
                        break;
                    case SearchConfig.TabType.SEARCH_BAIDU:
                        sel = 2;
                        break;
                    case SearchConfig.TabType.SEARCH_TOUTIAO:
                        sel = 3;
                        break;
                    case SearchConfig.TabType.SEARCH_BING:
                        sel = 4;
                        break;
                    case SearchConfig.TabType.SEARCH_SOUGU:
                        sel = 5;
                        break;
                    case SearchConfig.TabType.SEARCH_SHENMA:
                        sel = 0;
                        break;
                    default:
                        sel = -1;
                }
                switch (sel) {
                    case 0:
                        iconRes = R.mipmap.ic_zm_shenma;
                        break;
                    case 1:
                        iconRes = R.mipmap.ic_zm_360;
                        break;
                    case 2:
                        iconRes = R.mipmap.ic_zm_baidu;
                        break;
                    case 3:
                        iconRes = R.mipmap.ic_zm_tt;
                        break;
                    case 4:
                        iconRes = R.mipmap.ic_zm_bing;
                        break;
                    case 5:
                        iconRes = R.mipmap.ic_zm_sougou;
                        break;
                }
                searchIconArray[i] = iconRes;
            }

            return searchIconArray;
        } else {
            return null;
        }
    }

    /**
     * 调整搜索结果顺序：过滤黑名单，按域名权重排序，再插入正版源
     */
    public static void bindUrlWeight(List<TransCodeBookEntity> list) {
        List<Domain> domainLists = SystemRepository.getInstance().getDomainLists();
        List<Domain> forbidDomainList = SystemRepository.getInstance().getForbidDomainList();
        List<TransCodeBookEntity> sourceBook = new ArrayList<>();
        int netCount = 0;
        // Leaves the list untouched when it is null or empty or when no domain weights are
        // available.
        if (list == null || domainLists == null || list == null || list.isEmpty())
            return;
        // 过滤黑名单，取出正版源
        for (int i = list.size() - 1; i >= 0; i--) {
            TransCodeBookEntity book = list.get(i);
            // The blacklist check runs first, so a URL that is both blacklisted and genuine is
            // dropped.
            if (isContain(forbidDomainList, book.getUrl())) {
                list.remove(i);
                continue;
            }
            if (isContainString(sGenuineDomain, book.getUrl())) {
                sourceBook.add(book);
                list.remove(i);
                continue;
            }

        }
        for (int i = list.size() - 1; i >= 0; i--) {
            TransCodeBookEntity book = list.get(i);
            // Source-3 books get a weight one above the domain count, so 4 domains give them 5,
            // and each is counted in netCount.
            if (book.getSource() == 3) {
                book.setWeight(domainLists.size() + 1);
                netCount++;
            } else {
                // Other books take the weight of the last domain, in list order, whose URL occurs
                // in theirs; with no match they keep the weight they already had.
                for (Domain domain : domainLists) {
                    String url = domain.getUrl();
                    if (book.getUrl().contains(url)) {
                        book.setWeight(domain.getWeight());
                    }
                }

            }
        }
        // Sorts by TransCodeBookEntity's natural ordering once the weights are set.
        Collections.sort(list);
        // Genuine sources are inserted at index netCount when there are two or more source-3
        // books, otherwise at index 2 or 3, or appended to a shorter list. For example, 5 entries
        // with one source-3 book put them at index 3.
        if (netCount > 1) {
            list.addAll(netCount, sourceBook);
        } else if (list.size() == 2) {
            list.addAll(2, sourceBook);
        } else if (list.size() > 2) {
            list.addAll(3, sourceBook);
        } else {
            list.addAll(sourceBook);
        }
    }

    /**
     * Returns null for an id with no entry, meaning anything outside 12 to 17.
     */
    public static SearchTypeEntity getSearchEntity(int searchType) {
        return sSearchEntity.get(searchType);
    }

    /**
     * 判断url是否包含黑名单domain或m.qidian.com
     */
    private static boolean isContain(List<Domain> domainList, String arg) {
        for (Domain domain : domainList) {
            if (arg.contains(domain.getUrl()) || arg.contains("m.qidian.com")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring match that returns false for a null or empty list or an empty URL.
     */
    private static boolean isContainString(List<String> list, String str) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(str))
            return false;
        for (String s : list) {
            if (str.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
