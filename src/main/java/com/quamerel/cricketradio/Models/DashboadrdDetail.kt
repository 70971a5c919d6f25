/*
 * Data holder for one dashboard row: the constructor takes seven non-null strings and init copies
 * each into a matching property.
 */
package com.quamerel.cricketradio.Models

class DashboadrdDetail(cricketName: String, year: String, countryName1: String, countryName2: String, testSeriesNo: String, testSeriesDay: String, testSeriesTime: String) {
    /**
     * Properties are nullable and mutable, so they can be cleared or reassigned after construction
     * even though the constructor rejects nulls.
     */
    var countryName1: String?=null
    var cricketName: String? = null
    var year: String?=null
    var countryName2: String?=null
    var testSeriesNo: String?=null
    var testSeriesDay: String?=null
    var testSeriesTime: String?=null

    init {
        this.cricketName=cricketName
        this.year=year
        this.countryName1=countryName1
        this.countryName2=countryName2
        this.testSeriesNo=testSeriesNo
        this.testSeriesDay=testSeriesDay
        this.testSeriesTime=testSeriesTime
    }
}
