/*
 * Shows one bowling row per innings entry, reusing the batsman row layout. onCreateViewHolder
 * inflates that layout, and BindingHolder looks up its text views once per row view.
 * onBindViewHolder then hides the dismissal column, finds the bowler's name in listPlayer and
 * writes the bowling figures into the batsman columns. The row count follows dataList alone;
 * listPlayer is only searched for names.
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

class ScoreCardBowlerAdapter(val dataList: ArrayList<Innings>, val context: Context?, val listPlayer:ArrayList<Innings>) : RecyclerView.Adapter<ScoreCardBowlerAdapter.BindingHolder>() {

    lateinit var listener: ScoreCardBowlerAdapter.OnItemClickListener

    interface OnItemClickListener {
        fun onClick(view: View, data: ScheduleDetail)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreCardBowlerAdapter.BindingHolder {
        val v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_score_team_batsman, parent, false);
        return ScoreCardBowlerAdapter.BindingHolder(v)
    }

    override fun onBindViewHolder(holder: ScoreCardBowlerAdapter.BindingHolder, position: Int) {
        // This is set on every bind, because holders are recycled and the batsman layout has a
        // dismissal column that bowler rows do not use.
        holder.howOuts.visibility=View.GONE
        val type = dataList.get(position)
        Log.d("recent","name="+dataList.size)
        // Resolve the bowler's name from the player list
        var name: String? = null
        // Linear scan where the first playerId equal to bowlerId wins. For example, bowlerId "12"
        // matching the entry at index 3 takes that entry's playerName. An empty list or no match
        // leaves name null, so the name column shows no text.
        for (i in 0..listPlayer.size-1){
            if (type.bowlerId.equals(listPlayer.get(i).playerId)) {
                name = listPlayer.get(i).playerName
                break
            }
        }

        holder.batsmanName?.text=name
        // Column ids keep their batsman names: run holds overs, ball holds maidens, four_run holds
        // runs conceded, six_run holds wides and strike_rate holds economy.
        holder.batsmanRun?.text=type.overs
        holder.batsmanBall?.text=type.maidens
        holder.batsmanFouRun?.text=type.run_conceded
         holder.batsmanSixRun?.text=type.wides
         holder.strikeRate?.text=type.econ
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class BindingHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val batsmanName=view.findViewById<TextView>(R.id.batsman_name)
        val batsmanRun=view.findViewById<TextView>(R.id.batsman_run)
        val batsmanBall=view.findViewById<TextView>(R.id.batsman_ball)
        val batsmanFouRun=view.findViewById<TextView>(R.id.batsman_four_run)
        val batsmanSixRun=view.findViewById<TextView>(R.id.batsman_six_run)
        val strikeRate=view.findViewById<TextView>(R.id.strike_rate)
        val howOuts=view.findViewById<TextView>(R.id.how_outs)
    }

}
