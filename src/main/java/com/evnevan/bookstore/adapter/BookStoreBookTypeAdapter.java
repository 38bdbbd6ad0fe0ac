/*
 * Binds each category to a chip that shows its name over a local background image chosen by that
 * name.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class BookStoreBookTypeAdapter extends BaseQuickAdapter<ClassifyListBean, BaseViewHolder> {

    public BookStoreBookTypeAdapter(List<ClassifyListBean> data) {
        super(R.layout.adapter_bookstore_book_type_subtype, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean item) {
        helper.setText(R.id.tv_name, item.getClassify().getName());

        // Each of the eight known category names picks its own mipmap, and any other name falls
        // back to the same image as the first case. A null name would throw NullPointerException
        // in the string switch.
        int bgRes;
        switch (item.getClassify().getName()) {
            case "都市生活":
                bgRes = R.mipmap.boy_ds;
                break;
            case "玄幻奇幻":
                bgRes = R.mipmap.boy_xh;
                break;
            case "仙侠武侠":
                bgRes = R.mipmap.boy_xx;
                break;
            case "灵异悬疑":
                bgRes = R.mipmap.boy_ly;
                break;
            case "现代言情":
                bgRes = R.mipmap.girl_xd;
                break;
            case "古代言情":
                bgRes = R.mipmap.girl_gd;
                break;
            case "幻想言情":
                bgRes = R.mipmap.girl_hx;
                break;
            case "浪漫青春":
                bgRes = R.mipmap.girl_qc;
                break;
            default:
                bgRes = R.mipmap.boy_ds;
                break;
        }

        // The image is passed as a resource id rather than a URL.
        ImageLoader.load(mContext, bgRes, (ImageView) helper.getView(R.id.iv_bg));
    }
}
