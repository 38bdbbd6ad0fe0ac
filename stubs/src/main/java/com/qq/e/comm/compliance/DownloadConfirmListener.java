// Stand-in for the Tencent GDT (YLH) ad SDK: no ad server here, so every load answers with no fill.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
