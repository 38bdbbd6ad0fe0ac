/*
 * Renders the profile tab: the login label, avatar, edit icon, share entry and feedback badge, and
 * routes taps to other screens or to EventBus posts. initView registers the fragment on the
 * default EventBus and sets visibility from AdController and UserManager. loadData asks
 * MinePresenter for the profile only when a user is logged in, and the presenter answers through
 * showUserInfo. Login, logout, profile-update and feedback-count events keep the header current,
 * and onDestroyView unregisters the fragment so events stop reaching views that have been
 * destroyed.
 */
package com.evnevan.main.mine.tab;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalletia.android.feedback.FeedBackSdk;

import com.evnevan.R;
import com.evnevan.main.mine.advanced.AdvancesFeaturesActivity;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.personalinformation.PersonalInformationActivity;
import com.evnevan.main.mine.readhistory.ReadHistoryActivity;
import com.evnevan.main.mine.share.NewShareActivity;
import com.evnevan.main.mine.share.ShareDetailsActivity;
import com.evnevan.main.mine.txtreplace.TxtReplaceActivity;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.EventLocalImport;
import com.evnevan.support.event.FeedNumEvent;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.event.UpdateBookTransCodeEvent;
import com.evnevan.support.event.UpdateUserInfoEvent;
import com.evnevan.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMineFragment extends AbstractBaseFragment<MineContract.View, MinePresenter> implements MineContract.View {

    /**
     * Shows the nickname or the login label, and is one of the three tap targets that lead to
     * onLogin.
     */
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.layout_share)
    View mLayoutShare;
    /**
     * Badge for unchecked feedback; only feedUnCheckNum changes its visibility.
     */
    @BindView(R.id.iv_feed_status)
    View mFeedStatus;
    /**
     * Visible only while a user is logged in and showUserInfo has received a non-empty nickname.
     */
    @BindView(R.id.iv_edit)
    View mIvEdit;

    @Override
    protected int getContentView() {
        return R.layout.frg_tab_mine;
    }

    @Override
    protected void initView() {
        // This pairs with the unregister in onDestroyView. Because feedUnCheckNum is sticky, the
        // most recently posted FeedNumEvent is delivered here at registration.
        EventBus.getDefault().register(this);
        // The constant goes first, so a null or unknown tab value hides the share row instead of
        // throwing.
        if (AdController.SHARE_MINE_SHOW.equals(AdController.getInstance().getShareIsShowTab())) {
            mLayoutShare.setVisibility(View.VISIBLE);
        } else {
            mLayoutShare.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().isLogin()) {
            mIvEdit.setVisibility(View.VISIBLE);
        } else {
            mIvEdit.setVisibility(View.GONE);
        }

        // If neither condition holds, the label's visibility is not changed here and stays as the
        // layout sets it.
        if ("display".equals(AdController.getInstance().getLoginType()) || UserManager.getInstance().isLogin()) {
            mTvLogin.setVisibility(View.VISIBLE);
        }
    }

    private void getUserInfo(boolean showLoading) {
        mPresenter.getUserInfo(showLoading);
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    protected void loadData() {
        // A guest triggers no request, so the header keeps its layout defaults until a login event
        // arrives.
        if (UserManager.getInstance().isLogin()) {
            // Only this first load shows the loading view; refreshes driven by events pass false.
            getUserInfo(true);
        }
    }

    @OnClick({R.id.tv_login, R.id.iv_avatar, R.id.iv_edit})
    void onLogin() {
        // Taps do nothing unless the login type is "display". Then a logged-in user opens personal
        // information, and a guest is passed to UserManager.checkLogin.
        if ("display".equals(AdController.getInstance().getLoginType())) {
            if (UserManager.getInstance().isLogin()) {
                startActivity(getActivity(), PersonalInformationActivity.class);
            } else {
                UserManager.getInstance().checkLogin(activity);
            }
        }
    }

    @OnClick(R.id.layout_history)
    void onHistory() {
        TrackHelper.track("Readinghistory_click");
        ReadHistoryActivity.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        // A login refreshes the header without the loading view and also starts the share-data
        // sync.
        getUserInfo(false);
        mPresenter.asyncShareData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Puts the header back into its guest state: the login label, the default avatar used as
        // both placeholder and error image, and a hidden edit icon.
        mTvLogin.setText("登录");
        ImageLoader.loadWithPlaceHolder(this, "", R.mipmap.default_new_user_avatar, R.mipmap.default_new_user_avatar, mIvUserAvatar);
        mIvEdit.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UpdateUserInfoEvent event) {
        getUserInfo(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void feedUnCheckNum(FeedNumEvent event) {
        // A count of zero hides the badge. Any other value, a negative one included, shows it.
        mFeedStatus.setVisibility(event.getFeedNum() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // TextUtils.isEmpty treats both null and "" as empty. Either value hides the edit icon and
        // shows the login label, while a nickname such as "Ann" shows the icon and becomes the
        // label text.
        mIvEdit.setVisibility(TextUtils.isEmpty(bean.getNickname()) ? View.GONE : View.VISIBLE);
        mTvLogin.setText(TextUtils.isEmpty(bean.getNickname()) ? "登录" : bean.getNickname());
        // The default avatar drawable covers both the loading period and a failed or missing
        // avatar.
        ImageLoader.loadWithPlaceHolder(this, bean.getAvatar(), R.mipmap.default_new_user_avatar, R.mipmap.default_new_user_avatar, mIvUserAvatar);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the MAIN-thread subscribers from touching the bound views after
        // the view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick(R.id.layout_local)
    void onImportText() {
        // The tab does not import anything itself; it only posts EventLocalImport for whichever
        // subscriber handles it.
        EventBus.getDefault().post(new EventLocalImport());
    }

    @OnClick(R.id.layout_transcode)
    void onTranscode() {
        EventBus.getDefault().post(new UpdateBookTransCodeEvent());
    }

    @OnClick(R.id.layout_feedback)
    void onFeedback() {
        FeedBackSdk.instance().startFeedBack(getActivity());
    }

    @OnClick(R.id.layout_share)
    void onShare() {
        // The constant goes first, so a null page type falls through to ShareDetailsActivity along
        // with any value other than SHARE_PAGE_VIP.
        if (AdController.SHARE_PAGE_VIP.equals(AdController.getInstance().getSharePageType())) {
            startActivity(new Intent(getActivity(), NewShareActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ShareDetailsActivity.class));
        }
    }

    @OnClick(R.id.cl_advanced_features)
    public void toAdvancedFeatures() {
        // requireActivity and requireContext throw if the fragment is detached, whereas the
        // getActivity calls elsewhere in this class return null in that case.
        startActivity(new Intent(requireActivity(), AdvancesFeaturesActivity.class));
        TrackHelper.track(requireContext(), "My_advanced_features");
    }

    @OnClick(R.id.cl_text_replace)
    void onTextReplace() {
        startActivity(requireActivity(), TxtReplaceActivity.class);
    }
}
