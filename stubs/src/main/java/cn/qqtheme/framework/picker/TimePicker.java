// Stand-in for AndroidPicker (cn.qqtheme.framework, WheelPicker): only the members this project calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * A bottom dialog with an hour and a minute wheel between the start and end times; confirm hands the
 * chosen time to the OnTimePickListener as two-digit strings.
 */
public class TimePicker {
    public static final int HOUR_24 = 3;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final Activity activity;
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    private int selectedHour, selectedMinute;
    private boolean useWeight = true;
    private boolean cycleDisable = true;
    private boolean topLineVisible = true;
    private int gravity = Gravity.BOTTOM;
    private int textPadding = -1;
    private OnTimePickListener onTimePickListener;

    /**
     * The mode argument is ignored in this stub, so the hour wheel always runs over the 24-hour
     * range from the start hour to the end hour; AndroidPicker instead uses the mode, and its
     * 12-hour mode shows a 12-hour wheel.
     */
    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    /** true: the two wheels share the width; false: each takes its own width. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** false lets the wheels wrap around from the last value to the first. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public void setSelectedItem(int hour, int minute) {
        this.selectedHour = hour;
        this.selectedMinute = minute;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    /** Padding (px) on both sides of each wheel. */
    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    /**
     * This stub builds the dialog from the platform's NumberPicker widgets, unlike AndroidPicker,
     * which draws its own wheel views.
     */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button submit = new Button(activity);
        submit.setText("确定");
        View space = new View(activity);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(0xFFDDDDDD);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker hours = wheel(startHour, endHour, clamp(selectedHour, startHour, endHour));
        final NumberPicker minutes = wheel(0, 59, 0);
        TextView colon = new TextView(activity);
        colon.setText(":");
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheels.addView(hours, lp);
        wheels.addView(colon);
        wheels.addView(minutes, new LinearLayout.LayoutParams(lp));
        root.addView(wheels);

        limitMinutes(minutes, hours.getValue());
        minutes.setValue(clamp(selectedMinute, minutes.getMinValue(), minutes.getMaxValue()));
        hours.setOnValueChangedListener((picker, oldVal, newVal) -> limitMinutes(minutes, newVal));
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (onTimePickListener != null) {
                onTimePickListener.onTimePicked(String.format(Locale.US, "%02d", hours.getValue()),
                        String.format(Locale.US, "%02d", minutes.getValue()));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(v -> String.format(Locale.US, "%02d", v));
        picker.setWrapSelectorWheel(!cycleDisable);
        if (textPadding >= 0) picker.setPadding(textPadding, 0, textPadding, 0);
        return picker;
    }

    /** The first hour starts at the start minute and the last hour ends at the end minute. */
    private void limitMinutes(NumberPicker minutes, int hour) {
        int value = minutes.getValue();
        minutes.setMinValue(hour == startHour ? startMinute : 0);
        minutes.setMaxValue(hour == endHour ? endMinute : 59);
        minutes.setValue(clamp(value, minutes.getMinValue(), minutes.getMaxValue()));
        minutes.setWrapSelectorWheel(!cycleDisable);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
