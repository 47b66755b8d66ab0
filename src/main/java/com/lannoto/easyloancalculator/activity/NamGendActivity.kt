/*
 * Lets the user pick one of three options, stored as "1", "2" or "3" under the "isSelectGender"
 * preference, then moves on to LoanTypeActivity. onCreate sets up the back arrow and the native
 * ad, and it writes "1" into the preference when the stored value is empty. Each option handler
 * writes its value and shows exactly one of the three tick views, so the stored value and the
 * visible tick change together. onContinueClick does no checks and passes a LoanTypeActivity
 * intent to nxtScreen, which may show an interstitial first. Back presses go through backScreen,
 * which uses the same ad-type branches but only finishes.
 */
package com.lannoto.easyloancalculator.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.lannoto.easyloancalculator.MyApplication
import com.lannoto.easyloancalculator.R
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow
import com.lannoto.easyloancalculator.howtoloans.LoanTypeActivity
import com.preference.PowerPreference

class NamGendActivity : AppCompatActivity() {
    /**
     * Assigned in AdMobConsent from R.id.linearAdsNative; it stays null until onCreate has run
     * that method.
     */
    var linearAdsnative: LinearLayout? = null

    /**
     * "admob" gets a small AdMob native, and "cust" and "cLink" share the custom native. Any other
     * ad type leaves the container untouched.
     */
    private fun AdMobConsent() {
        linearAdsnative = findViewById<View>(R.id.linearAdsNative) as LinearLayout
        if (MyApplication.adType == "admob") {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, this)
        } else if (MyApplication.adType == "cust" || MyApplication.adType == "cLink") {
            CustomAdsShow.showMyCustomNative(linearAdsnative, this)
        }
    }

    private fun isOnline(): Boolean {
        return try {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            // A null activeNetworkInfo, as when there is no network, makes the !! throw, and the
            // catch turns that into false.
            netInfo!!.isConnectedOrConnecting
        } catch (e: Exception) {
            false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name_and_gender)
        // The arrow routes to onBackPressed, so it and the system back button share the same
        // ad-gated exit.
        findViewById<ImageView>(R.id.img_back).apply {
            setOnClickListener{
                onBackPressed()
            }
        }
        // Errors from AdMobConsent, such as a failed cast of the container view, are rethrown
        // unchecked.
        try {
            AdMobConsent()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        // Only an empty stored value is replaced, so a choice saved on an earlier visit survives.
        // "1" is also the value onFemaleClick writes.
        if (PowerPreference.getDefaultFile()
                .getString("isSelectGender") == ""
        ) {
            PowerPreference.getDefaultFile().setString("isSelectGender", "1")
        }
    }

    override fun onResume() {
        super.onResume()
        // Any failure in these two calls is rethrown unchecked, so it stops the activity instead
        // of being passed over.
        try {
            FirstActivity.getDataFrmPref()
            MyApplication.hideSystemUI(this)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * No selection check is made here; onCreate has already made sure the preference holds a
     * value.
     */
    fun onContinueClick(v: View?) {
        showAdmobFullAd()
    }

    /**
     * Builds the LoanTypeActivity intent and leaves the choice of ad to nxtScreen.
     */
    private fun showAdmobFullAd() {
        val intent = Intent(this, LoanTypeActivity::class.java)
        nxtScreen(intent)
    }

    /**
     * Stores "3" and shows only ivTick3. Each handler pairs its value with one tick: "1" with
     * ivTick1, "2" with ivTick2 and "3" with ivTick3.
     */
    fun onMaleClick(v: View?) {
        PowerPreference.getDefaultFile().setString("isSelectGender", "3")
        findViewById<View>(R.id.ivTick1).visibility = View.GONE
        findViewById<View>(R.id.ivTick2).visibility = View.GONE
        findViewById<View>(R.id.ivTick3).visibility = View.VISIBLE
    }

    /**
     * Stores "2" and shows only ivTick2, hiding the other two ticks.
     */
    fun onAllClick(v: View?) {
        PowerPreference.getDefaultFile().setString("isSelectGender", "2")
        findViewById<View>(R.id.ivTick1).visibility = View.GONE
        findViewById<View>(R.id.ivTick2).visibility = View.VISIBLE
        findViewById<View>(R.id.ivTick3).visibility = View.GONE
    }

    /**
     * Stores "1", the same value onCreate uses as the default, and shows only ivTick1.
     */
    fun onFemaleClick(v: View?) {
        PowerPreference.getDefaultFile().setString("isSelectGender", "1")
        findViewById<View>(R.id.ivTick1).visibility = View.VISIBLE
        findViewById<View>(R.id.ivTick2).visibility = View.GONE
        findViewById<View>(R.id.ivTick3).visibility = View.GONE
    }

    private fun nxtScreen(intent: Intent) {
        // LoanTypeActivity starts only when the ad callback runs, so the wait lasts as long as the
        // ad. An ad type matching no branch starts it at once, with no ad.
        if (MyApplication.adType == "admob") {
            AdsAdmobHelper.showAds(this, object : AdsAdmobHelper.OnFinishAds {
                override fun onFinishAds(adShown: Boolean) {
                    startActivity(intent)
                    finish()
                }
            })
        } else if (MyApplication.adType == "cust") {
            CustomAdsShow.showInterstitialAd(this, object : CustomAdsShow.MyCallback {
                override fun callbackCall() {
                    startActivity(intent)
                    finish()
                }
            })
        } else if (MyApplication.adType == "cLink") {
            // An interstitial is used only when either pro flag is exactly "yes". Otherwise the
            // screen changes at once and the custom ad URL is opened afterwards.
            if (MyApplication.isProAds == "yes" || MyApplication.tstProAds == "yes") {
                CustomAdsShow.showInterstitialAd(this, object : CustomAdsShow.MyCallback {
                    override fun callbackCall() {
                        startActivity(intent)
                        finish()
                    }
                })
            } else {
                startActivity(intent)
                finish()
                // This launch comes after startActivity and finish(), so it is issued while this
                // activity is already closing.
                CustomAdsShow.customTabIntentAd(this@NamGendActivity, MyApplication.custAdUrl)
            }
        } else {
            startActivity(intent)
            finish()
        }
    }

    /**
     * Every back press goes into backScreen, so leaving may also wait for an ad to finish.
     */
    override fun onBackPressed() {
        backScreen()
    }

    /**
     * Mirrors nxtScreen but only calls finish(), returning to the previous screen in the task,
     * after the ad callback when an ad is shown.
     */
    private fun backScreen() {
        if (MyApplication.adType == "admob") {
            AdsAdmobHelper.showAds(this, object : AdsAdmobHelper.OnFinishAds {
                override fun onFinishAds(adShown: Boolean) {
                    finish()
                }

            })
        } else if (MyApplication.adType == "cust") {
            CustomAdsShow.showInterstitialAd(this, object : CustomAdsShow.MyCallback {
                override fun callbackCall() {
                    finish()
                }
            })
        } else if (MyApplication.adType == "cLink") {
            if (MyApplication.isProAds == "yes" || MyApplication.tstProAds == "yes") {
                CustomAdsShow.showInterstitialAd(this, object : CustomAdsShow.MyCallback {
                    override fun callbackCall() {
                        finish()
                    }
                })
            } else {
                finish()
                CustomAdsShow.customTabIntentAd(this@NamGendActivity, MyApplication.custAdUrl)
            }
        } else {
            finish()
        }
    }

    /**
     * Another entry into the same back path; the clicked view is ignored.
     */
    fun onBackClick(view: View?) {
        onBackPressed()
    }

}
