/*
 * Builds a Retrofit RequestInterface for the given base URL, with Gson converting bodies and
 * RxJava2 call adapters. It caches the result in this client, so repeated getInstance calls on the
 * same client return the same object.
 */
package com.quamerel.cricketradio

import com.quamerel.cricketradio.Interface.RequestInterface
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient(private var url:String){

    private var  ourInstance : RequestInterface? = null

    fun getInstance():RequestInterface
    {
        if(ourInstance==null)
        {
            val retrofit=Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            ourInstance=retrofit.create(RequestInterface::class.java)
        }
        return ourInstance!!;
    }



}
