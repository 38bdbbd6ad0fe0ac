/*
 * Draws a multi-day temperature chart with two polylines, one for daily lows and one for daily
 * highs. Each point has a dot and a degree label. setForecastDataList parses the min and max
 * temperatures into int arrays and sizes the coordinate arrays. init maps each index to an x
 * position between the side paddings and each temperature to a y position, using one scale for
 * both series so they can be compared. onMeasure reruns init once the real size is known, and
 * onDraw only reads the cached coordinates.
 */
package cn.rentafen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.rentafen.R;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 自定义天气温度折线图
 */
public class CustomWeatherLine extends View {

    /**
     * Selects which label set drawTempText draws: above the dots for highs, below them for lows.
     */
    private static final int TYPE_LOW_TEMP = 0;
    private static final int TYPE_HIGH_TEMP = 1;

    /**
     * Parallel arrays indexed by forecast entry; setForecastDataList gives each of them mLength
     * elements.
     */
    private int[] mLowTempList, mHighTempList;//低温、高温数据合集
    private float[] mXAxiList, mHighYList, mLowYList;//横坐标、高温、低温数据的坐标
    /**
     * Zero means no data; init and onDraw return early in that case.
     */
    private int mLength = 0;
    private int mMeasureWidth;
    private int mMeasureHeight;

    private Context mContext;
    private float mRadius;
    private float mPadding;
    private float mTextSpace, mTextSize;
    private ArrayList<WeatherInfo.FourtyListBean> mForecastDataList;

    public CustomWeatherLine(Context context) {
        this(context, null);
    }

