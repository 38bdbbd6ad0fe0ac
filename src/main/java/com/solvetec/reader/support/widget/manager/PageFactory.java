/*
 * Paginates chapter text through one shared, lazily created instance. Page size and the reader's
 * text style give the margins, the visible text area and the lines per page. dealWith breaks a
 * chapter into lines by measuring each character, and getChapterPage slices those lines into Page
 * objects. The instance also holds the current page list and a snapshot of the previous one.
 * setPageWidthAndHeight or updateTextStyle must run before text is laid out, since mVisibleWidth
 * and mLineCount are derived there. invalidatePage re-lays out a chapter, and
 * locateReadingProgress then uses the snapshot to find the matching page in the new layout.
 */
package com.solvetec.reader.support.widget.manager;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.ImmersionUtils;
import com.solvetec.reader.support.AdConfig;
import com.solvetec.reader.support.bean.AdPageItem;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.bean.TextStyleBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分页核心算法实现类
 */
public class PageFactory {
    private Context mContext;
    private BookSource mBookSource;
    private TextStyleBean mTextStyle;
    private Paint mPaint;
    private Paint mDecorPaint;
    private int mPageWidth;
    private int mPageHeight;
    private int mMarginWidth;
    private int mMarginTop;
    private int mMarginBottom;
    private int mMarginHeight;//整个边距的高度，等于mMarginTop+mMarginBottom
    private int mVisibleWidth;//实际要显示正文的宽度
    /**
     * Page height minus the top and bottom margins.
     */
    private int mVisibleHeight;

    public static final int PAGE_SOURCE_17K = 0;
    public static final int PAGE_SOURCE_SHUXIANG = 0;
    public static final int PAGE_SOURCE_TRANSCODE = 0;
    /**
     * Lines that fit on one page; starts at 1 and is replaced by calculateLineCount.
     */
    private int mLineCount = 1;

    public static volatile PageFactory sPageFactory;
    private List<Page> mPages;
    /**
     * Copy of the page list taken by reset. getReadProgress consumes it and clears it.
     */
    private List<Page> mOldPags;

    public int getVisibleHeight() {
		return mVisibleHeight;
	}

	public static PageFactory getInstance() {
        if (sPageFactory == null) {
            synchronized (PageFactory.class) {
                if (sPageFactory == null) {
                    sPageFactory = new PageFactory();
                }
            }
        }
        return sPageFactory;
    }

    public PageFactory() {
        mContext = BaseApplication.getAppContext();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mDecorPaint = new Paint();
        mDecorPaint.setAntiAlias(true);
    }

    public void setPageWidthAndHeight(int pageWidth, int pageHeight) {
        mPageWidth = pageWidth;
        mPageHeight = pageHeight;
        updateTextStyle();
    }

    public void updateTextStyle() {
        // Margins are rebuilt from dp on every call because calculateMeasureWidth adds to
        // mMarginWidth; without the reset the padding would pile up on each style change.
        mMarginWidth = DensityUtil.dip2px(mContext, 12);
        mMarginTop = DensityUtil.dip2px(mContext, 43);
        mMarginBottom = DensityUtil.dip2px(mContext, 43);
        // The top margin also clears the status bar.
        mMarginTop += ImmersionUtils.getStatusBarHeight(mContext);
        mMarginHeight = mMarginTop + mMarginBottom;

        mTextStyle = ReaderManager.getInstance().getTextStyleBean();
        mPaint.setTextSize(mTextStyle.getTextSize());
        mPaint.setTypeface(mTextStyle.getFontTypeface());

        //可见区域长度和宽度计算
        mVisibleWidth = mPageWidth - 2 * mMarginWidth;
        mVisibleHeight = mPageHeight - mMarginHeight;

        // Order matters. The width must be measured after the paint has its text size and
        // typeface, and the line count needs mVisibleHeight from above.
        calculateMeasureWidth();
        calculateLineCount();
    }

    private void calculateLineCount() {
        float textSize = mTextStyle.getTextSize();
        float lineSpace = mTextStyle.getLineSpace();
        // Integer division drops a partial line. For example, visible height 1600 with text size
        // 48 and line space 16 gives 1600 / 64 = 25 lines.
        mLineCount = (int) (mVisibleHeight / (textSize + lineSpace));
        Log.e("calculateLineCount === ", "lineCount = " + mLineCount + " mVisibleHeight = " + mVisibleHeight);
    }

