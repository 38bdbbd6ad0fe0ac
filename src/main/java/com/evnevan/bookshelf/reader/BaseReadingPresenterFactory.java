/*
 * Builds reading presenters in two ways: getBookPresenter maps a book-source string to a concrete
 * presenter class, and create instantiates any presenter by its fully qualified class name through
 * reflection.
 */
package com.evnevan.bookshelf.reader;

import android.text.TextUtils;

import com.evnevan.bookshelf.reader.ReadingContract.Presenter;

public abstract class BaseReadingPresenterFactory {
    public static final String BOOK_SOURCE_TRANSCODE = "转码";
    public static final String BOOK_SOURCE_SHUXIANGYUNJI = "书香云集";
    public static final String BOOK_SOURCE_IMPORT_TXT = "TXT本地导入";
    /**
     * No case in getBookPresenter matches this value, so passing it throws.
     */
    public static final String BOOK_SOURCE_SEVENTEEN = "17k";

    public static Presenter getBookPresenter(String sourceType) {
        Presenter readingPresenter;
        // A null source becomes "" so the string switch does not throw a NullPointerException; ""
        // then reaches the default branch and throws IllegalArgumentException.
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "";
        }
        switch (sourceType) {
            case BOOK_SOURCE_SHUXIANGYUNJI:
                /*普通章节内容阅读者*/
                readingPresenter = new ReadingPresenter();
                break;
            case BOOK_SOURCE_TRANSCODE:
                /*转码书籍内容阅读器*/
                readingPresenter = new TransCodeReadingPresenter();
                break;
            case BOOK_SOURCE_IMPORT_TXT:
                /*导入txt阅读器*/
                readingPresenter = new LocalImportReadingPresenter();
                break;
            default:
                throw new IllegalArgumentException("Incorrect type code value");
        }
        return readingPresenter;
    }

    public static Presenter create(String presenterClass){
        try{
            // The class needs a public no-argument constructor, and it must be a Presenter; any
            // failure, including a wrong type, becomes IllegalArgumentException.
            return (Presenter) Class.forName(presenterClass).newInstance();
        } catch (Exception e){
            throw new IllegalArgumentException("Unable to instantiate" + presenterClass);
        }
    }
}
