package cn.rentafen.database.entity.ucnews;

import java.util.List;
import java.util.Map;

/**
 * One page of a news channel: the article ids in order and the articles by id.
 */
public class NewsListBean {

    private List<ItemsBean> items;
    private Map<String, NewsArticleBean> articles;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public Map<String, NewsArticleBean> getArticles() {
        return articles;
    }

    public void setArticles(Map<String, NewsArticleBean> articles) {
        this.articles = articles;
    }

    public static class ItemsBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
