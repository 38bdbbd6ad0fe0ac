/*
 * A text view that applies padding of 4, 3, 6 and 3 dp (left, top, right, bottom) when it is
 * built, with a setter that changes the text color.
 */
package cn.dalletia.read.sdk.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import cn.dalletia.read.sdk.extensions.dpToPx

internal class ReadTextWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(
    context, attrs
) {
    init {
        setPadding(4.dpToPx(), 3.dpToPx(), 6.dpToPx(), 3.dpToPx())
    }

    fun setColor(@ColorInt color: Int) {
        setTextColor(color)
        // The widget is redrawn right away after setTextColor.
        invalidate()
    }
}
