/*
 * Holds its own copy of the row data. onCreateViewHolder wires each new holder once, with the
 * click handler and registerListener, while convert runs on every bind. Both bind overloads end in
 * convert, the plain one with an empty payload list, meaning a full rebind. Items are looked up by
 * position at bind and tap time, so a stale or missing position makes no call.
 */
package cn.dalletia.read.sdk.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * List adapter of the reading screens: one view binding per row, rows bound by [convert], their
 * listeners set once in [registerListener]; a tap on a row goes to the item click listener.
 */
abstract class BaseRecyclerAdapter<ITEM, VB : ViewBinding>(protected val context: Context) :
    RecyclerView.Adapter<ItemViewHolder>() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The items property and getItems return this list itself, not a copy.
     */
    private val itemList = arrayListOf<ITEM>()
    private var itemClickListener: ((ItemViewHolder, ITEM) -> Unit)? = null

    /**
     * Its accessors get other JVM names because getItems and setItems already take those
     * signatures.
     */
    var items: List<ITEM>
        @JvmName("currentItems") get() = itemList
        @JvmName("replaceItems") set(value) = setItems(value)

    /**
     * A null list clears every row, and every visible row is redrawn.
     */
    fun setItems(items: List<ITEM>?) {
        itemList.clear()
        if (items != null) itemList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position, such as -1 for a detached holder, gives null.
     */
    fun getItem(position: Int): ITEM? = itemList.getOrNull(position)

    fun getItems(): List<ITEM> = itemList

    fun setOnItemClickListener(listener: (holder: ItemViewHolder, item: ITEM) -> Unit) {
        itemClickListener = listener
    }

    abstract fun getViewBinding(parent: ViewGroup): VB

    abstract fun convert(holder: ItemViewHolder, binding: VB, item: ITEM, payloads: MutableList<Any>)

    abstract fun registerListener(holder: ItemViewHolder, binding: VB)

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(getViewBinding(parent))
        holder.itemView.setOnClickListener {
            // The position is read at tap time because the holder is reused for other rows.
            getItem(holder.layoutPosition)?.let { item -> itemClickListener?.invoke(holder, item) }
        }
        @Suppress("UNCHECKED_CAST")
        registerListener(holder, holder.binding as VB)
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The empty payload list tells convert to bind the row in full.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        @Suppress("UNCHECKED_CAST")
        getItem(position)?.let { convert(holder, holder.binding as VB, it, payloads) }
    }
}
