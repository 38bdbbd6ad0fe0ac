/*
 * Base for feed ad strategies, generic over the AdTypeBean subclass handed back to the caller. A
 * subclass loads ads, wraps each loaded ad view in an instance of itemClass and passes it to
 * onAdLoadSuccess. renderAdView later draws that ad into a container, clearAd drops shown ads, and
 * destroy releases the activity and callback. A container given up front is held only weakly, so
 * the strategy does not keep it alive.
 */
package cn.brisafen.adadapter_controller.information;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class BaseInformationAdStrategy<T extends AdTypeBean> {
    protected Activity mActivity;
    protected OnAdLoadResultCallback<T> mAdLoadResultCallback;
    protected int adIndex;
    /**
     * The concrete entry class; SDKInformationAdStrategy builds instances of it, or of its parent
     * class, by reflection.
     */
    protected Class<? extends T> itemClass;
    /**
     * Null when no container was passed, and the referent can be collected later, so users must
     * check both.
     */
    protected WeakReference<ViewGroup> refAdContainer;

    protected BaseInformationAdStrategy(Activity activity, Class<? extends T> itemClass, int adIndex, ViewGroup adContainer) {
        this.mActivity = activity;
        this.itemClass = itemClass;
        this.adIndex = adIndex;
        if (adContainer != null) {
            refAdContainer = new WeakReference<>(adContainer);
        }
    }

    protected abstract void init();

    /**
     * 设置广告自定义样式
     *
     * @param informationAdCustomStyle
     */
    public abstract void setInformationAdCustomStyle(InformationAdCustomStyle informationAdCustomStyle);

    /**
     * 是否显示关闭按钮
     *
     * @param showClose
     */
    protected abstract void setShowClose(boolean showClose);

    /**
     * 加载广告
     */
    public abstract void loadAd();

    /**
     * 渲染广告到广告容器中
     *
     * @param adContainer 广告容器
     * @param ad          广告对象
     */
    public abstract void renderAdView(ViewGroup adContainer, View ad);

    /**
     * 销毁信息流广告，每个信息流广告必须销毁释放内存资源
     */
    public void destroy() {
        // After this no result reaches the caller, because the strategies here check the callback
        // for null before each dispatch.
        if (mAdLoadResultCallback != null) {
            mAdLoadResultCallback = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * onADClose and onAdClick receive the ad view, so the caller can find the matching list entry.
     */
    public interface OnAdLoadResultCallback<T extends AdTypeBean> {

        /**
         * 广告加载完成
         *
         * @param adTypeBean 封装了广告和广告类型的对象
         */
        void onAdLoadSuccess(T adTypeBean);

        /**
         * 广告加载失败
         *
         * @param errorMessage
         */
        void onAdLoadFailed(String errorMessage);

        /**
         * 广告关闭
         */
        void onADClose(View ad);

        /**
         * 广告曝光
         */
        void onAdExposure();

        /**
         * 广告被点击
         */
        void onAdClick(View ad);
    }

    /**
     * 设置加载广告结果回调接口
     *
     * @param adLoadResultCallback
     */
    public void setAdLoadResultCallback(OnAdLoadResultCallback<T> adLoadResultCallback) {
        this.mAdLoadResultCallback = adLoadResultCallback;
    }

    /**
     * 清理已显示的广告
     */
    public abstract void clearAd();

}
