/*
 * Shows a menu of financial calculators and sends the user to the one they pick. onCreate builds a
 * flat list of section headers and calculator entries from the Contants arrays. CalculatorsAdapter
 * displays that list and reports taps by position, which clickItemSet turns into the matching
 * activity. Every forward move goes through nxtScreen, and every back move goes through
 * backScreen. Both methods first run the ad flow chosen by MyApplication.adType and only then
 * start or finish an activity. Ad containers are filled in onCreate through the same adType
 * switch.
 */
package com.lannoto.easyloancalculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.lannoto.easyloancalculator.howtoloans.LoanTypeActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.APSActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.BankInterestActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.BasicLoanActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.BrokerageActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.CGTActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.ELSSActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.EMIAdvanceActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.EMICompareActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.EPFActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.FDSTDRActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.FDTDRActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.GRTActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.GSTActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.ITActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.InflactionActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.JJBActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.KVPActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.MISActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.NPSActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.NSCActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.PPFActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.PRDActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.RecurringDepoitActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SBActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SCSSActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SIPActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SSAActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.SWPActivity;
import com.lannoto.easyloancalculator.other_calculator.Activities.TDActivity;
import com.lannoto.easyloancalculator.other_calculator.CalculatorModel;
import com.lannoto.easyloancalculator.other_calculator.HeaderCalculatorModel;
import com.lannoto.easyloancalculator.other_calculator.ItemClickListener;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level screen that holds fixed shortcut cards, an optional loan-apply entry and a sectioned
 * calculator list, all leading to other activities through the ad-gated navigation below.
 */
