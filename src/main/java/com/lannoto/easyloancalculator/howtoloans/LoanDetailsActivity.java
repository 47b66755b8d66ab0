/*
 * Shows the text for one loan kind picked on the secured-loan list, then leads on to the
 * loan-request screen or back, with ads along the way. onCreate picks a string from descriptions
 * using the static SecureLoanActivity.selectedIndex, which that screen writes just before opening
 * this one, so the two must agree on the order of entries. AdMobConsent fills the ad container
 * according to MyApplication.adType. The get-loan button and back both go through nxtScreen or
 * backScreen, where adType and the pro-ad flags decide whether navigation waits for an
 * interstitial callback, happens at once, or is followed by opening the custom ad URL.
 */
package com.lannoto.easyloancalculator.howtoloans;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

public class LoanDetailsActivity extends AppCompatActivity {

    public TextView txtDescription;
    public LinearLayout getLoanButton;
    public FrameLayout adFrame;

    /**
     * Position matters: SecureLoanActivity sets selectedIndex to 0 to 4 for home, property, gold,
     * shares and FD, which match the first five entries here in that order. Inserting or
     * reordering entries shifts which text each list row shows. An index of 9 or more, or a
     * negative one, makes the lookup in onCreate throw ArrayIndexOutOfBoundsException.
     */
    public String[] descriptions = {
            "A house loan or home loan simply means a sum of money borrowed from a financial institution or bank to purchase a house. Home loans consist of an adjustable or fixed interest rate and payment terms.The property is mortgaged to the lender as a security till the repayment of the loan.\n" +
                    "\n" +
                    "A home loan is an amount of money that an individual borrows from a bank or money lending company at a certain rate of interest to be paid with the EMI every month.\n" +
                    "The property is taken as a security by the money lending company for the Home Loan. The property can either be commercial or personal in nature.",

            "A loan against property is a secured loan that is authorized keeping an asset as collateral with the lender.\n" +
                    "This asset can either be an owned land, a house, or any other commercial premises. The asset remains as collateral with the lender until the entire loan amount is reimbursed.\n" +
                    "\n" +
                    "This type of secured loan can be an alternative for unsecured  loans as it also has no end-use confinement. However, the loan amount can be much higher and the tenure is also likewise longer in this case.",

            "Gold loan (also called loan against gold) is a secured loan taken by the borrower from a lender by pledging their gold articles (within a range of 18-24 carats) as collateral. The loan amount provided is a certain percentage of the gold, typically upto 80%, based on the current market value and quality of gold.\n" +
                    "\n" +
                    "Gold loan is similar to  loan in meeting your immediate financial requirements, be it an international education, marriage expenses, covering medical emergencies or any other personal use.",

            "Loan against shares securities is a loan where you pledge your shares, mutual funds or life insurance policies as collateral to the bank against your loan amount.\n" +
                    "\n" +
                    " loan against shares are typically offered as an overdraft facility in your account after you have deposited your securities. You can draw money from the account, and you pay interest only on the loan amount you use and for the period you use it.",

            "Loan against FD (Fixed Deposit) is a type of secured loan where customers can pledge their fixed deposit as security and get a loan in return. The amount of loan depends on the FD deposit amount. This can go up to 90% – 95% of the deposit amount.\n" +
                    "\n" +
                    "When availing loan against fixed deposit, banks keep customer’s FD as the collateral. This makes the loan thus raised secured. Since it’s a secured loan, interest charged for the same is cut short. In case the loanee is not able to repay the loan amount, the bank can easily procure it from the FD amount. Usually, this amount is settled at the time of maturity.",

            "A  loan is an amount of money you can borrow to use for a variety of purposes. For instance, you may use a  loan to consolidate debt, pay for home renovations, or plan a dream wedding.  loans can be offered by banks, credit unions, or online lenders.\n" +
                    "\n" +
                    "The money you borrow must be repaid over time, typically with interest. Some lenders may also charge fees for  loans.\n" +
                    "\n" +
                    " loans can be secured, meaning you need collateral to borrow money, or unsecured, with no collateral needed.",

            "Short-term Business Loan is a loan option or short term funding offered to cater urgent or short-term business requirements. This loan can be availed to cover any business expenditure, such as meeting working capital needs, business expansion managing business cash flow, covering operational cost, etc.\n" +
                    "\n" +
                    "Short-term loans are collateral-free loans that can be repaid within a tenure of 12 months with flexible EMI options. Short-term loans can be availed by Small Finance Banks, Micro Finance Institutions, NBFCs and private sector banks.",

            "Loans are termed as money or assets shared with any demandant/applicant with a promise of repayment in future by a certain timeline. Although the financial system has turned this simple definition to a more twisted technical concept,\n" +
                    "\n" +
                    " the core idea remains the same. Students in need of huge consolidated funds for pursuing their education generally take the education loan in India, from banking institutions.\n" +
                    "Applicants with aspirations to pursue courses with outcomes of employability or business generally are able to secure these loans for their higher education.",

            "A vehical loan is a loan that you use to purchase a vehicle. More specifically, a lender loans the borrower (you) the cash it takes to buy a vehicle. In return, you agree to pay back the lender the amount of the loan plus interest, usually in monthly payments, until the amount owed is fully paid off.\n" +
                    "\n" +
                    "There are two basic parts to the cost of a car loan: the principal and the interest. The principal is the negotiated cost of the vehicle itself. The interest refers to the costs accrued over the life of the loan based on the principal amount and the stated interest rate."
    };
    /**
     * Looked up in AdMobConsent and handed to the ad helpers as the place to put a banner or
     * native ad; it stays empty when adType matches none of the known values.
     */
    LinearLayout linearAdsnative;

