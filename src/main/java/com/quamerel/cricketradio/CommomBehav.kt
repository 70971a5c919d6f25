package com.quamerel.cricketradio

import android.content.Context
import android.provider.Settings

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class CommomBehav(context: Context?) {

    val context: Context?
    val deviceId: String
        get() {
            return Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        }


    init {
        this.context = context
    }

    /**
     * Swaps the first and third dash-separated fields, so "a-b-c" becomes "c-b-a". An input with
     * fewer than three fields throws IndexOutOfBoundsException.
     */
    fun getProperFormateTime(time: String): String {
        val listTime = time.split("-")
        return listTime[2] + "-" + listTime[1] + "-" + listTime[0]
    }

    // Parses a UTC timestamp and formats it as 12-hour time in the device's time zone.
    fun getTimeStampToIST(startDate: String): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        val date: Date = formatter.parse(startDate)

        // GregorianCalendar() uses the device's default time zone, so the fields read below are
        // local time even though parsing was done in UTC.
        val calendar = GregorianCalendar()
        calendar.time = date

        System.out.println(calendar.get(Calendar.HOUR))
        System.out.println(calendar.get(Calendar.AM_PM))

        // Calendar.HOUR runs 0 to 11, so 0 is shown as twelve o'clock. Minutes and seconds are
        // zero-padded, so the output looks like "12:30:00 PM" or "9:05:03 PM".
        val hour = calendar.get(Calendar.HOUR)
        return "" + (if (hour == 0) 12 else hour) + ":" + calendar.get(Calendar.MINUTE).toString().padStart(2, '0') +
                ":" + calendar.get(Calendar.SECOND).toString().padStart(2, '0') + " " + (if (calendar.get(Calendar.AM_PM) == Calendar.AM) "AM" else "PM")
    }


}
