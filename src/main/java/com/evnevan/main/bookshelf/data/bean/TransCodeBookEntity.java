/*
 * Transcode search result whose name and URL are fixed at construction; source and weight are set
 * later, and compareTo orders by weight.
 */
package com.evnevan.main.bookshelf.data.bean;

/**
 * 转码搜索结果的一本书: 来源 (1 js, 2 爬虫, 3 运营位, 4 后台) 和排序权重, 权重高的排在前面
 */
public class TransCodeBookEntity implements Comparable<TransCodeBookEntity> {
    private String name;
    private String url;
    private int source;
    private int weight;

    public TransCodeBookEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(TransCodeBookEntity other) {
        // The arguments are reversed so higher weight sorts first: with this weight 5 and other
        // weight 2, compare(2, 5) gives -1, which places this earlier.
        return Integer.compare(other.weight, weight);
    }
}
