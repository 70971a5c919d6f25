/*
 * Holds one entry for the cricket screens: a scheduled match, a finished match with full scores, a
 * live match with scores and overs, or a top-stories item. Each kind has its own secondary
 * constructor. Every field starts as an empty string, and each constructor fills only its own
 * subset, so any field it skips keeps that empty default.
 */
package com.quamerel.cricketradio.Models

class ScheduleDetail {
    var matchId: String = "";
    var startDate: String = "";
    var flagUrl1: String? = "";
    var flagUrl2: String? = "";
    var subTitle: String? = "";
    var title: String? = "";
    var shortName1: String? = "";
    var shortName2: String? = "";
    var time: String? = "";

    /**
     * Filled only by the finished-match constructor; the other constructors leave these empty.
     */
    var scorefull1: String = "";
    var scorefull2: String = "";
    var statusNote: String = "";

    /**
     * Filled only by the live-match constructor, together with overs1 and overs2.
     */
    var scoreLive1: String = "";
    var scoreLive2: String = "";
    var overs1: String = "";
    var overs2: String = "";

    /**
     * Filled only by the three-argument constructor; every match constructor leaves these three
     * empty.
     */
    var content: String = "";
    var publishDate: String = "";
    var topStoriesImage: String = "";

    constructor(matchId: String,
                title: String,
                subTitle: String,
                startDate: String,
                shortName1: String,
                flagUrl1: String,
                shortName2: String,
                flagUrl2: String,
                time: String) {
        this.matchId = matchId
        this.startDate = startDate
        this.title = title
        // Upper-cases with the default locale. Only this constructor normalizes the subtitle; the
        // others store it as given.
        this.subTitle = subTitle.toUpperCase()
        this.flagUrl1 = flagUrl1
        this.flagUrl2 = flagUrl2
        this.shortName1 = shortName1
        this.shortName2 = shortName2
        this.time = time
    }

    constructor(content: String, publishDate: String, topStoriesImage: String) {
        this.content = content
        this.publishDate = publishDate
        this.topStoriesImage = topStoriesImage

    }

    constructor(matchId: String?,
                title: String?,
                subTitle: String?,
                startDate: String?,
                shortName1: String?,
                flagUrl1: String?,
                scorefull1: String?,
                shortName2: String?,
                flagUrl2: String?,
                scorefull2: String?,
                statusNote: String?) {

        // matchId, startDate and both full scores are asserted non-null, so a null in any of them
        // throws NullPointerException. Title, names and flags may stay null.
        this.matchId = matchId!!
        this.startDate = startDate!!
        this.title = title
        this.subTitle = subTitle
        this.flagUrl1 = flagUrl1
        this.flagUrl2 = flagUrl2
        this.shortName1 = shortName1
        this.shortName2 = shortName2
        this.time = time
        this.scorefull1 = scorefull1!!
        this.scorefull2 = scorefull2!!
        this.statusNote = statusNote!!
    }

    /**
     * The two nullable overloads are told apart by arity: 13 arguments here against 11 for the
     * finished-match constructor.
     */
    constructor(matchId: String?,
                title: String?,
                subTitle: String?,
                startDate: String?,
                shortName1: String?,
                flagUrl1: String?,
                scoreLive1: String?,
                overs1: String,
                shortName2: String?,
                flagUrl2: String?,
                scoreLive2: String?,
                overs2: String,
                tossWin: String) {
        this.matchId = matchId!!
        this.startDate = startDate!!
        this.title = title
        this.subTitle = subTitle
        this.flagUrl1 = flagUrl1
        this.flagUrl2 = flagUrl2
        this.shortName1 = shortName1
        this.shortName2 = shortName2
        this.scoreLive1 = scoreLive1!!
        this.scoreLive2 = scoreLive2!!
        this.overs1 = overs1
        this.overs2 = overs2
        // There is no toss field, so the toss text goes into statusNote, the field the
        // finished-match constructor uses for its status note.
        this.statusNote = tossWin
    }
}
