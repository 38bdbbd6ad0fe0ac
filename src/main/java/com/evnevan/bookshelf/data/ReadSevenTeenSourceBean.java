/*
 * Immutable description of which book and chapter to open and the context of the request, created
 * only through the nested Builder. The builder collects values through chained calls, and build()
 * copies them into a new instance, so changing the builder afterwards leaves instances already
 * built unchanged. Strings that were never set stay null, and flags that were never set stay
 * false.
 */
package com.evnevan.bookshelf.data;

public class ReadSevenTeenSourceBean {
    private final String booKId;
    private final String name;
    private final String chapterId;
    private final boolean isAddShelf;
    private final boolean isFromCatalog;
    private final boolean isFromShelf;

    /**
     * Private, so an instance can only be made through Builder.build(); it reads each builder
     * field once.
     */
    private ReadSevenTeenSourceBean(Builder builder) {
        booKId = builder.booKId;
        name = builder.name;
        chapterId = builder.chapterId;
        isAddShelf = builder.isAddShelf;
        isFromCatalog = builder.isFromCatalog;
        isFromShelf = builder.isFromShelf;
    }

    public String getBooKId() {
        return booKId;
    }

    public String getName() {
        return name;
    }

    public String getChapterId() {
        return chapterId;
    }

    public boolean isAddShelf() {
        return isAddShelf;
    }

    public boolean isFromCatalog() {
        return isFromCatalog;
    }

    public boolean isFromShelf() {
        return isFromShelf;
    }


    /**
     * Every setter returns this so calls can be chained. build() can be called more than once to
     * make separate instances from the same values.
     */
    public static class Builder {
        private String booKId;
        private String name;
        private String chapterId;
        private boolean isAddShelf;
        private boolean isFromCatalog;
        private boolean isFromShelf;

        public ReadSevenTeenSourceBean build() {
            return new ReadSevenTeenSourceBean(this);
        }

        public Builder booKId(String booKId) {
            this.booKId = booKId;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder chapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public Builder isAddShelf(boolean isAddShelf) {
            this.isAddShelf = isAddShelf;
            return this;
        }

        public Builder isFromCatalog(boolean isFromCatalog) {
            this.isFromCatalog = isFromCatalog;
            return this;
        }

        public Builder isFromShelf(boolean isFromShelf) {
            this.isFromShelf = isFromShelf;
            return this;
        }
    }
}
