/*
 * Shows a bottom-anchored panel that lists the reader fonts for the current language, marks the
 * saved one as selected, and downloads or switches fonts on tap. initView fills the list through
 * one of the init*Data methods, which give status 2 to the system entry and to any font whose file
 * already exists in the cache directory, otherwise 0. A tap on an item whose status is not 2 runs
 * downloadFont; a tap on a downloaded item switches to it. Both paths update the selection flags,
 * ReadBookConfig.textFont and the preference key for the language, then ask the hosting
 * ReadBookActivity to restyle. The adapter redraws status and selection whenever
 * notifyDataSetChanged is called.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.fragment.app.DialogFragment

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.Language
import cn.dalletia.read.sdk.databinding.SdkNovelDialogDownloadFontBinding
import cn.dalletia.read.sdk.databinding.SdkNovelLayoutDownloadFontBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefString
import cn.dalletia.read.sdk.extensions.putPrefString
import cn.dalletia.read.sdk.model.FontBean
import cn.dalletia.read.sdk.net.download.DownloadFontApiUtil
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.FileUtils
import cn.dalletia.read.sdk.utils.toastOnUi

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import splitties.init.appCtx

class DownloadFontDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_download_font) {

    private val binding by viewBindingFragment(SdkNovelDialogDownloadFontBinding::bind)
    /**
     * Assigned only in initView; the click handler and downloadFont read it, so touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var downAdapter: DownloadAdapter

    /**
     * Window layout is applied here because the dialog window exists by onStart. Zero decor
     * padding with MATCH_PARENT width lets the panel span the screen, and dimAmount 0 leaves the
     * page behind it undimmed.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                dimAmount = 0f//调暗背景
                gravity = Gravity.BOTTOM
            }
            // Full width, height of the content, pinned to the bottom.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment.setStyle must run before the dialog is created, which is why it is called
        // in onCreate and not in a later callback.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        activity?.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        // The dialog is passed as owner, so later background changes recolor the root and rerun
        // upStyle while the panel is open.
        UpConfigEvent.upBgConfigEvent.observe(this@DownloadFontDialog) {
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }

    /**
     * Only the title color and the back icon follow the theme here. List rows read the same config
     * in convert, so they change only when the adapter rebinds.
     */
    private fun upStyle() {
        val textColor = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textColor)
        if (ReadBookConfig.isDark) {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        } else {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
        }
    }

    override fun initView() {
        binding.run {
            activity?.let { root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr)) }
            val datas = ArrayList<FontBean>()
            // A language matched by none of these branches leaves datas empty, and the list shows
            // no rows.
            when (ReadBookManager.language) {
                Language.CN -> initCnData(datas)
                Language.EN -> initEnData(datas) // 设置界面显示的英文字体
                Language.ES -> initSpainData(datas)
            }
            downAdapter = DownloadAdapter()
            rvDownload.adapter = downAdapter
            downAdapter.setItems(datas)
            downAdapter.setOnItemClickListener { holder, item ->
                if (item.status != 2) {
                    holder.itemView.isEnabled = false
                    downloadFont(holder, item)
                } else {
                    // 切换
                    downAdapter.items.forEach { it.isSelect = it.type == item.type }
                    // This builds the same location that downloadFont writes to, for example the
                    // cache path, a separator and "Lora.ttf".
                    ReadBookConfig.textFont =
                        FileUtils.getCachePath() + File.separator + item.path
                    downAdapter.notifyDataSetChanged()
                    // callBack is null when the host is not a ReadBookActivity, and then no
                    // restyle happens.
                    callBack?.upStyle()
                    // 重新点击切换到对应的字体
                    when (ReadBookManager.language) {
                        Language.CN -> appCtx.putPrefString("fontType", item.type)
                        Language.EN -> appCtx.putPrefString("fontTypeEn", item.type)
                        Language.ES -> appCtx.putPrefString("fontTypeSpain", item.type)
                    }
                }
            }
            // The eye-protection layout is shown only when the "is_pro_eyes" preference is true;
            // it defaults to false.
            if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
                protectEyeLayout.visibility = View.VISIBLE
            } else {
                protectEyeLayout.visibility = View.GONE
            }
            ivBack.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * The getter runs on every access. The safe cast gives null when the fragment is detached or
     * its activity is some other type.
     */
    private val callBack: ReadBookActivity?
        get() = activity as? ReadBookActivity

    private fun downloadFont(holder: ItemViewHolder, bean: FontBean) {
        // This is true only when isGoogleChannel compares equal to false and the language is CN. A
        // Google-channel build reading Chinese therefore gets the other API.
        val isCnOss = ReadNovelSdk.instance.config().isGoogleChannel == false && (ReadBookManager.language == Language.CN)
        val api = DownloadFontApiUtil.getRetrofitApi(isCnOss)
        // bean.path serves both as the request path and as the file name in the cache directory.
        api.downloadFont(bean.path)
            .map {
                it.byteStream()
            }
            .map {
                // If writeInputStream throws, the error skips File creation and reaches onError,
                // so the item is marked as failed.
                val targetFontFile =
                    FileUtils.getCachePath() + File.separator + bean.path
                try {
                    FileUtils.writeInputStream(targetFontFile, it)
                } finally {
                    // The stream is closed once writeInputStream returns or throws. Because of
                    // subscribeOn(io) below, both map steps, the read and the file write run off the
                    // main thread.
                    FileUtils.closeSilently(it)
                }
                File(targetFontFile)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<File> {
                // onSubscribe runs at once on the thread that calls subscribe, here the main
                // thread from the click. Status 1 makes convert show the spinning icon before any
                // bytes arrive.
                override fun onSubscribe(d: Disposable) {
                    bean.status = 1
                    downAdapter.notifyDataSetChanged()
                }

                // The emitted file is ignored; all follow-up work waits for onComplete.
                override fun onNext(file: File) {
                }

                // Status 3 and a re-enabled row let the user tap the same item again to retry,
                // which starts a fresh request.
                override fun onError(e: Throwable) {
                    bean.status = 3
                    holder.itemView.isEnabled = true
                    downAdapter.notifyDataSetChanged()
                    toastOnUi("下载失败")
                }

                // This repeats the switch branch of the click handler: the newly downloaded font
                // becomes the only selected one, the reader restyles, and the per-language key is
                // saved.
                override fun onComplete() {
                    bean.status = 2

                    holder.itemView.isEnabled = true
                    downAdapter.items.forEach {
                        it.isSelect = it.type == bean.type
                    }

                    ReadBookConfig.textFont =
                        FileUtils.getCachePath() + File.separator + bean.path

                    downAdapter.notifyDataSetChanged()
                    callBack?.upStyle()
                    when (ReadBookManager.language) {
                        Language.CN -> appCtx.putPrefString("fontType", bean.type)
                        Language.EN -> appCtx.putPrefString("fontTypeEn", bean.type)
                        Language.ES -> appCtx.putPrefString("fontTypeSpain", bean.type)
                    }
                }
            })
    }

    /**
     * Every entry except the system one checks the cache for its file. For example, when
     * "Lora.ttf" is already there, that row starts at status 2 and a tap switches at once instead
     * of downloading.
     */
    private fun initEnData(datas: ArrayList<FontBean>) {
        datas.add(
            FontBean(
                "type_system",
                "system",
                getString(R.string.tv_font_type_system),
                2,
                false
            )
        )
        datas.add(
            FontBean(
                "type_rubik",
                "Rubik.ttf",
                getString(R.string.tv_font_type_rubik),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Rubik.ttf")) 2 else 0,
                false
            )
        )
        datas.add(
            FontBean(
                "type_lora",
                "Lora.ttf",
                getString(R.string.tv_font_type_lora),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Lora.ttf")) 2 else 0,
                false
            )
        )

        datas.add(
            FontBean(
                "type_roboto",
                "Roboto.ttf",
                getString(R.string.tv_font_type_roboto),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Roboto.ttf")) 2 else 0,
                false
            )
        )

        datas.add(
            FontBean(
                "type_merriweather",
                "Merriweather.ttf",
                getString(R.string.tv_font_type_merriweather),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Merriweather.ttf")) 2 else 0,
                false
            )
        )

        datas.add(
            FontBean(
                "type_chilanka",
                "Chilanka.ttf",
                getString(R.string.tv_font_type_chilanka),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Chilanka.ttf")) 2 else 0,
                false
            )
        )
        // The "fontTypeEn" preference defaults to "type_system", so on first use only the system
        // row is checked. A saved type that matches no entry leaves every row unchecked.
        datas.forEach {
            it.isSelect = appCtx.getPrefString("fontTypeEn", "type_system") == it.type
        }
    }

    /**
     * These are the Chinese fonts. Status is set the same way as in initEnData, and selection
     * comes from the "fontType" key.
     */
    private fun initCnData(datas: ArrayList<FontBean>) {
        datas.add(
            FontBean(
                "type_system",
                "system",
                getString(R.string.tv_font_type_system),
                2,
                false
            )
        )
        datas.add(
            FontBean(
                "type_fangzhengkaiti",
                "fzktjt.TTF",
                getString(R.string.tv_font_type_kaiti),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "fzktjt.TTF")) 2 else 0,
                false
            )
        )
        datas.add(
            FontBean(
                "type_siyuanheiti",
                "syht.otf",
                getString(R.string.tv_font_type_siyuanheiti),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "syht.otf")) 2 else 0,
                false
            )
        )

        datas.add(
            FontBean(
                "type_siyuansongti",
                "syst.otf",
                getString(R.string.tv_font_type_siyuansongti),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "syst.otf")) 2 else 0,
                false
            )
        )

        datas.add(
            FontBean(
                "type_yangrendongzhushiti",
                "yrdzst.ttf",
                getString(R.string.tv_font_type_yangrendong),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "yrdzst.ttf")) 2 else 0,
                false
            )
        )

        datas.add(
            FontBean(
                "type_yuanquanyuanti",
                "yqyt.ttc",
                getString(R.string.tv_font_type_yuanquanyuanti),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "yqyt.ttc")) 2 else 0,
                false
            )
        )
        // "fontType" defaults to "type_system", so the system row is checked until the user
        // chooses another font.
        datas.forEach {
            it.isSelect = appCtx.getPrefString("fontType", "type_system") == it.type
        }
    }

    /**
     * There are only two downloadable Spanish fonts, and selection comes from the "fontTypeSpain"
     * key with the same system default.
     */
    private fun initSpainData(datas: ArrayList<FontBean>) {
        datas.add(
            FontBean(
                "type_system",
                "system",
                getString(R.string.tv_font_type_system),
                2,
                false
            )
        )
        datas.add(
            FontBean(
                "type_cambria",
                "Cambria.ttf",
                getString(R.string.tv_font_type_cambria),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Cambria.ttf")) 2 else 0,
                false
            )
        )
        datas.add(
            FontBean(
                "type_courier_prime",
                "Courier-Prime.ttf",
                getString(R.string.tv_font_type_type_courier_prime),
                if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Courier-Prime.ttf")) 2 else 0,
                false
            )
        )
        datas.forEach {
            it.isSelect = appCtx.getPrefString("fontTypeSpain", "type_system") == it.type
        }
    }

    /**
     * requireContext() is evaluated when the adapter is constructed, so creating it while the
     * fragment is detached throws IllegalStateException.
     */
    inner class DownloadAdapter :
        BaseRecyclerAdapter<FontBean, SdkNovelLayoutDownloadFontBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelLayoutDownloadFontBinding {
            return SdkNovelLayoutDownloadFontBinding.inflate(inflater, parent, false)
        }

        /**
         * Everything is redrawn from item state on each bind, which is why the dialog changes
         * status or isSelect and then calls notifyDataSetChanged.
         */
        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelLayoutDownloadFontBinding,
            item: FontBean,
            payloads: MutableList<Any>
        ) = binding.run {
            val textColor = ReadBookConfig.textMenuColor
            tvChapterName.setTextColor(textColor)
            tvChapterName.text = item.fontName
            if (ReadBookConfig.isDark) {
                ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh_night)
                ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
            } else {
                ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh)
                ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
            }
            // status: 0 not downloaded, 1 downloading, 2 downloaded, 3 failed
            when {
                item.status == 0 -> {
                    ivLoading.visibility = View.GONE
                }
                item.status == 1 -> {
                    ivLoading.visibility = View.VISIBLE
                    ivLoading.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.anim_rotate_download)
                    )
                }
                item.status == 2 -> {
                    ivLoading.clearAnimation()
                    ivLoading.visibility = View.GONE
                }
                item.status == 3 -> {
                    ivLoading.clearAnimation()
                    ivLoading.visibility = View.GONE
                }
            }

            // INVISIBLE rather than GONE keeps the check icon's space, so selected and unselected
            // rows keep the same layout.
            ivChecked.visibility =
                if (item.isSelect) View.VISIBLE
                else View.INVISIBLE
        }

        /**
         * Nothing is registered per row; taps reach the handler given to setOnItemClickListener in
         * initView.
         */
        override fun registerListener(
            holder: ItemViewHolder, binding: SdkNovelLayoutDownloadFontBinding
        ) {

        }

    }

}
