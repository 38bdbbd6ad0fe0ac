/*
 * Backs a RecyclerView whose items are screen-wide keyboard pages, one per KeyboardEntity, each
 * showing either a number pad or a full keyboard, plus a top input area for modes outside the base
 * set. onBindViewHolder picks the layout by mode and wires the inner views' events to an
 * AdapterCallback set by the caller. Key presses go out to that callback, and any non-null string
 * it returns is pushed back into the top input view. The most recently built top input view and
 * number pad are kept in fields, so the public setters and the resend countdown act on those. The
 * countdown runs on a Handler that reposts itself each second, with its state held in adapter
 * fields shared by all items.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode;

import java.lang.ref.WeakReference;
import java.util.List;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.ViewHolder> {
    Context mContext;
    private List<KeyboardEntity> keyboardList;

    /**
     * Countdown length in seconds; countDown goes back to this value whenever a run ends or is
     * cancelled.
     */
    private int totalCountDownSec = 59;
    /**
     * Seconds left in the current run; the handler lowers it by one per tick while it is above 1.
     */
    private int countDown = totalCountDownSec;
    /**
     * Cleared by initCountDown, so the automatic start or reset happens only for the first top
     * input area built.
     */
    private boolean isFirstCountDown = true;
    /**
     * While true, the first top input area starts the countdown at once; while false,
     * initCountDown resets it instead.
     */
    private boolean autoCountDown = true;
    /**
     * True while a countdown run is scheduled; initCountDown checks it so a running countdown is
     * not restarted.
     */
    private boolean mIsCountDownStart = false;
    /**
     * The only message code the handler reacts to; other codes are ignored.
     */
    private static final int HANDLE_COUNT_DOWN = 7;
    private String strSendAgain;
    private String mCountButtonText;

    private LinearLayout mTopInputLayout;
    private LinearLayout mBottomKeyboardLayout;
    /**
     * Set to a new number pad on each number-pad bind, so the public setters act on the pad bound
     * most recently.
     */
    private BaseKeyboardNumberView baseKeyboardView;//数字键盘
    /**
     * Replaced on each bind that builds a top input area; the key handlers check it for null
     * before pushing text.
     */
    public FunctionKeyboardTopInputView functionKeyboardTopInputView;

    /**
     * The six modes shown without a top input area; containsBaseMode scans this array.
     */
    private KeyboardMode[] baseKeyboardMode = {KeyboardMode.BASE_NUMBER_TYPE_ONE_PURE,
            KeyboardMode.BASE_NUMBER_TYPE_ONE_WITH_POINT,
            KeyboardMode.BASE_NUMBER_TYPE_ONE_WITH_X,
            KeyboardMode.BASE_NUMBER_TYPE_TWO_PURE,
            KeyboardMode.BASE_NUMBER_TYPE_TWO_WITH_X,
            KeyboardMode.BASE_TOTAL};

    private MyHandler mHandler;
    private AdapterCallback callback;

    /**
     * Attached to the RecyclerView's parent. Touches inside the current top or bottom area return
     * false so they pass on; any other touch counts as a tap outside, so the callback is asked to
     * hide and the event is consumed.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.d("KeyboardAdapter", "x:" + event.getX() + "|" + "y:" + event.getY());
            // Coordinates are cut to int for Rect.contains.
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (getCurrentRect(mTopInputLayout).contains(x, y)) {
                return false;
            } else if (getCurrentRect(mBottomKeyboardLayout).contains(x,y)) {
                return false;
            } else {
                //点击在包裹键盘外部执行的操作，关闭键盘
                callback.onHideClick(v);
                return true;
            }
        }
    };

    /**
     * Loads the two countdown labels once and creates the handler, which holds only a weak
     * reference to this adapter.
     */
    public KeyboardAdapter(List<KeyboardEntity> keyboardList, Context context) {
        this.keyboardList = keyboardList;
        mContext = context;
        strSendAgain = context.getString(R.string.security_s);
        mCountButtonText=context.getString(R.string.security_get_verify_code);
        mHandler = new MyHandler(this);
    }

    /**
     * 与外部通信的回调接口
     */
    interface AdapterCallback {
        void onEyeClick(View view);

        void onForgetClick(View view);

        void onBackClick(View view);

        void onCloseClick(View view);

        void onCountDownClick(View view);

        /**
         * Called on a delete key press; the returned text is shown in the top input area, while
         * null leaves it unchanged.
         */
        String onDelKeyClick(View view);

        /**
         * Used by both long-press delete and delete-all; nothing is returned, so no text is pushed
         * back here.
         */
        void onDelClick();

        /**
         * Called by the number pad's symbol key; its return follows the same rule as
         * onDelKeyClick.
         */
        String onXKeyClick(View view);

        /**
         * Called for number pad digits and for every key of the full keyboard.
         */
        String onNumberKeyClick(View view);

        void onFinishClick(View view);

        void onHideClick(View view);
    }

    /**
     * 设置回调，键盘事件通过该回调传给外部
     *
     * @param callback
     */
    public void setCallback(AdapterCallback callback) {
        // Must be set before any touch or key event arrives, because the listeners call it with no
        // null check.
        this.callback = callback;
    }

    /**
     * 创建ViewHolder，为RecyclerView的每一项创建宽度为屏幕宽度的View对象
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //点击外部区域时关闭键盘，并获取屏幕宽度
        FrameLayout mRootView = (FrameLayout) parent.getParent();
        // Every new holder sets the listener again on the RecyclerView's parent, which must be a
        // FrameLayout or the cast above fails.
        mRootView.setOnTouchListener(onTouchListener);
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;

        // Inflated without a parent so the params below set the size: one full screen width by the
        // parent's height, which makes each keyboard a whole page.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.general_keyboard, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScreenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    /**
     * 根据当前位置的键盘模式初始化顶部输入区域和键盘
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //获取当前键盘的模式
        KeyboardMode mode = keyboardList.get(position).getmMode();
        //保存键盘的顶部输入区域和底部键盘区域，用于判断手指触碰的位置
        mTopInputLayout = holder.mTopInputLayout;
        // These fields take the holder bound last, so the outside-touch test uses that item's
        // areas.
        mBottomKeyboardLayout = holder.mBottomKeyboardLayout;

        //初始化键盘输入区域
        if (containsBaseMode(mode)) {
            // Base modes build no top input view, so functionKeyboardTopInputView keeps whatever
            // it held before.
            holder.mTopInputLayout.setVisibility(View.GONE);
        } else {
            holder.mTopInputLayout.setVisibility(View.VISIBLE);
            setTopInputLayout(holder, mode, position);
        }
        //初始化键盘
        if (mode == KeyboardMode.BASE_TOTAL || mode == KeyboardMode.FUNCTION_COMMON_PWD) {
            // BASE_TOTAL and FUNCTION_COMMON_PWD use the full keyboard; every other mode gets the
            // number pad set to that mode.
            holder.baseTotalKeyboard.setVisibility(View.VISIBLE);
            holder.baseNumberKeyboard.setVisibility(View.GONE);
            setTotalKeyboardLayout(holder, position);
        } else {
            holder.baseTotalKeyboard.setVisibility(View.GONE);
            holder.baseNumberKeyboard.setVisibility(View.VISIBLE);
            setNumberKeyboardLayout(holder, mode, position);
        }
    }

    /**
     * 判断当前的键盘类型是否为不带顶部输入区域的基础键盘
     *
     * @param mode
     * @return
     */
    private boolean containsBaseMode(KeyboardMode mode) {
        // Compares enum values by identity; a null mode finds no match and yields false.
        boolean contains = false;
        for (KeyboardMode childMode : baseKeyboardMode) {
            if (childMode == mode) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * 找到当前view的位置
     *
     * @param view
     * @return
     */
    private Rect getCurrentRect(View view) {
        // Fills a new Rect with the view's visible bounds in global coordinates.
        Rect mRect = new Rect();
        view.getGlobalVisibleRect(mRect);
        return mRect;
    }

    /**
     * @return 键盘的总数
     */
    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields 0.
        return keyboardList.size() == 0 ? 0 : keyboardList.size();
    }

    /**
     * Builds a new top input view in the holder's area, copies the entity's texts and flags into
     * it, makes it the adapter's current one and routes its events to the callback.
     */
    private void setTopInputLayout(ViewHolder holder, final KeyboardMode mode, final int position) {
        int type;
        // FUNCTION_VERIFY_CODE maps to type 1, FUNCTION_IDENTITY and FUNCTION_SIX_PWD to 0, and
        // any other non-base mode to 2; the value goes to the view's constructor unchanged.
        if (mode == KeyboardMode.FUNCTION_VERIFY_CODE) {
            type = 1;
        } else if (mode == KeyboardMode.FUNCTION_IDENTITY || mode == KeyboardMode.FUNCTION_SIX_PWD) {
            type = 0;
        } else {
            type = 2;
        }
        functionKeyboardTopInputView = new FunctionKeyboardTopInputView(mContext, type);
        // A countdown already under way is carried to the new view: with countDown at 42 of 59 the
        // label becomes 42 plus the resend suffix. At the full 59 no text is set here.
        if (countDown > 0 && countDown < totalCountDownSec) {
            functionKeyboardTopInputView.setCountDownText(String.valueOf(countDown) + strSendAgain);
        }
        //输入框展示在动态创建的顶部键盘输入区域中
        functionKeyboardTopInputView.show(holder.mTopInputLayout);
        // Receives the item position itself rather than a flag.
        functionKeyboardTopInputView.setBackIconVisibility(position);
        functionKeyboardTopInputView.setEyeIconVisibility(keyboardList.get(position).getmPwdEyeVisible());
        //设置键盘顶部输入框展示的文字
        functionKeyboardTopInputView.setForgetText(keyboardList.get(position).getmFuncText());//设置顶部输入框右侧忘记密码的文字
        functionKeyboardTopInputView.setTitleText(keyboardList.get(position).getmTitle());
        functionKeyboardTopInputView.setDescriptionText(keyboardList.get(position).getmDescription());
        functionKeyboardTopInputView.setInputHint(keyboardList.get(position).getmHint());
        functionKeyboardTopInputView.setForgetTextVisibility(keyboardList.get(position).getmForgetTextVisible());
        // Runs after the view is assigned so beginCountDown or endCountDown finds it non-null;
        // only the adapter's first call has any effect.
        initCountDown();

        functionKeyboardTopInputView.setTopInputCallback(new FunctionKeyboardTopInputView.TopInputCallback() {
            @Override
            public void onEyeClick(View view) {
                callback.onEyeClick(view);
            }

            @Override
            public void onForgetClick(View view) {
                callback.onForgetClick(view);
            }

            @Override
            public void onBackClick(View view) {
                callback.onBackClick(view);
            }

            @Override
            public void onCloseClick(View view) {
                callback.onCloseClick(view);
                // Closing also cancels the countdown and resets it to the full length.
                endCountDown();
            }

            @Override
            public void onCountDownClick(View view) {
                // Restarts the tick chain from the current countDown and updates the label before
                // the callback is told.
                beginCountDown();
                callback.onCountDownClick(view);
            }

            @Override
            public void onDeleteAll() {
                callback.onDelClick();
            }
        });
    }


    private void setNumberKeyboardLayout(ViewHolder holder, final KeyboardMode mode, final int position) {
        // A new pad is made on every bind, not reused from the holder.
        baseKeyboardView = new BaseKeyboardNumberView(mContext);
        baseKeyboardView.setKeyboardMode(mode);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.baseNumberKeyboard.getLayoutParams();
        // Clears only the container's top margin and keeps the other three.
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        holder.baseNumberKeyboard.setLayoutParams(params);
        baseKeyboardView.show(holder.baseNumberKeyboard);
        //设置完成按钮是否可点击
        baseKeyboardView.setFinishButtonEnabled(keyboardList.get(position).ismOKEnable());
        //设置完成的按钮文字
        baseKeyboardView.setFinishButtonText(keyboardList.get(position).getmOKButtonText().toString());
        //设置是否显示loading动画
        baseKeyboardView.setLoadingLayoutVisible(keyboardList.get(position).getmLoadingViewVisible());

        baseKeyboardView.setBaseKeyboardCallback(new BaseKeyboardNumberView.BaseKeyboardCallback() {
            @Override
            public void onHideClick(View view) {
                // The hide is reported first; clearing the top input text and stopping the
                // countdown happen only when a top input view exists.
                callback.onHideClick(view);
                if (functionKeyboardTopInputView != null) {
                    functionKeyboardTopInputView.onInputDataChange("", keyboardList.get(position).ismIsPlainText());
                    endCountDown();
                }
            }

            @Override
            public void onFinishClick(View view) {
                callback.onFinishClick(view);
            }

            @Override
            public void onDeleteClick(View v) {
                String strInput = callback.onDelKeyClick(v);//返回当前输入框的字符串
                // A null return from the callback leaves the shown text as it is.
                if (functionKeyboardTopInputView != null && strInput != null) {
                    functionKeyboardTopInputView.onInputDataChange(strInput, keyboardList.get(position).ismIsPlainText());//传递进行数据
                }
            }

            @Override
            public void onNumberKeyClick(View v) {
                String strInput = callback.onNumberKeyClick(v);
                if (functionKeyboardTopInputView != null && strInput != null) {
                    functionKeyboardTopInputView.onInputDataChange(strInput, keyboardList.get(position).ismIsPlainText());//传递进行数据
                }
            }

            @Override
            public void onDeleteLongClick(View v) {
                // Long-pressing delete clears all input through onDelClick and pushes no text
                // back.
                callback.onDelClick();
            }

            @Override
            public void onSymbolKeyClick(View v) {
                // The symbol key goes through onXKeyClick and follows the same push-back rule as
                // digits.
                String strInput = callback.onXKeyClick(v);
                if (functionKeyboardTopInputView != null && strInput != null) {
                    functionKeyboardTopInputView.onInputDataChange(strInput, keyboardList.get(position).ismIsPlainText());//传递进行数据
                }
            }
        });
    }

    /**
     * Acts on the last number pad created; does nothing until one exists.
     */
    public void setLoadingVisible(int visibility) {
        if (baseKeyboardView != null) {
            baseKeyboardView.setLoadingLayoutVisible(visibility);
        }
    }

    public void setFinishButtonEnable(boolean enable) {
        if (baseKeyboardView != null) {
            baseKeyboardView.setFinishButtonEnabled(enable);
        }
    }

    public void setFinishButtonText(String text) {
        if (baseKeyboardView != null) {
            baseKeyboardView.setFinishButtonText(text);
        }
    }

    /**
     * Lets the caller push text into the current top input view; the flag is passed straight to
     * onInputDataChange.
     */
    public void refreshTopInputView(String strInput, boolean isAllEncrypt) {
        if (functionKeyboardTopInputView != null && strInput != null) {
            functionKeyboardTopInputView.onInputDataChange(strInput, isAllEncrypt);
        }
    }

    private void setTotalKeyboardLayout(ViewHolder holder, final int position) {
        // The full keyboard view is kept only in this local, so the public setters do not reach
        // it.
        final BaseKeyboardTotalView mKeyboardTotalView = new BaseKeyboardTotalView(mContext);
        mKeyboardTotalView.show(holder.baseTotalKeyboard);
        mKeyboardTotalView.setCallback(new BaseKeyboardTotalView.KeyboardCallback() {
            @Override
            public void onKeyInput(String strInput, View view) {
                // The keyboard's own string is replaced by the callback's return, so the callback
                // decides what is shown.
                strInput = callback.onNumberKeyClick(view);
                if (functionKeyboardTopInputView != null && strInput != null) {
                    functionKeyboardTopInputView.onInputDataChange(strInput, keyboardList.get(position).ismIsPlainText());//传递进行数据
                }
            }

            @Override
            public void onKeyDelete(View view) {
                String strInput = callback.onDelKeyClick(view);//返回当前输入框的字符串
                if (functionKeyboardTopInputView != null && strInput != null) {
                    functionKeyboardTopInputView.onInputDataChange(strInput, keyboardList.get(position).ismIsPlainText());//传递进行数据
                }
            }

            @Override
            public void onKeyDeleteAll() {
                callback.onDelClick();
            }

            @Override
            public void onSure(View view) {
                callback.onFinishClick(view);
            }
        });
    }

    /**
     * Holds the adapter weakly so delayed messages do not keep it alive; once the reference is
     * cleared, ticks do nothing and the chain stops.
     */
    private static class MyHandler extends Handler {
        WeakReference<KeyboardAdapter> weakReference;

        MyHandler(KeyboardAdapter keyboardAdapter) {
            weakReference = new WeakReference<>(keyboardAdapter);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_COUNT_DOWN) {
                KeyboardAdapter keyboardAdapter = weakReference.get();
                if (keyboardAdapter == null) return;
                // Trace: beginCountDown shows 59, each tick shows one less and reposts, so labels
                // run 59 down to 1; the tick that finds 1 shows the resend label, posts nothing
                // and resets countDown to 59.
                if (keyboardAdapter.countDown > 1) {
                    keyboardAdapter.countDown--;
                    keyboardAdapter.functionKeyboardTopInputView.setCountDownText(String.valueOf(keyboardAdapter.countDown) + keyboardAdapter.strSendAgain);
                    sendEmptyMessageDelayed(HANDLE_COUNT_DOWN, 1000);
                } else {
                    keyboardAdapter.functionKeyboardTopInputView.setCountDownText(keyboardAdapter.mContext.getResources().getString(R.string.security_resend));
                    keyboardAdapter.mIsCountDownStart = false;
                    keyboardAdapter.countDown = keyboardAdapter.totalCountDownSec;
                }
            }
        }
    }

    /**
     * Only the adapter's first call does anything: it starts the countdown when automatic and not
     * already running, or resets it otherwise.
     */
    private void initCountDown() {
        if (isFirstCountDown) {
            if (autoCountDown) {
                if (!mIsCountDownStart) {
                    beginCountDown();
                }
            } else {
                endCountDown();
            }
            isFirstCountDown = false;
        }
    }

    private void beginCountDown() {
        // With no top input view it returns before scheduling, so mIsCountDownStart stays as it
        // was.
        if (functionKeyboardTopInputView == null) return;
        functionKeyboardTopInputView.setCountDownText(String.valueOf(countDown) + strSendAgain);
        // Pending ticks are dropped first so a repeated start never leaves two tick chains
        // running.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(HANDLE_COUNT_DOWN, 1000);
        mIsCountDownStart = true;
    }

    private void endCountDown() {
        // With no top input view it returns early, so countDown is not reset and scheduled ticks
        // are not removed.
        if (functionKeyboardTopInputView == null) return;
        // Shows the get-code label, resets to the full length, then drops any scheduled tick.
        functionKeyboardTopInputView.setCountDownText(mCountButtonText.toString());
        mIsCountDownStart = false;
        countDown = totalCountDownSec;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Looks up the item's containers once; the adapter builds top input, number pad and full
     * keyboard views inside them on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout keyboardContainer;
        LinearLayout mTopInputLayout;
        LinearLayout mBottomKeyboardLayout;
        LinearLayout baseNumberKeyboard;//数字键盘
        LinearLayout baseTotalKeyboard;

        private ViewHolder(View itemView) {
            super(itemView);
            keyboardContainer = itemView.findViewById(R.id.keyboard_container);
            mTopInputLayout = itemView.findViewById(R.id.general_keyboard_top_layout);
            // The top and bottom areas are the regions the outside-touch listener treats as inside
            // the keyboard.
            mBottomKeyboardLayout = itemView.findViewById(R.id.general_keyboard_layout);

            baseNumberKeyboard = itemView.findViewById(R.id.base_number_keyboard);
            baseTotalKeyboard = itemView.findViewById(R.id.base_total_keyboard);
        }
    }
}
