/*
 * Retrofit calls returning CountryData, either from the base URL with a fixed query or from a URL
 * supplied at call time.
 */
package com.lannoto.easyloancalculator.ad_service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface APIInterfaceCountry {

    @GET("?fields=61439")
    Call<CountryData> getCountryData();

    @GET
    Call<CountryData> getCountryData(@Url String url);
}
