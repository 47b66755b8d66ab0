/*
 * Builds and shows a five-year deposit report in which interest is credited every third month.
 * displayReceivedData takes the deposit amount and rate from a Bundle and fills the shared
 * paymentRecordArrayList with one row per month, plus a "break" marker row after every twelfth
 * month. The radio group switches between showing that list as it is (monthly) and a per-year
 * summary made by yearlyCalculation from the same list. onCreateView must run first, because
 * displayReceivedData and the listener use the views and the list it sets up. Both modes draw
 * their rows through the inner ReportRecyclerAdapter, which renders marker rows as year-end
 * labels.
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
 * The fragment is its own radio listener, so a change of selection re-renders from the current
 * contents of paymentRecordArrayList without recomputing the months.
 */
public class SCSSReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    View view;
    private RecyclerView recyclerview;
    /**
     * Only onCheckedChanged changes this, so until the user picks a button the yearly branch of
     * displayReceivedData is taken, whichever button the layout checks first.
     */
    private String type = "year";
    private TextView txt_heading;
    private RadioGroup radioGroup;
    /**
     * Shared list of month rows and year-end markers, written by displayReceivedData and read by
     * yearlyCalculation and the monthly view.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    /**
     * Year counter for the year-end labels; it is reset to 1 before each build so that repeated
     * calls start again at year 1.
     */
    private int year = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_s_c_s_s_report, container, false);

        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        paymentRecordArrayList = new ArrayList<>();
        // The listener is attached before the initial checked button is read, and it is not called
        // for the selection already present, so the heading is set by hand just below.
        radioGroup.setOnCheckedChangeListener(this);

        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());

        txt_heading.setText(Contants.matchRadioButton(radioButton, "Yearly") ?
                "Yearly Report" : "Monthly Report");
        return view;
    }

    /**
     * Expects onCreateView to have run, and a non-empty bundle to hold "total_deposits" and
     * "rate_of_interest" as decimal strings, since new BigDecimal throws on a missing (null) or
     * non-numeric value.
     */
    public void displayReceivedData(Bundle bundle) {
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        txt_heading.setText(Contants.matchRadioButton(radioButton, "Yearly") ?
                "Yearly Report" : "Monthly Report");
        // An empty bundle skips the calculation and shows an emptied list instead.
        if (!bundle.isEmpty()) {
            paymentRecordArrayList.clear();
            year = 1;
            BigDecimal totalDeposits = new BigDecimal(bundle.getString("total_deposits"));
            BigDecimal rate_of_interest = new BigDecimal(bundle.getString("rate_of_interest"));
            // The balance starts at 0.00 and only grows by credited interest, so the deposit
            // appears in the principal column of month 1 and not in the balance.
            BigDecimal balance = new BigDecimal(0);
            balance = balance.setScale(2, Contants.roundingMode);
            // five years, interest credited every quarter
            int mature = 12 * 5;
            // Next month due for an interest credit; it moves forward by 3 after each credit, so
            // credits fall on months 3, 6, ... 60.
            int three_month_completed = 3;
            BigDecimal depositTimesRate = totalDeposits.multiply(rate_of_interest);
            // Yearly interest is deposit × rate / 100 rounded to two places, e.g. 100000 at 8.2
            // gives 820000.0 / 100 = 8200.00.
            BigDecimal yearlyInterest = depositTimesRate.divide(new BigDecimal(100), 2, Contants.roundingModeb);

            // Walks 60 months and adds one row for each, plus a marker row after each full year.
            for (int i = 1; i <= mature; i++) {
                MonthlyPaymentRecord monthlyPaymentRecord;
                if (i == three_month_completed) {
                    // Each credit is a quarter of the yearly interest, e.g. 8200.00 / 4 = 2050.00,
                    // so after month 60 the balance is 20 × 2050.00 = 41000.00.
                    BigDecimal interest = yearlyInterest.divide(new BigDecimal(4), 2, Contants.roundingModeb);
                    balance = balance.add(interest);
                    three_month_completed += 3;

                    monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal("0.00");
                    monthlyPaymentRecord.setInterest(String.valueOf(interest));
                    monthlyPaymentRecord.setBalance(String.valueOf(balance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);

                    // Every multiple of 12 is also a multiple of 3, so months 12, 24, 36, 48 and
                    // 60 reach this branch and each adds a year-end marker whose principal and
                    // interest read "break".
                    if (i != 0 && i % 12 == 0) {
                        MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }

                } else {
                    // Month 1 is the only row that carries the deposit as principal; every other
                    // non-credit month shows zeros and the unchanged balance.
                    if (i == 1) {
                        monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(String.valueOf(i));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(totalDeposits));
                        monthlyPaymentRecord.setInterest("0.00");
                        monthlyPaymentRecord.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(monthlyPaymentRecord);

                        if (i != 0 && i % 12 == 0) {
                            MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", endYear);
                            paymentRecordArrayList.add(endYear);
                            year++;
                        }
                    } else {
                        monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(String.valueOf(i));
                        monthlyPaymentRecord.setPrincipal("0.00");
                        monthlyPaymentRecord.setInterest("0.00");
                        monthlyPaymentRecord.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(monthlyPaymentRecord);

                        if (i != 0 && i % 12 == 0) {
                            MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", endYear);
                            paymentRecordArrayList.add(endYear);
                            year++;
                        }
                    }
                }
            }

            // In yearly mode the month rows are first grouped per year here, and then
            // yearlyCalculation is called, which builds its own summary and sets the adapter
            // again, so the list shown in the end is the one from yearlyCalculation.
            if (type.equalsIgnoreCase("year")) {
                ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList = new ArrayList<>();
                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
                    BigDecimal total_principal = new BigDecimal(0);
                    BigDecimal total_balance = new BigDecimal(0);
                    BigDecimal total_interest = new BigDecimal(0);

                    for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                        // A marker row closes a year: the sums gathered since the previous marker
                        // go into a new record, and the running principal and interest start again
                        // from zero.
                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord monthlyPaymentRecord2 = new MonthlyPaymentRecord();
                            monthlyPaymentRecord2.setNum(Integer.toString(0));
                            monthlyPaymentRecord2.setPrincipal(String.valueOf(total_principal.setScale(2, Contants.roundingMode)));
                            monthlyPaymentRecord2.setInterest(String.valueOf(total_interest));
                            monthlyPaymentRecord2.setBalance(String.valueOf(total_balance));

                            total_principal = new BigDecimal(0);
                            total_interest = new BigDecimal(0);
                            // The helper gets the summary list and the new record, and its return
                            // value becomes the next starting balance sum.
                            total_balance = Contants.arrayConvertToBigDecimal(0, monthlyPaymentRecordArrayList, monthlyPaymentRecord2);
                        } else {
                            MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(i);
                            total_principal = total_principal.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()));
                            total_balance = total_balance.add(new BigDecimal(monthlyPaymentRecord.getBalance()));
                            total_interest = total_interest.add(new BigDecimal(monthlyPaymentRecord.getInterest()));
                        }
                    }

                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), monthlyPaymentRecordArrayList);
                    recyclerview.setAdapter(reportRecyclerAdapter);
                }
                yearlyCalculation();
            } else {
                // In monthly mode the full list is shown, markers included, so the year-end labels
                // appear between the months.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(reportRecyclerAdapter);
                setAdapter(paymentRecordArrayList);
            }
        } else {
            // The shared list is cleared in place, so an adapter that still holds it also sees it
            // empty.
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(reportRecyclerAdapter);
            setAdapter(paymentRecordArrayList);
        }
    }

    /**
     * A new layout manager and a new adapter are made on each call, and the adapter keeps the list
     * it is given, not a copy made here.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), monthlyPaymentRecordArrayList);
        recyclerview.setAdapter(reportRecyclerAdapter);
    }

    /**
     * Folds the month rows into one row per year, numbered 1 to 5, and adds a closing "Total" row;
     * an empty list shows nothing new and leaves the current adapter in place.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList = new ArrayList<>();

        if (paymentRecordArrayList == null)
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        else {
            if (paymentRecordArrayList.size() > 0) {
                BigDecimal total_principal = new BigDecimal(0);
                BigDecimal total_interest = new BigDecimal(0);
                BigDecimal total_balance = new BigDecimal(0);
                BigDecimal principal = new BigDecimal(0);
                BigDecimal balance = new BigDecimal(0);
                BigDecimal interest = new BigDecimal(0);
                // This local year shadows the field and counts markers from 0, so the first
                // summary row is numbered 1.
                int i, year = 0;
                for (i = 0; i < paymentRecordArrayList.size(); i++) {
                    // On a marker, the principal and interest summed for that year are written
                    // with two-decimal rounding, and the balance is the last month's balance seen
                    // before the marker.
                    if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        year += 1;
                        monthlyPaymentRecord.setNum(Integer.toString(year));
                        Contants.setPrincipal(principal, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        Contants.setInterest(interest, 2, Contants.roundingModeb, monthlyPaymentRecord);
                        monthlyPaymentRecord.setBalance(String.valueOf(balance.setScale(2, Contants.roundingMode)));

                        principal = new BigDecimal(0);
                        // Principal is reset to zero, and the interest sum for the next year
                        // starts from the value the helper returns for the summary list and the
                        // new record.
                        interest = Contants.arrayConvertToBigDecimal(0, monthlyPaymentRecordArrayList, monthlyPaymentRecord);
                    } else {
                        MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(i);
                        principal = principal.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()));
                        interest = interest.add(new BigDecimal(monthlyPaymentRecord.getInterest()));
                        // Balance is not summed: it is replaced by each month's value, because
                        // every month row already holds the running balance.
                        balance = new BigDecimal(paymentRecordArrayList.get(i).getBalance());

                        // The grand totals run over all 60 months across year boundaries, e.g.
                        // 100000.00 principal and 41000.00 interest for the example above.
                        total_principal = total_principal.add(new BigDecimal(monthlyPaymentRecord.getPrincipal())).setScale(2, Contants.roundingMode);
                        total_interest = total_interest.add(new BigDecimal(monthlyPaymentRecord.getInterest())).setScale(2, Contants.roundingMode);
                        total_balance = new BigDecimal(paymentRecordArrayList.get(i).getBalance());


                    }
                }
                // The "Total" row ends the yearly list; its balance is the final month's balance,
                // not a sum.
                MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                monthlyPaymentRecord.setNum("Total");
                monthlyPaymentRecord.setPrincipal(String.valueOf(total_principal));
                monthlyPaymentRecord.setInterest(String.valueOf(total_interest));
                monthlyPaymentRecord.setBalance(String.valueOf(total_balance));
                monthlyPaymentRecordArrayList.add(monthlyPaymentRecord);

                setAdapter(monthlyPaymentRecordArrayList);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked button is looked up again, not taken from checkedId, and its text decides
        // the mode.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());

        if (Contants.matchRadioButton(radioButton, "Yearly")) {
            txt_heading.setText("Yearly Report");
            type = "year";
            // Re-summarises whatever months are already in the list; before displayReceivedData
            // has run the list is empty and nothing changes.
            yearlyCalculation();
        } else if (Contants.matchRadioButton(radioButton, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }
    }

    /**
     * Binds both the monthly list and the yearly summary; which one it shows depends only on the
     * list given to the constructor.
     */
    public class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {

        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;
        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_no_of_year, txt_principal, txt_interest, txt_balance,
                    txt_end_of;
            public LinearLayout ly1, ly2;

            public MyViewHolder(View view) {
                super(view);

                txt_no_of_year = view.findViewById(R.id.txt_no_of_year);
                txt_principal = view.findViewById(R.id.txt_principal);
                txt_interest = view.findViewById(R.id.txt_interest);
                txt_balance = view.findViewById(R.id.txt_balance);
                txt_end_of = view.findViewById(R.id.txt_end_of);
                ly1 = view.findViewById(R.id.ly1);
                ly2 = view.findViewById(R.id.ly2);
            }
        }

        public ReportRecyclerAdapter(Context context, ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList) {
            this.monthlyPaymentRecordArrayList = monthlyPaymentRecordArrayList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emi_report_itemview1, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Marker rows hide the data layout and show the label stored in their balance field
            // instead.
            if (monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")) {
                holder.ly1.setVisibility(View.GONE);
                holder.ly2.setVisibility(View.VISIBLE);
                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            } else {
                holder.ly1.setVisibility(View.VISIBLE);
                holder.ly2.setVisibility(View.GONE);
                // Row backgrounds alternate by adapter position, odd positions taking the second
                // colour, so marker rows also shift the stripe pattern.
                holder.ly1.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.lv_bg_color_two : R.color.lv_bg_color_one));
                holder.txt_no_of_year.setText(monthlyPaymentRecordArrayList.get(position).getNum());
                holder.txt_principal.setText(monthlyPaymentRecordArrayList.get(position).getPrincipal());
                holder.txt_balance.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
                holder.txt_interest.setText(monthlyPaymentRecordArrayList.get(position).getInterest());
            }
        }

        @Override
        public int getItemCount() {
            // The count is read from the list on each call, so clearing the shared list in place
            // shrinks the view once it is redrawn.
            return monthlyPaymentRecordArrayList.size();
        }
    }
}
