/*
 * Loads top stories over the network and shows them in a RecyclerView through TopStoriesAdapter.
 * onCreateView sets an empty adapter first, then starts a GET; on an "ok" reply each article
 * becomes a ScheduleDetail in list and a new adapter is set. newInstance builds the fragment with
 * its page number in the arguments.
 */
package com.quamerel.cricketradio

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quamerel.cricketradio.Adapters.TopStoriesAdapter
import com.quamerel.cricketradio.Interface.VolleyResponseListener
import com.quamerel.cricketradio.Models.ConnectionURL
import com.quamerel.cricketradio.Models.ScheduleDetail
import com.quamerel.cricketradio.Network.WebCommunication
import org.json.JSONObject

class TopStoriesFragment: Fragment() {
    lateinit var recyclerView: RecyclerView
    val list = arrayListOf<ScheduleDetail>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_schedule, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // An adapter over the still-empty list is set at once, so the list is in place before the
        // reply arrives.
        recyclerView.adapter = TopStoriesAdapter(list, context, Companion)
        recyclerView.layoutManager = LinearLayoutManager(context)

        context?.let {
            Log.d("topurl","url=${ConnectionURL.TOP_STORIES}")
            // The request is sent only when the fragment has a context; otherwise the list stays
            // empty.
            WebCommunication(it).commonServiceForGet(ConnectionURL.TOP_STORIES, null, object: VolleyResponseListener {
                override fun onResponse(response: Any) {
                    Log.d("Live", "onResponse")
                    // The cast throws ClassCastException if the reply is not a JSONObject.
                    response as JSONObject

                    // The list is cleared before the status check, so a reply whose status is not
                    // "ok" still drops the earlier items. The adapter on screen is told.
                    list.clear()
                    recyclerView.adapter?.notifyDataSetChanged()

                    if(response.getString("status")=="ok"){
                        val articles = response.getJSONArray("articles")
                        // With zero articles the range 0..-1 is empty and the loop runs no times.
                        for (i in 0..(articles.length() - 1)) {
                            val article = articles.getJSONObject(i)
                            // Each article gives content, publishedAt and urlToImage in that
                            // order; getString throws JSONException if a key is missing.
                            list.add(
                                    ScheduleDetail(
                                            article.getString("content"),
                                            article.getString("publishedAt"),
                                            article.getString("urlToImage")
                                    )
                            )
                        }

                        // A fresh adapter is set over the same list instead of notifying the old
                        // one, which makes the view rebind every row.
                        recyclerView.adapter = TopStoriesAdapter(list, context, Companion)

                        Log.d("recent", "time=${list.size}")
                    }

                }

                // Errors are ignored, so the list keeps whatever it held before the request.
                override fun onError(message: String) {
                }
            })
        }

        return view
    }

    companion object {
        val PAGE_NUM = "PAGE_NUM"

        /**
         * The page number goes into the fragment's arguments under PAGE_NUM, so it is kept when
         * the system recreates the fragment.
         */
        fun newInstance(page: Int): TopStoriesFragment {
            val fragment = TopStoriesFragment()
            val args = Bundle()
            args.putInt(PAGE_NUM, page)
            fragment.arguments = args
            return fragment
        }
    }
}
