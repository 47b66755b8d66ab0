/*
 * Builds and shows a savings-growth report from the values in a Bundle. displayReceivedData turns
 * the bundle into 60 monthly rows over five years, with a marker row after every twelfth month.
 * yearlyCalculation folds those rows into one row per year plus a Total row. The radio group
 * switches the shared list between the monthly and yearly views. ReportRecyclerAdapter draws month
 * rows as four columns and marker rows as a single end-of-year banner.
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
 * Listens to its own radio group, so a change of selection re-renders the list that
 * displayReceivedData built last, without reading the bundle again.
 */
public class NSCReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RecyclerView recyclerview;
    private View view;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    /**
     * Monthly rows followed by the "break" marker rows. The list is created in onCreateView, so
     * onCheckedChanged and displayReceivedData need the view to exist first.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    private BigDecimal principleamount;
    /**
     * Either "year" or "month". Only onCheckedChanged changes it, and displayReceivedData uses it
     * to pick which view to show.
     */
    private String type;
    /**
     * One-based year counter used to label the end-of-year markers. displayReceivedData resets it
     * to 1 before each rebuild.
     */
    private int year;
    private TextView txt_heading;

    /**
     * Starts in yearly mode, with year labels counting from 1.
     */
    public NSCReportFragment() {
        type = "year";
        year = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_p_r_d_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        paymentRecordArrayList = new ArrayList<>();
        radioGroup.setOnCheckedChangeListener(this);
        // Sets the heading from whichever button the layout leaves checked. The type field keeps
        // its constructor value until the user changes the selection.
        RadioButton rb1 = view.findViewById(radioGroup.getCheckedRadioButtonId());
        txt_heading.setText(Contants.matchRadioButton(rb1, "Yearly") ? "Yearly Report" : "Monthly Report");

        return view;
    }

    /**
     * Reads the "total_deposite" and "et_rateOfInterest1" strings, which must parse as decimals.
     * It needs onCreateView to have run, because it reads view, radioGroup and txt_heading.
     */
    public void displayReceivedData(Bundle bundle) {

        RadioButton rb = view.findViewById(radioGroup.getCheckedRadioButtonId());
        txt_heading.setText(Contants.matchRadioButton(rb, "Yearly") ? "Yearly Report" : "Monthly Report");

        // An empty bundle clears the report, as the final else below shows. Any other bundle
        // rebuilds it from scratch.
        if (!bundle.isEmpty()) {
            paymentRecordArrayList.clear();
            year = 1;
            // The same deposit seeds both the running balance and the stored principal. Both are
            // separate BigDecimal instances made from the same string.
            BigDecimal currentBalance = new BigDecimal(bundle.getString("total_deposite"));
            principleamount = new BigDecimal(bundle.getString("total_deposite"));
            BigDecimal rate_of_interest = new BigDecimal(bundle.getString("et_rateOfInterest1"));
            BigDecimal yearInterest = Contants.convertDecimal(0, 0);
            BigDecimal perMonthInterest;
            // The term is fixed at 5 years, which gives 60 month rows and 5 markers, so the
            // monthly list holds 65 records.
            int duration = 5;
            int creditMonth = 12;
            for (int i = 1; i <= duration * 12; i++) {
                // Monthly interest is the current balance times the rate, divided by
                // Contants.twelveHundred, to 2 decimals. The balance stays fixed between year ends,
                // so every month of a year gets the same interest.
                perMonthInterest = currentBalance.multiply(rate_of_interest).divide(Contants.twelveHundred, 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                yearInterest = yearInterest.add(perMonthInterest).setScale(2, Contants.roundingMode);
                // Only month 1 shows the deposit as principal, and every later row shows "0.00".
                // This is why the principal sums below come out equal to the deposit.
                if (i == 1) {
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(currentBalance));
                    monthlyPaymentRecord.setInterest(String.valueOf(perMonthInterest));
                    monthlyPaymentRecord.setBalance(String.valueOf(currentBalance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                } else if (i == creditMonth) {
                    // Interest is credited only here, at months 12, 24 and so on up to 60. For
                    // example, if year 1 earns m each month, each of its 12 rows shows interest m.
                    // Month 12's row then shows a balance of deposit + 12m, because month 12's own
                    // interest was added to yearInterest above before this credit.
                    currentBalance = currentBalance.add(yearInterest).setScale(2, Contants.roundingMode);
                    // The yearly accumulator must be cleared after crediting, or next year's
                    // credit would add this year's interest a second time.
                    yearInterest = new BigDecimal(0);
                    creditMonth += 12;
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal("0.00");
                    monthlyPaymentRecord.setInterest(String.valueOf(perMonthInterest));
                    monthlyPaymentRecord.setBalance(String.valueOf(currentBalance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    // i equals creditMonth here, so it is a multiple of 12 and a year row is added
                    // every time this branch is taken.
                    if (i != 0 && i % 12 == 0) {
                        // A marker row is tagged by "break" in its principal field. The adapter
                        // and both yearly loops use that tag to tell markers apart from month
                        // rows.
                        MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                } else {
                    // This covers months 2 to 11 of each year. The balance shown is the one from
                    // the last crediting.
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(i));
                    monthlyPaymentRecord.setPrincipal("0.00");
                    monthlyPaymentRecord.setInterest(String.valueOf(perMonthInterest));
                    monthlyPaymentRecord.setBalance(String.valueOf(currentBalance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    if (i != 0 && i % 12 == 0) {
                        MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }

                }
            }

            // Yearly mode. The list made in this branch is shown first, but yearlyCalculation runs
            // last and sets its own list on the RecyclerView, so its rows are the ones the user
            // sees.
            if (type.equalsIgnoreCase("year")) {
                ArrayList<MonthlyPaymentRecord> yearlyList = new ArrayList<>();
                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
                    BigDecimal principleSum = new BigDecimal(0);
                    BigDecimal balance_ = new BigDecimal(0);
                    BigDecimal interestSum = new BigDecimal(0);
                    for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                        // Principal, interest and balance are summed over the month rows until
                        // each marker. At the marker they are turned into one record that is
                        // passed, with yearlyList, to Contants.arrayConvertToBigDecimal.
                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(i - i));
                            monthlyPaymentRecord.setPrincipal(String.valueOf(principleSum.setScale(2, Contants.roundingMode)));
                            monthlyPaymentRecord.setInterest(String.valueOf(interestSum));
                            monthlyPaymentRecord.setBalance(String.valueOf(balance_));
                            principleSum = new BigDecimal(0);
                            interestSum = new BigDecimal(0);
                            balance_ = Contants.arrayConvertToBigDecimal(0, yearlyList, monthlyPaymentRecord);
                        } else {
                            MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(i);
                            principleSum = principleSum.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()));
                            balance_ = balance_.add(new BigDecimal(monthlyPaymentRecord.getBalance()));
                            interestSum = interestSum.add(new BigDecimal(monthlyPaymentRecord.getInterest()));

                        }

                    }
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), yearlyList);
                    recyclerview.setAdapter(reportRecyclerAdapter);
                }
                // This rebuilds the yearly view from paymentRecordArrayList, the same path
                // onCheckedChanged takes.
                yearlyCalculation();
            } else {
                // Monthly mode shows month rows and marker rows together, in order.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(reportRecyclerAdapter);
                setAdapter(paymentRecordArrayList);
            }
        } else {
            // An empty bundle shows an empty list. The year counter and the stored principal are
            // left as they were.
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(reportRecyclerAdapter);
            setAdapter(paymentRecordArrayList);
        }

    }


    /**
     * Replaces the adapter and the layout manager each time it is called, so the RecyclerView
     * always shows the list passed in.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
        recyclerview.setAdapter(reportRecyclerAdapter);
    }

    /**
     * Rebuilds the yearly view from the current monthly list. If that list is empty, nothing is
     * changed and the previous adapter stays.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> yearlyList = new ArrayList<>();

        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else if (paymentRecordArrayList.size() > 0) {
            BigDecimal principleSum = new BigDecimal(0);
            BigDecimal principle_;
            BigDecimal interestSum = new BigDecimal(0);
            BigDecimal totalPrincipleSum = Contants.convertDecimal(0, 0);
            BigDecimal balance_ = new BigDecimal(0);
            BigDecimal totalInterestSum = new BigDecimal(0);
            // yearNo counts the "break" records, so the yearly rows are numbered from 1.
            for (int i = 0, yearNo = 0; i < paymentRecordArrayList.size(); i++) {
                // A marker closes a year. Its principal and interest sums go through
                // Contants.setPrincipal and Contants.setInterest at scale 2 with roundingModeb,
                // and the sums then restart at zero.
                if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                    yearNo++;
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(Integer.toString(yearNo));
                    Contants.setPrincipal(principleSum, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    Contants.setInterest(interestSum, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    // A marker is never the first record, because each one follows at least one
                    // month row. So i - 1 is valid, and it gives the month-12, 24… row whose
                    // balance already includes the year's credit.
                    monthlyPaymentRecord.setBalance(String.valueOf(paymentRecordArrayList.get(i - 1).getBalance()));
                    principleSum = new BigDecimal(0);
                    interestSum = new BigDecimal(0);
                    principle_ = new BigDecimal(0);
                    yearlyList.add(monthlyPaymentRecord);
                } else {
                    MonthlyPaymentRecord monthlyPaymentRecord = paymentRecordArrayList.get(i);
                    principleSum = principleSum.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()));
                    interestSum = interestSum.add(new BigDecimal(monthlyPaymentRecord.getInterest()));
                    principle_ = new BigDecimal(paymentRecordArrayList.get(i).getBalance());
                    // The running totals skip marker rows and feed the Total row. The principal
                    // total equals the deposit, and the interest total covers all 60 monthly
                    // amounts.
                    totalPrincipleSum = totalPrincipleSum.add(new BigDecimal(monthlyPaymentRecord.getPrincipal())).setScale(2, Contants.roundingMode);
                    totalInterestSum = totalInterestSum.add(new BigDecimal(monthlyPaymentRecord.getInterest())).setScale(2, Contants.roundingMode);
                    balance_ = new BigDecimal(paymentRecordArrayList.get(i).getBalance());

                }
            }
            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
            monthlyPaymentRecord.setNum("Total");
            monthlyPaymentRecord.setPrincipal(String.valueOf(totalPrincipleSum));
            monthlyPaymentRecord.setInterest(String.valueOf(totalInterestSum));
            // balance_ is only updated on month rows. The trailing marker does not touch it, so
            // the Total row shows month 60's balance after its final credit.
            monthlyPaymentRecord.setBalance(String.valueOf(balance_));
            yearlyList.add(monthlyPaymentRecord);
            setAdapter(yearlyList);
        }
    }

    /**
     * The Yearly and Monthly buttons are matched by Contants.matchRadioButton. Any other button
     * leaves the heading, the type and the list unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = view.findViewById(group.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(rb, "Yearly")) {
            txt_heading.setText("Yearly Report");
            type = "year";
            yearlyCalculation();
        } else if (Contants.matchRadioButton(rb, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            // The monthly view reuses the stored list without recomputing it.
            setAdapter(paymentRecordArrayList);
        }

    }

    /**
     * Displays a list of MonthlyPaymentRecord. It keeps the list reference it is given, so later
     * changes to that list show up on the next bind.
     */
    public static class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {
        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;
        Context context;

        public ReportRecyclerAdapter(Context activity, ArrayList<MonthlyPaymentRecord> paymentRecordArrayList) {
            this.monthlyPaymentRecordArrayList = paymentRecordArrayList;
            this.context = activity;
        }

        @Override
        public int getItemCount() {
            return monthlyPaymentRecordArrayList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_report_itemview1, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // A marker row hides the column layout and shows only its balance text, which
            // Contants.setBalance2 filled with the year label.
            if(monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")){
                holder.ly1.setVisibility(View.GONE);
                holder.ly2.setVisibility(View.VISIBLE);
                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            }else {

                holder.ly1.setVisibility(View.VISIBLE);
                holder.ly2.setVisibility(View.GONE);
                // The stripe colour depends on adapter position, which counts marker rows too. So
                // in monthly view, the shading of the rows after each marker swaps.
                holder.ly1.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.lv_bg_color_two : R.color.lv_bg_color_one));
                holder.txt_no_of_year.setText(monthlyPaymentRecordArrayList.get(position).getNum());
                holder.txt_principal.setText(monthlyPaymentRecordArrayList.get(position).getPrincipal());
                holder.txt_balance.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
                holder.txt_interest.setText(monthlyPaymentRecordArrayList.get(position).getInterest());
            }

        }

        /**
         * Caches the column text views and the two alternative layouts. onBindViewHolder toggles
         * those layouts for each row.
         */
        public static class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_no_of_year, txt_principal, txt_interest, txt_balance,txt_end_of;
            public LinearLayout ly1,ly2;

            public MyViewHolder(View itemView) {
                super(itemView);
                txt_no_of_year = itemView.findViewById(R.id.txt_no_of_year);
                txt_principal = itemView.findViewById(R.id.txt_principal);
                txt_interest = itemView.findViewById(R.id.txt_interest);
                txt_balance = itemView.findViewById(R.id.txt_balance);
                txt_end_of=itemView.findViewById(R.id.txt_end_of);
                ly1 = itemView.findViewById(R.id.ly1);
                ly2 = itemView.findViewById(R.id.ly2);
            }
        }
    }
}
