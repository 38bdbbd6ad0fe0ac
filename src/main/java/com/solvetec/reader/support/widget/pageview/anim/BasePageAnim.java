/*
 * Renders reader pages into two shared bitmaps and turns touch input into page turns, leaving the
 * visible movement to subclasses. Page content is read by index from the PageView's page list and
 * drawn by drawBitmap as body text, a centred ad snapshot, or a pay prompt, with a header and a
 * footer. onTouchEvent, startNoAnim and turnPageWithNoAnim pick a direction, move the PageView's
 * current index and fill mCurrentBitmap with the page being left and mNextBitmap with the page
 * being entered, or with a loading placeholder while a chapter loads. After that,
 * calculateMoveDistanceWhenRunning, startAnim, computeScroll and drawMovePage take over, and
 * draw() shows either the moving pair or the static mNextBitmap. Colours and text style are read
 * from ReaderManager at construction and again only when updatePageBgStyle or updatePageTextStyle
 * is called.
 */
package com.solvetec.reader.support.widget.pageview.anim;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.LogUtils;
import com.solvetec.reader.R;
import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.AdPageItem;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.bean.TextStyleBean;
import com.solvetec.reader.support.widget.manager.PageFactory;
import com.solvetec.reader.support.widget.manager.ReaderManager;
import com.solvetec.reader.support.widget.pageview.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses see the touch point (mTouchX, mTouchY), the direction (isNext), both bitmaps and
 * mScroller, and this class owns the isRunning flag they rely on. drawMovePage is only reached
 * while isRunning is true. abortAnimation reads mScroller's final position back into the touch
 * point, so subclasses are expected to drive the movement through mScroller.
 */
public abstract class BasePageAnim {
    /**
     * Tolerance for the release check in ACTION_UP. A next turn is committed whenever the release
     * x is above -0.0001, which includes an x of exactly 0.
     */
    public static final double ZERO = 0.0001;
    protected int mBgColor;
    /**
     * Becomes true once a drag or tap commits to a turn or a chapter load. It is cleared on
     * ACTION_DOWN, by abortAnimation, and on some ACTION_UP paths. While it is true, draw()
     * delegates to drawMovePage and further setup in the MOVE branch is skipped.
     */
    protected boolean isRunning;
    /**
     * Set on the first qualifying move from the sign of the drag: a leftward or zero horizontal
     * drag (deltaX <= 0) means next.
     */
    protected boolean isNext;
    /**
     * Set only by turnPageWithNoAnim when it actually turns a page or starts a chapter load, and
     * reset on ACTION_DOWN. It decides whether that method requests a redraw.
     */
    protected boolean isTurnPage;
    /**
     * Set by onInterceptClickEvent when a tap hits the purchase or watch-ad area, so that the same
     * ACTION_UP is not also taken as a left or right page-turn tap. ACTION_DOWN clears it.
     */
    protected boolean isInterceptClickEvent;
    protected float mTouchX, mTouchY; // 触摸点
    protected float mStartX, mStartY; // 开始触摸
    /**
     * Raw float position of ACTION_DOWN. The slop test, the direction and isClick measure from
     * here, not from the int-truncated mStartX.
     */
    protected float mDownX,mDownY;
    /**
     * Receives the page being left when a turn starts. Static display never reads it.
     */
    protected Bitmap mCurrentBitmap;
    /**
     * Holds the page on screen while static, and the page being entered, or the loading
     * placeholder, during a turn.
     */
    protected Bitmap mNextBitmap;

    protected PageView mPageView;
    /**
     * Both sizes are read once in the constructor from the PageView, and no method here updates
     * them. The tap zones and the full-page drawing depend on them.
     */
    protected int mWidth;
    protected int mHeight;
    protected Context mContext;
    protected Scroller mScroller;

    private int mAdSlideTextSize;

    private int mAdSlideTextColor;
    private Paint mPaint;
    private Paint mDecorPaint = new Paint();
    private Paint mPayPaint;
    private Typeface mContentTypeface;
    private Path mBtPurchasePath = new Path();
    private Path mBtWatchAdPath = new Path();

    protected RectF mWatchAdRF = new RectF();
    /**
     * Hit area of the purchase button, rewritten by drawPayChapterContent and drawPayView each
     * time either draws. onInterceptClickEvent tests taps against whichever layout was drawn last.
     */
    protected RectF mPurchaseRF = new RectF();
    private int mTitleColor;
    private float mTextSize;
    private int mContentTextColor;
    private float mTextLineSpace;
    private int mTitleSize;
    /**
     * Sticky battery broadcast returned by registerReceiver with a null receiver. drawElectricity
     * reads EXTRA_LEVEL from this one snapshot.
     */
    private Intent mBatteryInfoIntent;
    private float mTitleBottomPadding;
    /**
     * Destination rectangle reused by the drawStaticPage and drawCurrentPage calls so they do not
     * allocate on each frame.
     */
    protected RectF mDstRf;
    protected Rect mSrcR;

    private PageFactory mPageFactory;
    /**
     * Tap zones set in the constructor: the right third turns forward and the left third turns
     * back. The middle third does neither.
     */
    protected RectF mTurnNextPageRectf;
    protected RectF mTurnPrePageRectf;

    private float mAdPromptTitleSize;
    private float mAdPromptTitleMargin;
    private float mPayChapterTitleSize;

    private boolean isEnableProtectEye;
    private int mProtectEyeBgColor;

    /**
     * Minimum horizontal distance from the down point before a move counts as a drag. It is the
     * platform's scaled touch slop.
     */
    private int mSlop; // 滑动误差距离
    private ReaderManager mReaderManager;