    public CustomWeatherLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWeatherLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // dp sizes are converted to pixels once: dot radius, padding on each side, gap between dot
        // and label, and text size.
        mRadius = DensityUtils.dp2px(mContext, 3);
        mPadding = DensityUtils.dp2px(mContext, 30);
        mTextSpace = DensityUtils.dp2px(mContext, 7);
        mTextSize = DensityUtils.dp2px(mContext, 12);
    }

    public void setForecastDataList(ArrayList<WeatherInfo.FourtyListBean> forecastDataList) {
        mForecastDataList = forecastDataList;
        mLength = mForecastDataList.size();
        mXAxiList = new float[mLength];
        mLowYList = new float[mLength];
        mHighYList = new float[mLength];
        mLowTempList = new int[mLength];
        mHighTempList = new int[mLength];

        for (int i = 0; i < mLength; i++) {
            // Temperatures arrive as strings; a non-integer such as "12.5" makes parseInt throw
            // NumberFormatException.
            mLowTempList[i] = Integer.parseInt(mForecastDataList.get(i).getMinTemp());
        }
        for (int i = 0; i < mLength; i++) {
            mHighTempList[i] = Integer.parseInt(mForecastDataList.get(i).getMaxTemp());
        }
        // Before the first measure pass, the stored width and height are still 0, so these
        // positions are only provisional until onMeasure calls init again.
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLength == 0)
            return;

        // The low series is drawn first, then the high series over it.
        drawWeatherLine(canvas, mXAxiList, mLowYList, TYPE_LOW_TEMP);
        drawWeatherLine(canvas, mXAxiList, mHighYList, TYPE_HIGH_TEMP);
    }

    private void drawWeatherLine(Canvas canvas, float[] xAxi, float[] yAxi, int type) {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);//抗锯齿
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        linePaint.setStrokeWidth(DensityUtils.dp2px(mContext, 1));
        //画线
        for (int i = 0; i < mLength - 1; i++) {
            // There are mLength - 1 segments joining neighbouring points, so a single point draws
            // no line.
            canvas.drawLine(xAxi[i], yAxi[i], xAxi[i + 1], yAxi[i + 1], linePaint);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        //画圆
        for (int i = 0; i < mLength; i++) {
            canvas.drawCircle(xAxi[i], yAxi[i], mRadius, paint);
        }

        drawTempText(canvas, TYPE_HIGH_TEMP);
        drawTempText(canvas, TYPE_LOW_TEMP);
    }

    private void drawTempText(Canvas canvas, int type) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(mTextSize);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setTextAlign(Paint.Align.CENTER);

        if (type == TYPE_HIGH_TEMP) {
            for (int i = 0; i < mLength; i++) {
                // The baseline is raised by the dot radius plus the gap, so a high label sits
                // above its dot.
                canvas.drawText(mHighTempList[i] + "°", mXAxiList[i], mHighYList[i] - mTextSpace - mRadius, paint);
            }
        } else if (type == TYPE_LOW_TEMP) {
            for (int i = 0; i < mLength; i++) {
                // Text is drawn upward from its baseline, so a low label is lowered by the gap
                // plus the text size to clear the dot.
                canvas.drawText(mLowTempList[i] + "°", mXAxiList[i], mLowYList[i] + mTextSpace + mTextSize, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        mMeasureWidth = 0;
        // EXACTLY takes the given size. Otherwise the default is 200dp, capped by the limit under
        // AT_MOST and kept as is under UNSPECIFIED.
        if (widthMode == MeasureSpec.EXACTLY) {
            mMeasureWidth = widthSize;
        } else {
            mMeasureWidth = DensityUtils.dp2px(mContext, 200);
            if (widthMode == MeasureSpec.AT_MOST)
                mMeasureWidth = Math.min(mMeasureWidth, widthSize);
        }

        mMeasureHeight = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mMeasureHeight = heightSize;
        } else {
            mMeasureHeight = DensityUtils.dp2px(mContext, 200);
            if (heightMode == MeasureSpec.AT_MOST)
                mMeasureHeight = Math.min(mMeasureHeight, heightSize);
        }
        setMeasuredDimension(mMeasureWidth, mMeasureHeight);

        init();
    }

    private void init() {
        if (mLength == 0)
            return;

        // Example: width 1000px, padding 90px and 5 points give xSpace 820 and x positions 90,
        // 295, 500, 705 and 910. A single point is centered, which avoids dividing by zero.
        float xSpace =mMeasureWidth -2 *mPadding;
        for (int i = 0; i < mLength; i++) {
            mXAxiList[i] = mLength == 1 ? mMeasureWidth / 2f : mPadding + i * xSpace / (mLength - 1);
        }

        //温度(低温mLowTemList/高温mHighTempList)的最小值
        int minTemp = mLowTempList[0];
        // The minimum is taken over both series, so lows and highs share one vertical scale.
        for (int temp : mLowTempList) {
            if (temp < minTemp)
                minTemp = temp;
        }
        for (int temp : mHighTempList) {
            if (temp < minTemp)
                minTemp = temp;
        }

        //温度(低温mLowTemList/高温mHighTempList)的最大值
        int maxTemp = mLowTempList[0];
        // The maximum is taken the same way, starting again from the first low.
        for (int temp : mLowTempList) {
            if (temp > maxTemp)
                maxTemp = temp;
        }
        for (int temp : mHighTempList) {
            if (temp > maxTemp)
                maxTemp = temp;
        }

        // Clamped to at least 1, so equal temperatures do not divide by zero; those points then
        // all sit on the bottom line.
        int tempSpace = Math.max(maxTemp - minTemp, 1);
        float ySpace =mMeasureHeight -2 *mPadding;
        //低温
        for (int i = 0; i < mLength; i++) {
            // Screen y grows downward, so the coldest value maps to height - padding and the
            // warmest to padding. Example: height 600, padding 90, min 10, max 30 give ySpace 420
            // and tempSpace 20; a reading of 20 maps to 600 - 90 - 10*420/20 = 300.
            mLowYList[i] =mMeasureHeight -mPadding - (mLowTempList[i] - minTemp) * ySpace / tempSpace;
        }
        //高温
        for (int i = 0; i < mLength; i++) {
            mHighYList[i] =mMeasureHeight -mPadding - (mHighTempList[i] - minTemp) * ySpace / tempSpace;
        }
    }

    /**
     * Replaces only this array. mLength and the coordinate arrays stay as setForecastDataList left
     * them, and positions change on the next init, for example through show.
     */
    public void setLowTempList(int[] lowTempList) {
        mLowTempList = lowTempList;
    }

    public void setHighTempList(int[] highTempList) {
        mHighTempList = highTempList;
    }

    /**
     * Recomputes the positions from the current arrays and size, then asks for a redraw.
     */
    public void show() {
        init();
        invalidate();
    }
}