    private void calculateMeasureWidth() {
        // Uses the width of the ideographic space as the cell width of one full-width character.
        // The remainder of the visible width is split over both side margins so whole cells fill a
        // line.
        float emptyCharMeasureWidth = mPaint.measureText("\u3000");
        float diff = mVisibleWidth % emptyCharMeasureWidth;
        // The compound assignment truncates to int. With margin 36, page width 1128 and a 50 px
        // cell, the width 1056 leaves 6, so the margin becomes (int)(36 + 3.5) = 39 and the width
        // becomes 1128 - 78 = 1050, exactly 21 cells.
        mMarginWidth += (diff / 2.0f + 0.5f);
        mVisibleWidth = mPageWidth - 2 * mMarginWidth;
    }

    public List<String> dealWith(String chapterContent) {
        // A zero width means the page size has not been set yet. The calling thread waits 500 ms
        // once, then lays out with whatever width exists by then.
        if (mVisibleWidth == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.e("dealWith == ", " " + mVisibleWidth + Thread.currentThread());
        return dealWithInternal(chapterContent);
    }

    /**
     * Fills lines greedily, one measured character at a time. Only a \r\n pair ends a line early;
     * a lone \r or \n is measured and placed like any other character. Empty lines produced by
     * consecutive \r\n pairs are dropped.
     */
    public List<String> dealWithInternal(String chapterContent) {
        List<String> lines = new ArrayList<>();
        float width = 0.0f;
        char ch;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < chapterContent.length(); i++) {
            boolean isLast = (i == chapterContent.length() - 1);
            ch = chapterContent.charAt(i);
            // A space stands in after the last character so a trailing \r never pairs.
            char nextCh = isLast ? ' ' : chapterContent.charAt(i + 1);
            if (ch == '\r' && nextCh == '\n') {
                // Together with the loop's own increment, this skips both the \r and the \n.
                i += 1;
                if (line.length() > 0) {
                    lines.add(line.toString());
                }
                line.setLength(0);
                width = 0.0f;
                continue;
            }
            float charWidth = mPaint.measureText(ch + "");
            width += charWidth;
            // The small tolerance keeps a character that exactly fills the width on the current
            // line. Otherwise that character starts the next line and the running width restarts
            // at its own width.
            if ((width < mVisibleWidth) || width - mVisibleWidth < 0.0001) {
                line.append(ch);
            } else {
                lines.add(line.toString());
                line.setLength(0);
                line.append(ch);
                width = charWidth;
            }
        }

        if (line.length() > 0) {
            lines.add(line.toString());
        }

        for (int i = 0; i < lines.size(); i++) {
            Log.e("line " + i, lines.get(i));
        }

        return lines;
    }

