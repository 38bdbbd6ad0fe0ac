// Stand-in for the banner library (com.youth.banner, 1.x API): only the members this project calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

/**
 * A full-size ViewPager that turns its pages every delay time while auto play is on. The callers
 * hand it no images yet (the project never calls setImages/start), so its pager has no pages.
 */
public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private ImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;
    private int mBannerStyle;
    private int mIndicatorGravity;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
            if (mAutoPlay && count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            if (mAutoPlay) postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setBannerStyle(int bannerStyle) {
        // Only stored, like the indicator gravity: no indicator or title is drawn here, unlike the
        // library.
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        // Only stored: the pager gets no adapter, so displayImage is never called, whereas the
        // library loads each page's image through it.
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        removeCallbacks(mTurn);
        if (isAutoPlay && isAttachedToWindow()) postDelayed(mTurn, mDelayTime);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mIndicatorGravity = type;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        // Only stored: no page click ever reaches the listener here.
        mOnBannerListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) postDelayed(mTurn, mDelayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
