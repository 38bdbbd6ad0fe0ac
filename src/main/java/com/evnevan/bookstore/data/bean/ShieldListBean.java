/*
 * Holds a list of block-word strings in block_words, read and replaced through one getter and one
 * setter.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

public class ShieldListBean {
    private List<String> block_words;

    public List<String> getBlock_words() {
        return block_words;
    }

    public void setBlock_words(List<String> block_words) {
        this.block_words = block_words;
    }
}
