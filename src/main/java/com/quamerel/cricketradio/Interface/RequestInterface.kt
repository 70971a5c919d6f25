/*
 * Retrofit service declarations returning RxJava Observables: one GET yields a list of
 * DashboadrdDetail, the other a single JSONObject.
 */
package com.quamerel.cricketradio.Interface

import com.quamerel.cricketradio.Models.DashboadrdDetail
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.http.GET

interface RequestInterface {
    @GET("/dashboadrdDetail")
    fun getScheduleData(scheduleApi: String?): Observable<List<DashboadrdDetail>>

    @GET("JSONObject")
    fun getAcessToken():Observable<JSONObject>


}
