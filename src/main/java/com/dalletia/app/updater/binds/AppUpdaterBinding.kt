/*
 * Data Binding adapters that turn custom layout attributes into view property changes: group
 * visibility, TextView scrolling, ProgressBar progress, and background or image drawables from
 * resource ids. Data Binding calls each static function when its bound expression changes.
 */
package com.dalletia.app.updater.binds

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.databinding.BindingAdapter

class AppUpdaterBinding {

    companion object {

        @BindingAdapter("appUpdaterBindGroupVisible")
        @JvmStatic
        fun appUpdaterBindGroupVisible(group: Group,
                                       groupVisible: Boolean? = false) {
            // Null is treated like false, and GONE (not INVISIBLE) frees the space of the group's
            // referenced views.
            group.visibility = if (groupVisible == true) View.VISIBLE else View.GONE
            // Asks for a new layout pass so the referenced views pick up the changed visibility.
            group.requestLayout()
        }

        @BindingAdapter("appUpdaterBindScrollingMovement")
        @JvmStatic
        fun appUpdaterBindScrollingMovement(view: TextView,
                                            scrollingMovement: Boolean? = false) {
            // Null counts as false; setting the movement method to null removes scrolling from the
            // TextView.
            if (scrollingMovement == true) {
                view.movementMethod = ScrollingMovementMethod.getInstance()
            } else {
                view.movementMethod = null
            }
        }

        @BindingAdapter("appUpdaterBindProgress")
        @JvmStatic
        fun appUpdaterBindProgressBar(progressBar: ProgressBar,
                                      progress: Int) {
            // The value is passed straight through, so the ProgressBar clamps it to its own range.
            progressBar.progress = progress
        }

        @BindingAdapter("appUpdaterBindBackground")
        @JvmStatic
        fun appUpdaterBindBackground(view: View,
                                     background: Int) {
            // The Int is a drawable resource id; Android treats 0 as removing the background.
            view.setBackgroundResource(background)
        }

        @BindingAdapter("appUpdaterBindSrc")
        @JvmStatic
        fun appUpdaterBindSrc(view: ImageView,
                              src: Int) {
            view.setImageResource(src)
        }
    }

}
