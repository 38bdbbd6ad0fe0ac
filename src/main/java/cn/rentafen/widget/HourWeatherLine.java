/*
 * Draws an hourly temperature chart with one polyline of temperatures, with a dot and a degree
 * label at each point. Below each point it draws a scaled weather icon, a weather description and
 * the time text. setHourForecastDataList parses the temperatures and sizes the coordinate arrays.
 * onMeasure picks a size, growing the width with the number of hours when the width is not fixed,
 * then calls init to map hours to x and temperatures to y. The paints for the line and text are
 * built once in the constructor, and onDraw reads the cached coordinates and the list on every
 * pass.
 */
package cn.rentafen.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.rentafen.R;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.utils.DensityUtils;
import cn.rentafen.utils.dataconvert.WeatherInfoConverter;

import java.util.ArrayList;

/**
 * 自定义24小时天气温度折线图
 */
public class HourWeatherLine extends View {

    private Context mContext;
    private Resources mResources;

    /**
     * 温度列表
     */
    private int[] mTempList;

    /**
     * 横坐标
     */
    private float[] mXAxiList;

    /**
     * 纵坐标
     */
    private float[] mYAxiList;

    /**
     * 时间点列表个数
     */
    private int mLength;

    /**
     * View的宽度
     */
    private int mMeasureWidth;

    /**
     * View的高度
     */
    private int mMeasureHeight;

    private Paint mLinePaint;
    private Paint mTextPaint;
    private Paint mStateTextPaint;//天气状态文本

    private float mRadius;
    private float mPadding;
    private float mTextSpace, mTextSize;
    /**
     * Starts as an empty list rather than null.
     */
    private ArrayList<WeatherInfo.HourDataBean> mHourForecastDataList = new ArrayList<>();

    public HourWeatherLine(Context context) {
        this(context, null);
    }

    public HourWeatherLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourWeatherLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mRadius = DensityUtils.dp2px(mContext, 3);
        mPadding = DensityUtils.dp2px(mContext, 30);
        mTextSpace = DensityUtils.dp2px(mContext, 7);
        mTextSize = DensityUtils.dp2px(mContext, 12);

