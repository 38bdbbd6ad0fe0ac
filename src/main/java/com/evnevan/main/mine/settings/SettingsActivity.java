/*
 * Shows the settings screen: a list of menu rows and a logout text whose visibility follows the
 * user's login state. initView sets the logout control and builds the menu once from getMenuItems.
 * A row tap is routed by the item's type code either to starting a screen or to the account
 * deletion dialog. Logout and deletion requests go to SettingsPresenter, which reports back
 * through logoutSuccess and deleteAccountSuccess. The activity stays registered on the default
 * EventBus from onCreate to onDestroy so that LoginSuccessEvent can refresh the logout control.
 */
package com.evnevan.main.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.main.mine.about.AboutActivity;
import com.evnevan.main.mine.data.bean.MineMenuItem;
import com.evnevan.main.mine.personalinformation.PersonalInformationActivity;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.DeleteAccountDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends AbstractBaseActivity<SettingsContract.View, SettingsPresenter>
        implements SettingsContract.View {
    @BindView(R.id.mRvFunction)
    RecyclerView mRvFunction;
    @BindView(R.id.mTvLogout)
    TextView mTvLogout;

    private List<MineMenuItem> mMineMenuItemLists;//菜单数据列表
    private BaseQuickAdapter<MineMenuItem, BaseViewHolder> mMineMenuAdapter;
    /**
     * Created on the first deletion request and reused afterwards, so its callback is attached
     * only once.
     */
    private DeleteAccountDialog mDeleteAccountDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.frg_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the pair must stay balanced or the bus
        // keeps holding a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes a view. Only the logout text is refreshed; the
     * menu keeps the rows chosen when initRecyclerView ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        mTvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerView() {
        mMineMenuItemLists = getMenuItems();
        mRvFunction.setLayoutManager(new LinearLayoutManager(this));
        mMineMenuAdapter = new BaseQuickAdapter<MineMenuItem, BaseViewHolder>(R.layout.adapter_mine_menu_item,
                mMineMenuItemLists) {
            @Override
            protected void convert(BaseViewHolder helper, MineMenuItem item) {
                helper.setText(R.id.tv_desc, item.getName())
                        .setImageResource(R.id.iv_left, item.getImgRes());
            }
        };
        mRvFunction.setAdapter(mMineMenuAdapter);
        // The item is looked up through the adapter, and a null item at that position is ignored
        // rather than dispatched.
        mMineMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            MineMenuItem item = mMineMenuAdapter.getItem(position);
            if (item == null) {
                return;
            }
            doMenuItemClickAction(item);
        });
    }

    /**
     * Maps the row's type code to an action: 4 opens personal information, 5 opens About, 6 asks
     * to delete the account, and any other code does nothing. For example, a type 4 tap while
     * checkLogin returns false leaves clazz null, so no screen starts.
     */
    private void doMenuItemClickAction(MineMenuItem item) {
        Class<?> clazz = null;
        switch (item.getType()) {
            case 4:
                if (UserManager.getInstance().checkLogin(this)) {
                    clazz = PersonalInformationActivity.class;
                }
                break;
            case 5:
                clazz = AboutActivity.class;
                break;
            //注销
            case 6:
                // Deletion opens a dialog instead of a screen, so clazz stays null and the start
                // below is skipped.
                deleteAccount();
                break;
        }
        if (clazz != null) {
            startActivity(this, clazz);
        }
    }

    private void deleteAccount() {
        if (mDeleteAccountDialog == null) {
            mDeleteAccountDialog = new DeleteAccountDialog(this);
            mDeleteAccountDialog.setOnResultCallback(new DeleteAccountDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    // Only confirmation reaches the presenter; cancelling sends no request.
                    mPresenter.deleteAccount();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        mDeleteAccountDialog.show();
    }

    /**
     * Builds the rows in a fixed order, and the type codes passed here must match the cases in
     * doMenuItemClickAction. The deletion row is added only when a user is logged in at build
     * time, so a logged-out user sees two rows.
     */
    private List<MineMenuItem> getMenuItems() {
        List<MineMenuItem> items = new ArrayList<>();
        items.add(new MineMenuItem(getString(R.string.personal_information), R.mipmap.mine_gr, 4));
        items.add(new MineMenuItem(getString(R.string.about_us), R.mipmap.mine_gy, 5));
        boolean isLogin = UserManager.getInstance().isLogin();
        if (isLogin) {
            items.add(new MineMenuItem(getString(R.string.delete_account), R.mipmap.ic_delete_account, 6));
        }
        return items;
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public void logoutSuccess() {
        ToastUtil.show("登出成功");
        finish();
    }

    @Override
    public void deleteAccountSuccess() {
        ToastUtil.show(R.string.delete_account_success);
        Intent intent = new Intent(this, MaJiaActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.mTvLogout)
    void onLogout() {
        mPresenter.logout();
    }
}
