/*
 * Contract for resolving clipboard text to a chapter, with the result delivered to an RxObserver.
 */
package com.evnevan.main;

import com.evnevan.bookshelf.data.bean.ChapterContent;
import com.brisafen.support.rxjava.RxObserver;

public interface IMainRepository {
    void getBookDetailByClipText(String text, RxObserver<ChapterContent> observer);
}
