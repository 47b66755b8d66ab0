/*
 * Collects the user's name and an age confirmation, then moves on to NamGendActivity. onCreate
 * inflates the layout and wires the back arrow. It also fills the ad container according to
 * MyApplication.adType and pre-fills the name from the "username" preference. onContinueClick
 * checks the name field and the rbAge button, saves the name under that same key and passes an
 * intent to nxtScreen, which may show an interstitial before starting it. Back presses go through
 * backScreen, which uses the same ad-type branches but only finishes the activity.
 */
package com.lannoto.easyloancalculator.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lannoto.easyloancalculator.MyApplication
import com.lannoto.easyloancalculator.R
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow
import com.preference.PowerPreference

class DetailsActivity : AppCompatActivity() {
    /**
     * Assigned in AdMobConsent from R.id.linearAdsNative and handed to the native-ad helpers; it
     * stays null until onCreate has run that method.
     */
    var linearAdsnative: LinearLayout? = null

    /**
     * Chooses the native ad by ad type: "admob" gets a small AdMob native, and "cust" and "cLink"
     * share the custom native. Any other value leaves the container as the layout built it.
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
            // With no active network, activeNetworkInfo is null, so the !! throws and the catch
            // returns false; the same catch also covers a failed service lookup or cast.
            netInfo!!.isConnectedOrConnecting
        } catch (e: Exception) {
            false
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

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_details)
        val backBtn = findViewById<ImageView>(R.id.img_back)
        backBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
               onBackPressed()
            }
        })
        // Errors from AdMobConsent, including a failed cast of the container view, are rethrown
        // unchecked rather than ignored.
        try {
            AdMobConsent()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        // The name field is filled only when a saved name is present, so a first visit keeps
        // whatever the layout gives the field.
        if (PowerPreference.getDefaultFile().getString("username") != "") {
            findViewById<EditText>(R.id.edName).setText(
                PowerPreference.getDefaultFile().getString("username")
            )
        }
    }

    fun onContinueClick(v: View?) {
        // Only an empty field fails this check. A name of just spaces, such as "  " with length 2,
        // passes and is saved as typed.
        if (findViewById<EditText>(R.id.edName).text.length == 0) {
            Toast.makeText(this, "Please enter your name..!!", Toast.LENGTH_LONG).show()
        } else if (!findViewById<RadioButton>(R.id.rbAge).isChecked) {
            Toast.makeText(this, "Please select year checkbox..!!", Toast.LENGTH_LONG).show()
        } else {
            // Saving before navigating lets onCreate pre-fill this name the next time the screen
            // opens.
            PowerPreference.getDefaultFile().setString(
                "username",
                findViewById<EditText>(R.id.edName).text.toString()
            )
            showAdmobFullAd()
        }
    }


    /**
     * Builds the NamGendActivity intent and leaves the choice of ad, if any, to nxtScreen.
     */
    private fun showAdmobFullAd() {
        val intent = Intent(this, NamGendActivity::class.java)
        nxtScreen(intent)
    }

    private fun nxtScreen(intent: Intent) {
        // The next screen starts only inside the ad callback, so the user stays here until the ad
        // reports it is done. An ad type matching no branch starts it at once, with no ad.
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
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl)
            }
        } else {
            startActivity(intent)
            finish()
        }
    }

    /**
     * Every back press, including the one from the back arrow, goes into backScreen, so leaving
     * may also wait for an ad.
     */
    override fun onBackPressed() {
        backScreen()
    }

    /**
     * Mirrors nxtScreen but only calls finish(). The user returns to the previous screen in the
     * task, after the ad callback when an ad is shown.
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
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl)
            }
        } else {
            finish()
        }
    }
}