    @Override
    protected void onResume() {
        // super.onResume must run first, as the framework requires of lifecycle overrides.
        super.onResume();
        // Runs on every return to this screen, not only the first. Any exception from either call
        // is rethrown unchecked, so it is not swallowed and ends the activity with a crash.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(LoanDetailsActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before AdMobConsent, because AdMobConsent calls findViewById,
        // which finds nothing before setContentView.
        setContentView(R.layout.activity_loan_details);
        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        txtDescription = findViewById(R.id.txt);
        // Reads the static index left by SecureLoanActivity. If this screen is opened without that
        // screen setting it, the field's default 0 shows the home-loan text.
        txtDescription.setText(descriptions[SecureLoanActivity.selectedIndex]);

        getLoanButton = findViewById(R.id.getloan);
        // The click goes through nxtScreen, so opening GetLoanActivity may first wait for an
        // interstitial ad.
        getLoanButton.setOnClickListener(new GetLoanClickListener());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow calls the same onBackPressed as the system back key, so
                // both take the ad path in backScreen.
                onBackPressed();
            }
        });
    }

    /**
     * Inner, not static, because it needs the enclosing activity as the Intent context and to call
     * nxtScreen.
     */
    public class GetLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            nxtScreen(new Intent(LoanDetailsActivity.this, GetLoanActivity.class));
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. It
     * returns false when there is no active network, or when any step throws, for example if the
     * service lookup gives null.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Picks the ad shown inside linearAdsNative from MyApplication.adType: a collapsible banner
     * for admob, a custom native view for cust and cLink, and nothing for any other value. adType
     * must be non-null here, since equals is called on it.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linearAdsNative);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addCollapsibleBannerAds(linearAdsnative, LoanDetailsActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, LoanDetailsActivity.this);
        }
    }

    /**
     * Starts intent and finishes this screen; for admob and cust this happens only once the ad
     * callback fires. Any adType other than the three checked does it at once, with no ad.
     */
    private void nxtScreen(final Intent intent) {
        // adType is checked in the fixed order admob, cust, cLink. The first match decides; an
        // unmatched value reaches the last else.
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanDetailsActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // adShown is ignored, so the next screen opens whether or not an ad was
                    // actually shown.
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            // Navigation happens only inside callbackCall, so if CustomAdsShow never calls back,
            // the screen stays where it is.
            CustomAdsShow.showInterstitialAd(LoanDetailsActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // The interstitial runs when either isProAds or tstProAds equals "yes". If both are
            // something else, the code takes the direct path below.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")){
                CustomAdsShow.showInterstitialAd(LoanDetailsActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                        finish();
                    }
                });
            }else {
                // The next screen is started and this one finished first; the ad URL is handed to
                // customTabIntentAd only afterwards, so navigation does not wait on it.
                startActivity(intent);
                finish();
                CustomAdsShow.customTabIntentAd(LoanDetailsActivity.this, MyApplication.custAdUrl);
            }
        } else {
            // With no known ad type, the user moves on at once with no ad of any kind.
            startActivity(intent);
            finish();
        }
    }

     /**
      * super.onBackPressed is not called, so the default finish does not happen here. Leaving
      * depends wholly on backScreen reaching finish, which for admob and cust is only inside an ad
      * callback.
      */
     @Override
     public void onBackPressed() {
         backScreen();
     }

     /**
      * Follows the same ad rules as nxtScreen but only finishes, returning to whatever activity
      * sits below. With an unmatched adType, back finishes at once, with no ad.
      */
     private void backScreen() {
         if (MyApplication.adType.equals("admob")) {
             AdsAdmobHelper.showAds(LoanDetailsActivity.this, new AdsAdmobHelper.OnFinishAds() {
                 @Override
                 public void onFinishAds(boolean adShown) {
                     finish();
                 }
             });
         } else if (MyApplication.adType.equals("cust")) {
             CustomAdsShow.showInterstitialAd(LoanDetailsActivity.this, new CustomAdsShow.MyCallback() {
                 @Override
                 public void callbackCall() {
                     finish();
                 }
             });
         } else if (MyApplication.adType.equals("cLink")) {
             // The same pro-flag check as in nxtScreen, so the forward and back paths show the
             // same kind of ad for a given configuration.
             if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")){
                 CustomAdsShow.showInterstitialAd(LoanDetailsActivity.this, new CustomAdsShow.MyCallback() {
                     @Override
                     public void callbackCall() {
                         finish();
                     }
                 });
             }else {
                 // finish is called before the custom tab is launched, so this screen is already
                 // closing when the ad URL opens.
                 finish();
                 CustomAdsShow.customTabIntentAd(LoanDetailsActivity.this, MyApplication.custAdUrl);
             }
         } else {
             finish();
         }
     }


}
