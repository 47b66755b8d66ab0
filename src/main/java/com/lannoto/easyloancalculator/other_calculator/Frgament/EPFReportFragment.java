/*
 * Builds an EPF growth table from the values a Bundle passes to displayReceivedData and shows it
 * in a RecyclerView. The table holds one row per month, with an "End of Year" break row after
 * every twelfth month, and is kept in paymentRecordArrayList. Each month adds the contribution and
 * that month's interest to a running balance. Interest is charged on a separate base that grows by
 * a fixed monthly amount. A radio group switches between the monthly list, shown as built, and a
 * yearly view that yearlyCalculation folds from the same list into yearly totals and a closing
 * Total row. The type field, set by the radio listener, decides which view a new calculation opens
 * in, and onCreateView must run first because displayReceivedData uses the views it finds.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Adapater.RecuringDepositeAdpter;
import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment that renders the report and listens to its own radio group, so switching views needs no
 * new Bundle.
 */
public class EPFReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private View view;
    private RadioGroup radioGroup;
    private RecyclerView recyclerview;
    private RecuringDepositeAdpter recuringDepositeAdpter;
    /**
     * Rows of the last calculation. Each call to displayReceivedData clears the list first.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList = null;
    private TextView txt_heading;
    /**
     * Which view a new calculation opens in: "year" (the default) or "month". Only
     * onCheckedChanged changes it, and displayReceivedData compares it ignoring case.
     */
    private String type = "year";
    /**
     * Number printed on "End of Year" rows. Each new calculation starts it again at 1.
     */
    private int year = 1;

    public EPFReportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_e_p_f_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        // displayReceivedData clears this list without a null check, so it relies on onCreateView
        // having run.
        paymentRecordArrayList = new ArrayList<>();
        // With the listener registered, a later switch by the user redraws from whatever list the
        // last calculation left.
        radioGroup.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * Recalculates the whole table from the Bundle and shows it in the view chosen by type, while
     * an empty Bundle clears the table instead. lepsIR is read as an annual percentage, since
     * dividing by 1200 turns it into a monthly fraction. lepsEPF is the opening balance and
     * epfcontribution is added each month. Net_Intrest and finalNet_Intrest grow the interest base
     * before and after month 468. Agecounter is the number of months; it defaults to 0, which
     * gives no rows.
     */
    public void displayReceivedData(Bundle bundle) {
        BigDecimal Extra_RI = Contants.checkzero;
        BigDecimal onetime_amount = Contants.checkzero;
        BigDecimal extra_time = Contants.checkzero;
        BigDecimal extra_each_time = Contants.checkzero;
        BigDecimal totalPrincipal = Contants.checkzero;
        BigDecimal totalInterest = Contants.checkzero;
        BigDecimal totalpayment = Contants.checkzero;


        // The heading follows the checked radio button, while the rows follow type;
        // onCheckedChanged keeps the two in step.
        RadioButton selectedRadioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(selectedRadioButton, "Yearly")) {
            txt_heading.setText("Yearly Report");
        } else {
            txt_heading.setText("Monthly Report");
        }


        if (!bundle.isEmpty()) {
            this.paymentRecordArrayList.clear();
            year = 1;
            BigDecimal lepsIR = (BigDecimal) bundle.getSerializable("lepsIR");
            BigDecimal totalreturns = (BigDecimal) bundle.getSerializable("totalreturns");
            BigDecimal finalNet_intrest = (BigDecimal) bundle.getSerializable("finalNet_Intrest");
            BigDecimal balanceA = (BigDecimal) bundle.getSerializable("lepsEPF");
            int Agecounter = bundle.getInt("Agecounter", 0);
            String balance = Objects.toString(finalNet_intrest);

            // monthYear2 holds the next month number that closes a year (12, 24, 36, ...) and
            // advances by 12 each time it is reached. monthYear1 starts one month later, and only
            // the branch after month 468 advances it.
            long monthYear1 = 13;
            long monthYear2 = 12;
            // oldmountIntrest is the interest base and oldbalance the running balance shown in
            // each row; both carry over from month to month.
            BigDecimal oldmountIntrest = new BigDecimal(0);
            BigDecimal oldbalance = new BigDecimal(0);
            BigDecimal monthlyInterest = new BigDecimal(0);
            BigDecimal twelveHundred = new BigDecimal(1200);
            BigDecimal Net_Intrest = (BigDecimal) bundle.getSerializable("Net_Intrest");
            BigDecimal epfcontribution = (BigDecimal) bundle.getSerializable("epfcontribution");
            // pos is the month number printed in each row; it is reset at each year break so that
            // months read 1 to 12 within every year.
            int pos = 1;
            // Month i runs from 1 to Agecounter. 468 months is 39 years, and monthYear2 has
            // reached 480 by then, so year breaks keep the same rhythm across the split.
            for (int i = 1; i <= Agecounter; i++) {
                // From month 469 on, the interest base grows each month by finalNet_intrest
                // instead of Net_Intrest, as on the input tab. The branches are otherwise as below.
                if (i > 468) {
                    //displays string format
                    if (i == monthYear2) {

                        // In the year-closing month the base is grown before the interest is
                        // taken, the same order the other months use.
                        monthYear2 = monthYear2 + 12;
                        oldmountIntrest = oldmountIntrest.add(finalNet_intrest);

                        // Interest is base × rate ÷ 1200, divided to 3 decimals and then padded to
                        // 5, so it keeps 3 decimals while only the balance is cut to 2. Example:
                        // base 15000 at rate 8 gives 120000 ÷ 1200 = 100.000.
                        monthlyInterest = oldmountIntrest.multiply(lepsIR).divide(twelveHundred, 3, Contants.roundingModeb).setScale(5, Contants.roundingMode);
                        oldbalance = oldbalance.add(epfcontribution).add(monthlyInterest).setScale(2, Contants.roundingMode);

                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(pos));
                        Contants.setPrincipal(epfcontribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setInterest(monthlyInterest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setBalance(oldbalance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        this.paymentRecordArrayList.add(monthlyPaymentRecord);

                        // Always true here, because monthYear2 only takes multiples of 12. It
                        // appends the break row and sets pos to 0, so the pos++ at the loop end
                        // starts the next year at 1.
                        if (i != 0 && i % 12 == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord2 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord2);

                            this.paymentRecordArrayList.add(monthlyPaymentRecord2);
                            year++;
                            pos = 0;
                        }

                    } else {
                        if (i == monthYear1) {
                            BigDecimal interestBase = oldmountIntrest.add(finalNet_intrest);
                            monthlyInterest = interestBase.multiply(lepsIR).divide(twelveHundred, 3, Contants.roundingModeb).setScale(5, Contants.roundingMode);
                            oldbalance = oldbalance.add(epfcontribution).add(monthlyInterest).setScale(2, Contants.roundingMode);
                            oldmountIntrest = interestBase;

                            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(pos));
                            Contants.setPrincipal(epfcontribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setInterest(monthlyInterest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setBalance(oldbalance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            this.paymentRecordArrayList.add(monthlyPaymentRecord);
                            monthYear1 = monthYear1 + 12;
                        } else {
                            monthlyInterest = oldmountIntrest.add(finalNet_intrest).multiply(lepsIR).divide(twelveHundred, 3, Contants.roundingModeb).setScale(5, Contants.roundingMode);
                            oldbalance = oldbalance.add(epfcontribution).add(monthlyInterest).setScale(2, Contants.roundingMode);
                            oldmountIntrest = oldmountIntrest.add(finalNet_intrest);

                            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(pos));
                            Contants.setPrincipal(epfcontribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setInterest(monthlyInterest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setBalance(oldbalance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            this.paymentRecordArrayList.add(monthlyPaymentRecord);
                        }
                    }
                } else {
                    // Month 1 opens the account: the base starts at the opening balance lepsEPF,
                    // and this interest is divided to 2 decimals with HALF_DOWN instead of the
                    // 3-decimal rule used for later months. Example: opening 12000, contribution
                    // 1000 and rate 8 give interest 96000 ÷ 1200 = 80.00 and balance 13080.00.
                    if (i == 1) {
                        if (balanceA != null) {
                            oldmountIntrest = balanceA;
                        }

                        monthlyInterest = oldmountIntrest.multiply(lepsIR).divide(twelveHundred, 2, RoundingMode.HALF_DOWN).setScale(2, Contants.roundingMode);
                        oldbalance = balanceA.add(epfcontribution).add(monthlyInterest).setScale(2, Contants.roundingMode);

                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();

                        monthlyPaymentRecord.setNum(Integer.toString(pos));

                        // The first row's principal is the contribution plus the opening balance
                        // (13000 in the example above), so the yearly principal total for year 1
                        // includes the opening balance.
                        Contants.setPrincipal(epfcontribution.add(balanceA), 2, Contants.roundingModeb, monthlyPaymentRecord);

                        Contants.setInterest(monthlyInterest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setBalance(oldbalance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        this.paymentRecordArrayList.add(monthlyPaymentRecord);
                    } else if (i == monthYear2) {
                        monthYear2 = monthYear2 + 12;
                        // The interest base grows by each month's amount; the balance adds each
                        // month's contribution and interest.
                        oldmountIntrest = oldmountIntrest.add(Net_Intrest);
                        monthlyInterest = oldmountIntrest.multiply(lepsIR).divide(twelveHundred, 3, Contants.roundingModeb).setScale(5, Contants.roundingMode);
                        oldbalance = oldbalance.add(epfcontribution).add(monthlyInterest).setScale(2, Contants.roundingMode);

                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(pos));

                        Contants.setPrincipal(epfcontribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setInterest(monthlyInterest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setBalance(oldbalance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        this.paymentRecordArrayList.add(monthlyPaymentRecord);

                        if (i != 0 && i % 12 == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord2 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord2);

                            this.paymentRecordArrayList.add(monthlyPaymentRecord2);
                            year++;
                            pos = 0;
                        }

                    } else {
                        if (i == monthYear1) {
                            BigDecimal interestBase = oldmountIntrest.add(Net_Intrest);
                            monthlyInterest = interestBase.multiply(lepsIR).divide(twelveHundred, 3, Contants.roundingModeb).setScale(5, Contants.roundingMode);
                            oldbalance = oldbalance.add(epfcontribution).add(monthlyInterest).setScale(2, Contants.roundingMode);
                            oldmountIntrest = interestBase;

                            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(pos));
                            Contants.setPrincipal(epfcontribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setInterest(monthlyInterest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setBalance(oldbalance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            this.paymentRecordArrayList.add(monthlyPaymentRecord);
                        } else {
                            // In a general month the base grows by Net_Intrest before interest is
                            // taken, then the balance adds the contribution and the interest.
                            // Continuing the month-1 example with Net_Intrest 3000: base 15000,
                            // interest 100.000, balance 13080 + 1000 + 100 = 14180.00.
                            monthlyInterest = oldmountIntrest.add(Net_Intrest).multiply(lepsIR).divide(twelveHundred, 3, Contants.roundingModeb).setScale(5, Contants.roundingMode);
                            oldbalance = oldbalance.add(epfcontribution).add(monthlyInterest).setScale(2, Contants.roundingMode);
                            oldmountIntrest = oldmountIntrest.add(Net_Intrest);

                            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(pos));

                            Contants.setPrincipal(epfcontribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setInterest(monthlyInterest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            Contants.setBalance(oldbalance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                            this.paymentRecordArrayList.add(monthlyPaymentRecord);
                        }
                    }
                }

                // Every month, year-closing ones included, advances pos; after a break it goes
                // from 0 to 1.
                pos++;
            }

            // yearlyCalculation() sets its own adapter whenever the list is non-empty, so the
            // yearRows adapter set here stays on screen only until then.
            if (type.equalsIgnoreCase("year")) {
                // yearRows gets one row per list entry. Month rows copy their figures as floats,
                // and break rows become a row of zeros because the three sums restart at 0 for
                // every entry.
                ArrayList<MonthlyPaymentRecord> yearRows = new ArrayList<>();
                if (this.paymentRecordArrayList != null && this.paymentRecordArrayList.size() > 0) {

                    for (int j = 0; j < paymentRecordArrayList.size(); j++) {
                        float inter = 0;
                        float prin = 0;
                        float bl = 0;
                        if (!paymentRecordArrayList.get(j).getPrincipal().equalsIgnoreCase("break")) {


                            MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(j);
                            // parseFloat needs the stored balance, interest and principal of month
                            // rows to be plain numeric text.
                            bl = bl + Float.parseFloat(monthlyPaymentRecord.getBalance());
                            inter = inter + Float.parseFloat(monthlyPaymentRecord.getInterest());
                            prin = prin + Float.parseFloat(monthlyPaymentRecord.getPrincipal());
                        }
                        MonthlyPaymentRecord records = new MonthlyPaymentRecord();
                        records.setNum(Integer.toString(0));
                        records.setPrincipal(Float.toString(prin));
                        records.setInterest(Float.toString(inter));
                        records.setBalance(Float.toString(bl));
                        yearRows.add(records);

                    }
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), yearRows);
                    recyclerview.setAdapter(recuringDepositeAdpter);

                }
                yearlyCalculation();

            } else {
                // The monthly view shows the full list, break rows included.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), this.paymentRecordArrayList);
                recyclerview.setAdapter(recuringDepositeAdpter);
                setAdapter(paymentRecordArrayList);
            }

        } else {

            // Clearing the list keeps later switches between the yearly and monthly views from
            // showing stale rows.
            this.paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), this.paymentRecordArrayList);
            recyclerview.setAdapter(recuringDepositeAdpter);
            setAdapter(paymentRecordArrayList);
        }
    }

    /**
     * Builds a new layout manager and adapter over the given list on each call, so the rows shown
     * are exactly that list.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> arrayList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), arrayList);
        recyclerview.setAdapter(recuringDepositeAdpter);
    }

    /**
     * Folds the month list into yearly totals and a closing Total row and shows them. When the
     * list is empty it does nothing, leaving the current adapter in place.
     */
    private void yearlyCalculation() {

        ArrayList<MonthlyPaymentRecord> yearRows = new ArrayList<>();
        {
            if (this.paymentRecordArrayList == null) {
                Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
            } else if (this.paymentRecordArrayList.size() > 0) {
                BigDecimal totalprincipal = new BigDecimal(0);
                BigDecimal totalBalance = new BigDecimal(0);
                BigDecimal totalInterset = new BigDecimal(0);
                BigDecimal finalprincipal = new BigDecimal(0);
                BigDecimal finalbalance = new BigDecimal(0);
                BigDecimal finalinterest = new BigDecimal(0);

                // Local counter that shadows the year field; it numbers the year rows 1, 2, ... in
                // the order the break rows occur.
                int year = 0;
                for (int k = 0; k < this.paymentRecordArrayList.size(); k++) {
                    // A break row closes a year, and its summary takes the principal and interest
                    // summed since the previous break.
                    if (this.paymentRecordArrayList.get(k).getPrincipal().equalsIgnoreCase("break")) {
                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();


                        year++;
                        monthlyPaymentRecord.setNum(Integer.toString(year));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(totalprincipal));
                        monthlyPaymentRecord.setInterest(String.valueOf(totalInterset));
                        // k - 1 is never below 0, since a break row is only added right after a
                        // month row. That row is the year's twelfth month, so the summary shows
                        // the year's closing balance.
                        monthlyPaymentRecord.setBalance(String.valueOf(this.paymentRecordArrayList.get(k - 1).getBalance()));
                        // Restarting the principal sum keeps each year row to its own twelve
                        // months.
                        totalprincipal = new BigDecimal(0);
                        // The year row is passed with yearRows to Contants.arrayConvertToBigDecimal,
                        // and its return value restarts the interest total for the next year.
                        totalInterset = Contants.arrayConvertToBigDecimal(0, yearRows, monthlyPaymentRecord);
                    } else {
                        MonthlyPaymentRecord monthlyPaymentRecord = this.paymentRecordArrayList.get(k);
                        BigDecimal prin = new BigDecimal(monthlyPaymentRecord.getPrincipal());
                        BigDecimal bal = new BigDecimal(monthlyPaymentRecord.getBalance());
                        BigDecimal inter = new BigDecimal(monthlyPaymentRecord.getInterest());

                        totalprincipal = totalprincipal.add(prin);
                        totalBalance = totalBalance.add(bal);
                        totalInterset = totalInterset.add(inter);
                        // These totals run over every month, so months after the last full year
                        // count in the Total row although no year row covers them. Example:
                        // Agecounter 30 gives breaks after months 12 and 24, so months 25 to 30
                        // appear only in the Total.
                        finalprincipal = finalprincipal.add(new BigDecimal(monthlyPaymentRecord.getPrincipal())).setScale(2, Contants.roundingMode);
                        finalinterest = finalinterest.add(new BigDecimal(monthlyPaymentRecord.getInterest())).setScale(2, Contants.roundingMode);
                        // Overwritten on each month row, so it ends as the balance of the last
                        // month in the list.
                        finalbalance = new BigDecimal(this.paymentRecordArrayList.get(k).getBalance());


                    }
                }

                MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                monthlyPaymentRecord.setNum("Total");
                monthlyPaymentRecord.setPrincipal(String.valueOf(finalprincipal));
                monthlyPaymentRecord.setInterest(String.valueOf(finalinterest));
                monthlyPaymentRecord.setBalance(String.valueOf(finalbalance));
                yearRows.add(monthlyPaymentRecord);
                setAdapter(yearRows);


            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Finds the checked button in the fragment's view and matches it against "Yearly" and then
        // "Monthly" through Contants.matchRadioButton.
        RadioButton selectedRadioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(selectedRadioButton, "Yearly")) {
            txt_heading.setText("Yearly Report");
            type = "year";
            // Switching to yearly recomputes the summary from the stored list, so no new Bundle is
            // needed.
            yearlyCalculation();
        } else if (Contants.matchRadioButton(selectedRadioButton, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            // Monthly shows the stored list unchanged, break rows included.
            setAdapter(paymentRecordArrayList);
        }
    }
}
