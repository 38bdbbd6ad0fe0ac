package com.evnevan.main.bookshelf.data.bean;

/**
 * A novel site domain and the weight its transcode search results are ordered by.
 */
public class Domain {
    private String url;
    private int weight;

    public Domain(String url, int weight) {
        this.url = url;
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }

    public int getWeight() {
        return weight;
    }
}
