// Stand-in for Google Mobile Ads' ResponseInfo (the ad service is not rebuilt here): only the type is used.
package com.google.android.gms.ads;

public final class ResponseInfo {
}
