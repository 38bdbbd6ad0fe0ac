/*
 * Shows a list of Page objects one at a time and hands drawing and drag handling to a page-turn
 * animation object built over two RGB_565 bitmaps sized to the view. The page list and the current
 * index live here, and chapter loads move that index through finishLoadNextChapter or
 * finishLoadPreChapter, which have the animation render into mNextBitmap before an invalidate. The
 * view registers with the shared ReaderManager for background, text-style and animation-type
 * changes, and re-renders the current page when they fire. The animation exists only after
 * onSizeChanged sees a positive size, so calls such as openBook return early before that. Touch
 * handling decides when the menu toggles and reports it, and ad pages are reported through
 * OnAdPageShowListener.
 */
package com.solvetec.reader.support.widget.pageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.widget.manager.PageFactory;
import com.solvetec.reader.support.widget.manager.ReaderManager;
import com.solvetec.reader.support.widget.pageview.anim.BasePageAnim;
import com.solvetec.reader.support.widget.pageview.anim.CoverPageAnim;
import com.solvetec.reader.support.widget.pageview.anim.LRPageAnim;
import com.solvetec.reader.support.widget.pageview.anim.NoPageAnim;
import com.solvetec.reader.support.widget.pageview.anim.SimulationPageAnim;

import java.util.ArrayList;
import java.util.List;

public class PageView extends View implements ReaderManager.OnUpdatePageViewBgStyleListener, ReaderManager.OnUpdatePageTextStyleListener, ReaderManager.OnTurnPageAnimChangeListener {

    /**
     * The list passed to setPages is stored as is, with no copy, so reset clearing it also clears
     * the caller's list.
     */
    private List<Page> mPages;
    /**
     * Index into mPages with no bounds check on assignment; getPage turns an out-of-range index
     * into null instead of throwing.
     */
    protected int mCurrentPageIndex;

    private int mWidth;
    private int mHeight;
    private String progress;

    /**
     * Coordinates of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float mDownX, mDownY;
    /**
     * Toggled on qualifying taps and passed to the menu listener; the view itself shows no menu.
     */
    private boolean isMenuShow;

    private PageFactory mPageFactory;

    private OnTurnChapterListener mOnTurnChapterListener;
    private OnFunctionClickListener mOnFunctionClickListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;
    private OnAdPageShowListener mOnAdPageShowListener;
    private OnPageIndexChangeListener mOnPageIndexChangeListener;

    /**
     * Null until setTurnPageAnim runs, and replaced by a new instance whenever the animation type
     * changes.
     */
    protected BasePageAnim mPageAnim;

    /**
     * Both bitmaps are allocated in onSizeChanged at the view's size and handed to each animation
     * constructor; mNextBitmap is the target of every drawBitmap call in this class.
     */
    private Bitmap mCurrentBitmap;
    private Bitmap mNextBitmap;
    /**
     * Set to the middle third of the width over the full height; a tap inside it toggles the menu.
     */
    private RectF mClickRectF;
    private boolean isClickAction;
    private ReaderManager mReaderManager;

