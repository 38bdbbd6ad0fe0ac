/*
 * A SmartRefreshLayout preset with a classic header and footer, half-rate dragging and over-scroll
 * bounce, applied by either constructor through init. Callers end a pull-to-refresh or load-more
 * round through finish, choosing the case with TYPE_FRESH or TYPE_LOAD_MORE, and can ask whether
 * the footer is in its no-more-data state.
 */
package cn.dalletia.android.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MySmartRefreshLayout  extends SmartRefreshLayout {

    public final static int TYPE_FRESH = 0;
    public final static int TYPE_LOAD_MORE = 1;

    public MySmartRefreshLayout(Context context) {
        super(context, null);
        init();
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //自定义阻尼大小
        this.setDragRate(0.5f);
        //开启越界回弹
        this.setEnableOverScrollBounce(true);
        //自定义回弹持续时间，时间越大弹性越明显
        this.setReboundDuration(300);
        this.setEnableOverScrollDrag(true);

        this.setRefreshHeader(new ClassicsHeader(getContext()));
        this.setRefreshFooter(new ClassicsFooter(getContext()));

        // Content stays touchable while a refresh or load is running.
        this.setDisableContentWhenRefresh(false);
        this.setDisableContentWhenLoading(false);
    }

    /**
     * Any type other than the two constants does nothing. A refresh sets the no-more-data flag in
     * a separate call after finishing, while load-more passes it with a zero delay in one call.
     */
    public void finish(int type, boolean success, boolean noMoreData) {
        if (type == TYPE_FRESH) {
            this.finishRefresh(success);
            this.setNoMoreData(noMoreData);
        }else if (TYPE_LOAD_MORE == type) {
            this.finishLoadMore(0, success, noMoreData);
        }
    }

    public boolean noMoreData() {
        // mFooterNoMoreData is inherited from SmartRefreshLayout.
        return mFooterNoMoreData;
    }

}
