// Stand-in for the Tencent GDT (YLH) ad SDK: no ad server here, so every load answers with no fill.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
