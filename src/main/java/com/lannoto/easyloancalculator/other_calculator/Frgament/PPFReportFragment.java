/*
 * Builds and shows a 15-year deposit schedule from a monthly amount and an annual rate received in
 * a Bundle, with interest credited to the balance once a year. displayReceivedData fills
 * paymentRecordArrayList with one row per month, plus a marker row after each twelfth month whose
 * principal and interest are the text "break". yearlyCalculation folds that list into one row per
 * year and a closing total row. The radio group switches the RecyclerView between the monthly list
 * and the yearly summary, and the inner adapter shows each marker row as an end-of-year caption
 * instead of figures.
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
import java.math.RoundingMode;
import java.util.ArrayList;

public class PPFReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    View view;
    private RadioGroup radioGroup;
    private RecyclerView recyclerview;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    private TextView txt_heading;
    /**
     * Selects which view displayReceivedData shows after it rebuilds the data; onCheckedChanged
     * sets it to "year" or "month" to match the checked button.
     */
    private String type = "year";
    /**
     * Year counter used in the marker captions; it is reset to 1 at the start of each rebuild and
     * incremented after each marker row.
     */
    private int year = 1;

    public PPFReportFragment() {
// Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_p_p_f_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        radioGroup.setOnCheckedChangeListener(this);
        paymentRecordArrayList = new ArrayList<>();
        int selectedId = radioGroup.getCheckedRadioButtonId();
        RadioButton rb = view.findViewById(selectedId);
        // matchRadioButton needs a non-null button, so the layout must have a radio button checked
        // when the view is created.
        txt_heading.setText(matchRadioButton(rb, "Yearly") ? "Yearly Report" : "Monthly Report");
        return view;
    }

    /**
     * Rebuilds the schedule from the bundle keys "principle_amount" and "rate_of_interest", both
     * parsed as BigDecimal text, and shows it in the mode held by type. Must run after
     * onCreateView, since it uses view, radioGroup and the list created there.
     */
    public void displayReceivedData(Bundle bundle) {

        txt_heading.setText(matchRadioButton(view.findViewById(radioGroup.getCheckedRadioButtonId()), "Yearly") ? "Yearly Report" : "Monthly Report");
        if (!bundle.isEmpty()) {
            // Clearing the list and resetting year keeps a repeated call from appending a second
            // schedule or continuing the year count.
            paymentRecordArrayList.clear();
            year = 1;
            BigDecimal principal, rate, monthInterest,
                    numberofMonthlyPayments, balance = new BigDecimal(0);
            MonthlyPaymentRecord monthlyPaymentRecord;
            principal = new BigDecimal(bundle.getString("principle_amount"));//monthly amount
            int creditMonth = 12;
            rate = new BigDecimal(bundle.getString("rate_of_interest"));//rate
            // 180 months gives fifteen yearly credits and fifteen marker rows.
            numberofMonthlyPayments = new BigDecimal(180);
            BigDecimal yearly_interest = new BigDecimal(0);
            BigDecimal monthlyRateDivisor = new BigDecimal(1200);
            BigDecimal total_interest = setBigDecimal(0, 0);
            // Each month adds the deposit first and then earns balance × rate / 1200 on the new
            // balance, rounded to two places. Example at 1000 a month and a rate of 12: month 1
            // has balance 1000 and interest 10.00, month 2 has balance 2000 and interest 20.00,
            // and month 12 has balance 12000 and interest 120.00.
            for (int w = 1; w <= numberofMonthlyPayments.intValue(); w++) {
                // creditMonth runs 12, 24, ... 180, so this branch handles every twelfth month,
                // where the year's interest is credited to the balance.
                if (w == creditMonth) {
                    balance = balance.add(principal).setScale(2, Contants.roundingMode);
                    monthInterest = balance.multiply(rate).divide(monthlyRateDivisor, 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                    yearly_interest = yearly_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                    total_interest = total_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                    // The credit comes after this month's interest has been added to
                    // yearly_interest, so the month-twelve row's balance includes the whole year's
                    // interest. In the example, the twelve interests sum to 780.00 and the balance
                    // becomes 12780.00, which later months keep earning on.
                    balance = balance.add(yearly_interest).setScale(2, Contants.roundingMode);
                    monthlyPaymentRecord = new MonthlyPaymentRecord();

                    monthlyPaymentRecord.setNum(String.valueOf(w));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(principal));
                    monthlyPaymentRecord.setInterest(String.valueOf(monthInterest));
                    monthlyPaymentRecord.setBalance(String.valueOf(balance));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    // Here w is a multiple of 12, so a marker row always follows a credit month;
                    // setBalance stores its caption, such as "End of Year -1", in the balance
                    // field.
                    if (w != 0 && w % 12 == 0) {
                        MonthlyPaymentRecord endYear = setModelValue("break", "break");
                        setBalance(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                    // Moves on to the next credit month and restarts the year's interest sum,
                    // which has just been credited.
                    creditMonth += 12;
                    yearly_interest = new BigDecimal(0);
                } else {
                    balance = balance.add(principal).setScale(2, Contants.roundingMode);
                    monthInterest = balance.multiply(rate).divide(monthlyRateDivisor, 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                    yearly_interest = yearly_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                    total_interest = total_interest.add(monthInterest).setScale(2, Contants.roundingMode);

                    monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(w));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(principal));
                    monthlyPaymentRecord.setInterest(String.valueOf(monthInterest));
                    monthlyPaymentRecord.setBalance(String.valueOf(balance));

                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    if (w != 0 && w % 12 == 0) {
                        MonthlyPaymentRecord endYear = setModelValue("break", "break");
                        setBalance(year, "End of Year -", endYear);

                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                }
            }
            if (type.equalsIgnoreCase("year")) {
                ArrayList<MonthlyPaymentRecord> yearArrayList = new ArrayList<>();

                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
                    BigDecimal principal_total = new BigDecimal(0);
                    BigDecimal balance_total = new BigDecimal(0);
                    BigDecimal interest_total = new BigDecimal(0);

                    for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord monthlyPaymentRecords = new MonthlyPaymentRecord();
                            monthlyPaymentRecords.setNum(Integer.toString(0));
                            monthlyPaymentRecords.setPrincipal(String.valueOf(principal_total.setScale(2, Contants.roundingMode)));
                            monthlyPaymentRecords.setInterest(String.valueOf(interest_total));
                            monthlyPaymentRecords.setBalance(String.valueOf(balance_total));
                            principal_total = new BigDecimal(0);
                            interest_total = new BigDecimal(0);
                            balance_total = bigdecimalArray(0, yearArrayList, monthlyPaymentRecords);
                        } else {
                            MonthlyPaymentRecord monthlyPaymentRecords = paymentRecordArrayList.get(i);
                            principal_total = principal_total.add(new BigDecimal(monthlyPaymentRecords.getPrincipal()));
                            balance_total = balance_total.add(new BigDecimal(monthlyPaymentRecords.getBalance()));
                            interest_total = interest_total.add(new BigDecimal(monthlyPaymentRecords.getInterest()));
                        }
                    }
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), yearArrayList);
                    recyclerview.setAdapter(reportRecyclerAdapter);
                }
                // yearlyCalculation builds the per-year rows and the total row from
                // paymentRecordArrayList and sets them on the RecyclerView.
                yearlyCalculation();
            } else {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(reportRecyclerAdapter);
                setAdapter(paymentRecordArrayList);
            }
        } else {
            // An empty bundle clears the schedule, so both modes then show an empty table;
            // yearlyCalculation does nothing on an empty list.
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(reportRecyclerAdapter);
            setAdapter(paymentRecordArrayList);
        }
    }

    /**
     * Appends the record to recordList and returns value as a BigDecimal, so a caller can store a
     * finished row and reset a running total in one assignment.
     */
    public static BigDecimal bigdecimalArray(int value, ArrayList<MonthlyPaymentRecord> recordList, MonthlyPaymentRecord monthlyPaymentRecords) {
        BigDecimal amount = new BigDecimal(value);
        recordList.add(monthlyPaymentRecords);
        return amount;
    }

    /**
     * Writes the caption text followed by the year number into the balance field of a marker row;
     * the adapter shows that field as the caption.
     */
    public static void setBalance(int year, String endofyear, MonthlyPaymentRecord monthlyPaymentRecord) {
        monthlyPaymentRecord.setBalance(endofyear + year);
    }

    /**
     * Emits one row per marker: the year number, that year's deposit and interest sums rounded to
     * two places with roundingModeb, and the balance of the row just before the marker, which is
     * the month-twelve balance after the credit. With the figures above, year 1 shows 12000.00,
     * 780.00 and 12780.00. A final "Total" row holds all deposits, all monthly interest and the
     * last monthly balance. An empty list leaves the current adapter as it is.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> yearList = new ArrayList<MonthlyPaymentRecord>();
        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
            BigDecimal principal_total = new BigDecimal(0);
            BigDecimal interest_total = new BigDecimal(0);
            BigDecimal balance_total = new BigDecimal(0);
            BigDecimal total_principal_amt = new BigDecimal(0);
            BigDecimal total_balance_amt = new BigDecimal(0);
            BigDecimal total_interest_amt = new BigDecimal(0);
            int year = 0;

            for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                    MonthlyPaymentRecord monthlyPaymentRecords = new MonthlyPaymentRecord();
                    year += 1;
                    monthlyPaymentRecords.setNum(Integer.toString(year));
                    setPrinciple(principal_total, 2, Contants.roundingModeb, monthlyPaymentRecords);
                    setInterest(interest_total, 2, Contants.roundingModeb, monthlyPaymentRecords);
                    // Index i - 1 always holds a month row, because every marker is added directly
                    // after a month row.
                    monthlyPaymentRecords.setBalance(String.valueOf(paymentRecordArrayList.get(i - 1).getBalance()));
                    principal_total = new BigDecimal(0);
                    // Stores the finished year row and resets interest_total to zero in one step.
                    interest_total = bigdecimalArray(0, yearList, monthlyPaymentRecords);
                } else {
                    MonthlyPaymentRecord monthlyPaymentRecords = paymentRecordArrayList.get(i);
                    principal_total = principal_total.add(new BigDecimal(monthlyPaymentRecords.getPrincipal()));
                    interest_total = interest_total.add(new BigDecimal(monthlyPaymentRecords.getInterest()));
                    balance_total = balance_total.add(new BigDecimal(monthlyPaymentRecords.getBalance()));
                    total_principal_amt = total_principal_amt.add(new BigDecimal(monthlyPaymentRecords.getPrincipal())).setScale(2, Contants.roundingMode);
                    total_interest_amt = total_interest_amt.add(new BigDecimal(monthlyPaymentRecords.getInterest())).setScale(2, Contants.roundingMode);
                    // This is overwritten, not summed, so after the loop it holds the balance of
                    // the last month row.
                    total_balance_amt = new BigDecimal(paymentRecordArrayList.get(i).getBalance());
                }
            }
            MonthlyPaymentRecord monthlyPaymentRecords = new MonthlyPaymentRecord();
            monthlyPaymentRecords.setNum("Total");
            monthlyPaymentRecords.setPrincipal(String.valueOf(total_principal_amt));
            monthlyPaymentRecords.setInterest(String.valueOf(total_interest_amt));
            monthlyPaymentRecords.setBalance(String.valueOf(total_balance_amt));
            yearList.add(monthlyPaymentRecords);
            setAdapter(yearList);
        }
    }

    public static void setPrinciple(BigDecimal yearly_principal_amt, int decimal, RoundingMode roundingMode, MonthlyPaymentRecord monthlyPaymentRecords) {
        monthlyPaymentRecords.setPrincipal(String.valueOf(yearly_principal_amt.setScale(decimal, roundingMode)));
    }

    public static void setInterest(BigDecimal interest_total, int decimal, RoundingMode roundingMode, MonthlyPaymentRecord monthlyPaymentRecords) {
        monthlyPaymentRecords.setInterest(String.valueOf(interest_total.setScale(decimal, roundingMode)));
    }

    public static MonthlyPaymentRecord setModelValue(String principal, String interest) {
        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
        monthlyPaymentRecord.setPrincipal(principal);
        monthlyPaymentRecord.setInterest(interest);
        return monthlyPaymentRecord;
    }

    /**
     * The result is number2 as a BigDecimal; for example, setBigDecimal(0, 0) gives 0.
     */
    public static BigDecimal setBigDecimal(int number, int number2) {

        BigDecimal principal = new BigDecimal(number);
        return principal = new BigDecimal(number2);
    }


    /**
     * Replaces the adapter with one that holds the recordList reference itself, so later changes
     * to that list show only after a rebind or a notify call.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> recordList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(), recordList);
        recyclerview.setAdapter(reportRecyclerAdapter);
    }

    /**
     * Switching buttons only re-renders the data already built. Yearly rebuilds the summary from
     * paymentRecordArrayList and Monthly shows that list directly. Both update type, so the next
     * displayReceivedData uses the same mode.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton rb = view.findViewById(radioGroup.getCheckedRadioButtonId());

        if (matchRadioButton(rb, "Yearly")) {
            txt_heading.setText("Yearly Report");

            type = "year";
            yearlyCalculation();
        } else if (matchRadioButton(rb, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }
    }

    /**
     * Compares the button's label without regard to case; rb must not be null.
     */
    public static boolean matchRadioButton(RadioButton rb, String matchtxt) {
        return rb.getText().toString().equalsIgnoreCase(matchtxt);
    }

    /**
     * Binds MonthlyPaymentRecord rows to one item layout with two panes: ly1 holds the figures and
     * ly2 holds an end-of-year caption.
     */
    public class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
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


        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;
        Context context;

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
            // A marker row is recognised by the principal text "break" and shows only its caption,
            // read from the balance field.
            if (monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")) {
                holder.ly1.setVisibility(View.GONE);
                holder.ly2.setVisibility(View.VISIBLE);
                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            } else {
                holder.ly1.setVisibility(View.VISIBLE);
                holder.ly2.setVisibility(View.GONE);
                // Alternates the background colour by position parity, and marker rows count
                // toward that parity.
                holder.ly1.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.lv_bg_color_two : R.color.lv_bg_color_one));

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
    }
}
