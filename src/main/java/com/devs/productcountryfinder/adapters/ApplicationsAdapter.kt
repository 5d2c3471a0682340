/*
 * Lists ResolveInfo entries in a RecyclerView, with each row showing the entry's label and its
 * icon drawn to the left. It can narrow the list with a case-insensitive search on the label. The
 * list passed to the constructor is the one displayed, and it is changed in place. A copy taken at
 * construction is the source that every filter call rebuilds from. Row clicks go, with the clicked
 * position, to the listener last set through setClickListener.
 */
package com.devs.productcountryfinder.adapters

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.devs.productcountryfinder.R

class ApplicationsAdapter(private val mDataset: MutableList<ResolveInfo>, private val packageManager: PackageManager)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Snapshot of the list as it was at construction; addItem and deleteItem do not update it, so
     * the next filter call rebuilds the visible list without their changes.
     */
    private val mDatasetCopy: MutableList<ResolveInfo> = ArrayList()
    private var mClickListener: ItemClickListener? = null

    init {
        mDatasetCopy.addAll(mDataset)
    }

    // Provide a reference to the views for each data item
    // Use this view to access any views of yourItem child elements
    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)

        fun bind(resolveInfo: ResolveInfo) {
            val drawable: Drawable = resolveInfo.loadIcon(packageManager)
            val text = resolveInfo.loadLabel(packageManager).toString()
            // setCompoundDrawables draws with the drawable's current bounds, so a fixed 70 by 70
            // pixel box is set first; with the default empty bounds the icon would not show.
            drawable.setBounds(0, 0, 70, 70)
            tvName.setCompoundDrawables(drawable, null, null, null)
            tvName.compoundDrawablePadding = 15
            tvName.text = text
        }

        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, so it follows inserts and removals
                // made after this row was bound.
                mClickListener?.onItemClick(itemView, adapterPosition)
            }
        }
    }

    private fun getItem(position: Int): ResolveInfo {
        return mDataset[position]
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // create a new view
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_install_apps, parent, false)

        return ItemViewHolder(view)
    }

    fun addItem(dataObj: ResolveInfo, index: Int) {
        mDataset.add(index, dataObj)
        notifyItemInserted(index)
    }

    fun deleteItem(index: Int) {
        mDataset.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    /**
     * An empty query restores the full snapshot; otherwise each snapshot entry whose label
     * contains the query, ignoring case, is kept in snapshot order, e.g. "Edit" keeps a label
     * "Photo editor". The whole list is then redrawn because any position may have changed.
     */
    fun filter(text: String) {
        mDataset.clear()
        if (text.isEmpty()) {
            mDataset.addAll(mDatasetCopy)
        } else {
            val query = text.toLowerCase()
            for (resolveInfo in mDatasetCopy) {
                val name = resolveInfo.loadLabel(packageManager).toString().toLowerCase()
                if (name.contains(query)) {
                    mDataset.add(resolveInfo)
                }
            }
        }
        notifyDataSetChanged()
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
    ) {
        try {
            // Get element from your dataset at this position and replace the
            // contents of the view with that element
            val viewHolder = holder as ItemViewHolder
            viewHolder.bind(mDataset[position])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }

    companion object {
        private const val TAG = "ApplicationsAdapter"
    }
}
