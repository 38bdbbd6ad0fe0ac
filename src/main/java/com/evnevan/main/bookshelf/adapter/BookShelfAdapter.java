/*
 * Fills bookshelf rows from BookShelfItem.ListBean items using the single registered type 0
 * layout, showing a selection marker only while editing is on. Transcoded or local books get one
 * of four template covers with title and author drawn on top. The first bind picks a random index
 * 1 to 4, writes it to the item's entity and saves it through LocalBookRepository, so later binds
 * reuse the same cover. Other books load their cover URL with ImageLoader, or a template with the
 * title overlaid when the URL is empty. setEditing only stores the flag, so the caller must
 * refresh the list for visible rows to change.
 */
package com.evnevan.main.bookshelf.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.brisafen.support.utils.ImageLoader;

public class BookShelfAdapter extends BaseMultiItemQuickAdapter<BookShelfItem.ListBean, BaseViewHolder> {
    private boolean isEditing;
    private final LocalBookRepository mLocalBookRepository;

    public BookShelfAdapter() {
        // Starts with no data; items arrive later through the adapter's data-setting methods.
        super(null);
        mLocalBookRepository = new LocalBookRepository();
        // Only type 0 is registered, so every row uses the normal item layout.
        addItemType(0, R.layout.adapter_bookshelf_normal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookShelfItem.ListBean item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // Visibility follows the adapter-wide editing flag, while the selected state comes from
        // each item.
        ivSelect.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        ivSelect.setSelected(item.isSelected());

        View tvUpdate = helper.getView(R.id.tv_update);

        // Defaults for every row; the template-cover branch below overwrites tv_read_process, and
        // setGone with false hides the percentage view.
        helper.setText(R.id.tv_book_name, item.getName())
                .setText(R.id.tv_book_author, item.getPenName())
                .setGone(R.id.tv_book_read_process, false)
                .setText(R.id.tv_book_read_process, item.getPercentage())
                .setText(R.id.tv_read_process, "最新章节：" + item.getLastUpdateChapterName());
        if (helper.getItemViewType() == 0) {
            // An item without a local entity gets an empty string, so a recycled row does not keep
            // another book's chapter.
            String bookProgress = item.getEntity() != null ? item.getEntity().getChapterName() : "";
            helper.setText(R.id.tv_book_progress_read_now, bookProgress);
        }

        ImageView ivCover = helper.getView(R.id.iv_book_cover);
        if (item.isTransCodeBook() || item.isLocalBook()) {
            ((TextView) helper.getView(R.id.temp_name)).setText(item.getName());
            helper.getView(R.id.temp_name).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.temp_author_name)).setText(item.getPenName());
            helper.getView(R.id.temp_author_name).setVisibility(View.VISIBLE);
            // Math.random() is in [0, 1), so this gives 1 to 4; for example 0.6 * 4 + 1 = 3.4
            // truncates to 3.
            int templateIndex = (int) (Math.random() * 4 + 1);
            if (item.isSetBackBg()) {
                // A stored index keeps the same cover each time the row is rebound.
                templateIndex = item.getBackBgIndex();
            } else {
                // Marks the entity and saves it, so the next bind of this book takes the branch
                // above.
                TransCodeBookShelfEntity entity = item.getEntity();
                entity.setIsSetBackBg(true);
                entity.setBackBgIndex(templateIndex);
                mLocalBookRepository.addToShelf(entity, null);
            }
            // An index outside 1 to 4 leaves the cover image unchanged.
            switch (templateIndex) {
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
            }
            // For these books the bottom line shows the chapter being read in place of the latest
            // chapter set above.
            helper.setText(R.id.tv_read_process, "当前阅读：" + item.getEntity().getChapterName())
                    .setGone(R.id.tv_book_read_process, false);
        } else {
            boolean isEmpty = TextUtils.isEmpty(item.getCover());
            if (isEmpty) {
                // Shows only the title overlay over the fixed template4 image when there is no
                // cover URL.
                helper.setText(R.id.temp_name, item.getName())
                        .setGone(R.id.temp_name, true)
                        .setGone(R.id.temp_author_name, false);
                ImageLoader.load(mContext, R.mipmap.template4, ivCover);
            } else {
                // Hides both overlays, which a recycled template row may have left visible.
                helper.getView(R.id.temp_author_name).setVisibility(View.GONE);
                helper.getView(R.id.temp_name).setVisibility(View.GONE);
                ImageLoader.load(mContext, item.getCover(), ivCover);
            }
        }
        tvUpdate.setVisibility(item.isHaveUpdate() ? View.VISIBLE : View.GONE);
    }

    public void setEditing(boolean edit) {
        isEditing = edit;
    }
}
