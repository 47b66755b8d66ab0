/*
 * Turns a premium plan received as a Bundle into a month-by-month table and a per-year summary,
 * and shows either one in a single RecyclerView. displayReceivedData builds
 * paymentRecordArrayList, inserting a marker row after every twelfth month, and then shows the
 * yearly or monthly view depending on type. yearlyCalculation folds the monthly list into one row
 * per marker plus a Total row. onCheckedChanged switches between the two views from the radio
 * group, reusing whatever list was last built. onCreateView must have run before
 * displayReceivedData, because both use the inflated view and its widgets.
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
import java.util.ArrayList;

public class JJBReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private View view;
    private RadioGroup radioGroup;
    private RecuringDepositeAdpter recuringDepositeAdpter;
    private RecyclerView recyclerview;
    /**
     * Month rows plus year-end marker rows from the last displayReceivedData call; the monthly
     * view and yearlyCalculation both read it, and each call replaces it with a new list.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList = new ArrayList<>();
    private TextView txt_heading;
    /**
     * Which view to show next: "year" means the summary and any other value means the monthly
     * table; onCheckedChanged keeps it in step with the radio group.
     */
    private String type = "year";
    /**
     * Year number given to each year-end marker row; it is reset to 1 before every rebuild and
     * incremented after each marker.
     */
    private int year = 1;

    public JJBReportFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_j_j_b_report, container, false);
        // Widgets must be looked up before events() attaches the radio listener to radioGroup.
        setIds();
        events();
        return view;

    }


    private void setIds() {
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
    }

    private void events() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void displayReceivedData(Bundle bundle) {
        paymentRecordArrayList = new ArrayList<>();
        // The heading follows the currently checked radio button, so it matches the view that type
        // selects further down.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        txt_heading.setText(Contants.matchRadioButton(radioButton, "Yearly")?"Yearly Report":"Monthly Report");
        // An empty Bundle means there is no result to show: the list is emptied, and an adapter
        // over that empty list replaces the old table.
        if (bundle.isEmpty()) {
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(recuringDepositeAdpter);
            setAdapter(paymentRecordArrayList);

        } else {
            year = 1;
            int finalAge = bundle.getInt("final_age");
            float totalPremium = bundle.getFloat("total_premium");
            float yearlyPremium = bundle.getFloat("yearly_premium");
            // final_age is used as a count of years, so the table has final_age × 12 month rows;
            // for example, final_age 15 gives 180 months.
            int totalmonth = finalAge * 12;
            MonthlyPaymentRecord monthlyPaymentRecord;
            // month and loop both start at 13 and step by 12, so they fire together on months 13,
            // 25, 37 and so on, the first month of each year after the first.
            int month = 13;
            int loop = 13;
            int perAge = bundle.getInt("age");
            // Month 1 is shown at age + 1, and the age rises by one at the start of each later
            // year.
            perAge++;
            BigDecimal principal = new BigDecimal(0);
            for (int i = 1; i <= totalmonth; i++) {

                // This check runs before the premium branch, so the first row of a new year
                // already carries the new age.
                if (i == month) {
                    perAge++;
                    month += 12;
                }
                // First month of a later year: the yearly premium is added to the running total
                // and shown as this month's payment.
                if (i == loop) {
                    loop += 12;
                    principal = principal.add(new BigDecimal(yearlyPremium));
                    monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(perAge));
                    monthlyPaymentRecord.setInterest(String.valueOf(yearlyPremium));
                    monthlyPaymentRecord.setBalance(String.valueOf(principal.setScale(2, Contants.roundingMode)));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    if (i != 0 && (i % 12 == 0)) {
                        MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                } else if (i == 1) {
                    principal = new BigDecimal(yearlyPremium);
                    monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(perAge));
                    monthlyPaymentRecord.setInterest(String.valueOf(yearlyPremium));
                    monthlyPaymentRecord.setBalance(String.valueOf(principal.setScale(2, Contants.roundingMode)));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    if (i != 0 && (i % 12 == 0)) {
                        MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                } else {
                    // Any other month pays nothing and repeats the running total unchanged.
                    monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(perAge));
                    monthlyPaymentRecord.setInterest("0.0");
                    monthlyPaymentRecord.setBalance(String.valueOf(principal.setScale(2, Contants.roundingMode)));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    // After months 12, 24 and so on, a marker row with principal "break" is
                    // appended, and yearlyCalculation uses these markers to close each year.
                    // Trace: age 30, final_age 2 and yearly premium 1000 give months 1–12 at age
                    // 31 with balance 1000.00, a marker for year 1, months 13–24 at age 32 with
                    // balance 2000.00, then a marker for year 2.
                    if (i != 0 && (i % 12 == 0)) {
                        MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                }


            }

            // The monthly list is built in every case; type only decides whether it is summarised
            // first.
            if (type.equalsIgnoreCase("year")) {
                yearlyCalculation();
            } else {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(recuringDepositeAdpter);
                setAdapter(paymentRecordArrayList);
            }
        }
    }


    /**
     * Builds a fresh adapter over the given list each time, so the screen shows whichever list,
     * monthly or yearly, was passed last.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
        recyclerview.setAdapter(recuringDepositeAdpter);
    }

    /**
     * Reads the shared monthly list and shows a summary without changing that list, so switching
     * back to monthly still shows every month. An empty list leaves the current adapter on screen.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> yearlyList = new ArrayList<>();
        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else {
            if (paymentRecordArrayList.size() > 0) {
                BigDecimal sumInterst = new BigDecimal(0);
                float totalinterest = 0;
                BigDecimal balance = new BigDecimal(0);
                int yearNo = 0;
                int lastPrincipal = 0;

                for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                    // A marker closes the year. Its row takes the age of the year's last month,
                    // the sum of that year's payments and the balance of the row just before the
                    // marker. That row exists because markers are only ever appended after a month
                    // row.
                    if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                        final MonthlyPaymentRecord monthlyPaymentRecord1 = new MonthlyPaymentRecord();
                        // yearNo numbers the year rows from 1; lastPrincipal is the last principal
                        // seen before the break.
                        yearNo++;
                        monthlyPaymentRecord1.setNum(Integer.toString(yearNo));
                        monthlyPaymentRecord1.setPrincipal(String.valueOf(lastPrincipal));
                        monthlyPaymentRecord1.setInterest(Float.toString(Contants.round(Double.valueOf(totalinterest), 2)));
                        monthlyPaymentRecord1.setBalance(Float.toString(Contants.round(Double.valueOf(Double.parseDouble(paymentRecordArrayList.get(i - 1).getBalance())), 2)));
                        yearlyList.add(monthlyPaymentRecord1);
                        totalinterest = 0;
                        lastPrincipal = 0;

                    } else {
                        final MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(i);
                        // Non-marker rows must hold an integer age in principal and numeric
                        // payment and balance strings, or parsing throws.
                        lastPrincipal = Integer.parseInt(monthlyPaymentRecord.getPrincipal());
                        totalinterest = totalinterest + Float.parseFloat(monthlyPaymentRecord.getInterest());
                        // totalinterest is cleared at each marker, while sumInterst keeps running
                        // and is set back to two decimal places after each addition.
                        sumInterst = sumInterst.add(new BigDecimal(monthlyPaymentRecord.getInterest())).setScale(2, Contants.roundingMode);
                        balance = new BigDecimal(monthlyPaymentRecord.getBalance());


                    }
                }
                // sumInterst holds the premiums of the whole term, and balance is the last
                // non-break row's balance.
                final MonthlyPaymentRecord monthlyPaymentRecord1 = new MonthlyPaymentRecord();
                // With the trace above, the summary holds two year rows (ages 31 and 32, each
                // paying 1000, with balances 1000 and 2000) and a Total row with 2000.00 paid and
                // a balance of 2000.00.
                monthlyPaymentRecord1.setNum("Total");
                monthlyPaymentRecord1.setPrincipal("");
                monthlyPaymentRecord1.setInterest(String.valueOf(sumInterst));
                monthlyPaymentRecord1.setBalance(String.valueOf(balance));
                yearlyList.add(monthlyPaymentRecord1);
                setAdapter(yearlyList);

            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Looks up the newly checked button and rebuilds the matching view from the last list
        // built. Before any data arrives that list is empty, so neither view shows rows.
        RadioButton checkedRadioButton = view.findViewById(group.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(checkedRadioButton, "Yearly")) {
            txt_heading.setText("Yearly Report");
            // type is stored so that the next displayReceivedData call opens on the same view.
            type = "year";
            yearlyCalculation();

        } else if (Contants.matchRadioButton(checkedRadioButton, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }
    }
}
