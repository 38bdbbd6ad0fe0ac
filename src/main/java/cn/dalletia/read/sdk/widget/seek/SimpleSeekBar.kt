package cn.dalletia.read.sdk.widget.seek

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import cn.dalletia.read.sdk.config.ReadBookConfig

/** A 0..100 slider of the style panel, tinted in the menu text colour; reports the value the user sets. */
class SimpleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    private var onChanged: ((Int) -> Unit)? = null

    init {
        max = 100
        update()
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) onChanged?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setOnChanged(block: (Int) -> Unit) {
        onChanged = block
    }

    /** Follows the colours of the current style. */
    fun update() {
        val tint = ColorStateList.valueOf(ReadBookConfig.textMenuColor)
        progressTintList = tint
        thumbTintList = tint
    }
}
