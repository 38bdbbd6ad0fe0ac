/*
 * Three mutable link fields, any of which may be null; toString prints them for logs.
 */
package com.xa.transcode.bean;

/**
 * The links of a chapter page: previous chapter, next chapter and the book's catalogue.
 */
public class XAContentNavi {
    private String preUrl;
    private String nextUrl;
    /**
     * When this is null or empty, tryToObtainAppointUrlToNovel reads the page itself as the
     * catalogue and fetches that catalogue's first entry as the chapter.
     */
    private String catalogUrl;

    public XAContentNavi() {
    }

    public XAContentNavi(String preUrl, String nextUrl, String catalogUrl) {
        this.preUrl = preUrl;
        this.nextUrl = nextUrl;
        this.catalogUrl = catalogUrl;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    @Override
    public String toString() {
        // A null field prints inside the quotes as text, for example preUrl='null'.
        return "XAContentNavi{preUrl='" + preUrl + "', nextUrl='" + nextUrl + "', catalogUrl='" + catalogUrl + "'}";
    }
}