    /**
     * 将指定章节分页
     */
    public List<Page> getChapterPage(Chapter chapter, List<String> lines) {
        List<Page> result = new ArrayList<>();
        // Ceiling division. For example, 53 lines at 25 per page gives 2 + 1 = 3 pages, covering
        // [0,25), [25,50) and [50,53). An empty line list gives no pages.
        int count = lines.size() / mLineCount + (lines.size() % mLineCount == 0 ? 0 : 1);
        for (int i = 0; i < count; i++) {
            int start = i * mLineCount;
            int tempEnd = (i + 1) * mLineCount;
            int end = tempEnd >= lines.size() ? lines.size() : tempEnd;
            // subList returns ranges of the given lines list rather than a new list.
            List<String> subStrs = lines.subList(start, end);
            Page page = new Page(subStrs);
            page.setHostChapter(chapter);
            result.add(page);
        }
        return result;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public int getMarginWidth() {
        return mMarginWidth;
    }

    public int getVisibleWidth() {
        return mVisibleWidth;
    }

    /**
     * Requires setBookSource to have been called first.
     */
    public void addChapter(Chapter chapter) {
        mBookSource.addChapter(chapter);
    }

    public void addChapterBefore(Chapter chapter) {
        mBookSource.addChapterBefore(chapter);
    }

    /**
     * Dropping the page list makes the next addPages start a fresh one.
     */
    public void setBookSource(BookSource bookSource) {
        mBookSource = bookSource;
        mPages = null;
    }

    /**
     * Each page in the batch gets the batch size as its chapter's page size and a page number from
     * 0 upward. Both are set before the optional ad page is appended, so the ad page is not
     * counted and is not numbered.
     */
    public void addPages(List<Page> pages) {
        if (mPages == null) {
            mPages = new ArrayList<>();
        }

        for (Page p : pages) {
            p.getHostChapter().setPageSize(pages.size());
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPageNo(i);
        }
        // The ad page is added to the caller's list itself, then the whole batch goes to the end
        // of the current pages.
        checkAddAdPage(pages);
        mPages.addAll(pages);
    }

    /**
     * Replaces the current pages with this batch. Unlike reset, it takes no snapshot for progress
     * lookup, and it appends no ad page.
     */
    public void addPagesWithClean(List<Page> pages) {
        if (mPages == null) {
            mPages = new ArrayList<>();
        }

        if (getPages() != null) {
            getPages().clear();
        }

        for (Page p : pages) {
            p.getHostChapter().setPageSize(pages.size());
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPageNo(i);
        }
        mPages.addAll(pages);
    }

    public List<Page> getPages() {
        return mPages;
    }

    /**
     * Numbers the batch like addPages, but inserts it at the front. Any ad page therefore sits
     * between this batch and the pages that were first before.
     */
    public void addPagesBefore(List<Page> pages) {
        if (mPages == null) {
            mPages = new ArrayList<>();
        }

        for (Page p : pages) {
            p.getHostChapter().setPageSize(pages.size());
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPageNo(i);
        }
        checkAddAdPage(pages);
        mPages.addAll(0, pages);
    }

    /**
     * The old pages are snapshotted and the style is re-measured before layout, since size or font
     * may have changed. With a null or text-less chapter, mPages is left empty rather than null.
     */
    public void invalidatePage(Chapter chapter) {
        reset();
        updateTextStyle();
        if(chapter != null && !TextUtils.isEmpty(chapter.getText())) {
            List<String> layoutList = dealWith(chapter.getText());
            mPages = getChapterPage(chapter, layoutList);
            checkAddAdPage(mPages);
        }
    }

    /**
     * The current pages are copied into mOldPags before being cleared; locateReadingProgress needs
     * that copy. The book source's chapter list is emptied as well.
     */
    public void reset() {
        if(mOldPags == null) {
            mOldPags = new ArrayList<>();
        }
        mOldPags.clear();
        if(mPages != null) {
            mOldPags.addAll(mPages);
            mPages.clear();
        }
        if(mBookSource != null) {
            mBookSource.reset();
        }
    }

    /**
     * Removes ad pages except those flagged as needing payment.
     */
    public void removeAdPage() {
        if(mPages == null) {
            return;
        }
        Iterator<Page> iterator = mPages.iterator();
        while (iterator.hasNext()) {
            Page page = iterator.next();
            if(page.isAd() && !page.isNeedPay()) {
                iterator.remove();
            }
        }
    }

    /**
     * Finds the page in the new layout where the reader's old page began. Example: old pages "AB",
     * "CD", "EF" with "EF" open give the prefix "ABCD". The new pages "ABC" and "DEF" build "ABC",
     * which does not match, then "ABCDEF", which does, so the "DEF" page is returned.
     */
    public Page locateReadingProgress(Chapter chapter, Page page) {
        if(page == null || mOldPags == null || chapter == null || mPages == null) {
            return null;
        }
        // For the chapter's first page the prefix is empty, and every string starts with "", so
        // the first non-ad page matches at once.
        String readProgress = getReadProgress(chapter, page);
        int pageIndex = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPages.size(); i++) {
            Page newPage = mPages.get(i);
            if(newPage.isAd()) {
                continue;
            }
            String pageContent = newPage.getContent();
            sb.append(pageContent);
            // With no match, pageIndex stays 0 and the first page is returned. With no pages at
            // all, null is returned.
            if(sb.toString().startsWith(readProgress)) {
                pageIndex = i;
                break;
            }
        }
        if(pageIndex < mPages.size()) {
            return mPages.get(pageIndex);
        }
        return null;
    }

    /**
     * Concatenates the content of the snapshot pages that come before the given page in the same
     * chapter, skipping ad pages. Pages from other chapters are skipped by comparing ids.
     */
    private String getReadProgress(Chapter chapter, Page page) {
        StringBuilder sb = new StringBuilder();
        for (Page oldPage : mOldPags) {
            Chapter tempChapter = oldPage.getHostChapter();
            if(chapter != null && tempChapter != null && !TextUtils.equals(chapter.getId(), tempChapter.getId())) {
                continue;
            }
            // The page is matched by reference. If that exact object is not in the snapshot, the
            // text of every same-chapter page is collected.
            if(oldPage == page) {
                break;
            }
            if(oldPage.isAd()) {
                continue;
            }
            sb.append(oldPage.getContent());
        }
        // The snapshot is used only once; a second lookup gets an empty prefix.
        mOldPags.clear();
        return sb.toString();
    }

    /**
     * Appends one ad page to the caller's own list, and only when ads are allowed.
     */
    private void checkAddAdPage(List<Page> pages) {
        if(!AdConfig.isCanLoadAd()) {
            return;
        }
        if(pages == null) {
            return;
        }
        pages.add(new Page(new AdPageItem(null)));
    }
}
