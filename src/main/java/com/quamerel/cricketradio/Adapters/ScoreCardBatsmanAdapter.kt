/*
 * Fills batting rows of a scorecard from dataList, one Innings per row. Each row shows the how-out
 * text, runs, balls faced, fours, sixes and strike rate. The batsman's name is not in the row
 * itself: it is found by matching batsmanId against playerId in listPlayer. Rows use the batsman
 * layout, and BindingHolder caches their views.
 */
package com.quamerel.cricketradio.Adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricketradio.Models.Innings
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.R

import java.util.ArrayList

class ScoreCardBatsmanAdapter(val dataList: ArrayList<Innings>, val context: Context?, val listPlayer: ArrayList<Innings>) : RecyclerView.Adapter<ScoreCardBatsmanAdapter.BindingHolder>() {

    /**
     * Lateinit with no setter here, so it holds a value only if assigned from outside; reading it
     * before that throws.
     */
    lateinit var listener: OnItemClickListener
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val detail = dataList.get(position)
        Log.d("recent", "name=" + dataList.size)

        // Look up the batsman's name by id in the player list
        var name: String? = null
        // Linear scan where the first match wins because of break: with player ids [7, 12] and
        // batsmanId 12, index 1 supplies the name; an empty listPlayer gives the empty range
        // 0..-1.
        for (i in 0..listPlayer.size - 1) {
            if (detail.batsmanId.equals(listPlayer.get(i).playerId)) {
                name = listPlayer.get(i).playerName
                break
            }
        }
        holder.batsmanName?.text = name
        holder.howOuts?.text = detail.howOuts
        holder.batsmanRun?.text = detail.runs
        holder.batsmanBall?.text = detail.ballFaced
        holder.batsmanFouRun?.text = detail.fours
        holder.batsmanSixRun?.text = detail.sixes
        holder.strikeRate?.text = detail.strikeRate

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_score_team_batsman, parent, false)
        return BindingHolder(view)
    }

    /**
     * Every view is nullable and written with ?., so an absent id is skipped rather than crashing
     * the bind.
     */
    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val batsmanName: TextView? = view.findViewById(R.id.batsman_name)
        val howOuts: TextView? = view.findViewById(R.id.how_outs)
        val batsmanRun: TextView? = view.findViewById(R.id.batsman_run)
        val batsmanBall: TextView? = view.findViewById(R.id.batsman_ball)
        val batsmanFouRun: TextView? = view.findViewById(R.id.batsman_four_run)
        val batsmanSixRun: TextView? = view.findViewById(R.id.batsman_six_run)
        val strikeRate: TextView? = view.findViewById(R.id.strike_rate)

    }

    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }

}
