/*
 * One-method callback that implementers use to react when a progress display is cancelled.
 */
package cn.rentafen.rx;

public interface ProgressCancelListener {
    void onCancelProgress();
}
