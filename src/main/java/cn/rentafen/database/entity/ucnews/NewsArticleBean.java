/*
 * Holds one news feed entry: its title, link, source name and two identifiers, plus two int codes
 * for item type and layout style, a list of thumbnail images and, for ad entries, the lists of
 * tracking urls. Thumbnails and ad content are nested beans. Each list is returned as it was
 * stored and stays null until set.
 */
package cn.rentafen.database.entity.ucnews;

import java.util.List;

/**
 * A news article; item_type 8 is an ad, style_type picks the layout.
 */
public class NewsArticleBean {

    private String id;
    /**
     * recoid is a separate string kept next to id.
     */
    private String recoid;
    private String title;
    private String url;
    private String source_name;
    /**
     * item_type and style_type are ints that default to 0 when never set, so a 0 cannot be told
     * apart from a missing value.
     */
    private int item_type;
    private int style_type;
    /**
     * Each thumbnail carries its own width and height, so an image's size is known without loading
     * it.
     */
    private List<ThumbnailsBean> thumbnails;
    /**
     * A single impression url, separate from the url lists in ad_content.
     */
    private String show_impression_url;
    /**
     * ad_content stays null for entries that carry no ad content, so callers check it before
     * reading the url lists.
     */
    private AdContentBean ad_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecoid() {
        return recoid;
    }

    public void setRecoid(String recoid) {
        this.recoid = recoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getStyle_type() {
        return style_type;
    }

    public void setStyle_type(int style_type) {
        this.style_type = style_type;
    }

    public List<ThumbnailsBean> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<ThumbnailsBean> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getShow_impression_url() {
        return show_impression_url;
    }

    public void setShow_impression_url(String show_impression_url) {
        this.show_impression_url = show_impression_url;
    }

    public AdContentBean getAd_content() {
        return ad_content;
    }

    public void setAd_content(AdContentBean ad_content) {
        this.ad_content = ad_content;
    }

    /**
     * One image: its url, and a width and height that stay 0 when not set.
     */
    public static class ThumbnailsBean {

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * The tracking urls of an ad: one list for showing and one for clicking. Each list may hold
     * several urls, or be null.
     */
    public static class AdContentBean {

        private List<String> show_ad_url_array;
        private List<String> click_ad_url_array;

        public List<String> getShow_ad_url_array() {
            return show_ad_url_array;
        }

        public void setShow_ad_url_array(List<String> show_ad_url_array) {
            this.show_ad_url_array = show_ad_url_array;
        }

        public List<String> getClick_ad_url_array() {
            return click_ad_url_array;
        }

        public void setClick_ad_url_array(List<String> click_ad_url_array) {
            this.click_ad_url_array = click_ad_url_array;
        }
    }
}
