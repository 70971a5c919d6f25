/*
 * Row model shared by batting, bowling and player-list data: every field is a String defaulting to
 * empty, and each secondary constructor fills only its own subset, leaving the rest empty.
 */
package com.quamerel.cricketradio.Models

class Innings {
    /**
     * No constructor sets batsmanName or bowlerName; they stay empty until assigned directly.
     */
    var batsmanName: String=""
    var batsmanId: String=""
    var fours: String=""
    var sixes: String=""
    var ballFaced: String=""
    var strikeRate: String=""
    var runs: String=""
    var howOuts: String=""
    var bowlerName: String=""
    var bowlerId: String=""
    var overs: String=""
    var maidens: String=""
    var run_conceded: String=""
    var wides: String=""
    var econ: String=""
    var playerId:String=""
    var playerName:String=""

    constructor(playerId: String) {
        this.playerId = playerId
    }

    constructor(playerId: String, playerName: String) {
        this.playerId = playerId
        this.playerName = playerName
    }

    /**
     * Six string arguments select this bowling overload, which leaves all batting and player
     * fields empty.
     */
    constructor(bowlerId: String, overs: String, maidens: String, run_conceded: String, wides: String, econ: String) {
        this.bowlerId = bowlerId
        this.overs = overs
        this.maidens = maidens
        this.run_conceded = run_conceded
        this.wides = wides
        this.econ = econ

    }

    /**
     * Seven string arguments select this batting overload; arguments bind by parameter position,
     * so runs is the second argument even though it is assigned later.
     */
    constructor(batsmanId: String, runs: String, fours: String, sixes: String, ballFaced: String, strikeRate: String, howOuts: String) {
        this.batsmanId = batsmanId
        this.fours = fours
        this.sixes = sixes
        this.ballFaced = ballFaced
        this.strikeRate = strikeRate
        this.runs = runs
        this.howOuts = howOuts


    }

}
