/*
 * Callback contract that hands a tapped ScheduleDetail to whoever implements onClick.
 */
package com.quamerel.cricketradio.Interface

import com.quamerel.cricketradio.Models.ScheduleDetail

interface OnItemClickListener {
       fun onClick(data: ScheduleDetail)
   }
