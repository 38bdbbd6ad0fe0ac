/*
 * Shows the books of one category with a title bar, a drop-down filter bar and an embedded
 * BookListFragment. The category id, name and channel come from launch extras. initView installs
 * the list fragment once and asks the presenter to build the fixed menus. initData requests the
 * sub-categories, which arrive in initSubCategory. Menu clicks go to the presenter, which
 * broadcasts the chosen filters.
 */
package com.evnevan.bookstore.classifylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.bookstore.booklist.BookListFragment;
import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.support.dropdown.DropDownItem;
import com.evnevan.support.dropdown.DropDownLayout;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.widget.TitleBar;

import java.util.List;

/**
 * 分类上面的列表
 */

public class BookClassifyListActivity extends AbstractBaseActivity<BookClassifyListContract.View, BookClassifyListPresenter> implements BookClassifyListContract.View {
    /**
     * Extra keys written by start(Context, String, int, String) and read back in onCreate.
     */
    public static final String EXTRA_KEY_CLASSIFY_ID = "classifyId";
    public static final String EXTRA_KEY_CLASSIFY_NAME = "classifyName";
    public static final String EXTRA_KEY_CHANNEL = "channel";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mDropDownLayout)
    DropDownLayout mDropDownLayout;

    private int mClassifyId;
    /**
     * 分类频道
     */
    private String mChannel;

    /**
     * 分类名
     */
    private String mClassifyName;

    private BookListFragment mBookListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate, so the fields are filled before the base
        // setup runs; createPresenter uses mChannel and mClassifyId. A missing id falls back to 0.
        mClassifyId = getIntent().getIntExtra(EXTRA_KEY_CLASSIFY_ID, 0);
        mClassifyName = getIntent().getStringExtra(EXTRA_KEY_CLASSIFY_NAME);
        mChannel = getIntent().getStringExtra(EXTRA_KEY_CHANNEL);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        mPresenter.getSubClassifyList();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_classify_list;
    }


    @Override
    protected void initView() {
        mTitleBar.setTitle(mClassifyName);

        // The null check keeps a repeated initView from replacing the fragment that is already
        // installed.
        if(mBookListFragment == null){
            mBookListFragment = new BookListFragment();
            Bundle bundle = new Bundle();
            // The arguments carry this category's id together with the TYPE_CLASSIFY marker.
            bundle.putInt(BookListFragment.CLASSIFY_ID, mClassifyId);
            bundle.putString(BookListFragment.TYPE, BookListFragment.TYPE_CLASSIFY);
            mBookListFragment.setArguments(bundle);
            // commitNow applies the replacement synchronously, so the fragment is attached before
            // the drop-down menus are built below.
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                    mBookListFragment).commitNow();
        }
        mPresenter.createDropItem();
    }

    @Override
    public void onBackPressed() {
        // When the drop-down reports that it handled Back, the press stops here; otherwise normal
        // Back handling runs.
        if (mDropDownLayout != null && mDropDownLayout.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    public static void startActivity(){

    }
    public static void start(Context context, ClassifyBean classifyBean) {
        // Unpacks the bean's name, id and channel into the four-argument launcher.
        start(context, classifyBean.getName(),classifyBean.getId(),classifyBean.getChannel());
    }

    public static void start(Context context, String classifyName, int classifyId, String channel) {
        Intent intent = new Intent(context, BookClassifyListActivity.class);
        intent.putExtra(EXTRA_KEY_CLASSIFY_ID, classifyId);
        intent.putExtra(EXTRA_KEY_CLASSIFY_NAME, classifyName);
        intent.putExtra(EXTRA_KEY_CHANNEL, channel);
        context.startActivity(intent);
    }

    @Override
    protected BookClassifyListPresenter createPresenter() {
        return new BookClassifyListPresenter(mChannel, mClassifyId);
    }


    @Override
    public void initSubCategory(List<DropDownItem> itemList) {
        // Fills the TYPE_CLASSIFY menu with the fetched list; createDropItem had given that menu
        // only the 不限 entry.
        mDropDownLayout.setSunMenuList(DropDownLayout.TYPE_CLASSIFY, itemList);
    }

    @Override
    public void initDropItem(SparseArray<List<DropDownItem>> dropDownItemArray) {
        // A SparseArray is walked by index, with keyAt giving the menu type; here those types are
        // TYPE_STATE and TYPE_CLASSIFY.
        for (int i = 0; i < dropDownItemArray.size(); i++) {
            int key = dropDownItemArray.keyAt(i);
            // get the object by the key.
            mDropDownLayout.setSunMenuList(key, dropDownItemArray.get(key));
        }

        // Each click is forwarded with its menu type, so the presenter can tell the completion
        // menu from the sub-category menu.
        mDropDownLayout.setOnSubMenuItemClickListener(new DropDownLayout.OnSubMenuItemClickListener() {
            @Override
            public void onItemClickListener(int type, DropDownItem dropDownItem) {
                mPresenter.clickMenuItem(type, dropDownItem);
            }
        });
    }
}
