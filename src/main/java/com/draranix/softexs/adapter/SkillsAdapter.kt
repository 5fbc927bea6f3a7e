/*
 * Binds a list of SkillData entries to item_skils rows in a RecyclerView. Each row shows the text
 * after the first colon of Qname, a circular progress bar scaled by Qcount and filled by Correct,
 * a correct/total label and the reward. The holder looks up its four views once, when
 * onCreateViewHolder inflates the row, and onBindViewHolder fills them for each position.
 */
package com.draranix.softexs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draranix.softexs.R
import com.draranix.softexs.model.SkillData
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class SkillsAdapter(private var skillsDataList : ArrayList<SkillData>) : RecyclerView.Adapter<SkillsAdapter.SkillsViewHolder>() {
    class SkillsViewHolder(skillsView : View) : RecyclerView.ViewHolder(skillsView)
    {
        val skillsProgressBar : CircularProgressBar = skillsView.findViewById(R.id.skilProgress)
        val qName : TextView = skillsView.findViewById(R.id.quizName)
        val textView : TextView = skillsView.findViewById(R.id.textView)
        val reward : TextView = skillsView.findViewById(R.id.oneReward)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_skils, parent, false)
        return SkillsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SkillsViewHolder, position: Int) {
        val skillsModel = skillsDataList[position]
        val qnameParts = skillsModel.Qname.split(":")
        // Takes the second colon-separated segment, so "a:b:c" shows "b". A Qname with no colon
        // makes the index out of range and throws.
        holder.qName.text = qnameParts[1]
        if (skillsModel.Qcount != null)
        {
            // The max is set before progress, so the bar's fill is measured against Qcount.
            holder.skillsProgressBar.progressMax = skillsModel.Qcount!!.toFloat()
        }
        if (skillsModel.Correct != null)
        {
            holder.skillsProgressBar.progress = skillsModel.Correct!!.toFloat()
        }

        // Shows correct over qcount, e.g. 7 of 10 gives "7/10". A null prints as "null".
        holder.textView.text = "${skillsModel.Correct}/${skillsModel.Qcount}"
        holder.reward.text = skillsModel.Reward.toString()
    }

    override fun getItemCount(): Int {
       return skillsDataList.size
    }


}
