/*
 * Shows search results as writer rows (circular picture, name and about text), with native ad rows
 * mixed in wherever an item's adUnit flag is set. getItemViewType maps that flag to a type id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills writer rows from
 * writerData or loads an ad into ad rows.
 */
package com.draranix.softexs.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.imageview.ShapeableImageView
import com.draranix.softexs.R
import com.draranix.softexs.ads.loadNativeAds
import com.draranix.softexs.ads.notesNativeAdId
import com.draranix.softexs.model.SearchData

import java.util.LinkedList

class SearchAdapter(var c: Context, private val searchList: LinkedList<SearchData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Here ads are type 0 and regular rows type 1, the reverse of QuizMainAdapter.
     * onCreateViewHolder only tests for regularItemType, so every other id gets the ad layout.
     */
    private var adItemType: Int = 0
    private val regularItemType: Int = 1

    /**
     * Holds the views that a writer row fills.
     */
    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleimage: ShapeableImageView = itemView.findViewById(R.id.myPostsImg)
        val heading: TextView = itemView.findViewById(R.id.textView4)
        val info: TextView = itemView.findViewById(R.id.textDesc)
        val card: CardView = itemView.findViewById(R.id.searchCard)
    }

    class AdViewHolder(adView: View) : RecyclerView.ViewHolder(adView) {
        val nativeAd: TemplateView = adView.findViewById(R.id.notes_nativeAd)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = if (viewType == regularItemType) {
            val searchView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search, parent, false)
            SearchViewHolder(searchView)
        } else {
            val adView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ads, parent, false)
            AdViewHolder(adView)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return if (searchList[position].adUnit) adItemType else regularItemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (searchList.isNotEmpty() && searchList.size >= position) {
            val currentItem: SearchData = searchList[position]
            if (!currentItem.adUnit) {
                val holder = holder as SearchViewHolder
                // writerData is nullable. When it is null, Glide receives a null model and both
                // TextViews are set to null, which shows as empty text.
                val image = currentItem.writerData?.path
                // circleCrop crops the loaded picture to a circle before it goes into the
                // ShapeableImageView.
                Glide.with(holder.titleimage.context).load(image)
                    .circleCrop()
                    .into(holder.titleimage)
                holder.heading.text = currentItem.writerData?.name
                holder.info.text = currentItem.writerData?.about
            } else {
                val holder = holder as AdViewHolder
                // A new native ad request is made on every bind of an ad row.
                loadNativeAds(c, null, notesNativeAdId, holder.nativeAd)
            }
        } else {
            searchList.clear()
        }
    }

    /**
     * The count comes straight from searchList, so changes to it only show up once the adapter is
     * notified.
     */
    override fun getItemCount(): Int {
        return searchList.size
    }
}
