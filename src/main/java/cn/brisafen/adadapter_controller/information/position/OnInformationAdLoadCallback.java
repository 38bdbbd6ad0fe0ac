package cn.brisafen.adadapter_controller.information.position;

/**
 * Events of the information ads a position strategy puts into a list, by list position.
 */
public interface OnInformationAdLoadCallback {
    void onAdClose(int position);

    void onAdClick(int position);

    /** The list changed and should be drawn again. */
    void onRenderUI();
}
