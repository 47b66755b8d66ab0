package com.lannoto.easyloancalculator.ad_service;

import java.io.Serializable;

/**
 * Element type of AdsData's "location" list. Nothing reads an entry's contents, so no JSON keys
 * are mapped; Gson skips whatever each object holds.
 */
public class LocationsValue implements Serializable {
}
