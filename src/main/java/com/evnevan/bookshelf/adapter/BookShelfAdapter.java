/*
 * Binds bookshelf entries to one row layout showing name, author, progress, finish state, an
 * update badge and, while editing, a selection mark. Transcoded books get one of four template
 * covers with their name and author drawn over it. The chosen template is saved back through
 * LocalBookRepository, so later binds reuse it.
 */
package com.evnevan.bookshelf.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.brisafen.support.utils.ImageLoader;

public class BookShelfAdapter extends BaseMultiItemQuickAdapter<BookShelfItem.ListBean, BaseViewHolder> {

    private boolean isEditing;
    /**
     * Used only to persist the template index chosen for transcoded books.
     */
    private LocalBookRepository mLocalBookRepository = new LocalBookRepository();


    /**
     * Starts with no data; only view type 0 is registered.
     */
    public BookShelfAdapter() {
        super(null);
        addItemType(0, R.layout.adapter_bookshelf_normal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookShelfItem.ListBean item) {
        TextView temp_name = helper.getView(R.id.temp_name);
        TextView temp_author_name = helper.getView(R.id.temp_author_name);

        ImageView ivSelect = helper.getView(R.id.iv_select);
        // Rows are recycled, so visibility and selection are set again on every bind.
        ivSelect.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        ivSelect.setSelected(item.isSelected());
        View tvUpdate = helper.getView(R.id.tv_update);

        // Finished books ('Y') get the red finished label and others the grey serialising label;
        // transcoded books hide this label again below.
        helper.setText(R.id.tv_book_name, item.getName())
                .setText(R.id.tv_book_author, item.getPenName())
                .setGone(R.id.tv_book_read_process, false)
                .setText(R.id.tv_book_read_process, item.getPercentage())
                .setText(R.id.tv_read_process, "最新章节：" + item.getLastUpdateChapterName())
                .setText(R.id.tv_book_serial_state, TextUtils.equals("Y", item.getIsFinish()) ? "完结" : "连载中")
                .setGone(R.id.tv_book_serial_state, true)
                .setBackgroundRes(R.id.tv_book_serial_state, TextUtils.equals("Y", item.getIsFinish()) ? R.color.colorF04040 : R.color.color797979);
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_book_progress_read_now, item.getEntity() != null ? item.getEntity().getChapterName() : "");// 设置章节名
        }

        ImageView ivCover = helper.getView(R.id.iv_book_cover);

        //处理转码书籍
        if (item.isTransCodeBook()) {
            temp_name.setText(item.getName());
            temp_name.setVisibility(View.VISIBLE);

            temp_author_name.setText(item.getPenName());
            temp_author_name.setVisibility(View.VISIBLE);

            // 随机数模板
            int index=(int)(Math.random()*(5-1)+1);

            // Math.random() is in [0,1), so the formula yields 1 to 4; for example 0.6 gives
            // 0.6*4+1 = 3.4, cast to 3. An index already stored on the item replaces it.
            if (item.isSetBackBg()) {
                index = item.getBackBgIndex();
            }
            else {
                // 设置随机数
                TransCodeBookShelfEntity entit = item.getEntity();
                entit.setIsSetBackBg(true);
                entit.setBackBgIndex(index);

                mLocalBookRepository.addToShelf(entit, null);
            }

            // Any index outside 1 to 4 sets no image.
            switch (index) {
                case 1:
                    ivCover.setImageResource(R.mipmap.template1);
                    break;
                case 2:
                    ivCover.setImageResource(R.mipmap.template2);
                    break;
                case 3:
                    ivCover.setImageResource(R.mipmap.template3);
                    break;
                case 4:
                    ivCover.setImageResource(R.mipmap.template4);
                    break;
                default:
                    break;
            }

            // Transcoded rows show the chapter being read instead of the latest chapter, and hide
            // the serial state.
            helper.setGone(R.id.tv_book_serial_state, false)
                    .setText(R.id.tv_read_process, "当前阅读：" + item.getEntity().getChapterName())
                    .setGone(R.id.tv_book_read_process, false);
        } else {
            temp_name.setVisibility(View.GONE);
            temp_author_name.setVisibility(View.GONE);
            // Regular books load their cover URL, and the overlay text is hidden so a recycled
            // transcoded row does not show it.
            ImageLoader.load(mContext, item.getCover(), ivCover);
        }


        tvUpdate.setVisibility(item.isHaveUpdate() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the flag; rows change on their next bind, so the caller has to refresh the
     * adapter.
     */
    public void setEditing(boolean editing) {
        isEditing = editing;
    }
}
