/*
 * Shows a two-column grid of constellations, lets the user pick one, and hosts a banner ad under
 * the grid. onCreate asks the presenter to load the data, and the list comes back through the view
 * callback showConstellation. That callback builds the adapter, the grid, the column spacing and
 * the click handling, and only then starts the banner. A tap clears every other selection, marks
 * the tapped item, saves its name in shared preferences and posts a
 * ConstellationSelectedRefreshEvent on the default EventBus. The back arrow and the finish label
 * both just close the screen.
 */
package cn.rentafen.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.rentafen.R;
import cn.rentafen.database.entity.ConstellationBean;
import cn.rentafen.database.entity.ConstellationSelectedRefreshEvent;
import cn.rentafen.mvp.MvpBaseActivity;
import cn.rentafen.mvp.MvpPresenter;
import cn.rentafen.mvp.constellation.ConstellationPresenter;
import cn.rentafen.mvp.constellation.ConstellationView;
import cn.rentafen.ui.adapter.ConstellationAdapter;
import cn.rentafen.utils.DensityUtils;
import cn.rentafen.utils.SharePreferencesUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: (选择星座页面)
 *               <p />
 */
public class ConstellationActivity extends MvpBaseActivity implements ConstellationView {
    /**
     * Log tag shared by every banner callback below.
     */
    private static final String TAG = "ADMobGen_banner";

    @BindView(R.id.tv_title_name)
    TextView toolBarTitle;

    @BindView(R.id.rv_constellation)
    RecyclerView recyclerView;

    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    /**
     * Holds the banner view; the listener shows it on exposure and hides it on failure or close.
     */
    @BindView(R.id.ad_banner)
    FrameLayout adBannerContainer;
    /**
     * Stays null until showConstellation has run, which is why onDestroy checks it before
     * destroying.
     */
    private ADMobGenBannerView adMobGenBannerView;

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_finish)
    public void onFinish() {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Views and presenter are touched only after super.onCreate; the cast holds only if
        // getPresenter returns the ConstellationPresenter built by createPresenter.
        super.onCreate(savedInstanceState);
        ((ConstellationPresenter) getPresenter()).loadConstellationData();
        toolBarTitle.setText("选择星座");
        mTvFinish.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_constellation;
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new ConstellationPresenter();
    }

    @Override
    public void showConstellation(final ArrayList<ConstellationBean> constellations) {
        final ConstellationAdapter adapter = new ConstellationAdapter(constellations);
        // Two spans per row, so a half-width item has spanIndex 0 in the left column and 1 in the
        // right.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(ConstellationActivity.this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                // Items spanning both columns get no offset. Otherwise the right item gets a 10dp
                // left inset and the left item a 10dp right inset, so each row has 20dp between
                // its two cells and nothing at the outer edges.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = params.getSpanSize();
                int spanIndex = params.getSpanIndex();
                if (spanSize != gridLayoutManager.getSpanCount()) {
                    if (spanIndex == 1) {
                        outRect.left = DensityUtils.dp2px(ConstellationActivity.this, 10.0F);
                    } else {
                        outRect.right = DensityUtils.dp2px(ConstellationActivity.this, 10.0F);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single: every item is cleared first, then only the tapped position
                // is set, and notifyDataSetChanged redraws all rows so the old choice loses its
                // mark.
                List<ConstellationBean> dataList = adapter.getData();
                for (ConstellationBean constellationBean : dataList) {
                    constellationBean.setSelected(false);
                }
                ConstellationBean constellationBean = dataList.get(position);
                constellationBean.setSelected(true);
                // The name is stored before the event is posted, so a handler that reads the saved
                // constellation when it receives the event sees the new one.
                SharePreferencesUtils.putConstellation(ConstellationActivity.this, constellationBean.getName());
                adapter.notifyDataSetChanged();
                // 发送通知去刷新星座数据
                EventBus.getDefault().post(new ConstellationSelectedRefreshEvent());
            }
        });
        // The banner is created only once the list has arrived; if the callback never runs, no ad
        // is loaded.
        initADBannerView();
    }


    private void initADBannerView() {
        // The banner view is given its close button and a listener, added to the container, and
        // only then asked to load.
        adMobGenBannerView = new ADMobGenBannerView(this);//实例化广告View
        adMobGenBannerView.setShowClose(true);
        adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
            @Override
            public void onADExposure() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                // The container is made visible only here; onADReceiv only logs, so an ad that is
                // received but never exposed leaves the container as it was.
                adBannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADFailed(String error) {
                Log.e(TAG, "广告获取失败了 ::::: " + error);
                adBannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onADReceiv() {
                Log.e(TAG, "广告获取成功了 ::::: ");
            }

            @Override
            public void onADClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，改回调不一定会有 ::::: ");
                // On close the banner is destroyed and its container hidden so no empty space
                // remains.
                if (adMobGenBannerView != null) {
                    adMobGenBannerView.destroy();
                    adBannerContainer.setVisibility(View.GONE);
                }
            }
        });
        adBannerContainer.addView(adMobGenBannerView);
        adMobGenBannerView.loadAd(); //启动加载
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when the list never arrived, in which case there is no banner to release.
        if (adMobGenBannerView != null) {
            // 在 Activity 销毁时，我们调用 destroy 方法来销毁当前广告
            adMobGenBannerView.destroy();
        }
    }
}
