/*
 * Shows each WrongCountModel in wrongList as an item_wrong row holding the question, an option and
 * the answer. The holder finds the three text views once, at creation, and onBindViewHolder copies
 * the item's fields into them. Rows are counted from wrongList's size, so after the list changes
 * the adapter must be notified before the view redraws.
 */
package com.draranix.softexs.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.R
import com.draranix.softexs.model.WrongCountModel

class WrongListAdapter(var c : Context, var wrongList : ArrayList<WrongCountModel>) : RecyclerView.Adapter<WrongListAdapter.WrongListViewHolder>() {

    class WrongListViewHolder(itemWrong : View) : RecyclerView.ViewHolder(itemWrong)
    {
        val questionW : TextView = itemWrong.findViewById(R.id.questionWrong)
        val yourAnswer : TextView = itemWrong.findViewById(R.id.yourAnswer)
        val rightAnswer : TextView = itemWrong.findViewById(R.id.rightAnswer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrongListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wrong, parent, false)
        return WrongListViewHolder(view)
    }

    override fun onBindViewHolder(holder: WrongListViewHolder, position: Int) {
        val wrongListItem = wrongList[position]
        holder.questionW.text = wrongListItem.Question
        // Option goes into the yourAnswer view and Answer into rightAnswer.
        holder.yourAnswer.text = wrongListItem.Option
        holder.rightAnswer.text = wrongListItem.Answer

    }

    override fun getItemCount(): Int {
       return wrongList.size
    }


}
