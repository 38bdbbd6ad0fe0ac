/*
 * An immutable holder for a single text string set at construction.
 */
package com.solvetec.reader.support.bean;

public class RuleBean {
    private String text;

    public RuleBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
