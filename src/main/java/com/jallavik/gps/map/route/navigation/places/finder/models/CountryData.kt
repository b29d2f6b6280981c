/*
 * Holds one country record read from JSON by Gson, with currency, language, translation and
 * regional-bloc entries as nested types. Each annotation ties a property to a JSON key, and a key
 * missing from the input leaves the property at its initializer. Every class is Serializable, so a
 * whole record, nested lists included, can be written with Java serialization.
 */
package com.jallavik.gps.map.route.navigation.places.finder.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CountryData: Serializable {

    /**
     * Has no annotation, so Gson fills it only from a JSON key named itemNumber; otherwise it
     * stays 1.
     */
    var itemNumber:Int = 1

    @SerializedName("name")    var name: String? = null
    @SerializedName("alpha2Code")    var alpha2Code: String? = null
    @SerializedName("alpha3Code")    var alpha3Code: String? = null
    @SerializedName("capital")    var capital: String? = null
    @SerializedName("region")    var region: String? = null
    @SerializedName("subregion")    var subregion: String? = null
    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("population")    var population: Int = 0
    @SerializedName("demonym")    var demonym: String? = null
    /**
     * Nullable, so an explicit JSON null gives null, while an absent key keeps 0.0.
     */
    @SerializedName("area")    var area: Double? = 0.0
    /**
     * A non-null Double, so it is stored as a primitive and stays 0.0 when the key is absent.
     */
    @SerializedName("gini")    var gini: Double = 0.0
    @SerializedName("nativeName")    var nativeName: String? = null
    @SerializedName("numericCode")    var numericCode: String? = null
    /**
     * Each entry holds the country's name under one language key.
     */
    @SerializedName("translations")    var translations: TranslationsObject? = null
    @SerializedName("flag")    var flag: String? = null
    @SerializedName("cioc")    var cioc: String? = null
    @SerializedName("topLevelDomain")    var topLevelDomain: List<String>? = null
    @SerializedName("callingCodes")    var callingCodes: List<String>? = null
    @SerializedName("altSpellings")    var altSpellings: List<String>? = null
    @SerializedName("latlng")    var latlng: List<Double>? = null
    @SerializedName("timezones")    var timezones: List<String>? = null
    @SerializedName("borders")    var borders: List<String>? = null
    @SerializedName("currencies")    var currencies: List<CurrenciesObject>? = null
    @SerializedName("languages")    var languages: List<LanguagesObject>? = null
    @SerializedName("regionalBlocs")    var regionalBlocs: List<RegionalBlocsObject>? = null

    class CurrenciesObject: Serializable {
        @SerializedName("code")        var code: String? = null
        @SerializedName("name")        var name: String? = null
        @SerializedName("symbol")        var symbol: String? = null

        /**
         * Null fields print as "null", so code "EUR" with no symbol gives "EUR null".
         */
        override fun toString(): String {
            return "$code $symbol"
        }
    }

    class LanguagesObject: Serializable {
        @SerializedName("iso639_1")        var iso6391: String? = null
        @SerializedName("iso639_2")        var iso6392: String? = null
        @SerializedName("name")        var name: String? = null
        /**
         * Defaults to empty, so a language named English without this key prints as "English ()".
         */
        @SerializedName("nativeName")    var nativeName: String = ""

        override fun toString(): String {
            return "$name ($nativeName)"
        }
    }

    class TranslationsObject: Serializable {
        @SerializedName("br")        var br: String? = null
        @SerializedName("de")        var de: String? = null
        @SerializedName("es")        var es: String? = null
        @SerializedName("fa")        var fa: String? = null
        @SerializedName("fr")        var fr: String? = null
        @SerializedName("hr")        var hr: String? = null
        @SerializedName("it")        var it: String? = null
        @SerializedName("ja")        var ja: String? = null
        @SerializedName("nl")        var nl: String? = null
        @SerializedName("pt")        var pt: String? = null
    }

    class RegionalBlocsObject: Serializable {
        @SerializedName("acronym")        var acronym: String? = null
        @SerializedName("name")        var name: String? = null
        /**
         * Typed as Any, so Gson builds each element from its JSON form, with strings as String and
         * numbers as Double.
         */
        @SerializedName("otherAcronyms")        var otherAcronyms: List<Any>? = null
        @SerializedName("otherNames")        var otherNames: List<Any>? = null
    }
}
