/*
 * Binds each top-level category to a row with its name, its cover image and a description listing
 * its sub-category names.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyListBean, BaseViewHolder> {

    /**
     * No data is given here, so the list starts empty until data is set.
     */
    public ClassifyAdapter() {
        super(R.layout.adapter_bookstore_classify_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean classify) {
        helper.setText(R.id.tv_type_name, classify.getClassify().getName())
                .setText(R.id.tv_desc, generateSubClassify(classify.getSubClassifyList()));

        ImageView cover = helper.getView(R.id.iv_cover);
        ImageLoader.load(mContext, classify.getClassify().getCategoryCover(), cover);
    }

    /**
     * Collects sub-category names in list order and joins them with '|' through
     * StringUtil.jointIdSplitWithChar. When EmptyUtils.assertNotEmpty rejects the list, it returns
     * empty text, so tv_desc shows nothing left over from the previous binding.
     */
    private String generateSubClassify(List<ClassifyBean> subClassifyList) {
        if (EmptyUtils.assertNotEmpty(subClassifyList)) {
            // The list is sized to the source list because exactly one name is added per
            // sub-category.
            List<String> subClassifyNameList = new ArrayList<>(subClassifyList.size());
            for (ClassifyBean subClassify : subClassifyList) {
                subClassifyNameList.add(subClassify.getName());
            }

            return StringUtil.jointIdSplitWithChar(subClassifyNameList, '|');
        }

        return "";
    }
}
