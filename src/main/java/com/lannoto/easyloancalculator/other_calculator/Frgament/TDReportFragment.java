/*
 * Builds an interest report from a principal, rate and term passed in a Bundle and shows it in a
 * RecyclerView, either month by month or as yearly totals. displayReceivedData turns the Bundle
 * into paymentRecordArrayList, with one row per month and a "break" marker row after each twelfth
 * month. It then shows that list directly or, through yearlyCalculation, as one row per year plus
 * a Total row. The radio group switches views by setting type and redrawing from the same shared
 * list, so onCreateView must run before displayReceivedData. ReportRecyclerAdapter draws marker
 * rows as a single line and other rows as four columns.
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

/**
 * Listens to its own radio group, so switching Yearly/Monthly redraws from data already built
 * rather than asking for it again.
 */
public class TDReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private TextView txt_heading;
    /**
     * Holds "year" or "month" and decides which branch displayReceivedData takes. It starts as
     * "year" and only onCheckedChanged changes it, not the heading logic.
     */
    private String type = "year";
    /**
     * Counter handed to each marker row. It is reset to 1 for every new data set and raised after
     * each marker, so markers are numbered 1, 2, 3… in order.
     */
    private int year = 1;

    /**
     * Month list shared by displayReceivedData, yearlyCalculation and the Monthly switch. It is
     * created once in onCreateView and then cleared, never replaced, so an adapter in Monthly view
     * holds this same object.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    private RecyclerView recyclerview;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    /**
     * Kept so later calls can find the checked radio button; it is null until onCreateView has
     * run.
     */
    View view;

    public TDReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_p_r_d_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);

        paymentRecordArrayList = new ArrayList<>();

        radioGroup.setOnCheckedChangeListener(this);


        // Only the heading depends on the checked button here; the list is still empty and no
        // adapter is set until displayReceivedData runs.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        boolean isYearly = Contants.matchRadioButton(radioButton, "Yearly");

        txt_heading.setText(isYearly ? "Yearly Report" : "Monthly Report");

        return view;
    }

    /**
     * Rebuilds the whole report from the Bundle each time it is called. It relies on onCreateView
     * having set view, radioGroup and the list, or these lookups fail with a null reference.
     */
    public void displayReceivedData(Bundle bundle) {
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        boolean isYearly = Contants.matchRadioButton(radioButton, "Yearly");

        txt_heading.setText(isYearly ? "Yearly Report" : "Monthly Report");


        // An empty Bundle takes the else branch and shows an empty report instead of parsing
        // values.
        if (!bundle.isEmpty()) {
            // Clearing is needed because the field is reused across calls; without it, rows from
            // the previous data set would stay in front of the new ones.
            paymentRecordArrayList.clear();
            year = 1;
            // new BigDecimal throws NumberFormatException on non-numeric text and
            // NullPointerException when the key is absent, so both strings must be present and
            // numeric.
            BigDecimal principal = new BigDecimal((bundle.getString("principle_amount")));
            BigDecimal rate = new BigDecimal((bundle.getString("rate_of_interest")));
            // Bundle.getInt returns 0 for a missing key, and with a term of 0 the loop adds no
            // rows.
            int term = bundle.getInt("term1");

            BigDecimal totalInterest = Contants.convertDecimal(0, 0);
            BigDecimal yearInterest = new BigDecimal(0);
            BigDecimal yearBalance = new BigDecimal(0);
            BigDecimal tprincipal = new BigDecimal(0);

            int yearEndMonth = 12;
            for (int i = 1; i <= term; i++) {
                // Interest for one month is principal times rate, divided by Contants.twelveHundred
                // at two decimals. Principal and rate never change in the loop, so every month
                // gets the same interest.
                BigDecimal interest = ((principal.multiply(rate)).divide(Contants.twelveHundred, 2, Contants.roundingModeb)).setScale(2, Contants.roundingMode);
                // totalInterest runs over the whole term and is never reset, while yearInterest
                // restarts after each year row.
                totalInterest = (totalInterest.add(interest)).setScale(2, Contants.roundingMode);
                yearInterest = (yearInterest.add(interest)).setScale(2, Contants.roundingMode);

                // yearEndMonth steps 12, 24, 36…, so this branch runs only in months that are multiples of
                // 12. It emits the interest accumulated since the previous such month.
                if (i == yearEndMonth) {
                    yearEndMonth += 12;
                    // yearBalance is zeroed after every year row, so this sum always equals
                    // totalInterest, the interest to date. Example: with 50.00 interest a month
                    // and a term of 24, month 12 shows 600.00 interest and 600.00 balance, and
                    // month 24 shows 600.00 and 1200.00.
                    yearBalance = (yearBalance.add(totalInterest)).setScale(2, Contants.roundingMode);
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    // Year rows carry no principal; in this loop only month 1 does.
                    monthlyPaymentRecord.setPrincipal("0.00");
                    monthlyPaymentRecord.setInterest(String.valueOf(yearInterest));
                    monthlyPaymentRecord.setBalance(String.valueOf(yearBalance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);

                    // Always true here, because i equals yearEndMonth, which is a multiple of 12. Each
                    // year row is therefore followed by a marker row whose principal is "break".
                    if (i != 0 && i % 12 == 0) {
                        // The "break" principal is the marker that both summary loops and the
                        // adapter test for. The adapter shows the marker's balance text as its
                        // end-of-year line.
                        MonthlyPaymentRecord monthlyPaymentRecord1 = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                        paymentRecordArrayList.add(monthlyPaymentRecord1);
                        year++;
                    }
                    yearBalance = new BigDecimal(0);
                    yearInterest = new BigDecimal(0);
                } else if (i == 1) {
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(principal));
                    monthlyPaymentRecord.setInterest("0.00");
                    monthlyPaymentRecord.setBalance("0.00");
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    if (i != 0 && i % 12 == 0) {
                        Contants.setPrincipalInterest("break", "break");
                    }
                } else {
                    // All other months are all zeros, so in Monthly view interest appears only on
                    // the year rows.
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal("0.00");
                    monthlyPaymentRecord.setInterest("0.00");
                    monthlyPaymentRecord.setBalance("0.00");
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    if (i != 0 && i % 12 == 0) {
                        Contants.setPrincipalInterest("break", "break");
                    }
                }
            }

            // Yearly view is the default, because type starts as "year".
            if (type.equalsIgnoreCase("year")) {
                ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList = new ArrayList<>();
                BigDecimal principalSum = new BigDecimal(0);
                BigDecimal balance = new BigDecimal(0);

                BigDecimal interestSum = new BigDecimal(0);
                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
                    for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                        // A marker closes a year: the sums since the last marker go into one
                        // summary row, and then they restart.
                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(0));
                            monthlyPaymentRecord.setPrincipal(String.valueOf(principalSum.setScale(2, Contants.roundingMode)));
                            monthlyPaymentRecord.setInterest(String.valueOf(interestSum));
                            monthlyPaymentRecord.setBalance(String.valueOf(balance));

                            principalSum = new BigDecimal(0);
                            interestSum = new BigDecimal(0);
                            // Contants.arrayConvertToBigDecimal gets the summary row and the local
                            // list, and its result becomes the starting balance for the next year.
                            balance = Contants.arrayConvertToBigDecimal(0, monthlyPaymentRecordArrayList, monthlyPaymentRecord);

                        } else {
                            MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(i);
                            // Parsing here works because every non-marker row was filled with
                            // numeric text in the loop above.
                            principalSum = principalSum.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()));
                            balance = balance.add(new BigDecimal(monthlyPaymentRecord.getBalance()));
                            interestSum = interestSum.add(new BigDecimal(monthlyPaymentRecord.getInterest()));

                        }

                    }

                    // When the list is not empty, yearlyCalculation below calls setAdapter, which
                    // replaces the adapter set here.
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), monthlyPaymentRecordArrayList);
                    recyclerview.setAdapter(reportRecyclerAdapter);
                }

                yearlyCalculation();
            } else {
                // Month view shows the raw list, marker rows included, which the adapter draws as
                // end-of-year lines.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(reportRecyclerAdapter);
                setAdapter(paymentRecordArrayList);
            }
        } else {
            // Clearing and attaching the empty list removes any earlier report from the screen.
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(reportRecyclerAdapter);
            setAdapter(paymentRecordArrayList);
        }


    }

    /**
     * Each call installs a new layout manager and a new adapter over the given list. The adapter
     * keeps the list reference itself, so later changes to that list show up on its next redraw.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> records) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), records);
        recyclerview.setAdapter(reportRecyclerAdapter);
    }

    /**
     * Turns paymentRecordArrayList into one row per year plus a Total row and shows them. An empty
     * list shows nothing new, so whatever adapter is already set stays.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList = new ArrayList<>();
        BigDecimal principalSum = new BigDecimal(0);
        BigDecimal interest = new BigDecimal(0);
        BigDecimal balance = new BigDecimal(0);
        BigDecimal totalPrincipal = new BigDecimal(0);
        BigDecimal lastBalance = new BigDecimal(0);
        BigDecimal totalInterest = new BigDecimal(0);
        int yearCount = 0;
        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else if (paymentRecordArrayList.size() > 0) {
            for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                // Each marker ends one year; yearCount numbers the summary rows from 1 in the
                // order the markers appear.
                if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    yearCount++;
                    monthlyPaymentRecord.setNum(Integer.toString(yearCount));
                    Contants.setPrincipal(principalSum, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    Contants.setInterest(interest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    // i - 1 is never below zero, because every marker is added right after its
                    // year row. The year's balance is therefore that row's balance, the interest
                    // accumulated to date.
                    monthlyPaymentRecord.setBalance(String.valueOf(paymentRecordArrayList.get(i - 1).getBalance()));
                    principalSum = new BigDecimal(0);
                    // Contants.arrayConvertToBigDecimal receives the year row and the local list,
                    // and its result becomes the interest sum for the next year.
                    interest = Contants.arrayConvertToBigDecimal(0, monthlyPaymentRecordArrayList, monthlyPaymentRecord);
                } else {
                    MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(i);

                    principalSum = principalSum.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()));
                    interest = interest.add(new BigDecimal(monthlyPaymentRecord.getInterest()));
                    balance = balance.add(new BigDecimal(monthlyPaymentRecord.getBalance()));


                    // These totals run across all years and feed the Total row; they are rounded
                    // to two decimals after each step.
                    totalPrincipal = (totalPrincipal.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()))).setScale(2, Contants.roundingMode);
                    totalInterest = (totalInterest.add(new BigDecimal(monthlyPaymentRecord.getInterest()))).setScale(2, Contants.roundingMode);
                    // Tracks the balance of the latest non-marker row, which the Total row uses as
                    // its balance.
                    lastBalance = (new BigDecimal(paymentRecordArrayList.get(i).getBalance()));
                }
            }
            // Appended after the year rows. For the 24-month example above, Total shows the
            // principal, 1200.00 interest and a 1200.00 balance taken from month 24.
            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
            monthlyPaymentRecord.setNum("Total");
            monthlyPaymentRecord.setPrincipal(String.valueOf(totalPrincipal));
            monthlyPaymentRecord.setInterest(String.valueOf(totalInterest));
            monthlyPaymentRecord.setBalance(String.valueOf(lastBalance));
            monthlyPaymentRecordArrayList.add(monthlyPaymentRecord);
            setAdapter(monthlyPaymentRecordArrayList);

        }


    }

    /**
     * Switches views by updating type and redrawing from the existing month list; nothing is
     * recalculated from the Bundle. A button matching neither label leaves the view unchanged.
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
     * Shows report rows, drawing two layouts per item: ly1 for a data row and ly2 for a marker
     * row.
     */
    public static class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {
        Context context;
        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;

        public ReportRecyclerAdapter(Context context, ArrayList<MonthlyPaymentRecord> monthlyPaymentRecord) {
            this.monthlyPaymentRecordArrayList = monthlyPaymentRecord;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.emi_report_itemview1, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Both layouts have their visibility set on every bind, because recycled holders can
            // still show whichever layout the previous row used.
            if (monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")) {
                holder.ly1.setVisibility(View.GONE);
                holder.ly2.setVisibility(View.VISIBLE);
                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());

            } else {
                holder.ly1.setVisibility(View.VISIBLE);
                holder.ly2.setVisibility(View.GONE);
                // Row stripes: even positions get lv_bg_color_one and odd positions get
                // lv_bg_color_two. Marker rows still use up a position, so they shift the
                // alternation.
                holder.ly1.setBackgroundColor(ContextCompat.getColor(context, (position % 2 != 0 ? R.color.lv_bg_color_two : R.color.lv_bg_color_one)));

                holder.txt_no_of_year.setText(monthlyPaymentRecordArrayList.get(position).getNum());
                holder.txt_principal.setText(monthlyPaymentRecordArrayList.get(position).getPrincipal());
                holder.txt_interest.setText(monthlyPaymentRecordArrayList.get(position).getInterest());
                holder.txt_balance.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            }
        }

        @Override
        public int getItemCount() {
            return monthlyPaymentRecordArrayList.size();
        }


        /**
         * Looks up every view once when the row layout is inflated, so binding never needs to
         * search the view tree.
         */
        public static class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_no_of_year, txt_principal, txt_interest, txt_balance,txt_end_of;
            public LinearLayout ly1,ly2;


            public MyViewHolder(View view) {
                super(view);
                txt_no_of_year = view.findViewById(R.id.txt_no_of_year);
                txt_principal = view.findViewById(R.id.txt_principal);
                txt_interest = view.findViewById(R.id.txt_interest);
                txt_balance = view.findViewById(R.id.txt_balance);
                txt_end_of= view.findViewById(R.id.txt_end_of);
                ly1= view.findViewById(R.id.ly1);
                ly2= view.findViewById(R.id.ly2);

            }
        }
    }
}
