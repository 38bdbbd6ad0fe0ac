/*
 * Lets the user search cities by keyword and add a chosen one to the locally stored list, or mark
 * it as a followed city. Keywords come from the search button, the Enter key, the retry button or
 * the preset city shortcuts in the empty view, and each path trims the text and goes through a
 * check before searchCity hands it to the presenter. The presenter answers through the SearchView
 * callbacks, which switch between the list, loading and error panels and refill the list shown by
 * the adapter. A tapped result is checked against the local database, and the outcome is posted
 * through EventBus before the screen closes.
 */
package cn.rentafen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rentafen.R;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.CityBean;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.event.AddCityEvent;
import cn.rentafen.event.AddConcernCityEvent;
import cn.rentafen.mvp.MvpBaseActivity;
import cn.rentafen.mvp.MvpPresenter;
import cn.rentafen.mvp.search.SearchPresenter;
import cn.rentafen.mvp.search.SearchView;
import cn.rentafen.ui.adapter.SearchCityAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 文件名：SearchCityActivity.java
 * 功    能：城市搜索类
 */
public class SearchCityActivity extends MvpBaseActivity implements SearchView {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delete_icon)
    ImageView mIvDelete;
    @BindView(R.id.rv_search_detail)
    RecyclerView mRvSearchDetail;
    @BindView(R.id.fl_loading_layout)
    FrameLayout mLoadingLayout;
    @BindView(R.id.fl_error_layout)
    FrameLayout mErrorLayout;
    private LinearLayoutManager detailLayoutManager;
    /**
     * Id of the last tapped result; it starts empty so the first tap always passes the repeat
     * check.
     */
    private String mCityId = "";
    private SearchPresenter mPresenter; //mvp的中间层对象
    // 数据模型层
    private ArrayList<CityBean> cityBeans = new ArrayList<>();
    private SearchCityAdapter cityAdapter;
    //是否为关注城市
    private boolean concernCity = false;

    /*
    * 返回键
    */
    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    /*
     * 删除按钮
     */
    @OnClick(R.id.iv_delete_icon)
    public void onDelete() {
        // The null checks cover a click that arrives before the views and the adapter are set up.
        if (mEtSearch != null) {
            mEtSearch.getText().clear();
        }
        if (cityAdapter != null) {
            // Showing the data panel with an emptied list makes the adapter display its empty
            // view, which carries the city shortcuts.
            showDataLayout();
            cityBeans.clear();
            cityAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 搜索按钮
     */
    @OnClick(R.id.tv_search)
    public void onSearch() {
        search();
    }

    private void search() {
        // Surrounding spaces are trimmed, so a box holding only spaces counts as empty and gets
        // the toast instead of a request.
        String keyword = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "搜索框为空", Toast.LENGTH_SHORT).show();
        } else {
            searchCity(keyword);
        }
    }

    /*
     * 城市重试功能
     */
    @OnClick(R.id.tv_retry)
    public void onRetry() {
        // Same check as search but with the retry prompt text, used from the error panel.
        String keyword = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索城市", Toast.LENGTH_SHORT).show();
        } else {
            searchCity(keyword);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True when the caller opened this screen to pick a followed city; defaults to false.
        concernCity = getIntent().getBooleanExtra("concernCity",false);

        // The cast holds because createPresenter returns a SearchPresenter.
        mPresenter = (SearchPresenter) getPresenter();
        initListener(); //初始化
        initRecycler();  //初始化RecyclerView
    }

    private void initRecycler() {
        detailLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvSearchDetail.setLayoutManager(detailLayoutManager);
        // The adapter is built on cityBeans, which showSearchCityList later refills in place.
        cityAdapter = new SearchCityAdapter(cityBeans);
        // The empty view appears while the result list has no items, both before the first search
        // and after a search that finds nothing.
        View emptyView = View.inflate(this, R.layout.item_search_city_empty, null);
        initEmptyView(emptyView);
        cityAdapter.setEmptyView(emptyView);
        mRvSearchDetail.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean cityBean = (CityBean) adapter.getData().get(position);
                String cityId = cityBean.getCityId();
                // A second tap on the same result is ignored; since mCityId is set before the
                // database check, this also silences repeat taps after the "already added" toast.
                if (mCityId.equals(cityId)) return;
                mCityId = cityId;
                boolean saved = DBManger.getInstance().isSaved(cityId);
                if (!saved) {
                    // The current row count becomes the new city's position, placing it last; e.g.
                    // with 3 saved cities it gets position 3 and the AddCityEvent carries 3.
                    int size = DBManger.getInstance().queryAll().size();
                    // Long.parseLong needs a numeric city id; a non-numeric one throws
                    // NumberFormatException before anything is stored.
                    LocalCity city = new LocalCity(Long.parseLong(cityId),cityId,cityBean.getDistrict(),cityBean.getCity(),cityBean.getProvince(),"中国", false, size);//加入最后面
                    DBManger.getInstance().insert(city);
                    AddCityEvent event = new AddCityEvent(cityBean.getDistrict());
                    event.setPos(size);
                    EventBus.getDefault().post(event);
                    // The event is sticky so a subscriber that registers later still receives the
                    // followed city's id.
                    if (concernCity) {
                        EventBus.getDefault().postSticky(new AddConcernCityEvent(cityBean.getCityId()));
                    }
                    // A newly added city always leads to MainActivity, and this screen finishes.
                    Intent intent = new Intent(SearchCityActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (concernCity) {
                    EventBus.getDefault().postSticky(new AddConcernCityEvent(cityId));
                    finish();
                } else {
                    Toast.makeText(SearchCityActivity.this, "已经添加城市了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEmptyView(View emptyView) {
        // Each shortcut writes its city name into the box and runs the normal search path, so it
        // behaves like typed input.
        emptyView.findViewById(R.id.textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("杭州");
                search();
            }
        });
        emptyView.findViewById(R.id.textView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("天津");
                search();
            }
        });
        emptyView.findViewById(R.id.textView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("上海");
                search();
            }
        });
        emptyView.findViewById(R.id.textView4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("北京");
                search();
            }
        });
        emptyView.findViewById(R.id.textView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("南京");
                search();
            }
        });
        emptyView.findViewById(R.id.textView6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("太原");
                search();
            }
        });
        emptyView.findViewById(R.id.textView7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("厦门");
                search();
            }
        });
        emptyView.findViewById(R.id.textView8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("广州");
                search();
            }
        });
    }

    private void initListener() {
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search runs only on ACTION_DOWN, so one Enter press sends one request rather
                // than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    search();
                }
                // Every Enter event, down and up, is consumed so the box never receives it; other
                // keys pass through.
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the box holds text.
                if (TextUtils.isEmpty(s)) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void searchCity(String keyword) {
        //隐藏键盘
        hideSoftInputFromWindow();
        // Scrolls back to the first row so new results start from the top.
        if (detailLayoutManager != null) {
            detailLayoutManager.scrollToPosition(0);
        }
        // The request is skipped when the presenter has no attached view, since nothing could
        // receive its callbacks.
        if (mPresenter.isViewAttached()) {
            // 加载城市搜索列表数据
            mPresenter.loadSearchCityList(keyword);
        }
    }

    private void hideSoftInputFromWindow() {
        // getCurrentFocus() returns null when no view has focus; the resulting exception is caught
        // and the keyboard is left as it is.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {//没有获得焦点的视图时会报错
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void showSearchCityList(List<CityBean> data) {
        // Refills the same list instance rather than assigning a new one, so the adapter keeps
        // showing the list it was built on, then redraws.
        cityBeans.clear();
        cityBeans.addAll(data);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDataLayout() {
        // Each of these three callbacks leaves exactly one of the list, error and loading panels
        // visible.
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mRvSearchDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorLayout() {
        mRvSearchDetail.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingLayout() {
        mRvSearchDetail.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

}
