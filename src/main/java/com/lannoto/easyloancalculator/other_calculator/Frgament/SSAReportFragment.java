/*
 * Simulates a 252-month deposit schedule from a Bundle's deposit amount and rate, then shows it in
 * a RecyclerView either as monthly rows or as yearly summaries. displayReceivedData builds
 * paymentRecordArrayList, with one record per month and a break marker after each twelfth month.
 * That list is the shared state read by yearlyCalculation and by the radio listener. The radio
 * group picks the view: Monthly hands the raw list to setAdapter, while Yearly folds it into
 * per-year rows plus a Total row. onCreateView must run before displayReceivedData, since it finds
 * the views and creates the list.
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

public class SSAReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private View view;
    private RadioGroup radioGroup;
    private RecuringDepositeAdpter recuringDepositeAdpter;
    private RecyclerView recyclerview;
    private TextView txt_heading,txt_year;
    /**
     * Chooses which list displayReceivedData builds; only onCheckedChanged changes it, so until a
     * radio change happens the yearly branch is taken.
     */
    private String type="year";
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;

    /**
     * Counter passed to Contants.setBalance2 for each break marker; it is reset to 1 per
     * calculation, so the 21 markers across 252 months get the values 1 to 21.
     */
    private int year=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_s_s_a_report, container, false);
        radioGroup=view.findViewById(R.id.radioGroup);
        recyclerview=view.findViewById(R.id.recyclerview);
        txt_heading=view.findViewById(R.id.txt_heading);
        txt_year=view.findViewById(R.id.txt_year);

        paymentRecordArrayList=new ArrayList<>();
        // The fragment itself handles radio changes, which switch the view of the already computed
        // list without recomputing it.
        radioGroup.setOnCheckedChangeListener(this);
        return view;
    }
    /**
     * Needs a non-null Bundle. An empty one clears the table; otherwise "principle_amount" and
     * "rate" must hold decimal strings, since new BigDecimal throws on null or non-numeric text.
     */
    public void displayReceivedData(Bundle extras) {
        String first_data_heading="Year";
        // The heading follows the checked radio button, but the list built below follows the type
        // field.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton,"Yearly")){
            txt_heading.setText("SSA Yearly Report");
            first_data_heading="Year";
        }else {
            txt_heading.setText("SSA Monthly Report");
            first_data_heading="Month";
        }
        txt_year.setText(first_data_heading);

        if (!extras.isEmpty()) {
            paymentRecordArrayList.clear();
            // Reset so that repeated calls label year markers from 1 again instead of continuing
            // the previous run's count.
            year = 1;
            BigDecimal monthlyDeposit = new BigDecimal(extras.getString("principle_amount"));
            BigDecimal rate = new BigDecimal(extras.getString("rate"));

            // month_check is the next year-end month (12, 24, ... 252); interest earned since the
            // last year-end is credited to the balance only when i reaches it.
            Integer month_check=12,monthsPerYear=12;
            // balance is the credited balance, add_interest holds interest earned but not yet
            // credited, and total_interest sums the interest of every month.
            BigDecimal balance = new BigDecimal(0), add_interest=Contants.convertDecimal(0,0);
            BigDecimal total_interest=new BigDecimal(0);

            // 21-year tenure; deposits are made only during the first 15 years
            Integer int_tanure= 252;
            Integer starting_month=0;
            // Months 1 to 180 take a deposit; months 181 to 252 only earn interest.
            Integer last_deposit_month=180;
            BigDecimal monthInterest=new BigDecimal(0);
            MonthlyPaymentRecord data_break;
            for (int i = starting_month + 1; i <= int_tanure; i++) {
                // From month 181 no deposit is added, so the balance changes only at year-ends,
                // when that year's interest is credited.
                if (i>=last_deposit_month+1){
                    Log.e("loh", "calculation: out opf 15 year " + i );
                    if (i == month_check) {
                        // Monthly interest is balance × rate / 1200, where 1200 is 12 months ×
                        // 100, turning the percentage into a monthly fraction kept to 2 places.
                        monthInterest = balance.multiply(rate).divide(new BigDecimal(1200), 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                        total_interest = total_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                        add_interest = add_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                        // Because interest is credited only here, interest earns further interest
                        // only after each year-end.
                        balance = balance.add(add_interest).setScale(2, Contants.roundingMode);
                        month_check=month_check+12;
                        //SETTING OBJ
                        MonthlyPaymentRecord data = new MonthlyPaymentRecord();
                        data.setNum(String.valueOf(i));
                        data.setPrincipal("0.00");
                        data.setInterest(String.valueOf(monthInterest));
                        data.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(data);

                        // Cleared after crediting so the next year collects from zero; the record
                        // above already shows the credited balance.
                        add_interest = new BigDecimal(0);
                        // Here month_check equals i and always stays a multiple of 12, so this
                        // holds at every year-end and appends the marker right after that month's
                        // row.
                        if ((i != 0) && i % 12 == 0) {
                            data_break = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year,"End of Year -",data_break);
                            paymentRecordArrayList.add(data_break);
                            year++;
                        }
                    } else {
                        monthInterest = balance.multiply(rate).divide(new BigDecimal(1200), 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                        total_interest = total_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                        add_interest = add_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                        //SETTING OBJ
                        MonthlyPaymentRecord data = new MonthlyPaymentRecord();
                        data.setNum(String.valueOf(i));
                        data.setPrincipal("0.00");
                        data.setInterest(String.valueOf(monthInterest));
                        data.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(data);

                        if ((i != 0) && i % 12 == 0) {
                            data_break = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year,"End of Year -",data_break);
                            paymentRecordArrayList.add(data_break);
                            year++;
                        }
                    }
                }else {
                    // The deposit is added before the interest step, so a month's own deposit
                    // earns interest that month. With deposit 1000 and rate 12: month 1 has
                    // balance 1000.00 and interest 10.00, and month 2 has balance 2000.00 and
                    // interest 20.00.
                    balance = balance.add(monthlyDeposit).setScale(2, Contants.roundingMode);

                    if (i == month_check) {
                        monthInterest = balance.multiply(rate).divide(new BigDecimal(1200), 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                        total_interest = total_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                        add_interest = add_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                        // Continuing that example: at month 12 the balance is 12000.00 after the
                        // deposit and the interest is 120.00. add_interest is 10.00 + 20.00 + ...
                        // + 120.00 = 780.00, so the credited balance becomes 12780.00.
                        balance = balance.add(add_interest).setScale(2, Contants.roundingMode);
                        month_check=month_check+12;
                        //SETTING OBJ
                        MonthlyPaymentRecord data = new MonthlyPaymentRecord();
                        data.setNum(String.valueOf(i));
                        data.setPrincipal(String.valueOf(monthlyDeposit));
                        data.setInterest(String.valueOf(monthInterest));
                        data.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(data);
                        add_interest = new BigDecimal(0);
                        // monthsPerYear is 12, so this matches the same year-end months as month_check.
                        if ((i != 0) && i % monthsPerYear == 0) {
                            data_break = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year,"End of Year -",data_break);
                            paymentRecordArrayList.add(data_break);
                            year++;
                        }
                    } else {
                        // Mid-year rows show the balance without the interest not yet credited
                        // that year.
                        monthInterest = balance.multiply(rate).divide(new BigDecimal(1200), 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                        total_interest = total_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                        add_interest = add_interest.add(monthInterest).setScale(2, Contants.roundingMode);

                        MonthlyPaymentRecord data = new MonthlyPaymentRecord();   //SETTING OBJ

                        data.setNum(String.valueOf(i));
                        data.setPrincipal(String.valueOf(monthlyDeposit));
                        data.setInterest(String.valueOf(monthInterest));
                        data.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(data);

                    }
                }

            }

            // type, not the radio button read above, decides between the yearly and the monthly
            // list.
            if (type.equalsIgnoreCase("year")) {

                ArrayList<MonthlyPaymentRecord> paymentRecordArrayList2=new ArrayList<>();
                BigDecimal total_principal_amt_sum = new BigDecimal(0);
                BigDecimal total_balance_amt = new BigDecimal(0);
                BigDecimal total_interest_amt = new BigDecimal(0);
                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
                    for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                        // A break marker closes a year. The sums gathered since the previous
                        // marker go into a row numbered 0, which is handed with
                        // paymentRecordArrayList2 to Contants.arrayConvertToBigDecimal, and then
                        // the sums restart.
                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {

                            MonthlyPaymentRecord data = new MonthlyPaymentRecord();

                            data.setNum(Integer.toString(0));

                            data.setPrincipal(String.valueOf(total_principal_amt_sum.setScale(2, Contants.roundingMode)));
                            data.setInterest(String.valueOf(total_interest_amt));
                            data.setBalance(String.valueOf(total_balance_amt));


                            total_principal_amt_sum = new BigDecimal(0);
                            total_interest_amt = new BigDecimal(0);
                            total_balance_amt = Contants.arrayConvertToBigDecimal(0, paymentRecordArrayList2, data);

                        } else {
                            MonthlyPaymentRecord data=paymentRecordArrayList.get(i);
                            total_principal_amt_sum = total_principal_amt_sum.add(new BigDecimal(data.getPrincipal()));
                            total_balance_amt = total_balance_amt.add(new BigDecimal(data.getBalance()));
                            total_interest_amt = total_interest_amt.add(new BigDecimal(data.getInterest()));

                        }
                    }
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(),paymentRecordArrayList2);
                    recyclerview.setAdapter(recuringDepositeAdpter);
                }

                // yearlyCalculation rebuilds the yearly rows from paymentRecordArrayList and sets
                // its own adapter on the RecyclerView.
                yearlyCalculation();
            }else {
                txt_year.setText("Month");
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(),paymentRecordArrayList);
                recyclerview.setAdapter(recuringDepositeAdpter);
                setAdapter(paymentRecordArrayList);
            }



        }else {
            // An empty Bundle clears the shared list, so the table shows no rows and a later
            // switch to Yearly finds an empty list and does nothing.
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(),paymentRecordArrayList);
            recyclerview.setAdapter(recuringDepositeAdpter);
            setAdapter(paymentRecordArrayList);
        }


    }

    /**
     * Replaces the layout manager and adapter each time instead of updating an existing adapter,
     * so the list passed last is what the table shows.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList)
    {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(),paymentRecordArrayList);
        recyclerview.setAdapter(recuringDepositeAdpter);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // If the checked button matches neither Yearly nor Monthly, nothing changes.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton,"Yearly")){
            txt_heading.setText("SSA Yearly Report");
            txt_year.setText("Year");
            type="year";
            // Yearly rows are recomputed from the monthly list on every switch; with an empty
            // list, yearlyCalculation returns without touching the adapter.
            yearlyCalculation();

        }else if (Contants.matchRadioButton(radioButton,"Monthly")){
            txt_heading.setText("SSA Monthly Report");
            txt_year.setText("Month");
            type="month";
            // The Monthly view shows the raw list, break markers included, exactly as
            // displayReceivedData built it.
            setAdapter(paymentRecordArrayList);
        }
    }
    /**
     * Folds the monthly list into one row per year plus a final Total row. Per-year sums reset at
     * each break marker, while principal_amt_add and interest_amt_add run over the whole schedule.
     */
    private void yearlyCalculation()
    {
        ArrayList<MonthlyPaymentRecord> paymentRecordArrayList2=new ArrayList<>();
        if(paymentRecordArrayList==null)
        {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        }
        else if (paymentRecordArrayList.size() > 0) {
            Integer yearCount = 0;
            BigDecimal total_principal_amt = new BigDecimal(0);
            BigDecimal total_interest_amt = new BigDecimal(0);
            BigDecimal total_balance_amt = new BigDecimal(0);
            BigDecimal principal_amt_add= new BigDecimal(0);
            BigDecimal balance_amt_last= new BigDecimal(0);
            BigDecimal interest_amt_add= new BigDecimal(0);
            for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                // In lists built by displayReceivedData, a marker always follows a month row, so
                // get(i - 1) below never asks for index -1.
                if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                    MonthlyPaymentRecord data = new MonthlyPaymentRecord();
                    yearCount++;

                    data.setNum(Integer.toString(yearCount));
                    Contants.setPrincipal(total_principal_amt, 2, Contants.roundingModeb, data);
                    Contants.setInterest(total_interest_amt, 2, Contants.roundingModeb, data);
                    // The year's closing balance is the balance of the year-end month just before
                    // the marker, which already includes that year's credited interest, for
                    // example 12780.00 for year 1 above.
                    data.setBalance(String.valueOf(paymentRecordArrayList.get(i - 1).getBalance()));

                    total_principal_amt = new BigDecimal(0);
                    // total_interest_amt takes the value returned by
                    // Contants.arrayConvertToBigDecimal, which receives the new year row and
                    // paymentRecordArrayList2.
                    total_interest_amt = Contants.arrayConvertToBigDecimal(0, paymentRecordArrayList2, data);

                } else {

                    MonthlyPaymentRecord data=paymentRecordArrayList.get(i);
                    total_principal_amt = total_principal_amt.add(new BigDecimal(data.getPrincipal()));
                    total_interest_amt = total_interest_amt.add(new BigDecimal(data.getInterest()));
                    total_balance_amt = total_balance_amt.add(new BigDecimal(data.getBalance()));

                    // These are never reset, so they give whole-schedule totals. With a 1000
                    // deposit, principal sums to 180 × 1000 = 180000.00, because months after 180
                    // carry 0.00.
                    principal_amt_add=principal_amt_add.add(new BigDecimal(data.getPrincipal())).setScale(2, Contants.roundingMode);
                    interest_amt_add=interest_amt_add.add(new BigDecimal(data.getInterest())).setScale(2, Contants.roundingMode);
                    // This ends as the balance of month 252, the last month row.
                    balance_amt_last= new BigDecimal(paymentRecordArrayList.get(i).getBalance());

                }
            }
            // The Total row is appended last to paymentRecordArrayList2, and that list then
            // replaces the adapter.
            MonthlyPaymentRecord data = new MonthlyPaymentRecord();
            data.setNum("Total");
            data.setPrincipal(String.valueOf(principal_amt_add));
            data.setInterest(String.valueOf(interest_amt_add));
            data.setBalance(String.valueOf(balance_amt_last));
            paymentRecordArrayList2.add(data);
            setAdapter(paymentRecordArrayList2);

        }
    }
}
