/*
 * Shows DashboadrdDetail items as RecyclerView rows of five text fields. onCreateViewHolder
 * inflates the dashboard row, BindingHolder keeps its views, and onBindViewHolder copies the item
 * at the given position into them.
 */
package com.quamerel.cricketradio.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quamerel.cricketradio.Models.DashboadrdDetail
import com.quamerel.cricketradio.R

class MyAdapter(val dataList: java.util.ArrayList<DashboadrdDetail>, context: Context?): RecyclerView.Adapter<MyAdapter.BindingHolder>(){

    lateinit var listener: OnItemClickListener
    /**
     * Callback shape for a tap, given both the tapped view and the item behind it.
     */
    interface OnItemClickListener{
        fun onClick(view: View, data: DashboadrdDetail)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_dashboard_detail, parent, false)
        return BindingHolder(view)
    }

    /**
     * Rows are recycled, so every field is set on each bind; a null field clears the text rather
     * than leaving the old row's value.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val dataL = dataList[position]
        Log.d("dataList","name="+dataList.size)
        Log.d("dataList","name="+dataList[position].countryName1)
        dataL.let {
            holder.cricketName?.text = it.cricketName
            holder.countryName1?.text = it.countryName1
            holder.countryName2?.text = it.countryName2
            holder.testSeriesDay?.text = it.testSeriesDay
            holder.testSeriesTime?.text = it.testSeriesTime
        }
    }

    override fun getItemCount()=dataList.size

    /**
     * Looks up the five text views once per inflated row; a missing id leaves that field null, and
     * its binding is then skipped by ?.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view){
        val cricketName = view.findViewById<TextView>(R.id.cricket_name)
        val countryName1 = view.findViewById<TextView>(R.id.country_name1)
        val countryName2 = view.findViewById<TextView>(R.id.country_name2)
        val testSeriesDay = view.findViewById<TextView>(R.id.test_series_day)
        val testSeriesTime = view.findViewById<TextView>(R.id.test_series_time)
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener = listener
    }

}
