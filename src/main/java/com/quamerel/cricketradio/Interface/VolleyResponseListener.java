/*
 * Contract through which a network call reports success or failure.
 */
package com.quamerel.cricketradio.Interface;

public interface VolleyResponseListener {
    void onResponse(Object response);
    void onError(String message);
}
