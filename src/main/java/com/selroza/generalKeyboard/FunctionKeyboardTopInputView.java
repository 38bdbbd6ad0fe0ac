/*
 * Builds the header shown above a keyboard. The style passed at construction chooses one of three
 * layouts: six square boxes with an eye icon, six underlined boxes with a countdown, or a
 * free-length DelEditText with an eye icon. Every layout also gets back, close and forget
 * controls, a title and a description. onClick routes taps to the TopInputCallback by view id, and
 * onInputDataChange forwards the current input to whichever input view the style created. Only the
 * (Context, int) constructor inflates anything, so the attribute-set constructors leave every view
 * field null.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroza.dns.R$id;
import com.selroza.dns.R$layout;

public class FunctionKeyboardTopInputView extends KeyboardView implements View.OnClickListener {

    // View
    /**
     * 6位密码输入框
     */
    private SixInputLayout sixInputLayout;
    /**
     * 密码可见眼睛
     */
    private ImageView ivEye;
    /**
     * 返回图标
     */
    private Button btnBack;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 输入框上的提示
     */
    private TextView tvDescription;
    /**
     * 忘记密码提示，通过setForgetText设置
     */
    private TextView tvForgetTip;
    /**
     * 输入框
     */
    private DelEditText longInput;

    /**
     * 密码倒计时
     */
    private TextView tvCountDown;


    // Data
    private int inputViewType = 0;
    /**
     * Values for inputViewType; initViews inflates a layout only for these three values.
     */
    public static final int SIX_SQUARE_INPUT = 0;
    public static final int SIX_UNDERLINE_INPUT = 1;
    public static final int CUSTOME_EDITTEXT_INPUT = 2;
    private Context mContext;
    private TopInputCallback topInputCallback;
    /**
     * The title's original left margin is captured on the first setBackIconVisibility call, so
     * hiding the back button can restore it after showing the button has set it to zero.
     */
    private boolean getMarginLeftFlag = true;
    private int marginLeftOfTitleView = 0;

    /**
     * Must be set through setTopInputCallback before any click or delete-icon tap, because onClick
     * and longInputCallback call it without a null check.
     */
    interface TopInputCallback {
        void onBackClick(View view);

        void onCloseClick(View view);

        void onForgetClick(View view);

        void onEyeClick(View view);

        void onCountDownClick(View view);

        void onDeleteAll();
    }

    public void setTopInputCallback(TopInputCallback topInputCallback) {
        this.topInputCallback = topInputCallback;
    }

    public FunctionKeyboardTopInputView(Context context, int inputViewType) {
        super(context);
        this.mContext = context;
        this.inputViewType = inputViewType;
        initViews();
    }

    public FunctionKeyboardTopInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionKeyboardTopInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ivEye exists only for the square and custom styles, sixInputLayout only for the two six-box
     * styles, tvCountDown only for underline, and longInput only for custom; the setters below
     * null-check these fields.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (inputViewType == SIX_SQUARE_INPUT) {
            mRootView = layoutInflater.inflate(R$layout.general_keyboard_top_six_square, null);
            ivEye = mRootView.findViewById(R$id.pwd_visibility_eye);
            sixInputLayout = mRootView.findViewById(R$id.six_input);
            ivEye.setOnClickListener(this);
            sixInputLayout.setCallback(sixCallback);
        } else if (inputViewType == SIX_UNDERLINE_INPUT) {
            mRootView = layoutInflater.inflate(R$layout.general_keyboard_top_six_underline, null);
            sixInputLayout = mRootView.findViewById(R$id.six_input);
            sixInputLayout.setCallback(sixCallback);
            tvCountDown = mRootView.findViewById(R$id.tvCountDown);
            tvCountDown.setOnClickListener(this);
        } else if (inputViewType == CUSTOME_EDITTEXT_INPUT) {
            mRootView = layoutInflater.inflate(R$layout.general_keyboard_top_custom_input, null);
            ivEye = mRootView.findViewById(R$id.pwd_visibility_eye);
            longInput = mRootView.findViewById(R$id.long_input);
            ivEye.setOnClickListener(this);
            longInput.setCallback(longInputCallback);
            // Starts the custom input empty, at size 16 and focused, which is the same state
            // longInputCallback restores after a delete.
            longInput.setDelTextSize(16);
            longInput.setText("");
            longInput.setFocus();
        }
        // Each of the three layouts must contain back_button, title_tv, keyboard_close_btn,
        // input_desc and forget_text, because these views get listeners with no null check.
        if (mRootView != null) {
            btnBack = mRootView.findViewById(R$id.back_button);
            tvTitle = mRootView.findViewById(R$id.title_tv);
            Button btnClose = mRootView.findViewById(R$id.keyboard_close_btn);
            tvDescription = mRootView.findViewById(R$id.input_desc);
            tvForgetTip = mRootView.findViewById(R$id.forget_text);
            btnBack.setOnClickListener(this);
            btnClose.setOnClickListener(this);
            tvForgetTip.setOnClickListener(this);
        }
    }

    /**
     * Has no effect unless the underline style created tvCountDown.
     */
    public void setCountDownText(String text) {
        if (tvCountDown != null) {
            tvCountDown.setText(text);
        }
    }


    /**
     * DelEditText has already cleared itself and set size 20. This callback tells the owner to
     * drop its input, then resets the field to size 16, so the final size is 16.
     */
    DelEditText.Callback longInputCallback = new DelEditText.Callback() {
        @Override
        public void onDelClick() {
            topInputCallback.onDeleteAll();
            longInput.setDelTextSize(16);
            longInput.setText("");
            longInput.setFocus();
        }

        @Override
        public void onInputSizeChange(int length) {
        }

    };

    SixInputLayout.Callback sixCallback = new SixInputLayout.Callback() {
        @Override
        public void onInputChange(int length) {
        }

    };

    /**
     * strInput is the whole current input, and isPlainText chooses visible or masked display; the
     * style decides which view receives it.
     */
    public void onInputDataChange(String strInput, boolean isPlainText) {
        if (inputViewType == SIX_SQUARE_INPUT || inputViewType == SIX_UNDERLINE_INPUT) {
            sixInputLayout.onInputChange(strInput, isPlainText);
        } else if (inputViewType == CUSTOME_EDITTEXT_INPUT) {
            longInput.onInputChange(strInput, isPlainText);
        }
    }

    /**
     * 返回键的显示与隐藏
     *
     * @param visibility 1 显示，其他值隐藏
     */
    public void setBackIconVisibility(int visibility) {
        // The cast assumes the title sits in a RelativeLayout. If its left margin is 24 on the
        // first call, showing the button sets it to 0, and hiding the button sets it back to 24.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) tvTitle
                .getLayoutParams();
        if (getMarginLeftFlag) {
            marginLeftOfTitleView = mParams.leftMargin;
            getMarginLeftFlag = false;
        }
        // Only 1 shows the button; any other value, VISIBLE (0) included, hides it.
        if (visibility == 1) {
            btnBack.setVisibility(VISIBLE);
            mParams.setMargins(0, 0, 0, 0);
        } else {
            mParams.setMargins(marginLeftOfTitleView, 0, 0, 0);
            btnBack.setVisibility(GONE);
        }
        tvTitle.setLayoutParams(mParams);

    }

    /**
     * 密码可见眼睛图标的显示与隐藏
     *
     * @param visibility GONE or VISIBLE
     */
    public void setEyeIconVisibility(int visibility) {
        if (ivEye != null) {
            ivEye.setVisibility(visibility);
        }
    }

    /**
     * 忘记密码提示的显示与隐藏
     */
    public void setForgetTextVisibility(int visibility) {
        if (tvForgetTip != null) {
            tvForgetTip.setVisibility(visibility);
        }
    }

    /**
     * 动态标题
     *
     * @param title
     */
    public void setTitleText(SpannableString title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * A null title is ignored. Unlike the other setters, this one does not null-check tvForgetTip,
     * so it needs a view built by initViews.
     */
    public void setForgetText(SpannableString htmlStrForget) {
        if (htmlStrForget != null) {
            tvForgetTip.setText(htmlStrForget);
        }
    }

    public void setEyeSelected(boolean selected) {
        if (ivEye != null) {
            ivEye.setSelected(selected);
        }
    }

    /**
     * 输入框上的提示
     *
     * @param des
     */
    public void setDescriptionText(SpannableString des) {
        if (tvDescription != null) {
            tvDescription.setText(des);
        }
    }

    /**
     * 输入框的提示文字
     *
     * @param hint
     */
    public void setInputHint(SpannableString hint) {
        if (longInput != null) {
            longInput.setHint(hint);
        }
    }

    /**
     * Each branch passes the tapped view on; a tap on a view with any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R$id.pwd_visibility_eye) {
            topInputCallback.onEyeClick(v);
        } else if (v.getId() == R$id.forget_text) {
            topInputCallback.onForgetClick(v);
        } else if (v.getId() == R$id.back_button) {
            topInputCallback.onBackClick(v);
        } else if (v.getId() == R$id.keyboard_close_btn) {
            topInputCallback.onCloseClick(v);
        } else if (v.getId() == R$id.tvCountDown) {
            topInputCallback.onCountDownClick(v);
        }
    }
}