public class AllCalcActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and not read anywhere else in this class.
     */
    Activity setting_activity;
    /**
     * Six fixed shortcut cards. Each opens a single calculator through nxtScreen.
     */
    CardView emiBtn, loanBtn, sipBtn, gstBtn, tenBtn, compareBtn;
    LinearLayout linearAdsNativebanner;

    /**
     * The adapter gets mList itself, not a copy, so the order of mList sets both what is shown and
     * which index a tap reports.
     */
    CalculatorsAdapter calculatorsAdapter;
    ItemClickListener itemClickListener;
    RecyclerView recycleCalcList;

    // for common adapter (viewType = 1 => calculator & viewType = 0 => header)
    private final List<Object> mList = new ArrayList<Object>();


    /**
     * Chooses the ad content for the two containers from MyApplication.adType. "admob" puts a
     * small native ad in one container and a collapsible banner in the other. "cust" and "cLink"
     * both put a custom native ad in each container. Any other value leaves both containers
     * untouched.
     */
    private void AdMobConsent() {

        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(findViewById(R.id.linearAdsNative), this);
            AdsAdmobHelper.addCollapsibleBannerAds(findViewById(R.id.linearAdsNativebanner), this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(findViewById(R.id.linearAdsNative), this);
            CustomAdsShow.showMyCustomNative(findViewById(R.id.linearAdsNativebanner), this);
        }
    }

    /**
     * Counts a connection that is still being set up as online. Any exception, including one
     * caused by a missing ConnectivityManager, gives false rather than failing.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills mList in display order: a header, then every [short, full] pair from one Contants
     * array, and the same for each of seven sections. For example, a header followed by a
     * three-row array takes indices 0 to 3, and the next header lands at 4. Each index is later
     * matched by clickItemSet.
     */
    private void getCalculatorList() {
        // Clearing first means a repeated call rebuilds the list rather than appending a second
        // copy.
        mList.clear();
        mList.add(new HeaderCalculatorModel("For Bank use"));
        for (int i = 0; i < Contants.bankCalc.length; i++) {
            // Each row of a Contants array is read as [0] = short name and [1] = full name. This
            // matches how the adapter binds tvShortName and tvFullName.
            mList.add(new CalculatorModel(Contants.bankCalc[i][0], Contants.bankCalc[i][1]));
        }

        mList.add(new HeaderCalculatorModel("For Bank & Post Office use"));
        for (int i = 0; i < Contants.bankPostCalc.length; i++) {
            mList.add(new CalculatorModel(Contants.bankPostCalc[i][0], Contants.bankPostCalc[i][1]));
        }

        mList.add(new HeaderCalculatorModel("For Post Office use"));
        for (int i = 0; i < Contants.postOfficeCalc.length; i++) {
            mList.add(new CalculatorModel(Contants.postOfficeCalc[i][0], Contants.postOfficeCalc[i][1]));
        }

        mList.add(new HeaderCalculatorModel("For Mutual Funds use"));
        for (int i = 0; i < Contants.mutualFundsCalc.length; i++) {
            mList.add(new CalculatorModel(Contants.mutualFundsCalc[i][0], Contants.mutualFundsCalc[i][1]));
        }

        mList.add(new HeaderCalculatorModel("For Retirement use"));
        for (int i = 0; i < Contants.retirementCalc.length; i++) {
            mList.add(new CalculatorModel(Contants.retirementCalc[i][0], Contants.retirementCalc[i][1]));
        }

        mList.add(new HeaderCalculatorModel("For Tax use"));
        for (int i = 0; i < Contants.taxCalc.length; i++) {
            mList.add(new CalculatorModel(Contants.taxCalc[i][0], Contants.taxCalc[i][1]));
        }

        mList.add(new HeaderCalculatorModel("For Insurance use"));
        for (int i = 0; i < Contants.insuranceCalc.length; i++) {
            mList.add(new CalculatorModel(Contants.insuranceCalc[i][0], Contants.insuranceCalc[i][1]));
        }
    }

    /**
     * Runs on every return to this screen, not only the first time, so preference-backed settings
     * and the hidden system UI are reapplied after other activities close.
     */
    protected void onResume() {
        super.onResume();
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            // An exception from either call is rethrown unchecked rather than ignored.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before AdMobConsent runs, because that method looks up its
        // containers with findViewById.
        setContentView(R.layout.activity_all_calc);

        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        setting_activity = this;
        emiBtn = findViewById(R.id.select_card_emi);
        loanBtn = findViewById(R.id.select_card_loan);
        sipBtn = findViewById(R.id.select_card_sip);
        gstBtn = findViewById(R.id.select_card_gst);
        tenBtn = findViewById(R.id.select_card_tensure);
        compareBtn = findViewById(R.id.select_card_loan_compare);
        LinearLayout loanapply = findViewById(R.id.loan_apply);
        LinearLayout loanapply_peronal = findViewById(R.id.loan_apply_peronal);

        recycleCalcList = findViewById(R.id.recycleCalcList);
        // mList has to be filled before the adapter is created, because the adapter reads it by
        // index from its first bind.
        getCalculatorList();

        // Sends the adapter's reported list position on to clickItemSet, which treats it as a raw
        // index into mList.
        itemClickListener = new ItemClickListener() {
            @Override
            public void onCalcClick(View view, int pos) {
                clickItemSet(pos);
            }
        };

        calculatorsAdapter = new CalculatorsAdapter(this, mList, itemClickListener);
        recycleCalcList.setAdapter(calculatorsAdapter);

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        // The loan-apply entry is shown only when xtraScreen is exactly "yes". "no", any other
        // value and an empty string all hide it.
        if (MyApplication.xtraScreen.equals("yes")) {
            loanapply.setVisibility(View.VISIBLE);
        } else if (MyApplication.xtraScreen.equals("no")) {
            loanapply.setVisibility(View.GONE);
        } else {
            loanapply.setVisibility(View.GONE);
        }

        // Destination depends on xtraScreen at the moment of the tap: "yes" opens DetailsActivity
        // and "no" opens LoanTypeActivity. Any other value does nothing.
        loanapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.xtraScreen.equals("yes")) {
                    Intent intent = new Intent(AllCalcActivity.this, DetailsActivity.class);
                    nxtScreen(intent);
                } else if (MyApplication.xtraScreen.equals("no")) {
                    Intent intent = new Intent(AllCalcActivity.this, LoanTypeActivity.class);
                    nxtScreen(intent);
                }
            }
        });

        // Always opens the advanced EMI calculator, whatever the xtraScreen setting.
        loanapply_peronal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllCalcActivity.this, EMIAdvanceActivity.class);
                nxtScreen(intent);
            }
        });

        gstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), GstCalcActivity.class);
                nxtScreen(intent);
            }
        });
        sipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SipCalcActivity.class);
                nxtScreen(intent);
            }
        });
        tenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TenureCalcActivity.class);
                nxtScreen(intent);
            }
        });
        emiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), EmiCalcActivity.class);
                nxtScreen(intent);
            }
        });
        loanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LoanCalcActivity.class);
                nxtScreen(intent);
            }
        });

        compareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LoanComapreActivity.class);
                nxtScreen(intent);
            }
        });

        ImageView menubtn = findViewById(R.id.img_menu);
    }

    /**
     * Positions are raw indices into mList with the header rows included, so adding, removing or
     * reordering an entry in any Contants array moves every later index, and this table must be
     * changed to match. Indices with no branch, such as 0, 8, 13, 19, 27, 32 and 36, or anything
     * above 38, do nothing.
     */
    private void clickItemSet(int position) {
        if (position == 1) {
            Intent intent = new Intent(this, BasicLoanActivity.class);
            nxtScreen(intent);
        } else if (position == 2) {
            Intent intent = new Intent(this, EMIAdvanceActivity.class);
            nxtScreen(intent);
        } else if (position == 3) {
            Intent intent = new Intent(this, EMICompareActivity.class);
            nxtScreen(intent);
        } else if (position == 4) {
            Intent intent = new Intent(this, FDTDRActivity.class);
            nxtScreen(intent);
        } else if (position == 5) {
            Intent intent = new Intent(this, FDSTDRActivity.class);
            nxtScreen(intent);
        } else if (position == 6) {
            Intent intent = new Intent(this, RecurringDepoitActivity.class);
            nxtScreen(intent);
        } else if (position == 7) {
            Intent intent = new Intent(this, BankInterestActivity.class);
            nxtScreen(intent);
        } else if (position == 9) {
            Intent intent = new Intent(this, PPFActivity.class);
            nxtScreen(intent);
        } else if (position == 10) {
            Intent intent = new Intent(this, SSAActivity.class);
            nxtScreen(intent);
        } else if (position == 11) {
            Intent intent = new Intent(this, SCSSActivity.class);
            nxtScreen(intent);
        } else if (position == 12) {
            Intent intent = new Intent(this, KVPActivity.class);
            nxtScreen(intent);
        } else if (position == 14) {
            Intent intent = new Intent(this, MISActivity.class);
            nxtScreen(intent);
        } else if (position == 15) {
            Intent intent = new Intent(this, PRDActivity.class);
            nxtScreen(intent);
        } else if (position == 16) {
            Intent intent = new Intent(this, TDActivity.class);
            nxtScreen(intent);
        } else if (position == 17) {
            Intent intent = new Intent(this, NSCActivity.class);
            nxtScreen(intent);
        } else if (position == 18) {
            // Indices 18, 20 and 24 all open BankInterestActivity. The "temp" extra set to 1, 2 or
            // 3 tells them apart. Index 7 sends no extra at all.
            Intent intent = new Intent(this, BankInterestActivity.class).putExtra("temp", 1);
            nxtScreen(intent);
        } else if (position == 20) {
            Intent intent = new Intent(this, BankInterestActivity.class).putExtra("temp", 2);
            nxtScreen(intent);
        } else if (position == 21) {
            Intent intent = new Intent(this, ELSSActivity.class);
            nxtScreen(intent);
        } else if (position == 22) {
            Intent intent = new Intent(this, SIPActivity.class);
            nxtScreen(intent);
        } else if (position == 23) {
            Intent intent = new Intent(this, SWPActivity.class);
            nxtScreen(intent);
        } else if (position == 24) {
            Intent intent = new Intent(this, BankInterestActivity.class).putExtra("temp", 3);
            nxtScreen(intent);
        } else if (position == 25) {
            Intent intent = new Intent(this, BrokerageActivity.class);
            nxtScreen(intent);
        } else if (position == 26) {
            Intent intent = new Intent(this, InflactionActivity.class);
            nxtScreen(intent);
        } else if (position == 28) {
            Intent intent = new Intent(this, NPSActivity.class);
            nxtScreen(intent);
        } else if (position == 29) {
            Intent intent = new Intent(this, EPFActivity.class);
            nxtScreen(intent);
        } else if (position == 30) {
            Intent intent = new Intent(this, APSActivity.class);
            nxtScreen(intent);
        } else if (position == 31) {
            Intent intent = new Intent(this, GRTActivity.class);
            nxtScreen(intent);
        } else if (position == 33) {
            Intent intent = new Intent(this, ITActivity.class);
            nxtScreen(intent);
        } else if (position == 34) {
            Intent intent = new Intent(this, CGTActivity.class);
            nxtScreen(intent);
        } else if (position == 35) {
            Intent intent = new Intent(this, GSTActivity.class);
            nxtScreen(intent);
        } else if (position == 37) {
            Intent intent = new Intent(this, JJBActivity.class);
            nxtScreen(intent);
        } else if (position == 38) {
            Intent intent = new Intent(this, SBActivity.class);
            nxtScreen(intent);
        }
    }

    /**
     * Every screen change from here waits on the ad flow. The target activity starts only from the
     * ad callback, so a callback that never fires means nothing opens. An adType other than the
     * three handled values starts it at once, with no ad.
     */
    private void nxtScreen(Intent intent) {
        // Each branch passes the same intent into the callback, so the target starts only once the
        // ad helper reports that it is finished.
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // In "cLink" mode an interstitial comes first only when either pro-ads flag is "yes".
            // Otherwise the target starts at once.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                // The target is started before the custom-tab ad opens, so the ad page appears on
                // top of the new screen.
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * super is not called, so a system back press leaves only through backScreen and its ad flow,
     * the same way as the back image.
     */
    @Override
    public void onBackPressed() {
        backScreen();

    }

    /**
     * Follows the same adType and pro-ads choices as nxtScreen, with finish() in place of
     * startActivity. The screen closes only from the ad callback, except in the non-pro "cLink"
     * branch and the fallback branch, where it closes at once.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish() comes before the custom tab opens. The tab is launched from this
                // closing activity and so appears over whatever screen is now in front.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    /**
     * Displays a mixed list where each element is either a HeaderCalculatorModel or a
     * CalculatorModel. It chooses a layout per element and reports taps on calculator rows by
     * their index in that list.
     */
    public static class CalculatorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        ItemClickListener clickListener;
        private List<Object> objectList;

        public CalculatorsAdapter(Context context, List<Object> objectList, ItemClickListener clickListener) {
            // The list is stored as given. Changes made to it later by the owner are seen on the
            // next bind, with no notify call made here.
            this.objectList = objectList;
            this.context = context;
            this.clickListener = clickListener;
        }

        /**
         * Uses the type code from getItemViewType: 0 inflates the header layout, and any other
         * value inflates the calculator row layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v;
            if (viewType == 0) {
                v = LayoutInflater.from(context)
                        .inflate(R.layout.layout_list_header, viewGroup, false);
                return new HeaderViewHolder(v);
            }
            v = LayoutInflater.from(context)
                    .inflate(R.layout.layout_list_item, viewGroup, false);
            return new ChildViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder class, not the list element, decides the cast. This stays correct only
            // while getItemViewType and onCreateViewHolder agree on which elements are headers.
            if (holder instanceof HeaderViewHolder) {
                HeaderCalculatorModel headerCalculatorModel = (HeaderCalculatorModel) objectList.get(position);
                ((HeaderViewHolder) holder).tvHeader.setText(headerCalculatorModel.getHeader());
            } else if (holder instanceof ChildViewHolder) {
                CalculatorModel calculatorModel = (CalculatorModel) objectList.get(position);
                ((ChildViewHolder) holder).tvShortName.setText(calculatorModel.getShortName());
                ((ChildViewHolder) holder).tvFullName.setText(calculatorModel.getFullName());
                ((ChildViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position this holder was last bound with, which is the index
                        // clickItemSet then maps to an activity.
                        clickListener.onCalcClick(view, position);
                    }
                });
            }
        }

        /**
         * Header elements map to 0, and every other element, whatever its class, maps to 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (objectList.get(position) instanceof HeaderCalculatorModel)
                return 0;
            else
                return 1;
        }

        /**
         * Reads the shared list's current size, so the count includes the header rows.
         */
        @Override
        public int getItemCount() {
            return objectList.size();
        }

        /**
         * Holds the two text views for a calculator row. cardviewMain is looked up but not used by
         * the adapter.
         */
        public static class ChildViewHolder extends RecyclerView.ViewHolder {
            public TextView tvFullName, tvShortName;
            RelativeLayout cardviewMain;

            public ChildViewHolder(View viewChild) {
                super(viewChild);
                tvFullName = viewChild.findViewById(R.id.tvFullName);
                tvShortName = viewChild.findViewById(R.id.tvShortName);

                cardviewMain = viewChild.findViewById(R.id.cardviewMain);
            }
        }

        /**
         * Holds the header text. It is declared as an inner class, so each instance keeps a
         * reference to the adapter that created it.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public TextView tvHeader;
            public LinearLayout cardviewMain;

            public HeaderViewHolder(View viewParent) {
                super(viewParent);
                tvHeader = viewParent.findViewById(R.id.tvHeader);
                cardviewMain = viewParent.findViewById(R.id.cardviewMain);
            }
        }
    }
}
