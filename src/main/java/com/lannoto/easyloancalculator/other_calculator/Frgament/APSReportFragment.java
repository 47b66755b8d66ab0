/*
 * Builds a year-by-year contribution schedule from values passed in a Bundle and shows it in a
 * RecyclerView, as either a row per month or a row per year. displayReceivedData reads the
 * contribution amount, starting age, number of years and frequency. It fills
 * paymentRecordArrayList with one row per month, inserting a separator row after every twelfth
 * month, and then either shows that list or condenses it through yearlyCalculation. The radio
 * group switches between the two views by setting the type field and rebuilding the adapter from
 * the same shared list. ReportRecyclerAdapter draws normal rows and separator rows with two
 * alternative layouts of one item view.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;
import java.util.ArrayList;

public class APSReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Kept after inflation so displayReceivedData and onCheckedChanged can look up the checked
     * radio button inside this fragment's layout.
     */
    private View view;
    private RadioGroup radioGroup;
    private RecyclerView recyclerview;
    private TextView txt_heading;
    /**
     * Monthly rows plus separator rows; created in onCreateView, so displayReceivedData must not
     * run before onCreateView has returned.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    /**
     * Selects the view displayReceivedData builds: "year" condenses through yearlyCalculation,
     * anything else shows the monthly list.
     */
    private String type="year";
    /**
     * Counter passed into each separator row; reset to 1 at the start of every recomputation so
     * labels start again from year one.
     */
    private int year=1;

    /**
     * Only wires up views and the listener; no rows exist until displayReceivedData is called with
     * a non-empty Bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_a_p_s_report, container, false);

        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);

        paymentRecordArrayList = new ArrayList<>();


        // After this, any change of the checked radio button rebuilds the adapter from whatever
        // paymentRecordArrayList holds at that moment.
        radioGroup.setOnCheckedChangeListener(this);



        return view;
    }

    /**
     * Recomputes the whole schedule from the Bundle each time it is called, so repeated calls
     * replace the earlier rows rather than add to them.
     */
    public void displayReceivedData(Bundle bundle) {

        // The heading follows the checked button, while the list shape follows the type field,
        // which only onCheckedChanged changes.
        RadioButton radioButton=view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton,"Yearly")){
            txt_heading.setText("Yearly Report");
        }else {
            txt_heading.setText("Monthly Report");
        }

        // An empty Bundle clears the rows and installs an adapter over the now-empty list, so the
        // report shows nothing.
        if (bundle.isEmpty()){
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(reportRecyclerAdapter);
            setAdapter(paymentRecordArrayList);
        }else {
            // The adapter currently shown may hold this same list object, so clearing it here
            // empties the visible rows until a new adapter is set.
            paymentRecordArrayList.clear();
            year = 1;
            String amount_to_nomine = bundle.getString("amount_to_nomine");
            int age = bundle.getInt("age",0);
            // The first year's rows show the received age plus one; each separator raises it
            // again, so for age 30 the first year shows 31 and the second 32.
            age++;
            int totalage = bundle.getInt("totalage",0);
            // new BigDecimal throws NumberFormatException for a non-numeric string and
            // NullPointerException when the key is absent.
            BigDecimal monthlyContribution = new BigDecimal(bundle.getString("monthly_contribution"));
            String contribution = bundle.getString("contribution");
            BigDecimal balance = new BigDecimal(0);

            // One loop pass per month: totalage 2 gives 24 passes and, in every branch, two
            // separator rows, one after month 12 and one after month 24.
            int totalmonth = totalage * 12;

            /***** Monthly Conribution **********/
            if (contribution.equalsIgnoreCase("Monthly")) {
                // Monthly frequency adds the contribution on every pass, so with 100 the balances
                // run 100, 200, 300 and so on through the schedule.
                int rowNum = 0;
                int break_year = 1;
                for (int i = 1; i <= totalmonth; i++) {
                    // The running balance is rescaled to two decimals after each addition, so
                    // rounding applies to every month's total.
                    balance = balance.add(monthlyContribution).setScale(2, Contants.roundingMode);
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(Integer.toString(rowNum + 1));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(age));
                    Contants.setInterest(monthlyContribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    Contants.setBalance(balance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    paymentRecordArrayList.add(monthlyPaymentRecord);

                    // Every 12th month appends a separator row after that month's row, then moves
                    // on to the next year and age. Setting rowNum to -1 makes the rowNum++ below
                    // restart numbering at 1. For example, months 1 to 12 are numbered 1 to 12, a
                    // separator follows, and month 13 is numbered 1 again.
                    if (break_year != 0 && (break_year % 12) == 0) {
                        MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                        paymentRecordArrayList.add(monthlyPaymentRecord1);
                        year++;
                        age++;
                        rowNum = -1;
                    }

                    break_year++;
                    rowNum++;
                }
            }
            else if (contribution.equalsIgnoreCase("Quaterly")) {
                // Quarterly frequency adds the contribution in months 1, 4, 7, 10, 13 and so on,
                // while every month still gets a row of its own.
                int rowNum = 0;
                // Starts at 4 because month 1 is handled by the i == 1 branch; each match then
                // moves the target three months ahead, 4 to 7 to 10.
                int nextMonth = 4;
                for (int i = 1; i <= totalmonth; i++) {

                    // A contribution month: the balance grows and the row carries the contribution
                    // amount.
                    if (i == nextMonth) {
                        balance = balance.add(monthlyContribution).setScale(2, Contants.roundingMode);
                        nextMonth = nextMonth + 3;
                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(rowNum + 1));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(age));
                        Contants.setInterest(monthlyContribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setBalance(balance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        paymentRecordArrayList.add(monthlyPaymentRecord);

                        // Here i counts months from 1, so i % 12 == 0 marks the end of each year;
                        // the same test appears in every branch because any month can close a
                        // year.
                        if (i != 0 && (i % 12) == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                            paymentRecordArrayList.add(monthlyPaymentRecord1);
                            year++;
                            age++;
                            rowNum = -1;
                        }
                    } else if (i == 1) {
                        // The first month always contributes, even though nextMonth does not point
                        // at it.
                        balance = balance.add(monthlyContribution).setScale(2, Contants.roundingMode);

                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(rowNum + 1));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(age));
                        Contants.setInterest(monthlyContribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setBalance(balance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        paymentRecordArrayList.add(monthlyPaymentRecord);

                        if (i != 0 && (i % 12) == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                            paymentRecordArrayList.add(monthlyPaymentRecord1);
                            year++;
                            age++;
                            rowNum = -1;
                        }
                    } else {
                        // A month without a contribution shows an interest of "0.00" and repeats
                        // the unchanged balance; with 100 quarterly, months 1 to 3 all show 100
                        // and month 4 shows 200.
                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(rowNum + 1));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(age));
                        monthlyPaymentRecord.setInterest("0.00");
                        Contants.setBalance(balance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        paymentRecordArrayList.add(monthlyPaymentRecord);


                        if (i != 0 && (i % 12) == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                            paymentRecordArrayList.add(monthlyPaymentRecord1);
                            year++;
                            age++;
                            rowNum = -1;
                        }

                    }
                    // The rowNum = -1 set at a year end becomes 0 here, so the next month is
                    // numbered 1.
                    rowNum++;
                }
            }
            else if (contribution.equalsIgnoreCase("HalfYealy")) {
                // Same structure as the quarterly branch with a six-month step, so contributions
                // fall in months 1, 7, 13, 19 and so on. A contribution string matching none of
                // the three branches leaves the list empty.
                int rowNum = 0;
                // Starts at 7 because month 1 is covered by the i == 1 branch, and the next
                // contribution comes six months later.
                int nextMonth = 7;
                for (int i = 1; i <= totalmonth; i++) {

                    if (i == nextMonth) {
                        balance = balance.add(monthlyContribution).setScale(2, Contants.roundingMode);
                        nextMonth = nextMonth + 6;
                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(rowNum + 1));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(age));
                        Contants.setInterest(monthlyContribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setBalance(balance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        paymentRecordArrayList.add(monthlyPaymentRecord);

                        if (i != 0 && (i % 12) == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                            paymentRecordArrayList.add(monthlyPaymentRecord1);
                            year++;
                            age++;
                            rowNum = -1;
                        }
                    } else if (i == 1) {
                        balance = balance.add(monthlyContribution).setScale(2, Contants.roundingMode);

                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(rowNum + 1));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(age));
                        Contants.setInterest(monthlyContribution, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setBalance(balance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        paymentRecordArrayList.add(monthlyPaymentRecord);

                        if (i != 0 && (i % 12) == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                            paymentRecordArrayList.add(monthlyPaymentRecord1);
                            year++;
                            age++;
                            rowNum = -1;
                        }
                    } else {
                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(rowNum + 1));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(age));
                        monthlyPaymentRecord.setInterest("0.00");
                        Contants.setBalance(balance, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        paymentRecordArrayList.add(monthlyPaymentRecord);


                        if (i != 0 && (i % 12) == 0) {
                            MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                            paymentRecordArrayList.add(monthlyPaymentRecord1);
                            year++;
                            age++;
                            rowNum = -1;
                        }

                    }
                    rowNum++;
                }
            }


            // In yearly mode the monthly list is still kept in paymentRecordArrayList, so
            // switching to Monthly later needs no recomputation.
            if (type.equalsIgnoreCase("year")){
                ArrayList<MonthlyPaymentRecord> yearRecordArrayList = new ArrayList<>();
                if(paymentRecordArrayList!=null && paymentRecordArrayList.size()>0){

                    BigDecimal Principal = new BigDecimal(0);
                    BigDecimal finalbalance = new BigDecimal(0);
                    BigDecimal interest = new BigDecimal(0);

                    for (int i = 0; i <  paymentRecordArrayList.size(); i++) {
                        // The rows are told apart by their principal text: a value of "break"
                        // marks a separator, and every other row holds an age string that
                        // BigDecimal can parse.
                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord yearPaymentRecord = new MonthlyPaymentRecord();
                            yearPaymentRecord.setNum(Integer.toString(0));
                            yearPaymentRecord.setPrincipal(String.valueOf(Principal.setScale(2, Contants.roundingMode)));

                            yearPaymentRecord.setInterest(String.valueOf(interest));

                            yearPaymentRecord.setBalance(String.valueOf(finalbalance));

                            Principal = new BigDecimal(0);
                            interest = new BigDecimal(0);
                            // The sums restart for the next year, and finalbalance takes the value
                            // returned when the year row is passed to arrayConvertToBigDecimal
                            // along with yearRecordArrayList.
                            finalbalance = Contants.arrayConvertToBigDecimal(0, yearRecordArrayList, yearPaymentRecord);
                        } else {
                            MonthlyPaymentRecord yearPaymentRecord = paymentRecordArrayList.get(i);
                            Principal = Principal.add(new BigDecimal(yearPaymentRecord.getPrincipal()));

                            finalbalance = finalbalance.add(new BigDecimal(yearPaymentRecord.getBalance()));


                            interest = interest.add(new BigDecimal(yearPaymentRecord.getInterest()));
                        }

                    }




                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), yearRecordArrayList);
                    recyclerview.setAdapter(reportRecyclerAdapter);
                }
               // Runs after the adapter above is set, and when rows exist it installs its own
               // adapter through setAdapter, so its list is the one left on screen.
               yearlyCalculation();
            }else {
                // Monthly mode shows paymentRecordArrayList directly, separator rows included.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(reportRecyclerAdapter);
                setAdapter(paymentRecordArrayList);
            }
        }


    }

    /**
     * Creates a fresh layout manager and adapter on every call; the adapter keeps a reference to
     * the given list rather than a copy.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
        recyclerview.setAdapter(reportRecyclerAdapter);
    }

    /**
     * Condenses the monthly rows into one row per year plus a closing Total row, then shows them.
     * Separators close each year, so any months after the last separator affect only the Total
     * row.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> yearRecordArrayList = new ArrayList<>();
        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else {

            if (paymentRecordArrayList.size() > 0) {

                BigDecimal Principal = new BigDecimal(0);
                BigDecimal finalbalance = new BigDecimal(0);
                BigDecimal interest = new BigDecimal(0);
                BigDecimal interest2 = new BigDecimal(0);

                // Year number for each condensed row, counted up at each separator, so the rows
                // read 1, 2, 3.
                int k = 0;
                for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                    // At a separator the year row takes the principal and last balance seen in
                    // that year, along with the interest accumulated so far.
                    if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                        MonthlyPaymentRecord yearPaymentRecord = new MonthlyPaymentRecord();
                        k = k + 1;
                        yearPaymentRecord.setNum(Integer.toString(k));
                        yearPaymentRecord.setPrincipal(String.valueOf(Principal));

                        Contants.setInterest(interest, 2, Contants.roundingModeb, yearPaymentRecord);

                        yearPaymentRecord.setBalance(String.valueOf(finalbalance.setScale(2, Contants.roundingMode)));

                        Principal = new BigDecimal(0);

                        // interest is replaced by the value arrayConvertToBigDecimal returns,
                        // given the year list and the new row.
                        interest = Contants.arrayConvertToBigDecimal(0, yearRecordArrayList, yearPaymentRecord);
                    } else {
                        MonthlyPaymentRecord yearPaymentRecord = paymentRecordArrayList.get(i);

                        // Assigned, not added: the year row's principal ends up as the principal
                        // text of the year's last month, which here is the age string.
                        Principal = new BigDecimal(paymentRecordArrayList.get(i).getPrincipal());

                        BigDecimal monthBalance = new BigDecimal(paymentRecordArrayList.get(i).getBalance());
                        // Also assigned, because the balance is already cumulative; the last month
                        // of the year gives the year-end balance.
                        finalbalance = monthBalance;

                        interest = interest.add(new BigDecimal(yearPaymentRecord.getInterest()));

                        // Never reset at separators, so it totals the interest column over every
                        // month of the schedule; for quarterly months it adds 0.00 in
                        // non-contribution months.
                        interest2 = interest2.add(new BigDecimal(paymentRecordArrayList.get(i).getInterest())).setScale(2, Contants.roundingMode);
                        Log.e("zdszd", "yearlyCalculation: "+interest);
                        finalbalance = monthBalance;

                    }
                }
                // The Total row has an empty principal, the all-months sum from interest2 and the
                // final month's balance; it is added after all year rows.
                MonthlyPaymentRecord yearPaymentRecord = new MonthlyPaymentRecord();
                yearPaymentRecord.setNum("Total");
                yearPaymentRecord.setPrincipal("");
                yearPaymentRecord.setInterest(String.valueOf(interest2));
                yearPaymentRecord.setBalance(String.valueOf(finalbalance));
                yearRecordArrayList.add(yearPaymentRecord);
                setAdapter(yearRecordArrayList);

            }

        }
    }
    /**
     * Changes the type and the view but never recomputes, so it shows whatever rows the last
     * displayReceivedData call built.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton,"Yearly")){
            txt_heading.setText("Yearly Report");
            type="year";
            yearlyCalculation();

        }else if (Contants.matchRadioButton(radioButton,"Monthly")){
            txt_heading.setText("Monthly Report");
            type="month";
            // Shows the monthly list directly, the same object displayReceivedData clears and
            // refills.
            setAdapter(paymentRecordArrayList);
        }
        String s = radioButton.getText().toString();
    }

    /**
     * Inner class, so it can use the fragment's resources; each row is drawn as a normal row or as
     * a separator with one item layout.
     */
    public class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {

        Context context;
        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;

        /**
         * Stores the caller's list itself, so later changes to that list appear in the adapter.
         */
        public ReportRecyclerAdapter(Context applicationContext, ArrayList<MonthlyPaymentRecord> cartModelArrayList) {
            this.monthlyPaymentRecordArrayList = cartModelArrayList;
            this.context = applicationContext;
        }

        @Override
        public int getItemCount() {
            return monthlyPaymentRecordArrayList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // A separator hides the normal columns and shows only its balance text in txt_end_of.
            if (monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")) {
                holder.ly1.setVisibility(View.GONE);
                holder.ly2.setVisibility(View.VISIBLE);

                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            } else {
                holder.ly1.setVisibility(View.VISIBLE);
                holder.ly2.setVisibility(View.GONE);

                // Stripes follow the adapter position, which also counts separators; in a monthly
                // list a separator sits at position 12, so month 1 of year two at position 13 gets
                // the second colour.
                if (position % 2 != 0) {
                    holder.ly1.setBackgroundColor(ContextCompat.getColor(context, R.color.lv_bg_color_two));
                } else {
                    holder.ly1.setBackgroundColor(ContextCompat.getColor(context, R.color.lv_bg_color_one));
                }

                holder.txt_no_of_year.setText(monthlyPaymentRecordArrayList.get(position).getNum());
                holder.txt_principal.setText(monthlyPaymentRecordArrayList.get(position).getPrincipal());
                holder.txt_balance.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
                holder.txt_interest.setText(monthlyPaymentRecordArrayList.get(position).getInterest());
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, and onBindViewHolder picks between its two inner
            // sections.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_report_itemview1, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Caches the column views and the two sections so binding does not search the view tree
         * each time.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_no_of_year, txt_principal, txt_interest, txt_balance, txt_end_of;
            public LinearLayout ly1, ly2;

            public MyViewHolder(View itemView) {
                super(itemView);

                txt_no_of_year = itemView.findViewById(R.id.txt_no_of_year);
                txt_principal = itemView.findViewById(R.id.txt_principal);
                txt_interest = itemView.findViewById(R.id.txt_interest);
                txt_balance = itemView.findViewById(R.id.txt_balance);
                txt_end_of = itemView.findViewById(R.id.txt_end_of);
                ly1 = itemView.findViewById(R.id.ly1);
                ly2 = itemView.findViewById(R.id.ly2);
            }
        }
    }
}