    //当前状态
    private int mCurrentState = STATE_LOADING;
    /**
     * mCurrentState starts at STATE_LOADING and is set to STATE_SHOW_PAGE by the finishLoad
     * methods after they move the index.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_SHOW_PAGE = 1;
    /**
     * When true, drags are swallowed and any tap toggles the play menu instead of the reading
     * menu.
     */
    protected boolean isListeningMode;
    private boolean isPlay;
    protected List<String> parts = new ArrayList<>();
    protected int mCurrentPlayLine = 0;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so init runs once per instance.
     */
    public PageView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        init();
    }

    public BasePageAnim getPageAnim() {
        return mPageAnim;
    }

    /**
     * The text and background listeners are added to ReaderManager, but the animation-change
     * listener is set as a single listener, so a later view replaces this one.
     */
    private void init() {
        mReaderManager = ReaderManager.getInstance();
        mPageFactory = PageFactory.getInstance();

        mReaderManager.addOnUpdatePageTextStyleListener(this);
        mReaderManager.addOnUpdatePageViewStyleListener(this);
        mReaderManager.setOnTurnPageAnimChangeListener(this);

        //硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null);

        mClickRectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.mWidth = w;
        this.mHeight = h;

        // Bitmap.createBitmap throws for a zero width or height, so a collapsed view keeps its old
        // bitmaps and animation.
        if (w > 0 && h > 0) {
            //初始化Bitmap
            mCurrentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            // The animation is rebuilt below only after both bitmaps exist, because
            // setTurnPageAnim passes the current bitmap fields to the new animation.
            mNextBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            //绘制默认颜色
            drawDefaultColor(mNextBitmap);
            // The page factory is told the new size so that pagination matches the drawable area.
            mPageFactory.setPageWidthAndHeight(w, h);
            setTurnPageAnim(mReaderManager.getTurnPageAnimType());

            // Example: a width of 1080 gives an offset of 360, so the tap zone spans x from 360 to
            // 720.
            int xOffset = mWidth / 3;
            mClickRectF.set(xOffset, 0, xOffset * 2, mHeight);
        }
    }

    private void drawDefaultColor(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // Color.parseColor throws IllegalArgumentException if the stored background string is not
        // a recognised color.
        canvas.drawColor(Color.parseColor(mReaderManager.getReadBgBean().getReaderBg()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event that is not returned early is also forwarded to the animation at the end,
        // and true is always returned so the view keeps receiving the whole gesture.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                isClickAction = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning here skips the animation, so no page drag can start while listening.
                if (isListeningMode) {
                    return true;
                }
                isClickAction = false;
                break;
            case MotionEvent.ACTION_UP:
                if (isListeningMode) {
                    Page onPage = getCurrentPage();
                    // Without a menu listener, the flag is toggled only when there is no current
                    // page, and nothing is notified.
                    if (mOnMenuStateChangeListener != null) {
                        isMenuShow = !isMenuShow;
                        mOnMenuStateChangeListener.onShowPlayMenu(isMenuShow);
                    } else {
                        if (onPage == null) {
                            isMenuShow = !isMenuShow;
                        }
                    }
                    return true;
                }

                // A release counts as a tap when the finger moved under 30 px along both axes.
                if (Math.abs(mDownX - e.getX()) < 30 && Math.abs(mDownY - e.getY()) < 30) {
                    //没有滑动
                    if (mPageAnim != null && !mPageAnim.isRunning() && !mPageAnim.onInterceptClickEvent(e)
                            && getCurrentPage() != null && !getCurrentPage().isAd()) {
                        Page onPage = getCurrentPage();
                        // Only taps inside the middle third toggle the menu; taps elsewhere leave
                        // isMenuShow as is and reach only the animation below.
                        if (mOnMenuStateChangeListener != null && onPage != null && !onPage.isAd() && mClickRectF != null && mClickRectF.contains(e.getX(), e.getY())) {
                            isMenuShow = !isMenuShow;
                            mOnMenuStateChangeListener.onMenuShow(isMenuShow);
                        } else {
                            if (onPage == null || onPage.isAd()) {
                                if (mOnMenuStateChangeListener != null) {
                                    isMenuShow = !isMenuShow;
                                    mOnMenuStateChangeListener.onMenuShow(isMenuShow);
                                }
                            }
                        }
                    }
                }
                break;
        }
        // The down event and taps are forwarded too, since the animation tracks the full gesture.
        mPageAnim.onTouchEvent(e);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPageAnim == null) {
            return;
        }

        Page currentPage = getCurrentPage();
        if (currentPage != null) {
            // This fires on every draw of a normal page, or of an ad page that needs payment, so
            // the listener may be called once per frame.
            if (!currentPage.isAd() || currentPage.isNeedPay()) {
                if (mOnAdPageShowListener != null) {
                    mOnAdPageShowListener.onShowNormalPage();
                }
            }
        }

        mPageAnim.draw(canvas);
    }

    public void setCurrentState(int currentState) {
        if (currentState != mCurrentState) {
            this.mCurrentState = currentState;
        }
    }

    /**
     * Example: with five pages, index 5 or -1 returns null, as does any index while the list is
     * null.
     */
    public Page getPage(int index) {
        if (mPages != null) {
            if (index >= 0 && index < mPages.size()) {
                return mPages.get(index);
            }
        }
        return null;
    }

    public int getPageSize() {
        return mPages == null ? 0 : mPages.size();
    }

    public void setPages(List<Page> pages) {
        this.mPages = pages;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public boolean isListening() {
        return isListeningMode;
    }

    public void setListening(boolean listening) {
        isListeningMode = listening;
    }

    /**
     * Out-of-range indexes are clamped to 0; with three pages, index 7 opens page 0, and with an
     * empty list getCurrentPage then yields null.
     */
    public void openBook(int currentIndex) {
        if (mPageAnim == null) {
            return;
        }
        this.mCurrentPageIndex = currentIndex;
        if (mCurrentPageIndex >= getPageSize() || mCurrentPageIndex < 0) {
            this.mCurrentPageIndex = 0;
        }
        // The page is read after the index changes, so the payment check applies to the page
        // shown after reopening.
        Page currentPage = getCurrentPage();
        mPageAnim.openBook();
        if (currentPage != null && currentPage.isNeedPay()) {
            notifyAdPageShowing();
        }
    }

    /**
     * Moves forward one page after the next chapter loads; on the last page it changes nothing.
     * mPages must be non-null here.
     */
    public void finishLoadNextChapter() {
        int movePageIndex = getCurrentPageIndex() + 1;
        if (movePageIndex >= mPages.size()) {
            return;
        }
        setCurrentPageIndex(movePageIndex);
        Page page = getPage(movePageIndex);
        // An ad page is not rendered into the bitmap and no invalidate is posted; the ad listener
        // is left to show it.
        if (page != null && page.isAd()) {
            //刷新 新广告
            notifyAdPageShowing();
            mCurrentState = STATE_SHOW_PAGE;
        } else {
            mPageAnim.drawBitmap(movePageIndex, mNextBitmap);
            mCurrentState = STATE_SHOW_PAGE;
            postInvalidate();
        }
    }

    /**
     * Matches with indexOf, so Page equality decides the match; a page not in the list resets the
     * index to 0, and null arguments leave it unchanged.
     */
    public void reLocateCurrentPage(Page locatePage) {
        if (mPages != null && locatePage != null) {
            int index = mPages.indexOf(locatePage);
            mCurrentPageIndex = index == -1 ? 0 : index;
        }
    }

    /**
     * postInvalidate lets this be called off the UI thread; the drawing itself happens in the next
     * onDraw.
     */
    public void drawCurrentChapterPage() {
        mPageAnim.drawBitmap(mCurrentPageIndex, mNextBitmap);
        postInvalidate();
    }

    /**
     * Besides answering, a true result moves the current index to page 0 of the next chapter; a
     * chapter whose next id equals its own id is not accepted.
     */
    public boolean isHaveCacheNextChapter() {
        if (mPages == null) {
            return false;
        }
        Page currentPage = getCurrentPage();
        if (currentPage != null) {
            Chapter currentChapter = currentPage.getHostChapter();
            if (currentChapter != null) {
                String nextChapterId = currentChapter.getNextChapterId();
                if (nextChapterId == null) {
                    return false;
                }
                for (Page page : mPages) {
                    if (page != null) {
                        Chapter chapter = page.getHostChapter();
                        if (chapter != null && chapter.getId() != null) {
                            // Example: if the current chapter's next id is c2, the first page with
                            // pageNo 0 and chapter id c2 becomes current.
                            if (page.getPageNo() == 0 && chapter.getId().equals(nextChapterId)) {
                                //找到章节的第一页
                                if (!chapter.getId().equals(chapter.getNextChapterId())) {
                                    int index = mPages.indexOf(page);
                                    mCurrentPageIndex = index == -1 ? 0 : index;
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * On success the index moves to the first page of the previous chapter, not its last page; a
     * missing previous id returns false at once.
     */
    public boolean isHaveCacheLastChapter() {
        if (mPages == null) {
            return false;
        }
        Page currentPage = getCurrentPage();
        if (currentPage != null) {
            Chapter currentChapter = currentPage.getHostChapter();
            if (currentChapter != null) {
                String preChapterId = currentChapter.getPreChapterId();
                if (preChapterId == null) {
                    return false;
                }
                for (Page page : mPages) {
                    if (page != null) {
                        Chapter chapter = page.getHostChapter();
                        if (chapter != null && chapter.getId() != null) {
                            if (page.getPageNo() == 0 && chapter.getId().equals(preChapterId)) {
                                //找到章节的第一页
                                int index = mPages.indexOf(page);
                                mCurrentPageIndex = index == -1 ? 0 : index;
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Relocates to locatePage, then steps back one page. If locatePage is not found the index
     * becomes 0, preIndex is -1, and the method returns with the index left at 0.
     */
    public void finishLoadPreChapter(Page locatePage) {
        reLocateCurrentPage(locatePage);
        int preIndex = getCurrentPageIndex() - 1;
        if (preIndex < 0) {
            return;
        }
        setCurrentPageIndex(preIndex);
        Page page = getPage(preIndex);
        if (page != null && page.isAd()) {
            notifyAdPageShowing();
            mCurrentState = STATE_SHOW_PAGE;
        } else {
            mPageAnim.drawBitmap(preIndex, mNextBitmap);
            mCurrentState = STATE_SHOW_PAGE;
            postInvalidate();
        }
    }

    /**
     * Does nothing unless a listener is set and the current page is an ad.
     */
    public void notifyAdPageShowing() {
        Page currentPage = getCurrentPage();
        if (mOnAdPageShowListener != null) {
            if (currentPage != null && currentPage.isAd()) {
                mOnAdPageShowListener.onShowAdPage(currentPage);
            }
        }
    }

    //设置翻页的模式
    public void setTurnPageAnim(int turnPageAnimType) {
        // Any unrecognised type falls to the simulation animation. Called before onSizeChanged,
        // the bitmaps passed in are still null.
        switch (turnPageAnimType) {
            case Config.TurnPageAnimType.TYPE_NONE:
                mPageAnim = new NoPageAnim(mCurrentBitmap, mNextBitmap, this);
                break;
            case Config.TurnPageAnimType.TYPE_L_R_ANIM:
                mPageAnim = new LRPageAnim(mCurrentBitmap, mNextBitmap, this);
                break;
            case Config.TurnPageAnimType.TYPE_COVER_ANIM:
                mPageAnim = new CoverPageAnim(mCurrentBitmap, mNextBitmap, this);
                break;
            default:
                mPageAnim = new SimulationPageAnim(mCurrentBitmap, mNextBitmap, this);
                break;
        }
    }

    public void setOnTurnChapterListener(OnTurnChapterListener onTurnChapterListener) {
        this.mOnTurnChapterListener = onTurnChapterListener;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        this.mOnFunctionClickListener = onFunctionClickListener;
    }

    /**
     * No range check; later getPage calls return null for a bad index.
     */
    public void setCurrentPageIndex(int currentIndex) {
        this.mCurrentPageIndex = currentIndex;
    }

    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    public Page getCurrentPage() {
        return getPage(mCurrentPageIndex);
    }

    /**
     * False for a null list; otherwise a plain bounds check, with no change to the index.
     */
    public boolean checkPageListWithIndex(int position) {
        if (getPageLists() == null) {
            return false;
        }
        return position >= 0 && position < getPageLists().size();
    }

    public List<Page> getPageLists() {
        return mPages;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener onMenuStateChangeListener) {
        mOnMenuStateChangeListener = onMenuStateChangeListener;
    }

    public OnFunctionClickListener getOnFunctionClickListener() {
        return mOnFunctionClickListener;
    }

    public OnTurnChapterListener getOnTurnPageListener() {
        return mOnTurnChapterListener;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Only the animation object is replaced; nothing is redrawn until the next invalidate.
     */
    @Override
    public void onChangeTurnPageAnim() {
        setTurnPageAnim(mReaderManager.getTurnPageAnimType());
    }

    /**
     * Skipped until an animation exists; otherwise the current page is rendered again with the new
     * background.
     */
    @Override
    public void onUpdatePageBgStyle() {
        if (mPageAnim != null) {
            mPageAnim.updatePageBgStyle();
            mPageAnim.drawBitmap(mCurrentPageIndex, mNextBitmap);
            postInvalidate();
        }
    }

    /**
     * For a normal page, the page's chapter is repaginated by the factory, the factory's list
     * replaces mPages, and the index is relocated to the page the factory reports. An ad page gets
     * the style update without repagination or redraw.
     */
    @Override
    public void onUpdatePageTextStyle() {
        if (mPageAnim != null) {
            mPageAnim.updatePageTextStyle();
            // 刷新 文字样式
            Page currentPage = getCurrentPage();
            if (currentPage != null && !currentPage.isAd()) {
                mPageFactory.invalidatePage(currentPage.getHostChapter());
                setPages(mPageFactory.getPages());
                //定位阅读位置
                locateReadingProgress(currentPage.getHostChapter(), currentPage);
                mPageAnim.drawBitmap(mCurrentPageIndex, mNextBitmap);
                postInvalidate();
            }
        }
    }

    /**
     * The factory chooses the page that matches the old reading position in the repaginated
     * chapter, and reLocateCurrentPage finds its index.
     */
    private void locateReadingProgress(Chapter hostChapter, Page currentPage) {
        Page page = mPageFactory.locateReadingProgress(hostChapter, currentPage);
        reLocateCurrentPage(page);
    }

    /**
     * Clears the list in place rather than dropping the reference, so the same list object stays
     * held.
     */
    public void reset() {
        mCurrentPageIndex = 0;
        if (mPages != null) {
            mPages.clear();
        }
    }

    /**
     * When the current page is an ad, its following page, or else its preceding one, is kept as
     * the anchor before the factory removes ad pages. Example: for [A, Ad, B] at index 1, B is the
     * anchor, and if the list becomes [A, B] the index becomes 1. An anchor not found gives -1,
     * which Math.max raises to 0.
     */
    public void removeAdPageAndReLocate() {
        Page currentPage = getCurrentPage();
        if (currentPage == null) return;
        if (currentPage.isAd()) {
            int i = mPages.indexOf(currentPage);
            int add = i + 1;
            if (add < mPages.size()) {
                currentPage = mPages.get(add);
            } else if (i - 1 >= 0) {
                currentPage = mPages.get(i - 1);
            }
            mPageFactory.removeAdPage();
            int correctIndex = mPages.indexOf(currentPage);
            mCurrentPageIndex = Math.max(0, correctIndex);
        } else {
            mPageFactory.removeAdPage();
            reLocateCurrentPage(currentPage);
        }
        drawCurrentChapterPage();
    }

    public void setOnAdPageShowListener(OnAdPageShowListener nextListener) {
        this.mOnAdPageShowListener = nextListener;
    }

    /**
     * Called by the framework during drawing, so a scroller-driven animation can advance each
     * frame.
     */
    @Override
    public void computeScroll() {
        if (mPageAnim != null) {
            mPageAnim.computeScroll();
        }
    }

    /**
     * Only the two style listeners are removed here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReaderManager != null) {
            mReaderManager.removeOnUpdatePageViewStyleListener(this);
            mReaderManager.removeOnUpdatePageTextStyleListener(this);
        }
    }

    /*--------------------------------- 回调相关----------------------------------------------------*/

    public interface OnTurnChapterListener {
        void onNextPage();

        void onPrePage();

        void onLoadNextChapter();

        void onLoadPreChapter();
    }

    public interface OnFunctionClickListener {
        void onWatchAd();

        void onAdClick(MotionEvent event, boolean isMenuShow);

        void onUnLockChapter();

    }

    public interface OnPageIndexChangeListener {
        void onChange(int position);
    }

    /**
     * onMenuShow is used in normal reading and onShowPlayMenu in listening mode, each with the
     * toggled state.
     */
    public interface OnMenuStateChangeListener {
        void onMenuShow(boolean isShow);

        void onShowPlayMenu(boolean isShow);
    }

    /**
     * onShowAdPage comes with the current ad page after an open or chapter move; onShowNormalPage
     * comes from onDraw.
     */
    public interface OnAdPageShowListener {
        void onShowAdPage(Page page);

        void onShowNormalPage();
    }

}
