/*
 * Hosts the novel reader screen. It starts viewModel.initData once the read view has been laid
 * out, and when initSuccess turns true it attaches the chapter list drawer, draws the page,
 * updates the menu and may start ads. It implements the ReadView, ContentTextView, ReadMenu and
 * ReadBookManager callbacks, so page turns, menu actions and chapter load results all return here
 * and become view updates, dialogs or content reloads through ReadBookManager. Load failures flow
 * through viewModel.loadCompleteDetail into a reload panel, and most reloads run only while
 * initSuccess is true. Read-aloud, automatic paging and ad state sit in shared statics on
 * BaseReadAloudService, AutomaticPageConfig and ReadBookManager, which onDestroy resets or
 * releases.
 */
package cn.dalletia.read.sdk.ui

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.BannerAdCallback
import cn.dalletia.read.sdk.callback.FinishReadActivityEvent
import cn.dalletia.read.sdk.callback.InterstitialAdCallback
import cn.dalletia.read.sdk.callback.OpenReadActivity
import cn.dalletia.read.sdk.callback.ReadChapterCountChangedEvent
import cn.dalletia.read.sdk.callback.ReadChapterCountReportEvent
import cn.dalletia.read.sdk.callback.ReadLastChapterEvent
import cn.dalletia.read.sdk.callback.ReadOpenBeforeContentViewEvent
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.callback.RewardAdCloseEvent
import cn.dalletia.read.sdk.callback.RewardAdComplete
import cn.dalletia.read.sdk.config.AppConfig
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.event.CacheEvent
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.LoadAdEvent
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.event.RefreshContentEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.dismissDialogFragment
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.helper.RewardAdHelper
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import cn.dalletia.read.sdk.page.ContentTextView
import cn.dalletia.read.sdk.page.ReadMenu
import cn.dalletia.read.sdk.page.ReadView
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageConfig
import cn.dalletia.read.sdk.page.child.TextPageFactory
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.service.TimeMinBroadcastReceiver
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.ui.catalog.BookChapterListFragment
import cn.dalletia.read.sdk.utils.NetworkUtil
import cn.dalletia.read.sdk.utils.toastOnUi
import cn.dalletia.read.sdk.widget.dialog.AloudSettingDialog
import cn.dalletia.read.sdk.widget.dialog.AutomicReadingDialog
import cn.dalletia.read.sdk.widget.dialog.ClickSettingDialog
import cn.dalletia.read.sdk.widget.dialog.DownLoadChapterDialog
import cn.dalletia.read.sdk.widget.dialog.DownloadFontDialog
import cn.dalletia.read.sdk.widget.dialog.ListenUnableHintDialog
import cn.dalletia.read.sdk.widget.dialog.PageAnimeSelectDialog
import cn.dalletia.read.sdk.widget.dialog.ReadStyleDialog
import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy
import cn.brisafen.adadapter_controller.support.AdManger
import com.belrivel.adsdk.support.base.IEcokInterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadBookActivity : BaseReadBookActivity(),
    ReadView.CallBack,
    ContentTextView.CallBack,
    ReadMenu.CallBack,
    ReadBookManager.CallBack
{
    // Built only by initReward, and only when the SDK callback asks for reward ads, so it can stay
    // null; every use goes through a safe call.
    private var rewardAdHelper: RewardAdHelper? = null
    // Set in onCreate; onDestroy posts the elapsed milliseconds since this moment with
    // FinishReadActivityEvent.
    private var startReadTime: Long = 0
    private var mIntersAd: BaseInterstitialAdStrategy? = null
    private var mBannerStrategy: BaseBannerAdStrategy? = null
    private var bannerFirstLoadSuccess: Boolean = true
    // True between onResume and onPause; checkLoadInformationAd loads an ad page only while this
    // is set.
    private var isResume: Boolean = false
    // Overwritten in onCreate from the READ_BOOK_INTENT_TYPE extra, which defaults to false, so
    // the true initial value is not seen after onCreate runs.
    private var isTranscode: Boolean = true
    // Read from READ_BOOK_INTENT_IS_ADD_SHELF in onCreate; when false, the menu's shelf state
    // falls back to whether the book is local.
    private var isAddShelf: Boolean = true
    // URLs of chapters read to their last page, each added at most once in pageChanged; onStop
    // reports the whole list with ReadChapterCountReportEvent.
    private val readChapterList: ArrayList<String> = ArrayList()
    // Registered in onCreate for ACTION_TIME_TICK, which the system sends once a minute, and
    // unregistered in onDestroy; the two calls must stay paired.
    private val mTimeMinBroadcastReceiver: TimeMinBroadcastReceiver = TimeMinBroadcastReceiver()
    // Attached to the drawer by initChapterListFragment, and only once the chapter list fragment
    // is being added.
    private val mDrawerListener: DrawerLayout.DrawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            ChapterUpProgressEvent.postShowDrawLayout(ChapterUpProgressEvent())
        }

        // Moves the reading content sideways by the opened part of the drawer, so the page slides
        // with it; for example, a 900 px drawer at offset 0.5 shifts it by 450 px.
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            binding.drawerLayoutContent.translationX = (drawerView.width * slideOffset)
        }
    }

    // Counts a null initSuccess as not finished; only an explicit true passes.
    override fun isInitFinish(): Boolean {
        return viewModel.initSuccess.value == true
    }

    override val isScroll: Boolean
        get() = binding.readView.isScroll()

    override val pageFactory: TextPageFactory
        get() = binding.readView.getPageFactory()

    // True when bottomDialog is above zero or the read menu is visible; onKeyDown then leaves keys
    // to the default handling.
    private fun getMenuLayoutIsVisible(): Boolean {
        return (bottomDialog <= 0 && binding.readMenu.getVisibility() != View.VISIBLE)
            .not()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes this activity the target of ReadBookManager's callbacks, through which chapter
        // load results and content updates reach it.
        ReadBookManager.callBack = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startReadTime = System.currentTimeMillis()
        // The receiver is registered before any data loads, and onDestroy unregisters it.
        this.registerReceiver(mTimeMinBroadcastReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        isTranscode = intent.getBooleanExtra("READ_BOOK_INTENT_TYPE", false)
        isAddShelf = intent.getBooleanExtra("READ_BOOK_INTENT_IS_ADD_SHELF", false)
        // Lets the read view follow this activity's lifecycle events.
        lifecycle.addObserver(binding.readView)
        // Runs each time initSuccess emits true, including after a reload from tvReload or
        // refresh; initChapterListFragment guards itself against a second add.
        viewModel.initSuccess.observe(this, Observer {
            if (it == true) {
                initChapterListFragment()
                OpenReadActivity.postEvent(this)
                // The second argument is true when the add-shelf extra was set; otherwise it is
                // the book's isLocalBook result, or false when no book is loaded.
                binding.readMenu.upAddShelfStatus(isTranscode,if (!isAddShelf) ReadBookManager.book?.isLocalBook() ?: false else true)
                upContent()
                upMenuView()
                currChapterContentLoadSuccess()
                checkLoadInformationAd()
                // The banner starts only when the SDK callback exists and isLoadBannerAd returns
                // true.
                ReadNovelSdk.getInstance().callback().let { if (it?.isLoadBannerAd() == true) initBannerAd() }
            }
        })
        // Any status other than SUCCESS, such as CHAPTER_PRELOAD_FAILED posted from pageChanged,
        // shows the reload panel and tracks the network state together with the detail message.
        viewModel.loadCompleteDetail.observe(this, Observer {
            it?.let {
                if (CompleteStatus.SUCCESS != it.status) {
                    showReloadContent(it)
                    ReadTrackEvent.postEvent("Reader_loading_failure", hashMapOf("reason" to "networkState: ${NetworkUtil.isNetSystemUsable()}, msg: ${it.detailMsg}"))
                }
            }
        })
        initConfig()
        // The reward helper is built only when the SDK callback asks for reward ads; otherwise
        // rewardAdHelper stays null.
        ReadNovelSdk.getInstance().callback().let { if (it?.isLoadRewardAd() == true) initReward() }
        ReadTrackEvent.postEvent("Reader_open")
    }

    private fun initConfig() {
        binding.flContent.layoutParams.let {
            (resources.displayMetrics.widthPixels * 0.85365856f).toInt().apply {
                it.width = this
            }
        }
        keepScreenOn(getPrefBoolean(this, "keep_light", false))
        getPrefBoolean(this, "is_pro_eyes", false).let {
            binding.protectEyeLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        binding.readMenu.setScreenBrightness(AppConfig.readBrightness)
        // mutableMapOf returns a LinkedHashMap, so the cast holds; any pageAnim value other than
        // 0, 2 or 3 posts Reader_flip with an empty map.
        val map: LinkedHashMap<String, String> = mutableMapOf<String, String>() as LinkedHashMap<String, String>
        when (ReadBookConfig.pageAnim) {
            0 -> map.put("type", "cover")
            2 -> map.put("type", "simulation")
            3 -> map.put("type", "scroll")
        }
        ReadTrackEvent.postEvent("Reader_flip", map)
        binding.tvExit.setOnClickListener { finish() }
        // Hides the failure panel and repeats the whole initData call; a new success runs the
        // initSuccess observer again.
        binding.tvReload.setOnClickListener {
            binding.flReload.visibility = View.GONE
            viewModel.initData(intent)
        }
        // Posting to the read view delays the first load until after the view has been laid out,
        // and it is skipped if the activity is already finishing.
        binding.readView.post {
            if (!isFinishing) {
                viewModel.initData(intent)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            upSystemUiVisibility()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the read view's status bar is updated after a configuration change.
        binding.readView.upStatusBar()
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        // Each resume restarts ReadBookManager's read timer.
        ReadBookManager.readStartTime = System.currentTimeMillis()
        upSystemUiVisibility()
    }

    override fun onStart() {
        super.onStart()
        // Any failure while restoring the menu or the TTS highlight is only printed and does not
        // stop onStart.
        kotlin.runCatching {
            // Cleared before checkRefreshTtsProgress, which redraws the highlight only while this
            // flag is false.
            BaseReadAloudService.isReadingActivityStopped = false
            checkRefreshTtsProgress()
            if (!binding.readMenu.isMenuShow()) {
                // When the menu is not showing, runMenuIn and then runMenuOut are called back to
                // back, with the current isNeedAutoShowSetting value.
                binding.readMenu.runMenuIn(isTranscode, isNeedAutoShowSetting)
                binding.readMenu.runMenuOut()
            }
        }.onFailure { it.printStackTrace() }
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        // Saving the reading position on every pause keeps it even if the process ends before
        // onDestroy.
        ReadBookManager.saveRead()
        upSystemUiVisibility()
    }

    override fun onStop() {
        // Set before super.onStop so that upContent and checkRefreshTtsProgress see the stopped
        // state.
        BaseReadAloudService.isReadingActivityStopped = true
        super.onStop()
        ReadChapterCountReportEvent.postEvent(readChapterList)
    }

    override fun onDestroy() {
        // Resets the shared TTS line range so a later reader does not start with a stale
        // highlight.
        BaseReadAloudService.currStartTtsLine = 0
        BaseReadAloudService.currEndTtsLine = 0
        binding.readMenu.releaseAnim()
        rewardAdHelper?.onDestroy()
        mIntersAd?.destroy()
        mBannerStrategy?.destroy()
        // Ad stay timers on all three pages are stopped before the view tree is torn down.
        stopAdStay()
        this.unregisterReceiver(mTimeMinBroadcastReceiver)
        super.onDestroy()
        ReadBookConfig.releaseBg()
        // Reports how long the reader was open, in milliseconds since onCreate.
        FinishReadActivityEvent.postEvent(System.currentTimeMillis() - startReadTime)
        ReadAloud.stop(this)
        // ReadAloud.stop and ReadBookManager.release run after super.onDestroy, so they come after
        // the view and ad cleanup above.
        ReadBookManager.release()
    }

    override fun onBackPressed() {
        // Back is ignored while the loading or reload panel is visible; otherwise an open chapter
        // drawer is closed before the activity may finish.
        if (binding.flLoading.visibility != View.VISIBLE && binding.flReload.visibility !=  View.VISIBLE) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.LEFT))
                binding.drawerLayout.closeDrawer(Gravity.LEFT)
            else
                super.onBackPressed()
        }
    }

    override fun observeLiveBusBeforeOnCreate() {
        super.observeLiveBusBeforeOnCreate()
        ReadOpenBeforeContentViewEvent.postEvent(this)
    }

    override fun observeLiveBus() {
        super.observeLiveBus()
        // A true event on an initialized reader clears any text selection and reloads the content
        // while keeping the page offset.
        ReadAloudEvent.replaceContentChangeEvent.observe(this, Observer {
            if (it && viewModel.initSuccess.value == true) {
                binding.readView.cancelTextSelected()
                ReadBookManager.loadContent(resetPageOffset = false, updatePage = true)
            }
        })
        ReadAloudEvent.ttsProgress.observe(this, Observer { checkRefreshTtsProgress() })
        // Posted by onClickReadAloud when the host callback disables listening.
        ReadAloudEvent.listenUnableEvent.observe(this, Observer {
            if (it == true) {
                val dialog = ListenUnableHintDialog::class.java.newInstance().apply {
                    arguments = Bundle()
                }
                dialog.show(supportFragmentManager, ListenUnableHintDialog::class.java.simpleName)
            }
        })
        ReadAloudEvent.readAudioState.observe(this, Observer {
            // When readAudioState is 0, the read-aloud highlight is removed from the page at the
            // saved position and the view is redrawn without resetting the offset.
            if (it == 0) {
                ReadBookManager.curTextChapter?.getPageByReadPos(ReadBookManager.durChapterPos)?.apply {
                    removePageAloudSpan()
                    binding.readView.upContent(resetPageOffset = false)
                }
            }
        })
        // Style and colors are always refreshed; the boolean payload decides whether the content
        // is also reloaded, which happens only after init succeeds.
        UpConfigEvent.upConfigEvent.observe(this,Observer {
            upSystemUiVisibility()
            binding.readView.upStyle()
            binding.readView.upTextViewColor()
            if (it && viewModel.initSuccess.value == true) ReadBookManager.loadContent(resetPageOffset = false, updatePage = true)
        })
        UpConfigEvent.upBgConfigEvent.observe(this,Observer {
            binding.readView.upBgAlpha()
            binding.readView.upBg()
        })
        LoadAdEvent.loadRewardEvent.observe(this,Observer {
            rewardAdHelper?.loadRewardAd()
        })
        LoadAdEvent.loadInterAdEvent.observe(this,Observer {
            loadInterstitialAd()
        })
        RefreshContentEvent.refreshEvent.observe(this,Observer {
            if (viewModel.initSuccess.value == true) ReadBookManager.loadContent(resetPageOffset = false, updatePage = true)
        })
        // While caching runs, the loading overlay shows the caching text; cacheStopEvent hides it
        // again.
        CacheEvent.cacheStartEvent.observe(this,Observer {
            if (it == true) showHideLoading(false, getString(R.string.sdk_novel_caching))
        })
        CacheEvent.cacheStopEvent.observe(this,Observer {
            if (it == true) showHideLoading(true)
        })
        // The guide overlay shows until the is_Show_guide preference has been stored once.
        if (!getPrefBoolean(this,"is_Show_guide")) binding.layoutGuide.visibility = View.VISIBLE
        (binding.layoutGuide).setOnClickListener {
            if (!getPrefBoolean(this,"is_Show_guide")) {
                binding.layoutGuide.visibility = View.GONE
                // Must be set before showActionMenu, which reads the flag and then clears it.
                isNeedAutoShowSetting = true
                showActionMenu()
                putPrefBoolean(this,"is_Show_guide",true)
            }
        }
    }

    // Passed to runMenuIn and cleared after each showActionMenu, so it affects only the first menu
    // opening after the guide is dismissed.
    private var isNeedAutoShowSetting = false // 是否需要自动显示设置界面

    private fun initChapterListFragment() {
        // A reload succeeds again; the list and its drawer listener are added once.
        if (supportFragmentManager.findFragmentByTag("chapter") != null) return
        binding.drawerLayout.addDrawerListener(mDrawerListener)
        val transaction = supportFragmentManager.beginTransaction()
        val url = intent.getStringExtra("READ_BOOK_URL")
        // Read from the same extra as the isTranscode field.
        val isTranscode = intent.getBooleanExtra("READ_BOOK_INTENT_TYPE",false)
        // With no READ_BOOK_URL extra, no fragment is added.
        url?.let {
            transaction.add(R.id.fl_content, BookChapterListFragment.newInstance(url,isTranscode), "chapter")
                .commitAllowingStateLoss()
        }
    }

    override fun upMenuView() {
        // Runs on the main dispatcher, so the menu is updated on the UI thread whichever thread
        // calls this.
        launch(Dispatchers.Main) { binding.readMenu.upBookView() }
    }

    override fun currChapterContentLoadSuccess() {
        // The readAloud extra is consumed once: removing it keeps later successful loads from
        // starting read-aloud again.
        if (intent.getBooleanExtra("readAloud", false)) {
            intent.removeExtra("readAloud")
            ReadBookManager.readAloud()
        }
        // runOnUiThread lets this callback arrive from any thread.
        runOnUiThread {
            binding.flReload.visibility = View.GONE
            binding.flAdContainer.visibility = if (ReadNovelSdk.getInstance().callback()?.isLoadBannerAd() == true) View.VISIBLE else View.GONE
        }
    }

    override fun currChapterContentLoadFailed(completeStatusDetail: CompleteStatusDetail) {
        // postValue lets a failure be reported from any thread; the loadCompleteDetail observer
        // then shows the reload panel.
        viewModel.loadCompleteDetail.postValue(completeStatusDetail)
    }

    override fun upContent(relativePosition: Int, resetPageOffset: Boolean) {
        // Content is redrawn unless read-aloud is running, the activity is stopped and automatic
        // paging is on, all at the same time.
        if (!BaseReadAloudService.isRun() || !BaseReadAloudService.isReadingActivityStopped || !AutomaticPageConfig.isStartAutomaticPage()) {
            launch(Dispatchers.Main) {
                binding.readView.upContent(relativePosition, resetPageOffset)
                // Keeps the menu's seek position on the current chapter index after each redraw.
                binding.readMenu.setSeekPage(ReadBookManager.durChapterIndex)
                // Restarts the ad stay timer for whatever page is current after the redraw.
                checkShowAdStay()
            }
        }
    }

    override fun upPageAnim() {
        launch(Dispatchers.Main) {
            binding.readView.upPageAnim()
            // The animation change is applied first, and the content is reloaded only once init
            // has succeeded.
            if (viewModel.initSuccess.value == true)
                ReadBookManager.loadContent(resetPageOffset = false)
        }
    }

    override fun upStyle() {
        binding.readView.upStyle()
        if (viewModel.initSuccess.value == true)
            ReadBookManager.loadContent(resetPageOffset = false)
    }

    // Picks one target: the read-aloud dialog while TTS runs, else the automatic-paging dialog
    // while auto paging runs, else the normal menu.
    override fun showActionMenu() {
        if (BaseReadAloudService.isRun()) {
            showReadAloudDialog()
        } else if (AutomaticPageConfig.isStartAutomaticPage()) {
            showAutoPageDialog()
        } else {
            binding.readMenu.runMenuIn(isTranscode, isNeedAutoShowSetting)
        }
        isNeedAutoShowSetting = false
    }

    // Called after each page turn; it updates the seek bar and ad state, then handles the end of a
    // chapter.
    override fun pageChanged() {
        launch(Dispatchers.Main) {
            binding.readMenu.setSeekPage(ReadBookManager.durChapterIndex)
            checkLoadInformationAd()
            checkShowAdStay()
            ReadBookManager.curTextChapter?.run {
                // Acts only on the last page of the chapter; for example, with pageSize 12 that is
                // page index 11.
                if (ReadBookManager.getCurPageIndex() == pageSize - 1) {
                    if (!readChapterList.contains(url)) {
                        readChapterList.add(url)
                        ReadChapterCountChangedEvent.postEvent(this@ReadBookActivity)
                    }
                    // With chapterSize 10, reaching the last page of chapter index 9 also posts
                    // ReadLastChapterEvent.
                    if (ReadBookManager.durChapterIndex == ReadBookManager.chapterSize - 1) {
                        ReadLastChapterEvent.postEvent(this@ReadBookActivity)
                    }
                }
            } ?: run {
                // With no current chapter and no load in progress, a CHAPTER_PRELOAD_FAILED status
                // is posted so the reload panel appears.
                if (!ReadBookManager.isCurrChapterLoading())
                    viewModel.loadCompleteDetail.postValue(CompleteStatusDetail(CompleteStatus.CHAPTER_PRELOAD_FAILED))
            }
        }
    }

    // Holds the last dialog shown by showReadAloudDialog or showReadStyle; onMenuOutStart
    // dismisses it.
    private var readAloudDialog: DialogFragment? = null
    override fun showReadAloudDialog() {
        AloudSettingDialog::class.java.newInstance().apply {
            arguments = Bundle()
        }.apply {
            show(supportFragmentManager, AloudSettingDialog::class.java.simpleName)
            readAloudDialog = this
        }
    }

    // Holds the last automatic-reading dialog so onMenuOutStart can dismiss it.
    private var autoReadingDialog: AutomicReadingDialog? = null
    override fun showAutoPageDialog() {
        AutomicReadingDialog::class.java.newInstance().apply {
            arguments = Bundle()
        }.apply {
            show(supportFragmentManager, AutomicReadingDialog::class.java.simpleName)
            autoReadingDialog = this
            // The dialog's exit turns automatic reading off, its onResume callback pauses it, and
            // its onStop callback applies AutomaticPageConfig.autoSpeed before resuming.
            setOnExitListener(object : AutomicReadingDialog.OnAutomicReadingListener{
                override fun exit() {
                    binding.readView.setAutomaticReading(false)
                }

                override fun onResume() {
                    binding.readView.setAutoReadingPause()
                }

                override fun onStop() {
                    binding.readView.changeAutomaticReadingSpeed(AutomaticPageConfig.autoSpeed)
                    binding.readView.setAutoReadingResume()
                }
            })
        }
    }

    override fun showDownloadFontDialog() {
        DownloadFontDialog::class.java.newInstance().apply {
            arguments = Bundle()
        }.apply {
            show(supportFragmentManager, DownloadFontDialog::class.java.simpleName)
        }
    }

    override fun showPageAnimSelectDialog() {
        PageAnimeSelectDialog::class.java.newInstance().apply {
            arguments = Bundle()
        }.apply {
            show(supportFragmentManager, PageAnimeSelectDialog::class.java.simpleName)
        }
    }

    override fun showReadStyle() {
        ReadStyleDialog::class.java.newInstance().apply {
            arguments = Bundle()
        }.apply {
            show(supportFragmentManager, ReadStyleDialog::class.java.simpleName)
            readAloudDialog = this
        }
    }

    // When a book is loaded, the host callback may show its own download dialog; returning true
    // stops here, and otherwise the built-in dialog is shown.
    override fun showDownloadChapterDialog() {
        kotlin.runCatching {
            val book = ReadBookManager.book
            val currChapterIndex = ReadBookManager.durChapterIndex
            if (book != null) {
                val showCustomDownloadChapterDialog = ReadNovelSdk.getInstance().callback()
                    ?.showCustomDownloadChapterDialog(this@ReadBookActivity, book.bookUrl, currChapterIndex, ReadBookConfig.isDark())
                    ?: false
                if (showCustomDownloadChapterDialog) {
                    // runCatching is inline, so this return leaves showDownloadChapterDialog
                    // itself and the built-in dialog is not shown.
                    return
                }
            }
            DownLoadChapterDialog::class.java.newInstance().apply {
                arguments = Bundle()
            }.apply {
                show(supportFragmentManager, DownLoadChapterDialog::class.java.simpleName)
                // Copies this activity's isTranscode into the dialog's property of the same name.
                isTranscode = this@ReadBookActivity.isTranscode
            }
        }.onFailure { it.printStackTrace() }
    }

    override fun showClickActionSettingDialog() {
        ClickSettingDialog::class.java.newInstance().apply {
            arguments = Bundle()
        }.apply {
            show(supportFragmentManager, ClickSettingDialog::class.java.simpleName)
        }
    }

    // Does nothing without a loaded book; otherwise it drops the current chapter, redraws the
    // now-empty view and runs initData again with a second argument of true.
    override fun refresh() {
        if (ReadBookManager.book != null) {
            ReadBookManager.curTextChapter = null
            binding.readView.upContent()
            viewModel.initData(intent, true)
        }
    }

    override fun onMenuOutStart() {
        readAloudDialog?.let { dismissDialogFragment(it) }
        autoReadingDialog?.apply { dismissDialogFragment(this) }
    }

    override fun automicReading(isChecked: Boolean) {
        // Only turning automatic reading on is handled here; an unchecked value returns at once.
        if (!isChecked) return
        binding.readMenu.visibility = View.GONE
        binding.readView.setAutomaticReading(true)
    }

    override fun openChapterList() {
        kotlin.runCatching { binding.drawerLayout.openDrawer(Gravity.LEFT) }.onFailure { it.printStackTrace() }
    }

    override fun upSystemUiVisibility() {
        // The argument is true when the read menu is not visible.
        upSystemUiVisibility(binding.readMenu.getVisibility() != View.VISIBLE)
        upNavigationBarColor()
    }

    // Has no effect before init succeeds. When TTS is not running it starts, unless the host
    // callback returns false from listenable; a missing callback or value counts as allowed. A
    // running TTS is resumed when paused and paused otherwise.
    override fun onClickReadAloud() {
        if (viewModel.initSuccess.value == true) {
            if (!BaseReadAloudService.isRun()) {
                val listenable = ReadNovelSdk.getInstance().callback()?.listenable() ?: true
                if (listenable) {
                    ReadAloud.upReadAloudClass()
                    ReadBookManager.readAloud()
                } else {
                    // The listenUnableEvent observer shows ListenUnableHintDialog in response.
                    ReadAloudEvent.postListenUnableEvent()
                }
            } else if (BaseReadAloudService.pause) {
                ReadAloud.resume(this)
            } else {
                ReadAloud.pause(this)
            }
        }
    }

    override fun setScreenOn(screenOn: Boolean) {
        keepScreenOn(screenOn)
    }

    override fun setProEyes(isPro: Boolean) {
        binding.protectEyeLayout.visibility = if (isPro) View.VISIBLE else View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the menu or a bottom dialog is showing, keys go straight to the default handling.
        if (getMenuLayoutIsVisible()) return super.onKeyDown(keyCode, event)
        when (keyCode) {
            // The volume keys turn pages only when volumeKeyPage returns true; otherwise they fall
            // through to the system.
            KeyEvent.KEYCODE_VOLUME_UP -> if (volumeKeyPage(PageDirection.PREV)) return true
            KeyEvent.KEYCODE_VOLUME_DOWN -> if (volumeKeyPage(PageDirection.NEXT)) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun checkRefreshTtsProgress() {
        // Only while the activity is not stopped and TTS is playing; the page on screen is
        // highlighted between the shared start and end TTS lines and then redrawn.
        if (!BaseReadAloudService.isReadingActivityStopped && BaseReadAloudService.isPlay()) {
            launch(Dispatchers.Main) {
                kotlin.runCatching {
                    ReadBookManager.curTextChapter?.let {
                        val curPageIndex = ReadBookManager.getCurPageIndex()
                        it.getPage(curPageIndex)?.apply {
                            upPageAloudSpan(BaseReadAloudService.currStartTtsLine, BaseReadAloudService.currEndTtsLine)
                        }
                        upContent()
                    }
                }.onFailure { it.printStackTrace() }
            }
        }
    }

    private fun volumeKeyPage(direction: PageDirection): Boolean {
        // Returns false, so the key reaches the system, unless the menu is hidden, automatic
        // paging is off and BaseReadAloudService.pause is set.
        if (binding.readMenu.visibility == View.VISIBLE) return false
        if (AutomaticPageConfig.isStartAutomaticPage()) return false
        if (!BaseReadAloudService.pause) return false
        binding.readView.pageDelegate?.run {
            // Cleared before turning, so the page delegate is not left in a cancelled state from
            // an earlier gesture.
            setCancel(false)
            keyTurnPage(direction)
        }
        return true
    }

    private fun initReward() {
        rewardAdHelper = RewardAdHelper.Builder().activity(this)
            .lifecycle(this.lifecycle)
            .maxNum(ReadNovelSdk.getInstance().callback()?.rewardAdDailyMaxNum ?: Int.MAX_VALUE)
            .adIndex(0)
            .spKey("novelRewardAdKey")
            .isPreload(ReadNovelSdk.getInstance().callback()?.isRewardAdNeedPreload() == true)
            .callback(object : RewardAdHelper.OnRewardAdCallback() {
                override fun onAdLoading(isPreload: Boolean) {
                    super.onAdLoading(isPreload)
                    // The loading overlay is only shown for ads the user asked for; preloads load
                    // without it.
                    if (!isPreload) {
                        showHideLoading(false)
                    }
                }
                override fun onAdFailed(isPreload: Boolean) {
                    super.onAdFailed(isPreload)
                    // A failed preload stays silent; only a requested ad shows the toast and hides
                    // the overlay.
                    if (!isPreload) {
                        toastOnUi(this@ReadBookActivity, R.string.sdk_read_novel_ad_load_faild)
                        showHideLoading(true)
                    }
                    ReadTrackEvent.postEvent("Ad_video_loadshow_failed", mapOf("isPreload" to "${isPreload}"))
                }

                override fun onAdReceive(isPreload: Boolean) {
                    super.onAdReceive(isPreload)
                    if (!isPreload) {
                        showHideLoading(true)
                    }
                    ReadTrackEvent.postEvent("Ad_video_loadshow_success", mapOf("isPreload" to "${isPreload}"))
                }

                override fun onAdExpose(isPreload: Boolean) {
                    super.onAdExpose(isPreload)
                    ReadTrackEvent.postEvent("Ad_video_loadshow_expose", mapOf("isPreload" to "${isPreload}"))
                }

                override fun onAdClick(isPreload: Boolean) {
                    super.onAdClick(isPreload)
                    ReadTrackEvent.postEvent("Ad_video_loadshow_click", mapOf("isPreload" to "${isPreload}"))
                }

                // After a reward, an initialized reader reloads the current content in place,
                // keeping the page offset, before the completion is tracked and posted.
                override fun onReward(isPreload: Boolean) {
                    super.onReward(isPreload)
                    if (viewModel.initSuccess.value == true) {
                        ReadBookManager.loadContent(resetPageOffset = false)
                    }
                    ReadTrackEvent.postEvent("Ad_video_loadshow_complete", mapOf("isPreload" to "${isPreload}"))
                    RewardAdComplete.postEvent()
                }

                override fun onAdClose(isPreload: Boolean) {
                    super.onAdClose(isPreload)
                    ReadTrackEvent.postEvent("Ad_video_close_num", mapOf("isPreload" to "${isPreload}"))
                    RewardAdCloseEvent.postEvent(this@ReadBookActivity)
                }
            })
            .build()
    }

    // Closes the chapter drawer first and then asks the view model to open the chapter at this
    // index; failures are only printed.
    fun openChapter(index: Int) {
        kotlin.runCatching {
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
            viewModel.openChapter(index)
        }.onFailure { it.printStackTrace() }
    }

    private fun checkLoadInformationAd() {
        ReadBookManager.let { manager ->
            if (manager.curTextChapter != null && isResume) {
                manager.getCurrOffsetAdPage(2)?.let {
                    if (it.isAd()) {
                        binding.readView.curPage.loadInformationAd(it)
                    }
                }
            }
        }
        ReadBookManager.curTextChapter?.let {
            if (it.isPay()) {
                // A paid chapter is tracked as Reader_lock with the book name, or an empty name
                // when no book is loaded.
                val name = ReadBookManager.book?.name ?: ""
                ReadTrackEvent.postEvent("Reader_lock", mapOf("name" to name))
            }
        }
    }

    // Stops every page's timer first, so at most the current page keeps timing.
    private fun checkShowAdStay() {
        stopAdStay()
        ReadBookManager.currTextPage()?.let {
            // isAdStayed keeps the start time from the first visit, so coming back to the same ad
            // page does not restart it.
            if (it.isAd() && !it.isAdStayed) {
                it.isAdStayed = true
                it.adStayStartTime = System.currentTimeMillis()
            }
            binding.readView.curPage.checkShowAdStay()
        }
    }

    private fun stopAdStay() {
        binding.readView.prevPage.stopAdStay()
        binding.readView.curPage.stopAdStay()
        binding.readView.nextPage.stopAdStay()
    }

    private fun loadInterstitialAd() {
        // The interstitial strategy is created once and reused; if AdManger returns null, nothing
        // loads but the request is still tracked.
        if (mIntersAd == null) {
            AdManger.getInterstitialAd(this)?.apply {
                mIntersAd = this
                setAdLoadResultCallback(object : InterstitialAdCallback() {
                    override fun onAdReceive(adItem: IEcokInterstitialAd) {
                        super.onAdReceive(adItem)
                        // The received ad is rendered only if this activity has not been destroyed
                        // by then.
                        if (!this@ReadBookActivity.isDestroyed) adItem.render()
                    }
                })
            }
        }
        mIntersAd?.loadAd()
        ReadTrackEvent.postEvent("Ad_half_chaping_request")
    }

    private fun initBannerAd() {
        // Guarded by the null check, so the banner is requested at most once per activity.
        if (mBannerStrategy == null) {
            AdManger.getBannerAd(this, binding.flAdContainer)?.apply {
                mBannerStrategy = this
                setAdLoadResultCallback(object : BannerAdCallback() {
                    override fun onAdExposure() {
                        super.onAdExposure()
                        // Only the first exposure counts; the flag is cleared before the checks,
                        // so later exposures never reload content.
                        if (bannerFirstLoadSuccess) {
                            bannerFirstLoadSuccess = false
                            // The reload runs only when read-aloud is off and init has succeeded.
                            if (!BaseReadAloudService.isRun() && viewModel.initSuccess.value == true) {
                                bannerFirstLoadSuccess = false
                                ReadBookManager.loadContent(false)
                            }
                        }
                    }
                })
            }
            mBannerStrategy?.loadAd()
            ReadTrackEvent.postEvent("Ad_banner_request")
        }
    }

    private fun showReloadContent(completeStatusDetail: CompleteStatusDetail) {
        kotlin.runCatching {
            // The failure detail message is placed into the localized description format.
            val format = String.format(getString(R.string.sdk_novel_loading_failed_desc_format), completeStatusDetail.detailMsg)
            binding.tvDesc.text = format
            // Switches the panel between dark and light colors to match the reading theme.
            if (ReadBookConfig.isDark()) {
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_black_1b1b1b_corner8)
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
                binding.tvReload.setTextColor(resources.getColor(R.color.sdk_novel_origin_FEBB32_op40))
                binding.tvExit.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
                binding.horLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))
                binding.verLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))
            } else {
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_white_corner8)
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_black_909194))
                binding.tvReload.setTextColor(resources.getColor(R.color.sdk_novel_origin_FEBB32))
                binding.tvExit.setTextColor(resources.getColor(R.color.sdk_novel_black_22232B))
                binding.horLine.setBackgroundColor(0xFFEEEEEE.toInt())
                binding.verLine.setBackgroundColor(0xFFEEEEEE.toInt())
            }
            binding.flReload.visibility = View.VISIBLE
        }.onFailure { it.printStackTrace() }
    }

    // isHide set to true hides the overlay; false shows it with loadingText, which defaults to the
    // data-loading string.
    private fun showHideLoading(
        isHide: Boolean,
        loadingText: String = getString(R.string.sdk_novel_data_loading)
    ) {
        kotlin.runCatching {
            binding.flLoading.visibility = if (isHide) View.GONE else View.VISIBLE
            binding.tvLoading.text = loadingText
        }.onFailure { it.printStackTrace() }
    }
}
