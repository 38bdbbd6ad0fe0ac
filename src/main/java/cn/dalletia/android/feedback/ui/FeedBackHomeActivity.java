/*
 * Feedback entry screen that collects text, an optional phone number and up to three pictures,
 * then submits them through the presenter. imgData drives the picture row and always ends with an
 * empty "add" slot. mImgPath holds the raw file paths of the same pictures in the same order,
 * without that slot. The presenter is set up at the end of initView, and the unread reply count is
 * refreshed on every resume.
 */
package cn.dalletia.android.feedback.ui;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.adapter.BaseRecyclerAdapter;
import cn.dalletia.android.feedback.adapter.UploadImageAdapter;
import cn.dalletia.android.feedback.base.AbstractActivity;
import cn.dalletia.android.feedback.base.mvp.AbstractBaseActivity;
import cn.dalletia.android.feedback.widget.PicturePickDialog;
import cn.dalletia.android.feedback.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHomeActivity extends AbstractBaseActivity<FeedBackHomeContract.View, FeedBackHomePresenter> implements FeedBackHomeContract.View {
    private RecyclerView mRvUploadImg;
    private EditText mEtContent;
    private EditText mEtPhoneNum;
    private View mTvFeedStatus;
    private PicturePickDialog mDialog;
    /**
     * Index i here and index i in imgData refer to the same picture, which the close handler
     * relies on when removing both.
     */
    private List<String> mImgPath = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.feed_activity_home_layout;
    }

    @Override
    protected void initView() {
        mRvUploadImg = getView(R.id.rv_pic);
        mEtContent = getView(R.id.et_content);
        mEtPhoneNum = getView(R.id.et_num);
        mTvFeedStatus = getView(R.id.tv_feed_status);
        TextView mTvInputIndex = getView(R.id.tv_index);
        getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getView(R.id.tv_feed_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractActivity.startActivity(FeedBackHomeActivity.this, FeedHistoryActivity.class);
            }
        });

        getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; whitespace-only content is submitted.
                if (mEtContent.getText().toString().isEmpty()) {
                    ToastUtil.toast(getString(R.string.toast_feed_content));
                    return;
                }
                // A null phone Editable is sent as null; pictures are sent as raw file paths, not
                // the parsed URI strings shown in the list.
                mPresenter.feedBack(FeedBackHomeActivity.this, mEtContent.getText().toString(), mEtPhoneNum.getText() == null ? null : mEtPhoneNum.getText().toString(), mImgPath);
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length of the whole text after each change.
                mTvInputIndex.setText(getString(R.string.count_format, mEtContent.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRvUploadImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Runs after all views are found and listeners attached.
        mPresenter.init(this);
    }

    @Override
    protected void initData() {
        // The trailing empty entry is the "add picture" slot
        List<String> imgData = new ArrayList<>();
        imgData.add("");
        UploadImageAdapter adapter = new UploadImageAdapter(this, imgData);
        mRvUploadImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(SparseArray<View> sparseArray, View view, String s, int position) {
                // Size 4 means three pictures plus the add slot, so picking stops at three
                // pictures.
                if (imgData.size() == 4) {
                    return;
                }

                if (imgData.size() == 1) {
                    mDialog.show();
                } else {
                    // With pictures present, only the last position, the add slot, opens the
                    // picker.
                    if (position == imgData.size() - 1) {
                        mDialog.show();
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener<String>() {
            @Override
            public void onItemChildClick(View v, int adapterPosition) {
                if (v.getId() == R.id.iv_close) {
                    mImgPath.remove(adapterPosition);
                    imgData.remove(adapterPosition);
                    // A full refresh, since both lists shift after the removed index.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The dialog is created once and reused for every pick.
        if (mDialog == null) {
            mDialog = new PicturePickDialog(this);
        }

        mDialog.setOnGetPictureCallback(new PicturePickDialog.OnGetPictureCallback() {
            @Override
            public void onResult(String filePath) {
                if (filePath == null) {
                    return;
                }
                String uriString = Uri.parse(filePath).toString();
                // New pictures go just before the add slot: at size 1 they go in at 0; at size 3
                // (two pictures) they go in at 2, keeping "" last.
                if (imgData.size() == 1) {
                    imgData.add(0, uriString);
                } else {
                    imgData.add(imgData.size() - 1, uriString);
                }
                mImgPath.add(filePath);
                adapter.notifyDataSetChanged();
                // Posted so the scroll runs after the row has laid out the new item.
                mRvUploadImg.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvUploadImg.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                });
            }

            @Override
            public void onError() {

            }

            @Override
            public void onResultCamera(String filePath) {
                // Same insertion as onResult, without its null check.
                String uriString = Uri.parse(filePath).toString();
                if (imgData.size() == 1) {
                    imgData.add(0, uriString);
                } else {
                    imgData.add(imgData.size() - 1, uriString);
                }
                mImgPath.add(filePath);
                adapter.notifyDataSetChanged();
                mRvUploadImg.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvUploadImg.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume refreshes the badge after returning from the history screen.
        mPresenter.getUnCheckFeedNum(this);
    }

    @Override
    protected FeedBackHomePresenter createPresenter() {
        return new FeedBackHomePresenter();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.toast(message);
    }

    @Override
    public void feedSuccess() {
        // Closes the screen once the presenter reports the feedback was sent.
        finish();
    }

    @Override
    public void unCheckFeedNum(int num) {
        // The badge is hidden only for 0 and shown for any other count.
        mTvFeedStatus.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
    }
}
