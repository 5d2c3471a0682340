/*
 * Shows scan results in a RecyclerView that mixes two row kinds chosen by each item's own
 * viewType: 2 inflates an ad row, and any other value inflates a history row. Only rows whose type
 * is exactly 1 are filled in, with the product name or type, a formatted time, the countries
 * decoded from meta and a product image. Taps on a history row's delete icon, image or content
 * area go to the listener set through setClickListener. That listener is looked up at tap time, so
 * it may be set after the rows exist.
 */
package com.devs.productcountryfinder.adapters

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.devs.productcountryfinder.R
import com.devs.productcountryfinder.dto.ScanResult
import com.devs.productcountryfinder.utils.Utilities
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.util.Locale

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // inflater and datasets
    private val context: Context
    private val inflater: LayoutInflater
    private val data: List<ScanResult>?
    private val isHistory: Boolean
    private var mClickListener: ItemClickListener? = null
    private val utilities: Utilities

    // data is passed into the constructor
    constructor(context: Context, data: List<ScanResult>?, isHistory: Boolean) : super() {
        this.inflater = LayoutInflater.from(context)
        this.data = data
        this.context = context
        this.isHistory = isHistory
        utilities = Utilities.getInstance(context)
    }

    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Create layout for dataset
        var view: View?
        when (viewType) {
            // Ad rows get their own layout; type 1 and every other value both use the history
            // layout.
            2 -> {
                view = inflater.inflate(R.layout.list_item_admob, parent, false)
                return MyAdHolder(view)
            }
            1 -> {
                view = inflater.inflate(R.layout.list_item_history, parent, false)
                return MyHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.list_item_history, parent, false)
                return MyHolder(view)
            }
        }
    }

    // binds the data to the TextView in each cell
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Get particular Item
        val result = data!![position]
        var meta: Array<String>? = null
        // Only type 1 is bound here; ad rows load their content in MyAdHolder, and history-layout
        // rows of any other type keep whatever the layout or an earlier binding left in them.
        if (holder.itemViewType == 1) {
            val historyHolder = holder as MyHolder

            // Display Date and Time
            val time = Utilities.getInstance(context).getFormattedDateTime(result.time, "yyyy-MMM-dd hh:mm a")
            historyHolder.time.text = time
            var name: String? = ""
            var name2: String? = ""
            // meta holds country codes separated by slashes, and only the first two pieces are
            // used; e.g. "US/CN" becomes both regions' display names, uppercased and joined as
            // "UNITED STATES , CHINA" when the default locale is English.
            result.meta?.let {
                meta = it.split(Regex("/")).toTypedArray()
            }

            if (meta != null && meta?.size!! > 0) {
                val country: String = Locale("", meta!![0]).getDisplayCountry()
                name = country.uppercase(Locale.getDefault())
            }
            if (meta != null && meta?.size!! > 1) {
                val country2: String = Locale("", meta!![1]).getDisplayCountry()
                name2 = country2.uppercase(Locale.getDefault())
                name = "$name , $name2"
            }
            // A missing or empty product name falls back to the result's type, so the title is
            // always set and never left over from a recycled row.
            if (!result.productName.isNullOrEmpty()) {
                historyHolder.tvName.text = result.productName
            } else {
                historyHolder.tvName.text = result.type
            }
            // fromHtml renders the b tag, so only the country part appears bold.
            val madeBy: Spanned = Html.fromHtml("Made by <b>" + name + "</b> ")
            historyHolder.typeMadeby.text = madeBy
            // If loading productImage fails, Glide shows the drawable built from result.image
            // instead.
            Glide.with(context)
                    .load(result.productImage)
                    .error(utilities.createDrawable(result.image))
                    .into(historyHolder.ivIcon)
        }
    }

    // total number of cells
    override fun getItemCount(): Int {
        // A null list counts as empty, so getItemViewType and onBindViewHolder, which RecyclerView
        // calls only for positions below this count, never reach their !! on null.
        return data?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return data!![position].viewType
    }

    // stores and recycles views as they are scrolled off screen
    private inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var time: TextView = itemView.findViewById(R.id.tv_time)
        var typeMadeby: TextView = itemView.findViewById(R.id.tv_madeby)
        var ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        var ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        var layout: LinearLayout = itemView.findViewById(R.id.layout_content)

        init {
            // adapterPosition is read at tap time, so it reflects rows inserted or removed after
            // this one was bound.
            ivDelete.setOnClickListener {
                mClickListener?.onDeleteClick(adapterPosition)
            }
            // The icon and the whole content area both report an item click, and both pass ivIcon
            // as the view.
            ivIcon.setOnClickListener {
                mClickListener?.onItemClick(ivIcon, adapterPosition)
            }
            layout.setOnClickListener {
                mClickListener?.onItemClick(ivIcon, adapterPosition)
            }
        }
    }

    private inner class MyAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Load AdModel
        var adView: AdView = itemView.findViewById(R.id.adView)

        /**
         * The ad is requested once, when the holder is created; rebinding a recycled ad row does
         * not request a new one.
         */
        init {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }

    // implement this to respond to click events
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onDeleteClick(position: Int)
    }

    companion object {
        private const val TAG = "HistoryAdapter"
    }
}
