/*
 * Generic list adapter that shows each item's toString in a one-line text row. update swaps in the
 * new list and redraws every row, with no diffing.
 */
package com.norrorex.bodysite.utils.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class BodySiteAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = emptyList<T>()

    fun update(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].toString()
    }
}
