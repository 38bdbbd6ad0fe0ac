/*
 * A frame layout that inflates the ad info container layout into itself and exposes the inner
 * flInformationAdView group through adView().
 */
package cn.dalletia.read.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.dalletia.read.sdk.databinding.SdkNovelAdInfoContainerBinding

internal class CustomAdContainer(
    context: Context,
    attr: AttributeSet? = null,
) : FrameLayout(context, attr) {
    /**
     * Because attachToParent is true, the inflated layout is added as this frame's child during
     * construction.
     */
    private val binding =
        SdkNovelAdInfoContainerBinding.inflate(LayoutInflater.from(context), this, true)

    fun adView(): ViewGroup {
        return binding.flInformationAdView
    }
}
