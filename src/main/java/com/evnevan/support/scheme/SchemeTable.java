/*
 * Holds the registry of in-app link targets that SchemeFilterActivity looks up by the link's host.
 * Each entry names the Activity to open, whether login is needed, a request code, and the query
 * parameters it accepts. Each of those parameters is mapped to a typed extra name. "wjjx" and
 * "phb" resolve to the same activity with the same isFinish parameter. Entries are built once in
 * the map's instance initializer when the class loads.
 */
package com.evnevan.support.scheme;

import android.app.Activity;

import androidx.core.util.Pair;

import com.evnevan.bookstore.classify.BookClassifyActivity;
import com.evnevan.bookstore.dailyrecommend.DailyRecommendBookListActivity;
import com.evnevan.bookstore.featured.BookFeaturedListActivity;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.mine.share.NewShareActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转scheme协议。例：hyyd://book/detail?bookId=10086
 */
public class SchemeTable {
    /**
     * 所有支持的跳转都需要再这里配置
     */
    public static final Map<String, Scheme> SCHEMES = new HashMap<String, Scheme>() {
        {
            // 书籍详情
            put("book", new Scheme(BookDetailActivity.class, false,
                    new Pair<>("bookId", new Param(String.class, BookDetailActivity.EXTRA_KEY_BOOK_ID))/*键名，数据类型，参数名*/));
            // 每日推荐
            put("mrtj", new Scheme(DailyRecommendBookListActivity.class, false));
            // 完结精选
            put("wjjx", new Scheme(BookFeaturedListActivity.class, false,
                    new Pair<>("isFinish", new Param(String.class, BookFeaturedListActivity.EXTRA_KEY_IS_FINISH))));
            // 排行榜
            put("phb", new Scheme(BookFeaturedListActivity.class, false,
                    new Pair<>("isFinish", new Param(String.class, BookFeaturedListActivity.EXTRA_KEY_IS_FINISH))));
            // 书籍分类
            put("fl", new Scheme(BookClassifyActivity.class, false));
            // 去分享
            put("share", new Scheme(NewShareActivity.class, false));
        }
    };

    /**
     * One routing entry: the target class, the login requirement, an optional request code, and
     * the query-name to Param map that SchemeFilterActivity reads.
     */
    public static class Scheme {
        private Class<? extends Activity> clazz;
        private boolean needLogin;
        private Map<String, Param> params;
        /**
         * -1 is the sentinel for "start without result", and SchemeFilterActivity branches on it.
         */
        private int requestCode = -1;

        /**
         * With no pairs passed, varargs gives an empty array, so params ends up as an empty map
         * rather than null.
         */
        @SafeVarargs
        Scheme(Class<? extends Activity> clazz, boolean needLogin, int requestCode, Pair<String, Param>... params) {
            this.clazz = clazz;
            this.needLogin = needLogin;
            this.requestCode = requestCode;
            this.params = new HashMap<>();
            for (Pair<String, Param> pair : params) {
                // Pairs with a null key or a null Param are dropped. For a repeated key, the last
                // pair wins because HashMap.put replaces the earlier one.
                if (pair.first == null || pair.second == null) {
                    continue;
                }
                this.params.put(pair.first, pair.second);
            }
        }

        @SafeVarargs
        Scheme(Class<? extends Activity> clazz, boolean needLogin, Pair<String, Param>... params) {
            // Every table entry uses this form, so each has request code -1.
            this(clazz, needLogin, -1, params);
        }

        Class<? extends Activity> getClazz() {
            return clazz;
        }

        public void setClazz(Class<? extends Activity> clazz) {
            this.clazz = clazz;
        }

        boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * The live map is returned, and the caller reads it for both containsKey and get.
         */
        Map<String, Param> getParams() {
            return params;
        }

        public void setParams(Map<String, Param> params) {
            this.params = params;
        }
    }
}
