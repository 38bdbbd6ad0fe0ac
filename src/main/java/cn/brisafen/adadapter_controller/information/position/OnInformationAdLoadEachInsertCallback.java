package cn.brisafen.adadapter_controller.information.position;

/**
 * An OnInformationAdLoadCallback that inserts each loaded ad into its list itself.
 */
public interface OnInformationAdLoadEachInsertCallback<T> extends OnInformationAdLoadCallback {
    void onAdManualInsert(int position, T adItem);
}
