/*
 * Provides a form for creating or editing one text replacement rule: an original text and the text
 * it becomes. Launch extras prefill both inputs. In edit mode the original text is also kept as it
 * was at launch. A text watcher on the original input turns the save button on and off. Clicking
 * it trims the replacement and saves the pair through the reading SDK. It then posts
 * ReplaceContentEvent so the list screen queries again, and closes.
 */
package com.evnevan.main.mine.txtreplace

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity

import com.evnevan.R
import com.evnevan.databinding.ActivityAddTxtReplaceBinding
import com.evnevan.support.event.ReplaceContentEvent
import com.brisafen.base.BaseBindingActivity

import org.greenrobot.eventbus.EventBus

/**
 * Des:添加/编辑文本替换
 */
class AddTxtReplaceActivity : BaseBindingActivity<ActivityAddTxtReplaceBinding>() {
    /**
     * Holds the original text as received at launch. It stays null in add mode and is passed to
     * the save call only when isEditor is true.
     */
    private var oldOriginContent: String? = null
    private var isEditor = false
    override fun getLayout(): Int = R.layout.activity_add_txt_replace
    override fun pageTitle(): String {
        return getString(R.string.mine_add_txt_replace)
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // The listener is registered before the inputs are filled below. So setText with a
        // non-blank original fires the watcher and enables the save button right away.
        setOperateListener()
        // A plain Intent without extras, as the list screen's add buttons send, reads false here
        // and null for both texts. The inputs then stay empty.
        isEditor = intent.getBooleanExtra(KEY_IS_EDITOR, false)
        val originContent = intent.getStringExtra(KEY_ORIGIN)
        val replaceContent = intent.getStringExtra(KEY_REPLACE)

        if (originContent != null) {
            //记录旧的原内容,编辑时需要根据旧的原内容删除之前保存的替换内容，否则会变成添加模式
            if (isEditor) {
                oldOriginContent = originContent
            }
            mBinding.etOriginalText.setText(originContent)
            //光标定位到末尾
            mBinding.etOriginalText.setSelection(originContent.length)
        }
        if (replaceContent != null) {
            mBinding.etReplaceText.setText(replaceContent)
            mBinding.etReplaceText.setSelection(replaceContent.length)

        }
    }

    private fun setOperateListener() {
        //原文本输入框检测,来改变保存按钮状态
        mBinding.etOriginalText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank means empty or whitespace only. An original of "   " keeps the button
                // disabled, while " a " enables it.
                changeBtnStatus(!s.isNullOrBlank())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mBinding.tvAddTxtReplace.setOnClickListener {
            // Only the replacement is trimmed; the original text is saved exactly as typed, spaces
            // included.
            val trimmedReplace = mBinding.etReplaceText.text?.trim()
            val originContent = mBinding.etOriginalText.text.toString()
            var replaceContent = ""
            // A blank replacement is stored as an empty string. For example, "  x " becomes "x"
            // and "   " becomes "".
            if (!trimmedReplace.isNullOrBlank()) {
                replaceContent = trimmedReplace.toString()
            }
            launchIoResultToMain({
                ReadNovelSdk.getInstance().saveReplaceContent(
                    ReplaceContentEntity(originContent, replaceContent),
                    false,
                    if (isEditor) oldOriginContent else null
                )
            }, {
                //通知列表刷新
                EventBus.getDefault().post(ReplaceContentEvent())
                finish()
            })
        }
    }

    /**
     * Sets isEnabled, background and text color together, so the disabled look matches a button
     * that ignores clicks.
     */
    private fun changeBtnStatus(enable: Boolean) {
        if (!enable) {
            mBinding.tvAddTxtReplace.apply {
                isEnabled = false
                background = getResDrawable(R.drawable.shape_colorf2f3f7_rd21)
                setTextColor(getResColor(R.color.tv_BCBDBE))
            }
        } else {
            mBinding.tvAddTxtReplace.apply {
                isEnabled = true
                background = getResDrawable(R.drawable.shape_color2acd7b_rd21)
                setTextColor(getResColor(R.color.white))
            }
        }
    }

    companion object {
        private const val KEY_ORIGIN = "originContent"
        private const val KEY_REPLACE = "replaceContent"
        private const val KEY_IS_EDITOR = "isEditor"
        /**
         * This always puts all three extras, so default texts arrive as empty strings, not null as
         * with a plain Intent.
         */
        @JvmStatic
        fun startActivity(
            mContext: Context,
            isEditor: Boolean,
            originContent: String = "",
            replaceContent: String = ""
        ) {
            val mIntent = Intent(mContext, AddTxtReplaceActivity::class.java)
            mIntent.apply {
                putExtra(KEY_IS_EDITOR, isEditor)
                putExtra(KEY_ORIGIN, originContent)
                putExtra(KEY_REPLACE, replaceContent)
            }
            return mContext.startActivity(mIntent)
        }
    }

}
