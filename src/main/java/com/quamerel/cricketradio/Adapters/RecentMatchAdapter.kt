/*
 * Shows one list row per ScheduleDetail in dataList for finished matches. onCreateViewHolder
 * inflates the row layout, and BindingHolder looks up its views once. onBindViewHolder then writes
 * the title, team short names, subtitle, both full scores and the status note into those views. It
 * also formats the start date and loads both flags with Glide. The row count is dataList.size,
 * read each time it is asked.
 */
package com.quamerel.cricketradio.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quamerel.cricketradio.CommomBehav
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.R
import com.bumptech.glide.Glide

import java.util.ArrayList

class RecentMatchAdapter(val dataList: ArrayList<ScheduleDetail>, val context: Context?) : RecyclerView.Adapter<RecentMatchAdapter.BindingHolder>() {

    lateinit var listener: OnItemClickListener
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val detail = dataList.get(position)
        Log.d("recent", "name=" + dataList.size)
        Log.d("recent", "name=" + dataList.get(position).matchId)
        // Only the text before the first space of startDate is formatted, so "a b" gives "a", and
        // a value without a space is passed whole; a null startDate throws here because of !!.
        holder.matchStartDate?.text = CommomBehav(context).getProperFormateTime(detail.startDate!!.split(" ")[0])

        holder.title?.text = detail.title
        holder.shortName1?.text = detail.shortName1
        holder.shortName2?.text = detail.shortName2
        holder.subTitle?.text = detail.subTitle
        holder.scorefull1?.text = detail.scorefull1
        holder.scorefull2?.text = detail.scorefull2
        holder.statusNote?.text = detail.statusNote

        // Without a context no flag is requested, so a recycled row keeps whatever flags it showed
        // before.
        if (context!=null){
            Glide.with(context)
                    .load(detail.flagUrl1)
                    .into(holder.flagUrl1);
            Glide.with(context)
                    .load(detail.flagUrl2)
                    .into(holder.flagUrl2);
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recent_match_detail, parent, false)
        return BindingHolder(view)
    }

    /**
     * Each view is nullable and every write goes through ?., so a layout lacking one of these ids
     * skips that field instead of failing.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val matchStartDate: TextView? = view.findViewById(R.id.match_Completed_date)
        val title: TextView? = view.findViewById(R.id.title)
        val flagUrl1: ImageView? = view.findViewById(R.id.flag_url1)
        val flagUrl2: ImageView? = view.findViewById(R.id.flag_url2)
        val shortName1: TextView? = view.findViewById(R.id.country_sort_name1)
        val shortName2: TextView? = view.findViewById(R.id.country_sort_name2)
        val subTitle: TextView? = view.findViewById(R.id.subtitle)
        val statusNote: TextView? = view.findViewById(R.id.status_note)
        val scorefull1:TextView?=view.findViewById(R.id.scorefull1)
        val scorefull2:TextView?=view.findViewById(R.id.scorefull2)

    }

    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }

    /**
     * Call this before anything reads listener: reading the lateinit property unassigned throws
     * UninitializedPropertyAccessException.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

}
