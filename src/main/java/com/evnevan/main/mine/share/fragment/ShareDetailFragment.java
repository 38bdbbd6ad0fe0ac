/*
 * Shows a share link and its QR image, copies the link on tap and saves the QR image on a long
 * press. loadData asks the presenter for share content. showShareContent stores the bean, shows
 * the link and loads the QR URL into the image view while capturing the decoded bitmap. The copy
 * handler waits for the bean, and saving also needs the bitmap.
 */
package com.evnevan.main.mine.share.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evnevan.R;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.util.BitmapUtils;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ToastUtil;

public class ShareDetailFragment extends AbstractBaseFragment<ShareDetailsContract.View, ShareDetailPresenter>  implements ShareDetailsContract.View {
    private TextView tvCopyLink;
    private TextView tvCopyLinkText;
    private ImageView ivCodeLink;
    private ShareContentBean shareDetails;
    /**
     * Set only when the QR image load succeeds; after a failed load it stays null, and the
     * long-press save does nothing.
     */
    private Bitmap shareBitmap;

    @Override
    protected int getContentView() {
        return R.layout.fragment_share_detail;
    }

    @Override
    protected void loadData() {
        mPresenter.getShareContent();
    }

    @Override
    protected void initView() {
        // Views are looked up here instead of through bindings, so this must run before any
        // handler or showShareContent uses them.
        tvCopyLink = getView(R.id.tv_copy_link);
        tvCopyLinkText = getView(R.id.tv_copy_link_text);
        ivCodeLink = getView(R.id.iv_code_link);
        tvCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareDetails!=null && shareDetails.getLink()!=null){
                    //得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", shareDetails.getLink());
                    cmb.setPrimaryClip(mClipData);
                    ToastUtil.show("复制成功");
                }
            }
        });
        ivCodeLink.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(shareDetails != null && shareDetails.getQrCode()!=null && shareBitmap!=null){
                    saveBitmapToFile(shareBitmap);
                }
                // The long press is consumed whether or not anything was saved.
                return true;
            }
        });
    }

    @Override
    protected ShareDetailPresenter createPresenter() {
        return new ShareDetailPresenter();
    }

    @Override
    public void showShareContent(ShareContentBean shareBean) {
        if(shareBean==null)
            return;
        // Stops before touching views or starting an image load once the host activity is
        // finishing.
        if (getActivity().isFinishing())
            return;
        shareDetails=shareBean;
        tvCopyLinkText.setText(shareBean.getLink());
        try {
            ImageLoader.load(this, shareBean.getQrCode(), ivCodeLink, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false in both callbacks lets the image loader keep its default
                    // handling, so the view still shows the loaded image.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if(resource!=null)
                        shareBitmap=resource;
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveBitmapToFile(Bitmap bitmapPoster) {
        try {
            // Uses the same permission flow as NewShareFragment: the bitmap is written only when
            // the callback's event flag equals 4, and exceptions from the request call show a
            // failure toast.
            XCSUPrivacySDK.instance().requestPermission(getActivity(), "需要获取存储权限", "保存图片时需要获取存储权限", new XCSUPrivacySDK.OnPrivacyCallBack() {
                @Override
                public void onEvent(PrivacyEvent event) {
                    if (event.getFlag() == 4) {
                        BitmapUtils.saveToAlbum(bitmapPoster);
                    }
                }
            },Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("保存失败");
        }
    }
}
