package com.lannoto.easyloancalculator.ad_service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of APIInterfaceCountry. Only the country code is mapped; Gson skips the other keys.
 */
public class CountryData implements Serializable {
    @SerializedName("countryCode")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
