/*
 * Fills a match information page from one score card request. newInstance puts the match id in the
 * arguments, and onCreate copies it into matchId. onCreateView inflates the layout and starts a
 * GET whose callback writes six values of the answer into that layout's text views. A new request
 * is sent each time the view is created, so a rebuilt view is filled anew.
 */
package com.quamerel.cricketradio

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamerel.cricketradio.Interface.VolleyResponseListener
import com.quamerel.cricketradio.Models.ConnectionURL
import com.quamerel.cricketradio.Network.WebCommunication

import org.json.JSONObject

/**
 * Shows one match's competition, subtitle, start date and local start time, toss and status note,
 * read once from the same score card the team tabs poll.
 */
class InfoFragment : Fragment() {
    var matchId: String? = null

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * onCreate reads the id back under the key "matchId"; the page number goes under PAGE_NUM.
         */
        fun newInstance(page: Int, matchId: String?): InfoFragment {
            val fragment = InfoFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            args.putString("matchId", matchId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the request below sees the id; with no arguments
        // matchId stays null.
        arguments?.let { matchId = it.getString("matchId", null) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_info, container, false)
        // A null matchId is appended as the text "null". The callback holds the view inflated
        // above and fills it whenever the answer arrives.
        WebCommunication(context).commonServiceForGet(ConnectionURL.SCORE_CARD_DETAIL + matchId + "/scorecard?token=YOUR_SCORE_CARD_TOKEN", null, object : VolleyResponseListener {
            override fun onResponse(response: Any) {
                val mainObject = response as JSONObject
                // Any status other than "ok" leaves the view as it is.
                if (mainObject.getString("status") == "ok") {
                    val match = mainObject.getJSONObject("response")
                    val startDate = match.getString("date_start")
                    view.findViewById<TextView>(R.id.title).text = match.getJSONObject("competition").getString("title")
                    view.findViewById<TextView>(R.id.subtitle).text = match.getString("subtitle")
                    // Only the text before the first space is formatted as the date; the next line
                    // converts the whole value to the start time.
                    view.findViewById<TextView>(R.id.match_start_date).text = CommomBehav(context).getProperFormateTime(startDate.split(" ")[0])
                    view.findViewById<TextView>(R.id.time).text = CommomBehav(context).getTimeStampToIST(startDate)
                    view.findViewById<TextView>(R.id.toss).text = match.getJSONObject("toss").getString("text")
                    view.findViewById<TextView>(R.id.status_note).text = match.getString("status_note")
                }
            }

            override fun onError(message: String) {
            }
        })
        return view
    }
}
