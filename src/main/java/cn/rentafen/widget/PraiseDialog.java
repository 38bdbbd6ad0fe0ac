/*
 * Confirm/refuse AlertDialog. With the default layout it wires the tv_refuse and tv_agree views to
 * listeners the caller supplies. A custom layout id is shown as it is, with no click wiring, so
 * the caller must handle its own buttons. Touching outside never dismisses it.
 */
package cn.rentafen.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;

import cn.rentafen.R;

public class PraiseDialog extends AlertDialog {

    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    /**
     * -1 marks the default layout; any other value is treated as a layout resource id.
     */
    private int layoutId=-1; //自定义对话框显示内容的布局文件

    public PraiseDialog(@NonNull Context context, int themeResId,int layoutId) {
       super(context,themeResId);
       this.layoutId=layoutId;
    }
    public PraiseDialog(@NonNull Context context) {
        // Uses the CreateDialog style with the default layout.
        this(context, R.style.CreateDialog,-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId==-1){
            setContentView(R.layout.praise_dialog_layout);  //使用默认的提示框布局文件
            // Wiring happens only here, after setContentView, because findViewById needs the
            // inflated layout. The listeners are looked up at click time, so they may be set
            // before or after show, but they must be set before the first click.
            initView();     //初始化监听事件
        } else {
            setContentView(layoutId);  //使用自定义的布局文件
        }
       setCanceledOnTouchOutside(false);
    }

    /**
     * 设置取消按钮的监听
     */
    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的监听
     */
    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initView() {

        findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置获取取消控件的点击事件监听器
                noOnclickListener.onNoClick();
            }
        });

        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置获取确定控件的点击事件监听器
                yesOnclickListener.onYesClick();
            }
        });
    }
    public interface onNoOnclickListener{
        void onNoClick();
    }
    public interface onYesOnclickListener{
        void onYesClick();
    }
}