    /**
     * Setup order matters here. mPaint and mTitleSize must exist before init(), because init()
     * configures mPaint and sizes mDecorPaint from mTitleSize.
     */
    public BasePageAnim(Bitmap mCurrentBitmap, Bitmap mNextBitmap, PageView mPageView) {
        this.mCurrentBitmap = mCurrentBitmap;
        this.mNextBitmap = mNextBitmap;
        this.mPageView = mPageView;
        this.mContext = mPageView.getContext();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWidth = mPageView.getWidth();
        mHeight = mPageView.getHeight();
        mScroller = new Scroller(this.mContext);
        // With a null receiver nothing is registered. The call only returns the current sticky
        // battery intent, or null if none is held.
        mBatteryInfoIntent = mContext.getApplicationContext().registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        mTitleBottomPadding = DensityUtil.dip2px(mPageView.getContext(),15);
        mTitleSize = DensityUtil.sp2px(mPageView.getContext(),12);
        init();

        mAdPromptTitleSize = DensityUtil.sp2px(mPageView.getContext(),15);
        mAdPromptTitleMargin = DensityUtil.dip2px(mPageView.getContext(),15);

        mDstRf = new RectF();
        mSrcR = new Rect();
        mTurnNextPageRectf = new RectF();
        mTurnPrePageRectf = new RectF();

        // Integer division happens before the multiply. With a width of 1000, the next zone starts
        // at 1000/3*2 = 333*2 = 666, and the previous zone ends at 333.
        mTurnNextPageRectf.set(mWidth/3*2,0,mWidth,mHeight);
        mTurnPrePageRectf.set(0,0,mWidth/3,mHeight);

        mPayChapterTitleSize = DensityUtil.sp2px(mContext,27);

        mSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    /**
     * Loads background colour, content and title colours, the protect-eye flag and the text style
     * from the ReaderManager singleton. Color.parseColor throws IllegalArgumentException if a bean
     * supplies an unparseable colour string.
     */
    private void init() {
        mReaderManager = ReaderManager.getInstance();
        ReaderBgBean readerBgBean = mReaderManager.getCurrentReaderBgBean();

        mBgColor = Color.parseColor(readerBgBean.getReaderBg());
        isEnableProtectEye = ReaderManager.getInstance().isProtectEyeEnable();
        mPaint.setAntiAlias(true);

        mDecorPaint.setAntiAlias(true);
        mDecorPaint.setColor(mTitleColor);
        mDecorPaint.setTextSize(mTitleSize);
        mProtectEyeBgColor = Color.parseColor("#99E2CF91");

        mPageFactory = PageFactory.getInstance();
        mTextSize = ReaderManager.getInstance().getTextStyleBean().getTextSize();
        mTextLineSpace = ReaderManager.getInstance().getTextStyleBean().getLineSpace();
        mContentTypeface = ReaderManager.getInstance().getTextStyleBean().getFontTypeface();

        ReaderBgBean readerBgBean1 = ReaderManager.getInstance().getCurrentReaderBgBean();
        isEnableProtectEye = ReaderManager.getInstance().isProtectEyeEnable();
        mBgColor = Color.parseColor(readerBgBean1.getReaderBg());
        mContentTextColor = Color.parseColor(readerBgBean1.getReaderContentTextColor());

        mAdSlideTextColor = Color.parseColor("#4D333333");
        mAdSlideTextSize = DensityUtil.sp2px(mContext,19);

        // Night mode reuses the content text colour for the header and footer. Otherwise a fixed
        // translucent dark grey is used.
        if(readerBgBean1.isNightMode()) {
            mTitleColor = Color.parseColor(readerBgBean1.getReaderContentTextColor());
        } else {
            mTitleColor =  Color.parseColor("#992D2D2D");
        }
    }

    /**
     * Refreshes colours and the protect-eye flag from ReaderManager. Bitmaps already rendered keep
     * their old colours until drawBitmap runs for them again.
     */
    public void updatePageBgStyle(){
        ReaderBgBean readerBgBean = ReaderManager.getInstance().getCurrentReaderBgBean();

        isEnableProtectEye = ReaderManager.getInstance().isProtectEyeEnable();
        mBgColor = Color.parseColor(readerBgBean.getReaderBg());
        mContentTextColor = Color.parseColor(readerBgBean.getReaderContentTextColor());
        if(readerBgBean.isNightMode()) {
            mTitleColor = Color.parseColor(readerBgBean.getReaderContentTextColor());
        } else {
            mTitleColor =  Color.parseColor("#992D2D2D");
        }

        LogUtils.d("mBgColor = " + mBgColor + " mContentTextColor = " + mContentTextColor);
    }

    /**
     * Only changes how lines are drawn (typeface, size, line advance). The lines on each page come
     * from Page.getLines and are not rebuilt here.
     */
    public void updatePageTextStyle(){
        TextStyleBean textStyleBean = ReaderManager.getInstance().getTextStyleBean();
        mTextLineSpace = textStyleBean.getLineSpace();
        mTextSize = textStyleBean.getTextSize();
        mContentTypeface = textStyleBean.getFontTypeface();
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        this.mTouchX = x;
        this.mTouchY = y;
    }

    /**
     * 绘制动画
     *
     * @param canvas
     */
    public final void draw(Canvas canvas) {
        // While a turn is running the subclass draws the moving pair. Otherwise the static
        // mNextBitmap is blitted.
        Log.d("draw", "draw" + isRunning);
        if (isRunning) {
            drawMovePage(canvas);
        } else {
            // 绘制位图
            drawStaticPage(canvas);
        }
        // The protect-eye overlay is painted after the page, so it tints both the static and the
        // moving frames.
        if (isEnableProtectEye) {
            canvas.drawColor(mProtectEyeBgColor);
        }
    }

    /**
     * 绘制移动的Page
     *
     * @param canvas
     */
    public abstract void drawMovePage(Canvas canvas);

    /**
     * Fills the bitmap with the background and centres a loading message. It is used for
     * mNextBitmap while an adjacent chapter is being fetched. It leaves mPaint centre-aligned,
     * which drawBitmap resets to LEFT before drawing text.
     */
    protected void drawLoading(Bitmap bitmap){
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mBgColor);
        mPaint.setColor(mContentTextColor);
        mPaint.setTextSize(DensityUtil.sp2px(mPageView.getContext(), 19));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("正在加载...", mWidth / 2f, mHeight / 2f, mPaint);
    }

    /**
     * Renders the page at currentIndex into canvasBitmap. The steps are: background, chapter title
     * header, then an ad snapshot, text lines, or nothing, and finally either the pay prompt or
     * the footer (page number, progress, battery). A null or recycled bitmap, or an index PageView
     * rejects, leaves the bitmap untouched.
     */
    public void drawBitmap(int currentIndex, Bitmap canvasBitmap){
        if (canvasBitmap == null || canvasBitmap.isRecycled()) {
            return;
        }
        if(!mPageView.checkPageListWithIndex(currentIndex)){
            return ;
        }
        // Top of the first text line slot. It is advanced once per line below.
        int offsetY = mPageFactory.getMarginTop();
        Canvas canvas = new Canvas(canvasBitmap);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTypeface(mContentTypeface);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mContentTextColor);

