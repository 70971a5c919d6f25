/*
 * Fills top-story rows with the story text, a formatted publish date and an image.
 * onBindViewHolder takes the date part of publishDate, formats it through CommomBehav, and has
 * Glide load topStoriesImage into the row's ImageView.
 */
package com.quamerel.cricketradio.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quamerel.cricketradio.CommomBehav
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.R
import com.quamerel.cricketradio.TopStoriesFragment
import com.bumptech.glide.Glide

import java.util.ArrayList

class TopStoriesAdapter(val dataList: ArrayList<ScheduleDetail>, val context: Context?,topSeriesFragment: TopStoriesFragment.Companion) : RecyclerView.Adapter<TopStoriesAdapter.BindingHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopStoriesAdapter.BindingHolder {
        val v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_top_stories, parent, false);
        return TopStoriesAdapter.BindingHolder(v)
    }

    override fun onBindViewHolder(holder: TopStoriesAdapter.BindingHolder, position: Int) {
        // For a publishDate such as "2018-05-01T10:00:00", only "2018-05-01" goes to the
        // formatter. A value with no "T" is passed through whole.
        val series = dataList.get(position)
          holder.contenet?.text=series.content
        // Only the date part before "T" is formatted
        holder.publishDate?.text = CommomBehav(context).getProperFormateTime(series.publishDate.split("T")[0])
       // Glide.with needs a non-null context, so the image load is skipped when the adapter was
       // given none.
       if(context!=null)
        Glide.with(context).load(series.topStoriesImage).into(holder.image)

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
       val contenet=view.findViewById<TextView>(R.id.content)
       val image=view.findViewById<ImageView>(R.id.image)
       val publishDate=view.findViewById<TextView>(R.id.publish_date)
    }

}
