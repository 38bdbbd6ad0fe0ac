/*
 * Shows picked image paths for upload in a list whose last entry is always drawn as an add slot
 * rather than an image. Other positions load their path with Glide as a rounded, resized drawable
 * that becomes the row background, and show a close button whose click is passed to the holder as
 * a child click. A tag on the image view ties each async load to the entry it was started for, and
 * a list of exactly four entries hides the add slot.
 */
package cn.dalletia.android.feedback.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.dalletia.android.feedback.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * 上传图片适配器
 */

public class UploadImageAdapter extends BaseRecyclerAdapter<String> {

    public UploadImageAdapter(Context context, List<String> data) {
        super(context, data);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.feed_item_upload_pic;
    }

    @Override
    public void bindData(BaseViewHolder holder, String bean, List<Object> payloads) {

        ImageView pic = (ImageView) holder.getView(R.id.iv_pic);
        ImageView add = (ImageView) holder.getView(R.id.iv_add);
        ImageView close = (ImageView) holder.getView(R.id.iv_close);

        // Position is compared with data.size() - 1, so the final list entry always renders as the
        // add button whatever string it holds; with one entry the only row is the add slot.
        if (holder.getAdapterPosition() == data.size() - 1) {
            add.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
            // Clearing the tag makes any Glide load still pending from an earlier binding of this
            // recycled view fail the tag check, so it skips setting its drawable.
            pic.setTag(R.id.iv_pic, null);
            pic.setBackground(context.getResources().getDrawable(R.drawable.feed_shape_grey_corner8));
        } else {

            add.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);

            RoundedCorners roundedCorners = new RoundedCorners(8);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(100, 100);
            // The tag is the entry string itself, and the later check compares by reference, so
            // only a load started for this very string object may set the background.
            pic.setTag(R.id.iv_pic, bean);
            Glide.with(context)
                    .load(bean)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            // The request is submitted without a view target, so the loaded
                            // drawable is set as the background here, posted to the view's thread,
                            // unless the view has since been bound to another entry.
                            // Returning false leaves Glide's normal handling in place.
                            pic.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (pic.getTag(R.id.iv_pic) == bean) {
                                        pic.setBackground(drawable);
                                    }
                                }
                            });

                            return false;
                        }
                    }).submit();

        }

        // With four entries the add slot is hidden and this row's background is cleared, so the
        // last row shows nothing; image rows still get their drawable from the posted Glide
        // callback.
        if (data.size() == 4) {
            add.setVisibility(View.GONE);
            pic.setBackground(null);
        }


        // The listener is set again on every bind, so a recycled close button reports through the
        // holder it is currently bound to.
        close.setOnClickListener(v -> {
            holder.setOnItemChildClick(close);
        });



    }


}
