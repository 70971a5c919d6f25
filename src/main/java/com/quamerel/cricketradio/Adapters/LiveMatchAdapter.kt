/*
 * Shows a list of ScheduleDetail items as RecyclerView rows with match text and two flag images.
 * onCreateViewHolder inflates a row, BindingHolder looks up its views once, and onBindViewHolder
 * copies the item at a position into them, loading flags through Glide. A tap on a row calls
 * liveFragment.openScoreFragment and then the listener, in that order. The listener is lateinit,
 * so setOnItemClickListener must be called before any row is tapped, or the tap throws
 * UninitializedPropertyAccessException.
 */
package com.quamerel.cricketradio.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quamerel.cricketradio.CommomBehav
import com.quamerel.cricketradio.Interface.OnItemClickListener
import com.quamerel.cricketradio.LiveFragment
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.R
import com.bumptech.glide.Glide

class LiveMatchAdapter(val dataList: java.util.ArrayList<ScheduleDetail>, val context: Context?, val liveFragment: LiveFragment) : RecyclerView.Adapter<LiveMatchAdapter.BindingHolder>(){

    lateinit var listener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_live_match_detail, parent, false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val dataL = dataList[position]
        Log.d("recent","name="+dataList.size)
        Log.d("recent","name="+dataList[position].matchId)

        dataL.let {
            // Only the part of startDate before the first space is formatted, so "2019-03-10
            // 14:00" passes "2019-03-10"; a null startDate throws at the !!.
            holder.matchStartDate?.text = CommomBehav(context).getProperFormateTime(it.startDate!!.split(" ")[0])
            holder.title?.text = it.title
            holder.shortName1?.text = it.shortName1
            holder.shortName2?.text = it.shortName2
            holder.subTitle?.text = it.subTitle
            holder.scoreLive1?.text = it.scoreLive1
            holder.scoreLive2?.text = it.scoreLive2
            holder.runRequired?.text = it.statusNote
            // Flags load only when a context was given; with a null context a recycled row keeps
            // the images it showed before.
            context?.let { ctx ->
                Glide.with(ctx)
                        .load(it.flagUrl1)
                        .into(holder.flagUrl1)

                Glide.with(ctx)
                        .load(it.flagUrl2)
                        .into(holder.flagUrl2)
            }


            // Each bind installs a new listener, so a recycled row captures the item now at this
            // position, not its old one.
            holder.rootLayout.setOnClickListener {
                liveFragment.openScoreFragment(dataL)
                listener.onClick(dataL)
            }
        }
    }

    override fun getItemCount()=dataList.size


    /**
     * The views are found once when the row is created, so later binds skip the search; each stays
     * null if the layout lacks its id.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view){
        val matchStartDate = view.findViewById<TextView>(R.id.match_live_date)
        val title = view.findViewById<TextView>(R.id.title)
        val flagUrl1 = view.findViewById<ImageView>(R.id.flag_url1)
        val flagUrl2 = view.findViewById<ImageView>(R.id.flag_url2)
        val shortName1 = view.findViewById<TextView>(R.id.country_sort_name1)
        val shortName2 = view.findViewById<TextView>(R.id.country_sort_name2)
        val subTitle = view.findViewById<TextView>(R.id.subtitle)
        val scoreLive1 = view.findViewById<TextView>(R.id.score_live1)
        val scoreLive2 = view.findViewById<TextView>(R.id.score_live2)
        val runRequired = view.findViewById<TextView>(R.id.run_required)
        val rootLayout = view.findViewById<LinearLayout>(R.id.root_layout)

    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener = listener
    }

}
