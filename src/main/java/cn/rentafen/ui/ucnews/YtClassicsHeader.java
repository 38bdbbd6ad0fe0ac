/*
 * A SmartRefreshLayout classic header whose text size is set to 13 as soon as it is built.
 */
package cn.rentafen.ui.ucnews;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 资讯列表的下拉刷新头部
 */
public class YtClassicsHeader extends ClassicsHeader {

    public YtClassicsHeader(Context context) {
        super(context);
        setTextSize(13);
    }
}
