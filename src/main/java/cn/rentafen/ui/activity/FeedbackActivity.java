/*
 * Collects a suggestion and an optional contact from two text fields and hands them to
 * FeedbackPresenter for submission. The result comes back through feedbackSuccess, which shows a
 * toast and closes the screen, or feedbackError, which shows a toast and keeps the input so the
 * user can retry.
 */
package cn.rentafen.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rentafen.R;
import cn.rentafen.mvp.MvpBaseActivity;
import cn.rentafen.mvp.MvpPresenter;
import cn.rentafen.mvp.feedback.FeedbackPresenter;
import cn.rentafen.mvp.feedback.FeedbackView;

public class FeedbackActivity extends MvpBaseActivity implements FeedbackView {

    @BindView(R.id.tv_title_name)
    TextView mTvTitle;

    @BindView(R.id.et_advice)
    EditText mEtAdvice;

    @BindView(R.id.et_mobile)
    EditText mEtMobile;

    /**
     * Taken from getPresenter in onCreate; submit relies on it being set.
     */
    private FeedbackPresenter presenter;

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Both inputs are trimmed. A suggestion that is empty after trimming is rejected, as is
        // one longer than 320 characters: 321 characters shows a toast and sends nothing, while
        // exactly 320 is submitted. The contact is never checked and may be empty.
        String adviceStr = mEtAdvice.getText().toString().trim();
        String contactStr = mEtMobile.getText().toString().trim();
        if (!TextUtils.isEmpty(adviceStr)) {
            if (adviceStr.length() > 320) {
                Toast.makeText(this, "建议超过限制长度，请删除部分再次提交", Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.submitAdvice(adviceStr, contactStr);
        } else {
            Toast.makeText(this, "建议不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (FeedbackPresenter) getPresenter();
        mTvTitle.setText("意见反馈与投诉");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void feedbackSuccess() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        // The screen closes only on success, so the typed text is lost only after it has been
        // accepted.
        finish();
    }

    @Override
    public void feedbackError() {
        Toast.makeText(this, "提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
    }
}
