/*
 * Retrofit call that fetches nkloanCalc.json relative to the base URL and parses it as AdsData.
 */
package com.lannoto.easyloancalculator.ad_service;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceNew {

    @GET("nkloanCalc.json")
    Call<AdsData> getAdTemplates();
}
