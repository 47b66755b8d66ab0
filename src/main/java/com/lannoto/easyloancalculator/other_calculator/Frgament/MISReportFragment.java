/*
 * Builds a five-year, month-by-month interest schedule from a principal and a rate passed in a
 * Bundle, and shows it in a RecyclerView either as monthly rows or as yearly summaries.
 * onCreateView must run first to bind the views. displayReceivedData then fills
 * paymentRecordArrayList with 60 month rows plus a separator row after every twelfth month. The
 * radio group sets the type field and redraws from that same shared list: yearlyCalculation folds
 * each year's months into one row and adds a Total row, while the monthly view passes the list on
 * unchanged. The adapter draws separator rows, recognised by a principal of "break", in a second
 * layout.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MISReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Either "year" or "month", and decides whether displayReceivedData shows yearly summaries or
     * the raw monthly list. It starts as "year" and only onCheckedChanged changes it, whatever
     * button the layout has checked.
     */
    private String type = "year";
    private RecyclerView recyclerview;
    private TextView txt_heading;
    private RadioGroup radioGroup;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    /**
     * Shared source list: month rows 1 to 60, with a "break" row after months 12, 24, 36, 48 and
     * 60, so 65 entries after a calculation. Both view modes read it and neither modifies it.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    /**
     * Kept so later callbacks can look up the checked RadioButton by its id.
     */
    View view;
    /**
     * Year number given to each End of Year row; it is reset to 1 for each calculation and is left
     * at 6 after the five yearly rows.
     */
    private int year = 1;

    public MISReportFragment() {

    }

    /**
     * Inflates the layout, binds the views and registers this fragment as the radio listener. The
     * heading follows the button checked in the layout, while type keeps its initial value.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_p_p_f_report, container, false);


        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        // Created here so onCheckedChanged and displayReceivedData can use it before any data
        // arrives; a radio change at that point shows an empty list.
        paymentRecordArrayList = new ArrayList<>();
        radioGroup.setOnCheckedChangeListener(this);
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly"))
            txt_heading.setText("Yearly Report");
        else
            txt_heading.setText("Monthly Report");


        return view;
    }

    /**
     * Must run only after onCreateView, since it reads view, radioGroup and recyclerview. A new
     * calculation replaces the rows in paymentRecordArrayList and numbers its years from 1.
     */
    public void displayReceivedData(Bundle bundle) {
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly"))
            txt_heading.setText("Yearly Report");
        else
            txt_heading.setText("Monthly Report");

        // An empty bundle skips the calculation and clears the report in the else branch; the
        // bundle itself must not be null.
        if (!bundle.isEmpty()) {
            paymentRecordArrayList.clear();
            year = 1;

            // Getting the user input
            BigDecimal principalAmount = new BigDecimal(bundle.getString("principle_amount"));
            BigDecimal rateOfInterest = new BigDecimal(bundle.getString("rate_of_interest"));
            // Running total of interest only; the principal never enters it.
            BigDecimal balance = Contants.convertDecimal(0, 0);

            // 60 monthly payouts; a "break" row closes every 12 months
            for (int i = 1; i <= 60; i++) {
                // The interest does not depend on i, so every month gets the same figure, rounded
                // to two decimals by the divide and again by setScale.
                BigDecimal interest = principalAmount
                        .multiply(rateOfInterest)
                        .divide(Contants.twelveHundred, 2, Contants.roundingModeb)
                        .setScale(2,Contants.roundingMode);
                // Cumulative interest: for example, a monthly interest of 50.00 gives 600.00 at
                // month 12 and 3000.00 at month 60.
                balance = balance.add(interest).setScale(2,Contants.roundingMode);
                // Only month 1 shows the principal and later months show 0.00, so summing the
                // principal column counts the principal once.
                if (i== 1) {
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(principalAmount));
                    monthlyPaymentRecord.setInterest(String.valueOf(interest));
                    monthlyPaymentRecord.setBalance(String.valueOf(balance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                }else {

                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal("0.00");
                    monthlyPaymentRecord.setInterest(String.valueOf(interest));
                    monthlyPaymentRecord.setBalance(String.valueOf(balance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);

                    // Months 12, 24, 36, 48 and 60 reach this point, which adds five separator
                    // rows; month 1 never does, because i == 1 takes the other branch.
                    if(i !=0 && i%12 ==0){
                        // The row is tagged by its principal text "break", which every later loop
                        // and the adapter test to tell separators from month rows.
                        MonthlyPaymentRecord yearly = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -",yearly);
                        paymentRecordArrayList.add(yearly);
                        year = year+1;
                    }
                }




            }



            // Builds a yearly list here and shows it; yearlyCalculation then builds and installs
            // its own adapter from the same data, and that adapter is the one left on screen.
            if (type.equalsIgnoreCase("year")) {

                ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList = new ArrayList<MonthlyPaymentRecord>();
                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {

                    BigDecimal princi = new BigDecimal(0);
                    BigDecimal intr = new BigDecimal(0);
                    BigDecimal bal = new BigDecimal(0);
                    for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                        // At a separator, the sums gathered since the previous separator form one
                        // year row, and the sums restart for the next year.
                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(0));
                            monthlyPaymentRecord.setPrincipal(String.valueOf(princi.setScale(2,Contants.roundingMode)));
                            monthlyPaymentRecord.setInterest(String.valueOf(intr));
                            monthlyPaymentRecord.setBalance(String.valueOf(bal));
                            princi = new BigDecimal(0);
                            intr = new BigDecimal(0);
                            // The year row is passed, with the list, to
                            // Contants.arrayConvertToBigDecimal, and the value it returns becomes
                            // bal for the next year.
                            bal = Contants.arrayConvertToBigDecimal(0,monthlyPaymentRecordArrayList,monthlyPaymentRecord);


                        } else {
                            MonthlyPaymentRecord data = paymentRecordArrayList.get(i);
                            princi = princi.add(new BigDecimal(data.getPrincipal()));
                            bal = bal.add(new BigDecimal(data.getBalance()));
                            intr = intr.add(new BigDecimal(data.getInterest()));
                        }
                    }

                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), monthlyPaymentRecordArrayList);
                    recyclerview.setAdapter(reportRecyclerAdapter);

                }
                yearlyCalculation();
            } else {
                // The monthly view shows the shared list directly, separator rows included.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(reportRecyclerAdapter);
                setAdapter(paymentRecordArrayList);
            }
        } else {
            // Clearing the shared list also empties whatever the radio buttons show later.
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(reportRecyclerAdapter);
            setAdapter(paymentRecordArrayList);
        }
    }

    /**
     * Sets a new layout manager and adapter on each call instead of notifying the old adapter, so
     * each call redraws from the list it is given.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
        recyclerview.setAdapter(reportRecyclerAdapter);
    }

    /**
     * Folds each twelve-month block of paymentRecordArrayList into one numbered year row and adds
     * a Total row. With an empty list nothing is set, so the current adapter stays.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList = new ArrayList<MonthlyPaymentRecord>();
        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
            return;
        }

        if (paymentRecordArrayList.size() > 0) {
            BigDecimal princi = new BigDecimal(0);
            BigDecimal intr = new BigDecimal(0);
            BigDecimal totalPrincipal = new BigDecimal(0);
            BigDecimal totalBalance = new BigDecimal(0);
            BigDecimal totalInterest= new BigDecimal(0);
            int count = 0;
            for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                // Indices 0 to 11 hold months 1 to 12 and index 12 holds the first separator, so
                // i-1 points at the year's last month and its cumulative balance. A separator is
                // never at index 0.
                if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();

                    count = count + 1;
                    monthlyPaymentRecord.setNum(Integer.toString(count));
                    // The year's principal and interest sums are formatted onto the new row
                    // through Contants helpers.
                    Contants.setPrincipal(princi,2,Contants.roundingModeb,monthlyPaymentRecord);
                    Contants.setInterest(intr,2,Contants.roundingModeb,monthlyPaymentRecord);
                    monthlyPaymentRecord.setBalance(String.valueOf(paymentRecordArrayList.get(i-1).getBalance()));
                    princi = new BigDecimal(0);
                    // The value returned by Contants.arrayConvertToBigDecimal, which also receives
                    // the result list and the row, becomes the interest sum carried into the next
                    // year.
                    intr = Contants.arrayConvertToBigDecimal(0,monthlyPaymentRecordArrayList,monthlyPaymentRecord);

                } else {

                    MonthlyPaymentRecord data = paymentRecordArrayList.get(i);
                    princi = princi.add(new BigDecimal(data.getPrincipal()));

                    intr = intr.add(new BigDecimal(data.getInterest()));
                    // These totals span all months. The total principal equals the principal
                    // counted once, for example "5000" becomes 5000.00, and totalBalance ends as
                    // month 60's cumulative interest.
                    totalPrincipal = totalPrincipal.add(new BigDecimal(data.getPrincipal())).setScale(2,Contants.roundingMode);
                    totalInterest = totalInterest.add(new BigDecimal(data.getInterest())).setScale(2,Contants.roundingMode);
                    totalBalance = new BigDecimal(paymentRecordArrayList.get(i).getBalance());

                }
            }

            MonthlyPaymentRecord monthlyPaymentRecord2 = new MonthlyPaymentRecord();
            monthlyPaymentRecord2.setNum("Total");
            monthlyPaymentRecord2.setPrincipal(String.valueOf(totalPrincipal));
            monthlyPaymentRecord2.setInterest(String.valueOf(totalInterest));
            monthlyPaymentRecord2.setBalance(String.valueOf(totalBalance));
            monthlyPaymentRecordArrayList.add(monthlyPaymentRecord2);

           setAdapter(monthlyPaymentRecordArrayList);

        }
    }

    /**
     * A radio change redraws from the shared list without recalculating; a button that matches
     * neither label leaves everything unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = view.findViewById(group.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly")) {
            txt_heading.setText("Yearly Report");
            type = "year";
            yearlyCalculation();
        } else if (Contants.matchRadioButton(radioButton, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }
    }

    /**
     * Renders MonthlyPaymentRecord rows and keeps a reference to the list it is given, so later
     * changes to that list appear on the next bind.
     */
    public class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {

        Context context;
        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;

        public ReportRecyclerAdapter(Context context, ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList) {
            this.monthlyPaymentRecordArrayList = monthlyPaymentRecordArrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ReportRecyclerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_report_itemview1, parent, false);
            return new ReportRecyclerAdapter.MyViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportRecyclerAdapter.MyViewHolder holder, int position) {


            // Separator rows hide the data layout and show only their balance text in the second
            // layout.
            if (monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")) {
                holder.ly1.setVisibility(View.GONE);
                holder.ly2.setVisibility(View.VISIBLE);
                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            }else{
                holder.ly1.setVisibility(View.VISIBLE);
                holder.ly2.setVisibility(View.GONE);
                // Stripes by adapter position, so separators count too: in the monthly view,
                // months 12 and 13 sit at positions 11 and 13, both odd, and share a colour.
                int colorId =  position % 2 != 0 ? R.color.lv_bg_color_two : R.color.lv_bg_color_one;
                holder.ly1
                        .setBackgroundColor(ContextCompat.getColor(context, colorId));
                holder.txt_no_of_year.setText(monthlyPaymentRecordArrayList.get(position).getNum());
                holder.txt_principal.setText(monthlyPaymentRecordArrayList.get(position).getPrincipal());
                holder.txt_balance.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
                holder.txt_interest.setText(monthlyPaymentRecordArrayList.get(position).getInterest());
            }
        }

        @Override
        public int getItemCount() {
            return monthlyPaymentRecordArrayList.size();
        }

        /**
         * Looks up both layouts once for each inflated item. onBindViewHolder sets their
         * visibility on every bind because a recycled holder may last have shown the other kind of
         * row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_no_of_year, txt_principal, txt_interest, txt_balance,txt_end_of;
            public LinearLayout ly1,ly2;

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
