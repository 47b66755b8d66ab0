/*
 * Builds and shows a loan repayment schedule from figures passed in a Bundle through
 * displayReceivedData, which must run after onCreateView has inflated the views. initViewAction
 * fills the shared paymentRecordArrayList with one row per payment. It also adds a "break" marker
 * row after every twelfth payment and after a final partial year, and the marker's balance field
 * carries the "End of Year -N" label. The radio group then switches between showing that list
 * directly (monthly) and the per-year summary that yearlyCalculation folds out of it.
 * ReportRecyclerAdapter renders either list and draws markers as year separators, while the type
 * field and the year counter carry state between these calls.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingMode;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingModeb;

import android.annotation.SuppressLint;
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class AdvanceEmiReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RecyclerView recyclerview;
    /**
     * Replaced by a new adapter each time a list is shown; the constructor stores the list
     * reference it is given.
     */
    private ReportRecyclerAdapter reportRecyclerAdapter;
    private TextView txt_heading;
    View view;
    /**
     * Either "year" or "month". onCheckedChanged sets it, and initViewAction reads it to choose
     * which view to build after new data arrives.
     */
    private String type = "year";
    /**
     * Monthly rows interleaved with "break" marker rows. It is cleared and rebuilt for each
     * non-empty bundle and reused unchanged when the radio selection flips.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    /**
     * Next year number to write into a marker label. It is reset to 1 before each rebuild so the
     * labels restart at End of Year -1.
     */
    private int year = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_advance_emi_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        paymentRecordArrayList = new ArrayList<>();
        // The checked button's label, compared case-insensitively, picks the heading; any label
        // other than Yearly gives Monthly Report.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        txt_heading.setText(matchRadioButton(radioButton, "Yearly") ? "Yearly Report" : "Monthly Report");
        return view;
    }

    /**
     * Entry point for new loan data. A non-empty bundle triggers a full rebuild, and an empty one
     * clears the schedule and shows an empty list. The checked-change listener is registered only
     * here, so the radio group changes nothing until data has been delivered once.
     */
    public void displayReceivedData(Bundle bundle) {
        Log.e("displayReceivedData: ",bundle.toString());
        if (!bundle.isEmpty()) {
            // Clearing prevents the new schedule from being appended to the previous loan's rows;
            // resetting year restarts marker numbering.
            paymentRecordArrayList.clear();
            year = 1;
            initViewAction(bundle);
        } else {
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(reportRecyclerAdapter);
            setAdapter(paymentRecordArrayList);
        }
        radioGroup.setOnCheckedChangeListener(this);


    }

    @SuppressLint("SetTextI18n")
    private void initViewAction(Bundle bundle) {

        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        txt_heading.setText(matchRadioButton(radioButton, "Yearly") ? "Yearly Report" : "Monthly Report");

        if (bundle != null) {
            BigDecimal total_payment = new BigDecimal(bundle.getString("total_payment"));
            BigDecimal total_interest = new BigDecimal(bundle.getString("total_interest"));
            BigDecimal interest = new BigDecimal(bundle.getString("interest"));
            BigDecimal pa = new BigDecimal(bundle.getString("principal_amount"));
            BigDecimal fees = new BigDecimal(bundle.getString("fess"));
            BigDecimal rateOfInterestToPay = new BigDecimal(bundle.getString("rate"));
            // rate_of_interest feeds the payment formula, while rateOfInterestToPay (the "rate"
            // string) is divided by 1200 to get each month's interest in the loop.
            float rate_of_interest = bundle.getFloat("rate_of_interest");
            int numberOfPayments = bundle.getInt("term");

            BigDecimal perMonth = new BigDecimal(1200);

            /*
            B = Amount
            r = Interest Rate
            n = Number of payments
            P= B * r * ((1 + r) ^ n) / (((1 + r) ^ n) - 1);
             */
            float rate = rate_of_interest;
            // The power is computed in double and narrowed to float, so the payment carries float
            // precision before it becomes a BigDecimal.
            double ratePlusOne = 1.00f + rate;
            double ratePlusOneRaisedTothePowerN = (float) Math.pow(ratePlusOne, numberOfPayments);
            double ratePlusOnePowerNMinusOne = (float) (Math.pow(ratePlusOne, numberOfPayments) - 1.00);

            BigDecimal paymentAmountx = pa.multiply(new BigDecimal(rate))
                    .multiply(new BigDecimal(ratePlusOneRaisedTothePowerN))
                    .divide(new BigDecimal(ratePlusOnePowerNMinusOne), 5, Contants.roundingModeb);


            BigDecimal beginningBalance = new BigDecimal(0);

            BigDecimal totalint = new BigDecimal(0);
            BigDecimal monthInterest = new BigDecimal(0);

            BigDecimal month = new BigDecimal(0);
            // pm starts as the fixed payment rounded to two decimals. In the loop it is reused to
            // hold each month's principal portion, which is the payment minus that month's
            // interest. For example, pa 1200, rate 0.01 and 12 payments give about 106.62.
            BigDecimal pm = pa.multiply(new BigDecimal(rate))
                    .multiply(new BigDecimal(ratePlusOneRaisedTothePowerN))
                    .divide(new BigDecimal(ratePlusOnePowerNMinusOne), 2, Contants.roundingModeb)
                    .setScale(2, roundingMode);


            // Each pass adds one monthly row, and principal plus interest stays equal to the
            // rounded payment. With payment 100.00, balance 1200 and rate 12: month 1 has interest
            // 1200*12/1200 = 12.00, principal 88.00 and balance 1112.00. Month 2 has interest
            // 11.12, a drop of 0.88, principal 88.88 and balance 1023.12.
            for (int i = 1; i <= numberOfPayments; i++) {

                // The first month has no earlier interest to compare against, so it splits the
                // whole payment into interest and principal directly.
                if (i == 1) {
                    beginningBalance = pa;
                    monthInterest = ((beginningBalance.multiply(rateOfInterestToPay)).divide(new BigDecimal(1200), 2, Contants.roundingModeb)).setScale(2, roundingMode);
                    totalint = (totalint.add(monthInterest)).setScale(2, roundingMode);
                    pm = (pm.subtract(monthInterest)).setScale(2, roundingMode);
                    beginningBalance = (beginningBalance.subtract(pm)).setScale(2, roundingMode);
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(Integer.toString(i));

                    setPrincipleAmount(pm, 2, roundingModeb, monthlyPaymentRecord);

                    setinterest(monthInterest, 2, roundingModeb, monthlyPaymentRecord);
                    setBalance(beginningBalance, 2, roundingModeb, monthlyPaymentRecord);

                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    // A marker after every twelfth payment closes that year and advances the label
                    // counter.
                    if (i != 0 && i % 12 == 0) {
                        MonthlyPaymentRecord endYear = setModelValue("break", "break");
                        setEndvALUE(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                } else {
                    BigDecimal newInterest = ((beginningBalance.multiply(rateOfInterestToPay)).divide(new BigDecimal(1200), 2, Contants.roundingModeb)).setScale(2, roundingMode);
                    totalint = (totalint.add(newInterest)).setScale(2, roundingMode);
                    // interestDrop is how much lower this month's interest is than last month's.
                    // Adding it to last month's principal keeps principal plus interest equal to
                    // the payment.
                    BigDecimal interestDrop = monthInterest.subtract(newInterest).setScale(2, roundingMode);
                    pm = (pm.add(interestDrop)).setScale(2, roundingMode);
                    // This must come after interestDrop is computed, because interestDrop needs the
                    // previous month's interest.
                    monthInterest = newInterest;
                    beginningBalance = (beginningBalance.subtract(pm)).setScale(2, roundingMode);
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(Integer.toString(i));
                    setPrincipleAmount(pm, 2, roundingModeb, monthlyPaymentRecord);
                    setinterest(monthInterest, 2, roundingModeb, monthlyPaymentRecord);
                    setBalance(beginningBalance, 2, roundingModeb, monthlyPaymentRecord);
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    if (i != 0 && i % 12 == 0) {
                        MonthlyPaymentRecord endYear = setModelValue("break", "break");
                        setEndvALUE(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                }
            }

            // A term that is not a whole number of years gets one more marker so the partial last
            // year is closed too. For 30 payments, markers follow payments 12, 24 and 30. A zero
            // term adds no rows and no marker.
            if (numberOfPayments != 0 && numberOfPayments % 12 != 0) {
                MonthlyPaymentRecord endYear = setModelValue("break", "break");
                setEndvALUE(year, "End of Year -", endYear);
                paymentRecordArrayList.add(endYear);
                year++;
            }

            // In yearly mode this block sums each year's rows into yearlyList and installs it.
            // yearlyCalculation then installs its own summary adapter, so the rows left on screen
            // are the ones it builds. The return skips the monthly display below.
            if (type.equalsIgnoreCase("year")) {
                ArrayList<MonthlyPaymentRecord> yearlyList = new ArrayList<>();
                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
                    int count = 0;
                    BigDecimal totalp = new BigDecimal(0);
                    BigDecimal totalBalance = new BigDecimal(0);
                    BigDecimal totalint1 = new BigDecimal(0);
                    MonthlyPaymentRecord monthlyPaymentRecord = null;

                    for (int index = 0; index < paymentRecordArrayList.size(); index++) {
                        if (paymentRecordArrayList.get(index).getPrincipal().equalsIgnoreCase("break")) {
                            count = 0;
                            monthlyPaymentRecord = new MonthlyPaymentRecord();
                            monthlyPaymentRecord.setNum(Integer.toString(count));
                            monthlyPaymentRecord.setPrincipal(String.valueOf(totalp.setScale(2, roundingMode)));

                            monthlyPaymentRecord.setInterest(String.valueOf(totalint1));
                            monthlyPaymentRecord.setBalance(String.valueOf(totalBalance));
                            totalp = new BigDecimal(0);
                            totalint1 = new BigDecimal(0);
                            // setdecimal appends the finished row and returns zero to restart the
                            // balance sum.
                            totalBalance = setdecimal(0, yearlyList, monthlyPaymentRecord);


                        } else {
                            MonthlyPaymentRecord monthly = paymentRecordArrayList.get(index);
                            totalp = (totalp.add(new BigDecimal(monthly.getPrincipal())));
                            totalBalance = (totalBalance.add(new BigDecimal(monthly.getBalance())));
                            totalint1 = (totalint1.add(new BigDecimal(monthly.getInterest())));
                        }
                    }
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), yearlyList);
                    recyclerview.setAdapter(reportRecyclerAdapter);

                }
                yearlyCalculation();
                return;
            }
        }

        // Monthly mode shows the raw list with markers included; setAdapter then installs another
        // fresh adapter over the same list.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
        recyclerview.setAdapter(reportRecyclerAdapter);
        setAdapter(paymentRecordArrayList);

    }

    /**
     * Appends the record to yearlyList and returns a BigDecimal of the given int, so callers can
     * store a row and reset an accumulator in one statement.
     */
    public static BigDecimal setdecimal(int zero, ArrayList<MonthlyPaymentRecord> yearlyList, MonthlyPaymentRecord monthlyPaymentRecord) {
        BigDecimal totalBalance;
        totalBalance = new BigDecimal(zero);
        yearlyList.add(monthlyPaymentRecord);
        return totalBalance;
    }

    /**
     * Stores the value as text at the given scale. The yearly summaries later parse these strings
     * back with new BigDecimal, so they must stay plain decimals.
     */
    public static void setPrincipleAmount(BigDecimal principal, int scale, RoundingMode roundingModeb, MonthlyPaymentRecord record) {
        record.setPrincipal(String.valueOf(principal.setScale(scale, roundingModeb)));
    }

    public static void setinterest(BigDecimal interest, int scale, RoundingMode roundingModeb, MonthlyPaymentRecord monthlyPaymentRecord) {
        monthlyPaymentRecord.setInterest(String.valueOf(interest.setScale(scale, roundingModeb)));
    }

    public static void setBalance(BigDecimal balance, int scale, RoundingMode roundingModeb, MonthlyPaymentRecord record) {
        record.setBalance(String.valueOf(balance.setScale(scale, roundingModeb)));
    }

    /**
     * Builds a marker row. Callers pass "break", and every consumer identifies markers by checking
     * the principal field for that word.
     */
    public static MonthlyPaymentRecord setModelValue(String principal, String interest) {
        MonthlyPaymentRecord record = new MonthlyPaymentRecord();
        record.setPrincipal(principal);
        record.setInterest(interest);
        return record;
    }

    /**
     * Writes the label into the balance field, so year 3 gives "End of Year -3", which the adapter
     * shows for marker rows.
     */
    public static void setEndvALUE(int count, String endOfYear, MonthlyPaymentRecord record) {
        record.setBalance(endOfYear + count);

    }

    /**
     * Installs a new vertical LinearLayoutManager and a new adapter over the given list each time,
     * instead of notifying an existing adapter.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList1) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList1);
        recyclerview.setAdapter(reportRecyclerAdapter);
    }

    /**
     * Case-insensitive match on the button's visible text; radioButton must be non-null.
     */
    public static boolean matchRadioButton(RadioButton radioButton, String label) {
        return radioButton.getText().toString().equalsIgnoreCase(label);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (matchRadioButton(radioButton, "Yearly")) {
            txt_heading.setText("Yearly Report");
            type = "year";
            yearlyCalculation();

        } else if (matchRadioButton(radioButton, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }

    }

    /**
     * Folds paymentRecordArrayList into one row per year holding that year's principal and
     * interest sums and the balance after its last payment, then appends a Total row. For example,
     * 14 payments give rows 1, 2 and Total. An empty list installs nothing and leaves the current
     * adapter in place.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> yearlyList = new ArrayList<>();
        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else if (paymentRecordArrayList.size() > 0) {
            int count = 0;
            BigDecimal totalp = new BigDecimal(0);
            BigDecimal totalBalance = new BigDecimal(0);
            BigDecimal totalint1 = new BigDecimal(0);
            BigDecimal totalPricipleAmt = new BigDecimal(0);
            BigDecimal computePrincipalAndBalanceAfterLastPayment = new BigDecimal(0);
            BigDecimal totoalInterest = new BigDecimal(0);
            MonthlyPaymentRecord monthlyPaymentRecord = null;

            for (int index = 0; index < paymentRecordArrayList.size(); index++) {
                if (paymentRecordArrayList.get(index).getPrincipal().equalsIgnoreCase("break")) {
                    monthlyPaymentRecord = new MonthlyPaymentRecord();
                    // Rows are numbered by counting markers, so row N covers the Nth year.
                    count++;
                    monthlyPaymentRecord.setNum(Integer.toString(count));
                    setPrincipleAmount(totalp, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    setinterest(totalint1, 2, Contants.roundingModeb, monthlyPaymentRecord);
                    monthlyPaymentRecord.setBalance(String.valueOf(totalBalance.setScale(2, Contants.roundingMode)));

                    totalp = new BigDecimal(0);
                    // The call appends the year's row and resets the interest sum. totalBalance
                    // needs no reset because the next monthly row overwrites it.
                    totalint1 = setdecimal(0, yearlyList, monthlyPaymentRecord);

                } else {
                    MonthlyPaymentRecord monthly = paymentRecordArrayList.get(index);
                    totalp = (totalp.add(new BigDecimal(monthly.getPrincipal())));
                    totalint1 = (totalint1.add(new BigDecimal(monthly.getInterest())));
                    // Holds the latest balance seen. At a marker it is that year's closing
                    // balance, and after the loop it is the balance after the final payment.
                    computePrincipalAndBalanceAfterLastPayment = new BigDecimal(paymentRecordArrayList.get(index).getBalance());
                    totalBalance = computePrincipalAndBalanceAfterLastPayment;
                    // Running totals over all years, used only for the Total row.
                    totalPricipleAmt = totalPricipleAmt.add(new BigDecimal(monthly.getPrincipal())).setScale(2, Contants.roundingMode);
                    totoalInterest = totoalInterest.add(new BigDecimal(monthly.getInterest())).setScale(2, Contants.roundingMode);

                }
            }

            monthlyPaymentRecord = new MonthlyPaymentRecord();
            monthlyPaymentRecord.setNum("Total");
            monthlyPaymentRecord.setPrincipal(String.valueOf(totalPricipleAmt));
            monthlyPaymentRecord.setInterest(String.valueOf(totoalInterest));
            monthlyPaymentRecord.setBalance(String.valueOf(computePrincipalAndBalanceAfterLastPayment));

            yearlyList.add(monthlyPaymentRecord);
            setAdapter(yearlyList);
        }
    }

    /**
     * Renders either list; rows whose principal is "break" show the separator layout, and all
     * other rows show the data layout.
     */
    public class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {
        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;
        Context context;

        public ReportRecyclerAdapter(Context context, ArrayList<MonthlyPaymentRecord> monthlyPaymentRecords) {
            this.monthlyPaymentRecordArrayList = monthlyPaymentRecords;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return monthlyPaymentRecordArrayList.size();

        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Both branches set the visibility of both layouts because a recycled view may come
            // from the other kind of row.
            if (monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")) {
                holder.ly1.setVisibility(View.GONE);
                holder.ly2.setVisibility(View.VISIBLE);
                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());

            } else {
                holder.ly1.setVisibility(View.VISIBLE);
                holder.ly2.setVisibility(View.GONE);
                // Row colour alternates with adapter position, and marker rows count toward that
                // position.
                holder.ly1.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.lv_bg_color_two : R.color.lv_bg_color_one));
                holder.txt_no_of_year.setText(monthlyPaymentRecordArrayList.get(position).getNum());

                holder.txt_principal.setText(monthlyPaymentRecordArrayList.get(position).getPrincipal());

                holder.txt_interest.setText(monthlyPaymentRecordArrayList.get(position).getInterest());

                holder.txt_balance.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emi_report_itemview1, viewGroup, false);
            return new MyViewHolder(v);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * One item layout holds both a data row (ly1) and a separator (ly2), and binding makes
             * exactly one of them visible.
             */
            public TextView txt_no_of_year, txt_principal, txt_interest, txt_balance, txt_end_of;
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
    }
}
