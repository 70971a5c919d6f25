/*
 * Holds endpoint URL strings as mutable, nullable companion fields, so they can be read or
 * reassigned without an instance.
 */
package com.quamerel.cricketradio.Models

class ConnectionURL {
    companion object {
        var TOP_STORIES: String? = "https://newsapi.org/v2/everything?sources=espn-cric-info&apiKey=YOUR_NEWSAPI_KEY"
        /**
         * Ends with an empty device_id value, so a device identifier appended to this string
         * becomes that query parameter.
         */
        var TOKEN_GENERATE_API: String? = "https://rest.cricketapi.com/rest/v2/auth/?access_key=YOUR_CRICKETAPI_ACCESS_KEY&secret_key=YOUR_CRICKETAPI_SECRET_KEY&app_id=YOUR_CRICKETAPI_APP_ID&device_id="

        /* ENTITY SPORT API */
        var SCHEDULE_API: String? = "https://rest.entitysport.com/v2/matches/?status=1&token=YOUR_ENTITYSPORT_TOKEN"
        /**
         * The three match-list URLs differ only in their status query value: 1, 3 or 2.
         */
        var LIVE_MATCH_API: String? = "https://rest.entitysport.com/v2/matches/?status=3&token=YOUR_ENTITYSPORT_TOKEN"
        var RECENT_MATCH_API: String? = "https://rest.entitysport.com/v2/matches/?status=2&token=YOUR_ENTITYSPORT_TOKEN"

        /**
         * Holds only the matches base path with no query or token, the same string as
         * PLAYER_AVAIBILITY_API.
         */
        var SCORE_CARD_DETAIL: String? = "https://rest.entitysport.com/v2/matches/"
        var PLAYER_AVAIBILITY_API: String? = "https://rest.entitysport.com/v2/matches/"
    }
}
