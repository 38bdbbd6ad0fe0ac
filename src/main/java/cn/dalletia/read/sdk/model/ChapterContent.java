package cn.dalletia.read.sdk.model;

/**
 * A store chapter's text as the book server gives it, with its unlock state: unlockSuccess is
 * UNLOCK_SUCCESS, NO_UNLOCK or UNLOCK_FAILED.
 */
public class ChapterContent {
    public String bookName;
    public String chapterContent = "";
    public String unlockSuccess;
    public String unlockNeedGoldCoin;
    public String accountGoldCoin;

    /** The text, under the name the reader reads it by. */
    public String getContent() {
        return chapterContent;
    }
}
