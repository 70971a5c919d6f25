/*
 * Sends one GET request that expects a JSON object back, and hands the result to a
 * VolleyResponseListener. The request queue is created on the first call and stopped after the
 * reply or the error. Later calls on the same instance find the queue already set and send
 * nothing, so each instance serves one request.
 */
package com.quamerel.cricketradio.Network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quamerel.cricketradio.Interface.VolleyResponseListener;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class WebCommunication {
    private Context context;
    /**
     * Stays null until the first call, and its being set is what blocks any further request.
     */
    private RequestQueue requestQueue;
    private int MAX_RETRIES = 0;

    public WebCommunication(Context context) {
        this.context = context;
    }

    public void commonServiceForGet(final String url, JSONObject parameter, final VolleyResponseListener listener) {
        if(requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            Log.d("getProspective","url="+url);
            // The parameter object is sent as the request body. A reply that does not parse as a
            // JSON object goes to the error branch.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    parameter,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject data) {
                            // If the listener throws, the exception is printed. Either way this
                            // instance's queue is stopped once the response has been handed over.
                            try {
                                Log.d("getProspective","data="+data);
                                listener.onResponse(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                requestQueue.stop();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only a missing connection shows a toast to the user; other failures are just
                    // logged.
                    if(error instanceof NoConnectionError){
                        Toast.makeText(context,"No Internet Connection Found.", Toast.LENGTH_LONG).show();
                    } else
                        Log.d("Error.Response", "error="+error);
                    // The queue is stopped before the listener is told, and the listener gets the
                    // error's string form rather than the VolleyError.
                    requestQueue.stop();
                    listener.onError(String.valueOf(error));
                }
            });
            requestQueue.add(jsonObjectRequest);
        }
    }
}
