/*
 * A row holder that keeps the row's view binding; its root becomes the row's item view.
 */
package cn.dalletia.read.sdk.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val view: View get() = itemView
}
