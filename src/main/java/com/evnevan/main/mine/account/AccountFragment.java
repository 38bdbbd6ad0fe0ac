/*
 * Shows one account page, either gold coins (type 1) or ingots (type 2), picked by the int
 * argument that newInstance stores. initView reads that type, builds the list with a header view
 * and sets the header's labels and visibility. loadData asks the presenter for the account info,
 * and showAccountInfo fills the header numbers and replaces the list rows. The subscriptions run
 * between EventBus registration in initView and unregistration in onDestroyView. Coin-update and
 * login events reload the data, and a go-see-book event closes the host activity and selects the
 * bookstore tab.
 */
package com.evnevan.main.mine.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.tab.TabBookStoreFragment;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.support.event.BottomTabSelectedEvent;
import com.evnevan.support.event.GotoSeeBookEvent;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.UpdateCoinEvent;
import com.evnevan.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends AbstractBaseFragment<AccountContract.View, AccountPresenter> implements AccountContract.View {
    private int mCoinType; // 1=金币  2=元宝
    /**
     * This bundle key is shared by newInstance, which writes it, and initView, which reads it.
     */
    private static String EXTRA_COIN_TYPE = "EXTRA_COIN_TYPE";

    @BindView(R.id.mRv)
    RecyclerView mRv;
    /**
     * 金币or元宝余额
     */
    private TextView mTvBalanceNum;

    /**
     * 金币累计
     */
    private TextView mGrandTotalCoinNum;

    /**
     * 今日获得金币
     */
    private TextView mTodayCoinNum;

    /**
     * 仅元宝有
     */
    private TextView mTvRecharge;

    /**
     * 仅金币有
     */
    private Group mGroupCoinNum;

    /**
     * 金币or元宝说明
     */
    private TextView mTvCoinDesc;

    /**
     * 金币明细or元宝明细
     */
    private TextView mTvCoinDetailLabel;

    /**
     * 金币说明or元宝说明
     */
    private TextView mTvTitle;

    /**
     * 金币余额　or　元宝余额
     */
    private TextView mTvBalance;

    /**
     * Only type 1 counts as gold. Any other value, including the 0 that getInt returns for a
     * missing key, gets the ingot labels.
     */
    private boolean isGold;
    protected List<AccountInfoBean.AccountListBean> mLists;
    protected BaseQuickAdapter<AccountInfoBean.AccountListBean, BaseViewHolder> mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.frg_gold;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mCoinType = getArguments().getInt(EXTRA_COIN_TYPE);//1是金币 2元宝

        isGold = mCoinType == 1;

        // This must run before the header setup below, because initHeaderView is what assigns
        // mGroupCoinNum, mTvRecharge and the other header fields. Without it those fields would
        // still be null.
        initRecyclerView();

        //加载上面Header的Views
        mGroupCoinNum.setVisibility(isGold ? View.VISIBLE : View.GONE);

        // The recharge entry shows only on the ingot page, and the gold-only totals group shows
        // only on the gold page.
        mTvRecharge.setVisibility(isGold ? View.GONE : View.VISIBLE);
        mTvTitle.setText(isGold ? "金币说明" : "元宝说明");

        mTvCoinDetailLabel.setText(isGold ? "金币明细" : "元宝明细");
        mTvBalance.setText(isGold ? "金币余额" : "元宝余额");


        //金币说明和元宝说明
        mTvCoinDesc.setText(isGold ? R.string.gold_coin_desc : R.string.ingots_coin_desc);

        mTvRecharge.setOnClickListener(v -> {
            // The recharge screen opens only when checkLogin returns true.
            if (UserManager.getInstance().checkLogin(activity)) {
                IngotsRechargeActivity.start(activity, true);
            }
        });
    }


    private void initRecyclerView() {
        mLists = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new BaseQuickAdapter<AccountInfoBean.AccountListBean,
                BaseViewHolder>(R.layout.adapter_coin_detail, mLists) {
            @Override
            protected void convert(BaseViewHolder helper, AccountInfoBean.AccountListBean item) {
                // A row with type 1 shows a plus sign and any other type shows a minus sign. For
                // example, type 1 with number 20 shows "+20", and type 2 with number 5 shows "-5".
                helper.setText(R.id.tv_title, item.getSourceUse())
                        .setText(R.id.tv_date, item.getCreateTime())
                        .setText(R.id.tv_coin, item.getType() == 1 ? "+" + item.getNumber() : "-" + item.getNumber());
            }
        };

        // The header is inflated with no parent and then handed to the adapter, which places it
        // before all list rows.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_coin, null);
        initHeaderView(headerView);

        // The header is attached before the adapter is set on the RecyclerView, so the first
        // layout already includes it.
        mAdapter.setHeaderView(headerView);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    private void initHeaderView(View headerView) {
        mTvBalanceNum = headerView.findViewById(R.id.tv_coin_num);//金币or元宝余额
        mGrandTotalCoinNum = headerView.findViewById(R.id.mTvCoinSum);//金币累计获得
        mTodayCoinNum = headerView.findViewById(R.id.mTvCoinToday);//今日获得金币
        mTvRecharge = headerView.findViewById(R.id.mTvRecharge);//充值元宝
        mGroupCoinNum = headerView.findViewById(R.id.group_gold_coin_num);//金币
        mTvCoinDesc = headerView.findViewById(R.id.mTvCoinDesc);//元宝说明和金币说明
        mTvCoinDetailLabel = headerView.findViewById(R.id.mTvCoinDetailLabel);
        mTvTitle = headerView.findViewById(R.id.mTvTitle);//金币说明和元宝说明
        mTvBalance = headerView.findViewById(R.id.tv_coin_num_tag);//余额
    }

    @Override
    protected void loadData() {
        mPresenter.getAccountInfo(mCoinType);
    }


    @Override
    public void showAccountInfo(AccountInfoBean bean) {
        mTvBalanceNum.setText(String.valueOf(bean.getBalance()));
        // Both totals are set on every page, but on the ingot page their group is GONE, so they
        // stay hidden there.
        mGrandTotalCoinNum.setText(String.valueOf(bean.getGoldCoinsCumulative()));
        mTodayCoinNum.setText(String.valueOf(bean.getTodayCountGoldCoins()));
        //设置文案说明
        mTvCoinDesc.setText(bean.getDesc());

        // The list is cleared and refilled in place because the adapter was built on this same
        // list object. Assigning a new list to mLists would leave the adapter showing the old
        // rows.
        mLists.clear();
        mLists.addAll(bean.getAccountList());
        mAdapter.notifyDataSetChanged();

        // The detail label hides when the server returns no rows and shows again once rows arrive.
        mTvCoinDetailLabel.setVisibility(mLists.isEmpty() ? View.GONE:View.VISIBLE);

    }


    /**
     * Callers pass 1 for the gold page or 2 for the ingot page. The value is kept in the arguments
     * so initView can read it back.
     */
    public static AccountFragment newInstance(int type) {
        AccountFragment frg = new AccountFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_COIN_TYPE, type);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in initView, so no events reach the
        // fragment after its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCoinEvent(UpdateCoinEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoSeeBookEvent(GotoSeeBookEvent event) {
        // The host activity is finished first, then the bottom-tab event asks a subscriber
        // elsewhere to switch to the bookstore tab.
        activity.finish();
        EventBus.getDefault().post(new BottomTabSelectedEvent(TabBookStoreFragment.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        loadData();
    }

}
