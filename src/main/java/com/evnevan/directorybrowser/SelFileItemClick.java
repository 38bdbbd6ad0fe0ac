/*
 * Reports a clicked file entry's position, a size value, and its bean.
 */
package com.evnevan.directorybrowser;

import com.evnevan.directorybrowser.model.SelFileBean;

//点击选择全量文件夹Fragment回调
public interface SelFileItemClick {
    void onFileItemClick(int position, int fileSize, SelFileBean selFileBean);
}
