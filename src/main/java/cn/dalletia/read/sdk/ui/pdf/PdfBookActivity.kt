/*
 * Shows a local PDF book: start() opens the screen with a book name, the view model resolves that
 * name to a file URI, and the activity loads that file into the PDF view at the saved page. Page
 * changes flow back into the view model, which saves the book whenever the activity pauses. A
 * banner ad is requested once, only when the SDK callback allows it, and it is destroyed with the
 * activity.
 */
package cn.dalletia.read.sdk.ui.pdf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.VMBaseActivity
import cn.dalletia.read.sdk.callback.BannerAdCallback
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.databinding.SdkNovelActivityPdfBookBinding
import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy
import cn.brisafen.adadapter_controller.support.AdManger

/**
 * Pdf阅读器
 */
class PdfBookActivity : VMBaseActivity<SdkNovelActivityPdfBookBinding, PdfBookVM>() {
    override val binding by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        SdkNovelActivityPdfBookBinding.inflate(layoutInflater)
    }

    override val viewModel by viewModels<PdfBookVM>()

    private var mBannerStrategy: BaseBannerAdStrategy? = null

    companion object {
        private const val EXTRA_BOOK_NAME = "EXTRA_BOOK_NAME"
        fun start(context: Context, bookName: String) {
            val intent = Intent(context, PdfBookActivity::class.java)
            intent.putExtra(EXTRA_BOOK_NAME, bookName)
            // NEW_TASK lets start() be called with a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Set by the view model when the book or its file cannot be found.
        viewModel.finishOb.observe(this) {
            if (it == true) {
                finish()
            }
        }

        viewModel.pdfUri.observe(this) {
            it?.let {
                loadPdf(it)
            }
        }

        viewModel.pageFormat.observe(this) {
            binding.tvPage.text = it
        }

        // The observers are registered first, so the URI or finish signal set here reaches them.
        viewModel.initData(intent.getStringExtra(EXTRA_BOOK_NAME))

        initBannerAd()
    }

    override fun onPause() {
        super.onPause()
        // Persists the current page whenever the screen leaves the foreground.
        viewModel.updateBook()
    }

    override fun onDestroy() {
        mBannerStrategy?.destroy()
        mBannerStrategy = null
        super.onDestroy()
    }

    private fun loadPdf(uri: Uri) {
        // Opens at the page last stored by pageChanged, or page 0 when no book is loaded, and
        // passes each page change back to the view model.
        binding.pdfView.fromUri(uri)
            .enableSwipe(true)
            .defaultPage(viewModel.book?.durChapterIndex ?: 0)
            .onPageChange { page, pageCount ->
                viewModel.pageChanged(page, pageCount)
            }
            .load()
    }

    private fun initBannerAd() {
        if (mBannerStrategy == null) {
            if (ReadNovelSdk.instance.callback()?.isLoadBannerAd() == true) {
                mBannerStrategy = AdManger.getBannerAd(this, binding.flBannerContainer)
                mBannerStrategy?.setAdLoadResultCallback(BannerAdCallback())
                mBannerStrategy?.loadAd()
                ReadTrackEvent.postEvent("Ad_banner_request")
            }
        }
    }
}
