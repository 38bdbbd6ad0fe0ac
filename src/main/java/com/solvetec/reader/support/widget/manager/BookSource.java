/*
 * Holds one ordered chapter list: addChapter appends, addChapterBefore inserts at index 0 for
 * prepending earlier chapters, and reset empties the list in place.
 */
package com.solvetec.reader.support.widget.manager;

import com.solvetec.reader.support.bean.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍资源实体类
 */
public class BookSource {
    private List<Chapter> mChapters;

    public BookSource() {
        mChapters = new ArrayList<>();
    }
    public void addChapter(Chapter chapter) {
        mChapters.add(chapter);
    }

    public void addChapterBefore(Chapter chapter) {
        mChapters.add(0,chapter);
    }
    public void reset() {
        if(mChapters != null) {
            mChapters.clear();
        }
    }
}
