/*
 * Lists scheduled matches, one row per ScheduleDetail, using the layout_schedule_detail row.
 * Binding fills the title, team short names and subtitle as text and loads two flag images with
 * Glide. It also fills two derived fields, the date and the time, both taken from startDate
 * through CommomBehav. BindingHolder caches the view lookups, so binding only copies values.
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
import com.quamerel.cricketradio.Models.DashboadrdDetail
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.R
import com.bumptech.glide.Glide

import java.util.ArrayList

class ScheduleAdapter(val dataList: ArrayList<ScheduleDetail>, val context: Context?) : RecyclerView.Adapter<ScheduleAdapter.BindingHolder>() {

    lateinit var listener: OnItemClickListener
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val detail = dataList.get(position)
        Log.d("dataList", "name=" + dataList.size)
        Log.d("dataList", "name=" + dataList.get(position).matchId)
        holder.matchStartDate?.text = CommomBehav(context).getProperFormateTime(detail.startDate!!.split(" ")[0])
        holder.title?.text = detail.title
        holder.shortName1?.text = detail.shortName1
        holder.shortName2?.text = detail.shortName2
        holder.subTitle?.text = detail.subTitle
        // Unlike the date line, this passes the full startDate, not just its first piece, and
        // builds a second CommomBehav instance for the same row.
        holder.time?.text=CommomBehav(context).getTimeStampToIST(detail.startDate)
        // Flags load only when a context was given; otherwise a reused row keeps its earlier
        // images.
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
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_schedule_detail, parent, false)
        return BindingHolder(view)
    }

    /**
     * Lookups may return null, and the bind code uses ?. on each, so a missing id only leaves that
     * view empty.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val matchStartDate: TextView? = view.findViewById(R.id.match_start_date)
        val title: TextView? = view.findViewById(R.id.title)
        val flagUrl1: ImageView? = view.findViewById(R.id.flag_url1)
        val flagUrl2: ImageView? = view.findViewById(R.id.flag_url2)
        val shortName1: TextView? = view.findViewById(R.id.country_sort_name1)
        val shortName2: TextView? = view.findViewById(R.id.country_sort_name2)
        val subTitle: TextView? = view.findViewById(R.id.subtitle)
        val time: TextView? = view.findViewById(R.id.time)

    }

    interface OnItemClickListener {
        fun onClick(view: View, data: DashboadrdDetail)
    }

    /**
     * listener is lateinit, so it must be set here before any code reads it, or the read throws.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

}
