/*
 * Starts a fixed HLS live stream in an ExoMedia VideoView as soon as the activity is created.
 */
package com.quamerel.cricketradio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.devbrackets.android.exomedia.ui.widget.VideoView

class RadioPlayActivity : AppCompatActivity()  {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_radio_play)

        val videoView = findViewById<VideoView>(R.id.video_view)
        videoView.setVideoURI(Uri.parse("https://wowzaprod180-i.akamaihd.net/hls/live/681853/0P0p2MGl5NS9PbHloUnNjV1ZnLzZ5845/playlist.m3u8"))
        // Playback starts at once, and no network check is made before this call.
        videoView.start()

    }
    /**
     * Returns false when there is no active network, and otherwise whether that network reports
     * itself as connected.
     */
    private fun isNetworkAvailable() : Boolean{
         var cm : ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
         var networkinfo : NetworkInfo? = cm.getActiveNetworkInfo()
        if(null==networkinfo) {
            return false
        }
        return networkinfo.isConnected()
    }


}