        initPaint();
    }

    public void setHourForecastDataList(ArrayList<WeatherInfo.HourDataBean> hourForecastDataList) {
        mHourForecastDataList = hourForecastDataList;
        // A null list counts as no data: mLength is 0, the arrays are empty and nothing is drawn.
        if(mHourForecastDataList==null){
            mLength=0;
        }else {
            mLength = mHourForecastDataList.size();
            // If the view has not been measured yet, a layout pass is requested so that onMeasure
            // runs init with a real size.
            if(mMeasureWidth==0)
                requestLayout();
        }
        mTempList = new int[mLength];
        mXAxiList = new float[mLength];
        mYAxiList = new float[mLength];

        for (int i = 0; i < mLength; i++) {
            // Each temperature string must be an integer, or parseInt throws
            // NumberFormatException.
            mTempList[i] = Integer.parseInt(mHourForecastDataList.get(i).getTemperature());
        }
    }

    private void initPaint() {
        //画笔：线
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);//抗锯齿
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // drawLine uses the stroke width, so the segments are 1dp thick.
        mLinePaint.setStrokeWidth(DensityUtils.dp2px(mContext, 1));

        //实例化画笔：温度文本、小时时间
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);//抗锯齿
        mTextPaint.setTextSize(mTextSize);
        // Time text and icons share this paint; the weather text has its own colour through
        // mStateTextPaint.
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.weather_line_time));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mResources = this.getResources();
        //实例化画笔：天气状态文本
        mStateTextPaint = new Paint();
        mStateTextPaint.setAntiAlias(true);//抗锯齿
        mStateTextPaint.setTextSize(mTextSize);
        mStateTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_313131));
        mStateTextPaint.setTextAlign(Paint.Align.CENTER);
        mResources = this.getResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLength == 0)
            return;

        drawWeatherLine(canvas, mXAxiList, mYAxiList);
    }

    private void drawWeatherLine(Canvas canvas, float[] xAxi, float[] yAxi) {
        //画线
        for (int i = 0; i < mLength - 1; i++) {
            canvas.drawLine(xAxi[i], yAxi[i], xAxi[i + 1], yAxi[i + 1], mLinePaint);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        //画圆
        for (int i = 0; i < mLength; i++) {
            canvas.drawCircle(xAxi[i], yAxi[i], mRadius, paint);
        }

        drawTempText(canvas);
        drawWeatherText(canvas);
    }

    /**
     * 绘制天气状态图片、24小时天气状态、小时时间
     *
     * @param canvas 页面
     */
    private void drawWeatherText(Canvas canvas) {
        // 遍历出预报天气状态
        for (int i = 0; i < mLength; i++) {
            String weatherState = mHourForecastDataList.get(i).getWeather();
            if (TextUtils.isEmpty(weatherState)) {
                // A missing weather string is replaced with a fixed default, so both the icon
                // lookup and the label have a value.
                weatherState = "阴天";
            }
            // The icon depends on the weather text and on the hour, taken as the part of the time
            // before the first colon: "08:00" gives "08".
            int resId = WeatherInfoConverter.convertNormalWeatherIcon(
                    weatherState,
                    mHourForecastDataList.get(i).getTime().split(":")[0]
            );
            Bitmap src = BitmapFactory.decodeResource(mResources, resId);
            // 缩放图标
            int bmpWidth = src.getWidth();
            int bmpHeight = src.getHeight();
            int dstWidth = DensityUtils.dp2px(mContext, 20);//定义图标的宽、高值
            int dstHeight = DensityUtils.dp2px(mContext, 20);
            // Scale factors make the icon 20dp square whatever its source size. Example: a 120x120
            // source with 20dp = 60px gives a scale of 0.5 on both axes.
            float scaleWidth = ((float) dstWidth) / bmpWidth;
            float scaleHeight = ((float) dstHeight) / bmpHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap dstBitmap = Bitmap.createBitmap(src, 0, 0, bmpWidth, bmpHeight, matrix, true);
            // 画图
            canvas.drawBitmap(dstBitmap, mXAxiList[i] - dstWidth / 2.0f, mMeasureHeight - DensityUtils.dp2px(mContext, 75), mTextPaint);
            // 画时间文字
            canvas.drawText(mHourForecastDataList.get(i).getTime(), mXAxiList[i], mMeasureHeight - mTextSize, mTextPaint);
            // 画天气状态文字
            canvas.drawText(weatherState, mXAxiList[i], mMeasureHeight - mTextSize * 2.9f, mStateTextPaint);
        }
    }

    /**
     * 绘制24小时温度
     *
     * @param canvas 页面
     */
    private void drawTempText(Canvas canvas) {
        // A new paint is created on every draw, so colour changes take effect on the next frame.
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(mTextSize);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < mLength; i++) {
            // Raised by the dot radius plus the gap, so each label sits above its dot.
            canvas.drawText(mTempList[i] + "°", mXAxiList[i], mYAxiList[i] - mTextSpace - mRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        mMeasureWidth = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            mMeasureWidth = widthSize;
        } else {
            // When the width is not fixed it is 55dp per hour, so 24 hours give 1320dp, capped
            // under AT_MOST. With no data the width is 0.
            mMeasureWidth = DensityUtils.dp2px(mContext, 55 * mLength); //根据需求改变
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

        // Coordinates depend on the measured size, so they are recomputed after every measure.
        init();
    }

    private void init() {
        if (mLength == 0)
            return;
        //初始化横坐标
        float xSpace = mMeasureWidth - 2 * mPadding;
        for (int i = 0; i < mLength; i++) {
            // Same spacing as the daily chart: the points span the width minus both paddings, and
            // a single point is centered.
            mXAxiList[i] = mLength == 1 ? mMeasureWidth / 2f : mPadding + i * xSpace / (mLength - 1);
        }
        //温度数值的最小值
        int minTemp = mTempList[0];
        for (int temp : mTempList) {
            if (temp < minTemp)
                minTemp = temp;
        }
        //温度数值的最大值
        int maxTemp = mTempList[0];
        for (int temp : mTempList) {
            if (temp > maxTemp)
                maxTemp = temp;
        }

        // This is 0 when every temperature is equal; the y formula handles that case separately.
        int tempSpace = maxTemp - minTemp;
        // Four paddings are taken off, leaving the lower part of the view for the icon, weather
        // text and time.
        float ySpace = mMeasureHeight - 4 * mPadding;
        //初始化24小时温度天气折线图纵坐标值
        for (int i = 0; i < mLength; i++) {
            // The lowest line is height - 2*padding - 30dp. Example: height 600, padding 90, 30dp
            // = 90, so ySpace is 240. With min 20 and max 26, a reading of 23 gives y 210, the
            // minimum gives 330 and the maximum gives 90. When all temperatures are equal, every
            // point sits at 330.
            mYAxiList[i] = mMeasureHeight - 2 * mPadding - (tempSpace == 0 ? 0 : (mTempList[i] - minTemp) * ySpace / tempSpace) - DensityUtils.dp2px(mContext, 30);
        }
    }

    /**
     * Recomputes the coordinates with the current size and data, then asks for a redraw.
     */
    public void show() {
        init();
        invalidate();
    }
}