        // For this one background colour value, a mipmap image stretched to the full page replaces
        // the flat fill. The image is decoded again on every call.
        if(mBgColor == -596283){
            RectF dstRect = new RectF(0, 0, mWidth, mHeight);

            Bitmap sourceBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.candou_bg_read);
            if(sourceBitmap != null){
                canvas.drawBitmap(sourceBitmap, null, dstRect, null);
            }
        } else {
            canvas.drawColor(mBgColor);
        }

        // 页眉页脚
        mDecorPaint.setColor(mTitleColor);
        mDecorPaint.setTextSize(mTitleSize);
        // Header baseline sits mTitleBottomPadding (15dp) above the top of the text area.
        float y = mPageFactory.getMarginTop() - mTitleBottomPadding;
        String title = getChapterName(currentIndex);
        canvas.drawText(title,mPageFactory.getMarginWidth(),y,mDecorPaint);

        // The page is fetched without a null check, because checkPageListWithIndex already
        // approved the index.
        Page tempPage = mPageView.getPageLists().get(currentIndex);
        boolean isAd = tempPage.isAd();
        // An ad page that needs payment draws nothing in this branch. It falls through to the pay
        // prompt below.
        if(isAd){
            if(!tempPage.isNeedPay()){
                AdPageItem adPageItem = tempPage.getAdPageItem();
                if (adPageItem != null && adPageItem.getAdView() != null) {
                    Bitmap viewBitmap = convertViewToBitmap(adPageItem.getAdView());
                    if (viewBitmap != null && !viewBitmap.isRecycled()) {
                        // Centres the snapshot on the view. For example, an 800x600 snapshot on a
                        // 1080x1920 view gets left 140 and top 660.
                        float top = (mPageView.getHeight() - viewBitmap.getHeight()) / 2.0f;
                        float left = (mPageView.getWidth() - viewBitmap.getWidth()) / 2.0f;

                        RectF dstRectF = new RectF(left, top, left + viewBitmap.getWidth(), top + viewBitmap.getHeight());
                        // The on-screen rectangle is stored on the ad item so a tap can be matched
                        // to the ad later.
                        adPageItem.setRectF(dstRectF);

                        canvas.drawBitmap(viewBitmap, null, dstRectF, null);
                        // The snapshot is created fresh for each render and drawn once, so it is
                        // recycled right away.
                        viewBitmap.recycle();

                        mPayPaint.reset();
                        mPayPaint.setAntiAlias(true);
                        mPayPaint.setTextAlign(Paint.Align.CENTER);
                        mPayPaint.setFakeBoldText(true);
                        mPayPaint.setColor(mContentTextColor);
                        mPayPaint.setTextSize(mAdPromptTitleSize);

                        mPayPaint.setFakeBoldText(false);
                        mPayPaint.setColor(mAdSlideTextColor);
                        mPayPaint.setTextSize(mAdSlideTextSize);
                        // The hint baseline sits five prompt margins (5 × 15dp) below the ad's
                        // bottom edge.
                        float h = dstRectF.bottom + 5 * mAdPromptTitleMargin;
                        canvas.drawText("点击/滑动可继续阅读", mPageView.getWidth() / 2.0f, h, mPayPaint);
                    }
                } else {
                    // With no ad view available, the page is repainted with the background colour,
                    // which also covers the header drawn above.
                    canvas.drawColor(mBgColor);
                }
            }
        } else if (!tempPage.isNeedPay()) {
            List<String> pageLines = tempPage.getLines();
            if (pageLines != null) {
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                // Converts a slot's top into its baseline. Each line is drawn descent−top below
                // its slot, and slots are mTextSize + mTextLineSpace apart. For example, size 48
                // and spacing 20 put slots at marginTop, +68, +136, and so on.
                float adjustCenter = fm.descent - fm.top;
                // 每行的下标
                for (int i = 0; i < pageLines.size(); i++) {
                    String line = pageLines.get(i);
                    canvas.drawText(line, mPageFactory.getMarginWidth(), offsetY + adjustCenter,
                            mPaint);
                    // 换行
                    offsetY += mTextSize + mTextLineSpace;
                }
            }
        }

        // The footer and the pay prompt are skipped only for ad pages that do not need payment.
        if(!isAd || tempPage.isNeedPay()) {
            if(tempPage.isNeedPay()){
                drawPayChapterContent(currentIndex,canvas);
            } else {
                mDecorPaint.setTextSize(Config.getFontSize(10));
                Paint.FontMetrics fontMetrics = mDecorPaint.getFontMetrics();
                // Footer baseline sits one line height (descent − top at 10pt) below the bottom of
                // the visible text area.
                float drawHeight = mPageFactory.getMarginTop() + mPageFactory.getVisibleHeight()
                        + fontMetrics.descent - fontMetrics.top;
                canvas.drawText(getChapterPage(currentIndex),mPageFactory.getMarginWidth(),drawHeight,mDecorPaint);
                // Reading progress, when the PageView supplies one, is centred horizontally on the
                // same baseline as the page number.
                if(mPageView.getProgress() != null) {
                    float progressWidth = mDecorPaint.measureText(mPageView.getProgress());
                    canvas.drawText(mPageView.getProgress(), (mWidth - progressWidth) / 2, drawHeight, mDecorPaint);
                }
                // drawElectricity leaves mDecorPaint in FILL style with the content colour, so
                // later text drawn with mDecorPaint still renders filled.
                drawElectricity(canvas);
                drawTime(canvas);
            }
        }
    }

    /**
     * Same rendering as the other drawBitmap, except that lines whose index appears in `index` are
     * coloured with a fixed highlight blue (one shade for night, one for day). The footer has no
     * progress text and keeps the header's text size. It also requests a redraw itself.
     */
    public void drawBitmap(int currentIndex, Bitmap canvasBitmap, List<Integer> index, boolean isNight){
        if (canvasBitmap == null || canvasBitmap.isRecycled()) {
            return;
        }
        if(!mPageView.checkPageListWithIndex(currentIndex)){
            return ;
        }
        int offsetY = mPageFactory.getMarginTop();
        Canvas canvas = new Canvas(canvasBitmap);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTypeface(mContentTypeface);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mContentTextColor);

        if(mBgColor == -596283){
            RectF dstRect = new RectF(0, 0, mWidth, mHeight);

            Bitmap sourceBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.candou_bg_read);
            if(sourceBitmap != null){
                canvas.drawBitmap(sourceBitmap, null, dstRect, null);
            }
        } else {
            canvas.drawColor(mBgColor);
        }

        // 页眉页脚
        mDecorPaint.setColor(mTitleColor);
        mDecorPaint.setTextSize(mTitleSize);
        float y = mPageFactory.getMarginTop() - mTitleBottomPadding;
        String title = getChapterName(currentIndex);
        canvas.drawText(title,mPageFactory.getMarginWidth(),y,mDecorPaint);

        Page tempPage = mPageView.getPageLists().get(currentIndex);
        boolean isAd = tempPage.isAd();
        if(isAd){
            if(!tempPage.isNeedPay()){
                AdPageItem adPageItem = tempPage.getAdPageItem();
                if (adPageItem != null && adPageItem.getAdView() != null) {
                    Bitmap viewBitmap = convertViewToBitmap(adPageItem.getAdView());
                    if (viewBitmap != null && !viewBitmap.isRecycled()) {
                        float top = (mPageView.getHeight() - viewBitmap.getHeight()) / 2.0f;
                        float left = (mPageView.getWidth() - viewBitmap.getWidth()) / 2.0f;

                        RectF dstRectF = new RectF(left, top, left + viewBitmap.getWidth(), top + viewBitmap.getHeight());
                        adPageItem.setRectF(dstRectF);

                        canvas.drawBitmap(viewBitmap, null, dstRectF, null);
                        viewBitmap.recycle();

                        mPayPaint.reset();
                        mPayPaint.setAntiAlias(true);
                        mPayPaint.setTextAlign(Paint.Align.CENTER);
                        mPayPaint.setFakeBoldText(true);
                        mPayPaint.setColor(mContentTextColor);
                        mPayPaint.setTextSize(mAdPromptTitleSize);

                        mPayPaint.setFakeBoldText(false);
                        mPayPaint.setColor(mAdSlideTextColor);
                        mPayPaint.setTextSize(mAdSlideTextSize);
                        float h = dstRectF.bottom + 5 * mAdPromptTitleMargin;
                        canvas.drawText("点击/滑动可继续阅读", mPageView.getWidth() / 2.0f, h, mPayPaint);
                    }
                } else {
                    canvas.drawColor(mBgColor);
                }
            }
        } else if (!tempPage.isNeedPay()) {

            List<String> pageLines = tempPage.getLines();
            if (pageLines != null) {
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                float adjustCenter = fm.descent - fm.top;
                // 每行的下标
                for (int i = 0; i < pageLines.size(); i++) {
                    String line = pageLines.get(i);
                    // List.contains on boxed Integers compares by value, so the int index matches
                    // after autoboxing.
                    if(index.contains(i)){
                        if(isNight){
                            mPaint.setColor(Color.parseColor("#FF4C99FF"));
                        } else {
                            mPaint.setColor(Color.parseColor("#FF225DAA"));
                        }
                    } else {
                        // mPaint's colour persists between lines, so every non-highlighted line
                        // must reset it to the content colour.
                        mPaint.setColor(mContentTextColor);
                    }
                    canvas.drawText(line, mPageFactory.getMarginWidth(), offsetY + adjustCenter,
                            mPaint);
                    // 换行
                    offsetY += mTextSize + mTextLineSpace;
                }
            }
        }

        if(!isAd || tempPage.isNeedPay()) {
            if(tempPage.isNeedPay()){
                drawPayChapterContent(currentIndex,canvas);
            } else {
                // Unlike the other overload, the font metrics here come from mDecorPaint still set
                // to mTitleSize, so the footer baseline depends on the header size.
                Paint.FontMetrics fontMetrics = mDecorPaint.getFontMetrics();
                float drawHeight = mPageFactory.getMarginTop() + mPageFactory.getVisibleHeight()
                        + fontMetrics.descent - fontMetrics.top;
                canvas.drawText(getChapterPage(currentIndex),mPageFactory.getMarginWidth(),drawHeight,mDecorPaint);
                drawElectricity(canvas);
                drawTime(canvas);
            }
        }
        mPageView.postInvalidate();
    }

    /**
     * Lays out a pay-to-read page from the top down: the wrapped chapter title, a "not enough
     * coins" message flanked by two rules, and optionally a tappable ad snapshot. It then builds
     * the layout from the bottom up: a support hint and the purchase button. mPurchaseRF and the
     * ad item's rectangle are updated for tap handling.
     */
    private void drawPayChapterContent(int currentIndex, Canvas canvas) {
        String title = getChapterName(currentIndex);
        //画章节标题
        mPayPaint.setColor(mContentTextColor);
        mPayPaint.setTextSize(mPayChapterTitleSize);
        mPayPaint.setTextAlign(Paint.Align.CENTER);
        mPayPaint.setFakeBoldText(false);

        int offset = 10;
        int margin = DensityUtil.dip2px(mContext,offset);//字缩进padding

        canvas.save();
        // The TextPaint copies mPayPaint, including its CENTER alignment. The StaticLayout wraps
        // the title to the page width minus 10dp on each side.
        TextPaint textPaint = new TextPaint(mPayPaint);
        //创建StaticLayout
        StaticLayout layout = new StaticLayout(title, textPaint, mWidth - 2 * margin, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int titleContentTop = DensityUtil.dip2px(mContext,27);
        int titleCenter = mPageFactory.getMarginTop() + titleContentTop;
        // The translation moves the layout origin to the horizontal centre and to 27dp below the
        // text area's top. save/restore undoes it for everything drawn afterwards.
        canvas.translate(mWidth/2.0f, titleCenter);
        layout.draw(canvas);
        canvas.restore();

        //画金额不足以兑换
        float paddingDrawPay = DensityUtil.sp2px(mContext,23);
        // The message baseline is derived from the title block's real height. It is 23sp below the
        // title's bottom plus another 13sp, so long titles push the message down.
        int startPayTitle = (int) (titleCenter + layout.getHeight() + paddingDrawPay);
        paddingDrawPay = DensityUtil.sp2px(mContext,13);
        int payTextY = (int) (paddingDrawPay + startPayTitle);

        // The surrounding spaces widen the measured text, leaving a gap between the message and
        // the rules drawn on either side.
        String bookMoneyEnough = "  金币不足以兑换该付费章节  ";
        int payMoneyColor = Color.parseColor("#662D2D2D");
        mPayPaint.setColor(payMoneyColor);
        mPayPaint.setTextSize(paddingDrawPay);
        float bookMoneyLen = mPayPaint.measureText(bookMoneyEnough);

        int boomMoneyEnoughCenterX = mWidth /2;
        canvas.drawText(bookMoneyEnough, boomMoneyEnoughCenterX, payTextY, mPayPaint);
        float strokeWidth = DensityUtil.dip2px(mContext,1);
        mPayPaint.setStrokeWidth(strokeWidth);

        Paint.FontMetrics fontMetrics = mPayPaint.getFontMetrics();
        float leftLine2 = DensityUtil.dip2px(mContext,30);
        // Vertical position shared by both 30dp rules, derived from the message baseline and the
        // 13sp font metrics.
        float dividerTop = payTextY - paddingDrawPay + (fontMetrics.descent -fontMetrics.ascent)/2 + (fontMetrics.ascent -fontMetrics.top);
        canvas.drawLine((mWidth - bookMoneyLen)/2 - leftLine2, dividerTop, (mWidth - bookMoneyLen)/2, dividerTop,mPayPaint);
        canvas.drawLine((mWidth + bookMoneyLen)/2, dividerTop, (mWidth + bookMoneyLen)/2 + leftLine2, dividerTop,mPayPaint);

        //购买按钮
        mPayPaint.setFakeBoldText(false);
        int colorFF3B = Color.parseColor("#FFF13B3B");

        float paddingDrawText = DensityUtil.dip2px(mContext,19);
        float orderInfoOffset = DensityUtil.dip2px(mContext,46);//按钮高度
        float orderInfoTextSize = DensityUtil.sp2px(mContext,13);
        float rx = DensityUtil.dip2px(mContext,4);
        // Bottom-up layout: the hint baseline is 19dp above the page bottom. The 46dp button ends
        // one text size plus 19dp above that baseline.
        float  payCenterY = mHeight - paddingDrawText;

        mPayPaint.setTextAlign(Paint.Align.CENTER);
        mPayPaint.setTextSize(orderInfoTextSize);
        mPayPaint.setColor(0x60333333);
        canvas.drawText("作者码字幸苦，希望多多支持", mWidth/2.0f,payCenterY,mPayPaint); //画底部提示

        //画购买按钮
        mBtPurchasePath.reset();
        float purchaseTop = payCenterY  - (orderInfoTextSize + paddingDrawText);
        // Stored in the field, not a local, because onInterceptClickEvent later tests taps against
        // this rectangle.
        mPurchaseRF.set(paddingDrawText, purchaseTop - orderInfoOffset, mPageView.getWidth() - paddingDrawText, purchaseTop);
        mPayPaint.setColor(colorFF3B);
        mPayPaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtil.dip2px(mContext, 1);
        mPayPaint.setStrokeWidth(strokeWidth);
        mBtPurchasePath.addRoundRect(mPurchaseRF, rx, rx, Path.Direction.CW);
        canvas.drawPath(mBtPurchasePath, mPayPaint);

        mPayPaint.setStyle(Paint.Style.FILL);
        mPayPaint.setTextSize(orderInfoTextSize);
        mPayPaint.setTextAlign(Paint.Align.CENTER);

         fontMetrics = mPayPaint.getFontMetrics();
        // Centres the label vertically inside the button using the paint's ascent.
        float dy = mPurchaseRF.top + orderInfoOffset/2 - (fontMetrics.ascent + orderInfoTextSize /2);

        // An index PageView rejects ends drawing here, after the button outline but before its
        // label and the ad.
        if(!mPageView.checkPageListWithIndex(currentIndex)){
            return;
        }
        Page page = mPageView.getPageLists().get(currentIndex);
        if(page == null){
            return;
        }
        // A page with no host chapter shows a cost of "0".
        String text = "购买该章节"+"("+((null == page.getHostChapter()) ? "0" : page.getHostChapter().getNeedGoldIngot() )+"元宝)";
        canvas.drawText(text, mPageView.getWidth() / 2.0f,dy, mPayPaint);

        // orderInfoOffset is reused as the free gap between the message baseline and the top of
        // the button. The ad block is centred in that gap.
        orderInfoOffset = mPurchaseRF.top - payTextY;//按钮顶部到提示文字的距离
        float orderAdTextSize = DensityUtil.sp2px(mContext,16);
        paddingDrawText = DensityUtil.dip2px(mContext,15);

       AdPageItem adPageItem = page.getAdPageItem();

        if(adPageItem != null && adPageItem.getAdView() != null) {
            Bitmap viewBitmap = convertViewToBitmap(adPageItem.getAdView());
            if (viewBitmap != null && !viewBitmap.isRecycled()) {
                // The ad is drawn at 95% of the snapshot's width and 90% of its height, so the
                // snapshot is scaled slightly down into dstRectF.
                int adWidth = viewBitmap.getWidth()*19/20;
                int adHeight = viewBitmap.getHeight()*9/10;

                mPayPaint.setColor(mContentTextColor);
                mPayPaint.setFakeBoldText(true);
                mPayPaint.setTextSize(orderAdTextSize);
                // Baseline of the prompt above the ad. It is the middle of the gap, minus half the
                // block (prompt size + 15dp + ad height), plus the prompt size, so that prompt and
                // ad together are centred in the gap.
                dy = payTextY + orderInfoOffset/2 - (orderAdTextSize + paddingDrawText + adHeight)/2 + orderAdTextSize;
                canvas.drawText("点击下面的广告 免费看该章节", mWidth/2, dy, mPayPaint);

                float top = dy + paddingDrawText;
                float left = (mWidth - adWidth)/2.0f;

                RectF dstRectF = new RectF(left, top, left + adWidth, top + adHeight);
                // Stored on the ad item so a tap on the ad can be matched against where it was
                // actually drawn.
                adPageItem.setRectF(dstRectF);

                canvas.drawBitmap(viewBitmap, null, dstRectF, null);
                viewBitmap.recycle();
            }
        }


}

    /**
     * Draws the view into a new RGB_565 bitmap (no alpha channel) the size of the view. It returns
     * null and logs when the view has no width or height yet, for example before layout. The
     * caller owns the returned bitmap and must recycle it.
     */
    private Bitmap convertViewToBitmap(View view){
        Bitmap bitmap = null;
        if(view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }else {
            LogUtils.e("error size " + view);
        }
        return bitmap;
    }

    private void drawTime(Canvas canvas) {
    }

    /**
     * Draws a battery icon whose right edge lies on the text area's right edge, sitting just above
     * the footer line. The time text is placed to its left, the inside is filled in proportion to
     * the charge level, and a small nub is added on the right.
     */
    private void drawElectricity(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mDecorPaint.getFontMetrics();
    float border = DensityUtil.dip2px(mContext,1);
    mDecorPaint.setStyle(Paint.Style.STROKE);//画线
    mDecorPaint.setColor(mContentTextColor);
    mDecorPaint.setStrokeWidth(border);

    // Outer size of the battery outline: 16dp wide by 8dp tall.
    float width = DensityUtil.dip2px(mContext,16);
    float height = DensityUtil.dip2px(mContext,8);

    float x = mPageFactory.getMarginWidth() + mPageFactory.getVisibleWidth();
    LogUtils.d("getMarginWidth = " + mPageFactory.getMarginWidth() + " getVisibleWidth = " + mPageFactory.getVisibleWidth());
        // The bottom reference uses bottom − top of mDecorPaint's current metrics, one line height
        // below the visible text area. The icon's bottom sits there.
        float visibleBottom = mPageFactory.getMarginTop() + mPageFactory.getVisibleHeight()
                + fontMetrics.bottom - fontMetrics.top;
    float y = visibleBottom - height;

    RectF rectF = new RectF(x - width, y, x, y + height);

    canvas.drawRoundRect(rectF, border, border, mDecorPaint);

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTypeface(mContentTypeface);
        mPaint.setTextSize(Config.getFontSize(10));
        mPaint.setColor(mContentTextColor);
        String time = DateUtils.formatTimeHours();
        // The time text starts three battery widths (48dp) left of the icon's right edge, with its
        // baseline 1dp above the icon's bottom.
        float timeWidth = width * 3;
        float timeStartDraw = x - timeWidth;
        float timeHeaderDraw = y + height - DensityUtil.dip2px(mContext,1);
        canvas.drawText(time,timeStartDraw,timeHeaderDraw,mPaint);

    // Switching to FILL here also leaves mDecorPaint in FILL for any text drawn with it
    // afterwards.
    mDecorPaint.setStyle(Paint.Style.FILL);//画线实心
    float padding = DensityUtil.dip2px(mContext,2);
    float centerX = rectF.left + width / 2;
    float top = rectF.bottom - height / 2;
    // Shrinking by 2dp in each dimension insets the fill 1dp inside the outline. The inner area
    // becomes 14dp × 6dp, centred on the outline's centre.
    width -= padding;
    height -= padding;


    float left = centerX - width / 2;

    // 按电量比例填充
    float rc_right = left + width * (mBatteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / 100f);

    // The fill width is the level divided by 100 times the inner width. For example, a level of 40
    // fills 0.4 × 14dp = 5.6dp. A missing level extra gives 0, so nothing is filled.
    Rect rec = new Rect((int) left, (int) (top - height/2), (int) rc_right, (int) (top +height/2));
    canvas.drawRect(rec, mDecorPaint);

    padding =DensityUtil.dip2px(mContext,1.5f);
    // The nub is 1.5dp wide and 3dp tall, attached outside the right edge and vertically centred.
    float chargingRight = x + padding;

    float nubHeight = DensityUtil.dip2px(mContext,3);
    RectF chargingRf = new RectF(x, top - nubHeight/2, chargingRight, top + nubHeight/2);
    canvas.drawRoundRect(chargingRf, 2, 2, mDecorPaint);
}



    /**
     * Draws a pay panel in the bottom 125dp of the canvas. It contains a bold "not enough coins"
     * line on the left, the coin balance right-aligned with its label in front, and a 46dp
     * purchase button below. mPurchaseRF is updated to the button so taps hit it.
     */
    protected void drawPayView(Chapter chapter, Canvas canvas) {

        int payViewHeight = DensityUtil.dip2px(mContext, 125);
        // y starts at the top of the panel. It moves down 10dp for the message and then down again
        // for the button.
        float y = mPageView.getHeight() -payViewHeight;//头部
        mPayPaint.reset();
        mPayPaint.setAntiAlias(true);
        mPayPaint.setColor(mBgColor);

        y += DensityUtil.dip2px(mContext, 10);//金币不足文字顶部y坐标
        float paddingDrawPayText = DensityUtil.dip2px(mContext, 19);
        float payTextSize = DensityUtil.sp2px(mContext, 15);
        mPayPaint.setTextAlign(Paint.Align.LEFT);

        mPayPaint.setColor(mContentTextColor);
        mPayPaint.setTextSize(payTextSize);
        mPayPaint.setFakeBoldText(true);

        Paint.FontMetrics fontMetrics = mPayPaint.getFontMetrics();
        float timeHeaderDraw =   fontMetrics.descent -fontMetrics.top + y;
        canvas.drawText("金币不足以兑换该付费章节", paddingDrawPayText, timeHeaderDraw, mPayPaint);

        int rechargeTitle = Color.parseColor("#FFF13B3B");
        float openVip2Text = DensityUtil.sp2px(mContext, 12);
        mPayPaint.setColor(rechargeTitle);
        mPayPaint.setTextSize(openVip2Text);
        mPayPaint.setFakeBoldText(false);
        mPayPaint.setTextAlign(Paint.Align.RIGHT);

        // The balance is measured so the label can be right-aligned ending 5px before it.
        String balanceGoldCoins = String.valueOf(chapter.getBalanceGoldCoins());
        float balance_pay = mPayPaint.measureText(balanceGoldCoins);

    canvas.drawText(balanceGoldCoins, mPageView.getWidth() - paddingDrawPayText, timeHeaderDraw, mPayPaint);

        mPayPaint.setColor(mTitleColor);
        // With RIGHT alignment the x is the label's end. Subtracting the balance width and 5px
        // places the label just before the number.
        canvas.drawText("金币余额：", mPageView.getWidth() - paddingDrawPayText - balance_pay - 5, timeHeaderDraw, mPayPaint);



        float orderInfoOffset = DensityUtil.dip2px(mContext, 46);
        float orderInfoTextSize = DensityUtil.sp2px(mContext, 13);

        int rx = DensityUtil.dip2px(mContext, 4);

    mBtPurchasePath.reset();
    // The button top is 15dp plus 19dp plus the text size plus 10px below the message top.
    y = y  + DensityUtil.dip2px(mContext, 15) + paddingDrawPayText + payTextSize + 10;
        mPurchaseRF.set(paddingDrawPayText, y, mPageView.getWidth() - paddingDrawPayText, y + orderInfoOffset);

    mPayPaint.setColor(rechargeTitle);
    mPayPaint.setStyle(Paint.Style.STROKE);

        float strokeWidth = DensityUtil.dip2px(mContext, 1);
    mPayPaint.setStrokeWidth(strokeWidth);

    mBtPurchasePath.addRoundRect(mPurchaseRF, rx, rx, Path.Direction.CW);
    canvas.drawPath(mBtPurchasePath, mPayPaint);

        mPayPaint.setStyle(Paint.Style.FILL);
        mPayPaint.setTextSize(orderInfoTextSize);
        mPayPaint.setTextAlign(Paint.Align.CENTER);

        fontMetrics = mPayPaint.getFontMetrics();
        // Centres the label vertically in the 46dp button using the paint's ascent.
        float dy = mPurchaseRF.top + orderInfoOffset/2 - (fontMetrics.ascent + orderInfoTextSize /2);

        canvas.drawText("购买该章节"+"("+chapter.getNeedGoldIngot()+"元宝)", mPageView.getWidth() / 2.0f,dy, mPayPaint);

}

    /**
     * Returns a one-based "page/total" footer. For example, page number 0 of a 12-page chapter
     * gives "1/12". Any exception, such as a bad index or a missing host chapter, falls back to
     * "1/1".
     */
    private String getChapterPage(int currentIndex){
        try {
            Page page = mPageView.getPageLists().get(currentIndex);
            int pageSize = page.getHostChapter().getPageSize();
            return String.format("%d/%d",page.getPageNo() + 1,pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.format("%d/%d",1,1);
    }

    /**
     * Returns the host chapter's name. A missing chapter, a null or empty name, or any exception
     * while looking it up gives "".
     */
    private String getChapterName(int currentIndex){
        String title = "";
            try {
                Page page = mPageView.getPageLists().get(currentIndex);
                Chapter chapter = page.getHostChapter();
                if(chapter != null){
                    title = chapter.getChapterName();
                    if(TextUtils.isEmpty(title)){
                        title = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    return title;
}

    /**
     * 判断章节是否是当前章节的开始
     *
     * @return
     */
    protected boolean isChapterInStart() {
        // At the first page of the loaded list, going back needs the previous chapter loaded
        // rather than an index change.
        return mPageView.getCurrentPageIndex() <= 0;
    }

    /**
     * 判断章节是否是当前章节的结束
     *
     * @return
     */
    protected boolean isChapterInEnd() {
        // At the last page of the loaded list, going forward needs the next chapter loaded. A null
        // list reports false.
        if(mPageView.getPageLists() != null && mPageView.getCurrentPageIndex() + 1  >= mPageView.getPageLists().size()){
            return true;
        }
        return false;
    }

    /**
     * True only at index 0 of a page whose chapter reports no previous chapter. At that point no
     * backward turn or load is started.
     */
    protected boolean isBookInHead() {
        int currentIndex = mPageView.getCurrentPageIndex();
        if(mPageView.checkPageListWithIndex(currentIndex)){
            List<Page> pages = mPageView.getPageLists();
            Page page = pages.get(currentIndex);
            if(page != null && page.getHostChapter() != null){
                if(page.getHostChapter().isHasNoPreChapter() && currentIndex == 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only on the last loaded page of a chapter that reports no next chapter. At that point
     * forward turns are refused.
     */
    protected boolean isBookInEnd() {
        int currentIndex = mPageView.getCurrentPageIndex();
        if(mPageView.checkPageListWithIndex(currentIndex)){
            List<Page> pages = mPageView.getPageLists();
            Page page = pages.get(currentIndex);
            if(page != null && page.getHostChapter() != null){
                if(page.getHostChapter().isHasNoNextChapter() && (currentIndex + 1 >= mPageView.getPageLists().size())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Renders the current page into mNextBitmap because the static display shows that bitmap.
     */
    public void openBook() {
        drawBitmap(mPageView.getCurrentPageIndex(), mNextBitmap);
        mPageView.postInvalidate();
    }

    /**
     * 绘制静态的显示的图片
     *
     * @param canvas 画布
     */
    public void drawStaticPage(Canvas canvas) {
        // The bitmap is stretched to the full view size. A null or recycled bitmap leaves the
        // canvas as it is.
        mDstRf.set(0, 0, mWidth, mHeight);
        if (mNextBitmap != null && !mNextBitmap.isRecycled()) {
            canvas.drawBitmap(mNextBitmap, null, mDstRf, null);
        }
    }

    public void drawCurrentPage(int currentIndex, String content, List<String> lines, boolean isNight) {
        // Re-renders the current page with highlighting into the displayed bitmap.
        mDstRf.set(0, 0, mWidth, mHeight);
        drawBitmap(currentIndex, mNextBitmap, getIndex(lines, content), isNight);
    }

    // 找出内容中包含的行的下标
    private List<Integer> getIndex(List<String> lines, String content) {
        // An empty result simply highlights nothing. Null lines or null content also give an empty
        // list.
        List<Integer> index = new ArrayList<>();
        if (lines != null && content != null) {
            for (int i = 0; i < lines.size(); i++) {
                // Substring test: a line is highlighted whenever its whole text occurs somewhere
                // in content. For example, content "ab cd" with lines ["ab", "x"] gives [0], and
                // an empty line would always match.
                if (content.contains(lines.get(i))) {
                    index.add(i);
                }
            }
        }
        return index;
    }


    /**
     * ACTION_DOWN resets state and stops any animation. The first ACTION_MOVE past the slop picks
     * a direction, updates the page index and fills the two bitmaps. Later moves feed the
     * subclass. ACTION_UP either commits the animation, rolls the turn back, or treats the gesture
     * as a tap on the side zones.
     */
    public void onTouchEvent(MotionEvent event) {
        int xi = (int) event.getX();
        int yi = (int) event.getY();
        setTouchPoint(xi, yi);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch always starts from a non-running state, so the MOVE branch can set
                // up a fresh turn.
                isRunning = false;
                // 每次按下之前都需要取消动画效果
                isTurnPage = false;
                isInterceptClickEvent = false;
                mDownX = event.getX();
                mDownY = event.getY();
                setStartPoint(xi, yi);
                abortAnimation();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Touches that go down in the bottom 40dp strip never start a drag. For example,
                // with a height of 1920 at density 3, downs at y ≥ 1800 are ignored.
                float starty = mHeight - DensityUtil.dip2px(mContext, 40);
                float deltaX = event.getX() - mDownX;
                // Only horizontal distance counts, and a drag must exceed the slop before anything
                // is prepared.
                if(mDownY < starty && Math.abs(deltaX) > mSlop) {
                    if (!isRunning) {
                        isNext = deltaX <= 0;
                        int currentIndex = mPageView.getCurrentPageIndex();
                        PageView.OnTurnChapterListener turnPageListener = mPageView.getOnTurnPageListener();
                        // At the book's end, a forward drag does nothing and isRunning stays
                        // false.
                        if (isNext && !isBookInEnd()) {
                            // 下一页
                            if (mPageView.getCurrentState() != PageView.STATE_LOADING) {// 状态为0时不翻页
                                isRunning = true;
                                // 判断是否还有下一页
                                if (isChapterInEnd()) {
                                    // 更新状态
                                    mPageView.setCurrentState(PageView.STATE_LOADING);
                                    // While the next chapter loads, the index stays put, the
                                    // current page goes under the turn and the placeholder is
                                    // revealed. The listener is expected to fill in the real page.
                                    drawBitmap(currentIndex, mCurrentBitmap);
                                    drawLoading(mNextBitmap);

                                    // 回调加载下一章节
                                    if (turnPageListener != null) {
                                        turnPageListener.onLoadNextChapter();
                                    }
                                } else {
                                    drawBitmap(currentIndex, mCurrentBitmap);
                                    drawBitmap(currentIndex + 1, mNextBitmap);
                                    // The index moves as soon as the drag commits, before any
                                    // animation, so PageView already reports the target page.
                                    mPageView.setCurrentPageIndex(currentIndex + 1);
                                    // 回调翻页
                                    if (turnPageListener != null) {
                                        turnPageListener.onNextPage();
                                    }
                                }
                                // Called on every committed forward setup, whether a page turn or
                                // a chapter load.
                                mPageView.notifyAdPageShowing();
                            }
                        } else if (!isNext && !isBookInHead() && mPageView.getCurrentState() != PageView.STATE_LOADING) {
                            // Backward turns are refused at the book's head and while a chapter is
                            // loading.
                            isRunning = true;

                            // 上一页
                            // 以下是判断是否有上一页
                            if (isChapterInStart()) {
                                // 更新状态
                                mPageView.setCurrentState(PageView.STATE_LOADING);
                                // As with the forward case, the index is unchanged while the
                                // previous chapter loads.
                                drawBitmap(currentIndex, mCurrentBitmap);
                                drawLoading(mNextBitmap);

                                // 回调加载上一章节
                                if (turnPageListener != null) {
                                    turnPageListener.onLoadPreChapter();
                                }
                            } else {
                                // The target page is rendered into mNextBitmap before the index
                                // moves back.
                                drawBitmap(currentIndex, mCurrentBitmap);
                                drawBitmap(currentIndex - 1, mNextBitmap);
                                mPageView.setCurrentPageIndex(currentIndex - 1);
                                if (turnPageListener != null) {
                                    turnPageListener.onPrePage();
                                }
                            }
                            mPageView.notifyAdPageShowing();
                        }
                    }

                    // Every move after setup updates the touch x and lets the subclass compute the
                    // page position.
                    if (isRunning) {
                        mTouchX = event.getX();
                        calculateMoveDistanceWhenRunning(isNext,event);
                        mPageView.postInvalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The release position decides whether the turn is finished or undone.
                mTouchX = event.getX();

                // Any forward turn released at a non-negative x is committed and animated to
                // completion.
                if (isRunning && isNext && mTouchX > -ZERO ) {
                    startAnim(isNext);
                    return;
                }

                // A backward turn is committed only when released right of where the finger went
                // down.
                if (isRunning && !isNext && mTouchX - mDownX > 0 ) {
                    startAnim(isNext);
                    return;
                }

                // Any other running turn is a previous turn released at or left of where it went
                // down: it is cancelled, so the index and mNextBitmap go back to the page it left.
                // A previous chapter still loading is left to finish.
                if (isRunning) {
                    if (mPageView.getCurrentState() != PageView.STATE_LOADING) {
                        mPageView.setCurrentPageIndex(mPageView.getCurrentPageIndex() + 1);
                        drawBitmap(mPageView.getCurrentPageIndex(), mNextBitmap);
                        PageView.OnTurnChapterListener turnPageListener = mPageView.getOnTurnPageListener();
                        if (turnPageListener != null) {
                            turnPageListener.onNextPage();
                        }
                        mPageView.notifyAdPageShowing();
                    }
                    isRunning = false;
                    mPageView.postInvalidate();
                    return;
                }


                // Tap handling: a short press in the left or right third turns back or forward
                // without a drag. Taps already taken by the pay buttons are excluded.
                if(!isInterceptClickEvent && mTurnPrePageRectf.contains(event.getX(),event.getY()) && isClick()){
                    startNoAnim(false,event);
                } else if(!isInterceptClickEvent && mTurnNextPageRectf.contains(event.getX(),event.getY()) && isClick()){
                    startNoAnim(true,event);
                } else {
                    // Taps in the middle third, long horizontal moves that never committed, and
                    // intercepted taps only clear the running flag and redraw.
                    isRunning = false;
                    mPageView.postInvalidate();
                }
                break;
            }
        }
    }

    protected boolean isClick(){
        // Only horizontal displacement between down and the latest touch is compared, so a purely
        // vertical swipe still counts as a click.
        int scaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        return (Math.abs(mTouchX - mDownX) < scaledTouchSlop);
    }

    /**
     * Subclasses animate from the current touch point to the end state for the given direction.
     */
    protected abstract void startAnim(boolean isNext);


    /**
     * Subclasses turn the latest event into the page's drawn position.
     */
    public abstract void calculateMoveDistanceWhenRunning(boolean isNext, MotionEvent event);

    /**
     * Subclasses are expected to advance the scroller and update the touch point on each frame.
     */
    public abstract void computeScroll();

    /**
     * 是否正在执行动画
     *
     * @return
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 不经过滑动过程直接翻页
     */
    public void turnPageWithNoAnim(boolean isNext){
        // Programmatic turn, for example from a button. Unlike startNoAnim, it does not render the
        // departing page into mCurrentBitmap, and it sets isTurnPage instead of isRunning.
        PageView.OnTurnChapterListener turnPageListener = mPageView.getOnTurnPageListener();
        int currentIndex = mPageView.getCurrentPageIndex();
        // The same book-end and loading checks as the drag path apply. When they refuse, nothing
        // changes except the startAnim call at the end.
        if (isNext && !isBookInEnd()) {
            if (mPageView.getCurrentState() != PageView.STATE_LOADING) {// 状态为0时不翻页
                isTurnPage = true;
                // 判断是否还有下一页
                if (isChapterInEnd()) {
                    // 更新状态
                    mPageView.setCurrentState(PageView.STATE_LOADING);
                    // While the next chapter loads, only the placeholder is prepared. The index is
                    // unchanged.
                    drawLoading(mNextBitmap);

                    // 回调加载下一章节
                    if (turnPageListener != null) {
                        turnPageListener.onLoadNextChapter();
                    }
                } else {
                    // The target page is rendered into the displayed bitmap and the index
                    // advances.
                    drawBitmap(currentIndex + 1, mNextBitmap);
                    mPageView.setCurrentPageIndex(currentIndex + 1);
                    // 回调翻页
                    if (turnPageListener != null) {
                        turnPageListener.onNextPage();
                    }
                }
                mPageView.notifyAdPageShowing();
            }
        } else if (!isNext && !isBookInHead() && mPageView.getCurrentState() != PageView.STATE_LOADING) {
            isTurnPage = true;

            // 上一页
            // 以下是判断是否有上一页
            if (isChapterInStart()) {
                // 更新状态
                mPageView.setCurrentState(PageView.STATE_LOADING);
                drawLoading(mNextBitmap);

                // 回调加载上一章节
                if (turnPageListener != null) {
                    turnPageListener.onLoadPreChapter();
                }
            } else {
                drawBitmap(currentIndex - 1, mNextBitmap);
                mPageView.setCurrentPageIndex(currentIndex - 1);
                if (turnPageListener != null) {
                    turnPageListener.onPrePage();
                }
            }
            mPageView.notifyAdPageShowing();
        }
        // A redraw is requested only when a turn or load actually started.
        if(isTurnPage) {
            mPageView.postInvalidate();
        }
        // startAnim runs for the given direction even when the checks above refused the turn.
        startAnim(isNext);
    }

    protected void startNoAnim(boolean isNext,MotionEvent event) {
        // Preparation mirrors the MOVE branch, and it is skipped when a turn is already running.
        if (!isRunning) {
            int currentIndex = mPageView.getCurrentPageIndex();
            PageView.OnTurnChapterListener turnPageListener = mPageView.getOnTurnPageListener();
            if (isNext && !isBookInEnd()) {
                // 下一页
                if (mPageView.getCurrentState() != PageView.STATE_LOADING) {// 状态为0时不翻页
                    isRunning = true;
                    // 判断是否还有下一页
                    if (isChapterInEnd()) {
                        // 更新状态
                        mPageView.setCurrentState(PageView.STATE_LOADING);
                        drawBitmap(currentIndex, mCurrentBitmap);
                        drawLoading(mNextBitmap);

                        // 回调加载下一章节
                        if (turnPageListener != null) {
                            turnPageListener.onLoadNextChapter();
                        }
                    } else {
                        drawBitmap(currentIndex, mCurrentBitmap);
                        drawBitmap(currentIndex + 1, mNextBitmap);
                        mPageView.setCurrentPageIndex(currentIndex + 1);
                        // 回调翻页
                        if (turnPageListener != null) {
                            turnPageListener.onNextPage();
                        }
                    }
                    mPageView.notifyAdPageShowing();
                }
            } else if (!isNext && !isBookInHead() && mPageView.getCurrentState() != PageView.STATE_LOADING) {
                isRunning = true;

                // 上一页
                // 以下是判断是否有上一页
                if (isChapterInStart()) {
                    // 更新状态
                    mPageView.setCurrentState(PageView.STATE_LOADING);
                    drawBitmap(currentIndex, mCurrentBitmap);
                    drawLoading(mNextBitmap);

                    // 回调加载上一章节
                    if (turnPageListener != null) {
                        turnPageListener.onLoadPreChapter();
                    }
                } else {
                    drawBitmap(currentIndex, mCurrentBitmap);
                    drawBitmap(currentIndex - 1, mNextBitmap);
                    mPageView.setCurrentPageIndex(currentIndex - 1);
                    if (turnPageListener != null) {
                        turnPageListener.onPrePage();
                    }
                }
                mPageView.notifyAdPageShowing();
            }
        }

        // The releasing event is passed to the subclass so the page position starts from the tap
        // point before animating.
        if (isRunning) {
            calculateMoveDistanceWhenRunning(isNext,event);
            mPageView.postInvalidate();
        }
        // startAnim is called even when no turn was prepared, for example at a book end or while
        // loading.
        startAnim(isNext);
    }

    protected void abortAnimation() {
        // Only an unfinished scroll is stopped. The touch point jumps to the scroller's final
        // position so the next drawn frame shows the end state.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            mPageView.postInvalidate();
        }
    }

    public boolean onInterceptClickEvent(MotionEvent event){
        // Taps are intercepted only when no turn is running and the current page needs payment.
        Page currentPage = mPageView.getCurrentPage();
        if(!isRunning &&  currentPage != null){
            PageView.OnFunctionClickListener onFunctionClickListener = mPageView.getOnFunctionClickListener();
            if(currentPage.isNeedPay()){
                // The purchase button is tested first. A hit notifies the listener if one is set,
                // marks the tap as consumed so ACTION_UP does not turn the page, and returns true.
                if(mPurchaseRF.contains(event.getX(),event.getY())){
                    //支付
                    if(onFunctionClickListener != null){
                        onFunctionClickListener.onUnLockChapter();
                    }
                    isInterceptClickEvent = true;
                    return true;
                } else if(mWatchAdRF.contains(event.getX(),event.getY())){
                    if(onFunctionClickListener != null){
                        onFunctionClickListener.onWatchAd();
                    }
                    isInterceptClickEvent = true;
                    return true;
                }
            }
        }
        return false;
    }
}
