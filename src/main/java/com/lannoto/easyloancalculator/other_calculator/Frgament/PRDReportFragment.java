/*
 * Builds and shows a schedule for a recurring deposit whose interest is added to the balance every
 * quarter, either month by month or as yearly totals. The host calls displayReceivedData with a
 * Bundle holding amount, rate and term. That call fills the shared paymentRecordArrayList with one
 * row per month, plus a "break" marker row after every twelfth month and after a final partial
 * year. It then shows either that list or a yearly summary built by yearlyCalculation. The radio
 * group switches views later without recomputing, and onCreateView must run first because it wires
 * the views and creates the list.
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

public class PRDReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private View view;
    private RadioGroup radioGroup;
    private RecyclerView recyclerview;
    private ReportRecyclerAdapter reportRecyclerAdapter;
    private TextView txt_heading;
    /**
     * Holds "year" or "month"; only "year" (any case) makes the next displayReceivedData call show
     * the yearly summary.
     */
    private String type="year";
    /**
     * Numbers the year-end marker rows during one computation; it is reset to 1 at the start of
     * each non-empty displayReceivedData call.
     */
    private int year=1;

    /**
     * Shows whatever list it was given; the constructor keeps the reference, so later clear and
     * add calls on that list change what it displays.
     */
    public static class ReportRecyclerAdapter extends RecyclerView.Adapter<ReportRecyclerAdapter.MyViewHolder> {
        public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;
        Context context;

        public static class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txt_no_of_year;
            public TextView txt_principal;
            public TextView txt_interest;
            public TextView txt_balance;
            public TextView txt_end_of;
            public LinearLayout ly1,ly2;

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

        public ReportRecyclerAdapter(Context context,ArrayList<MonthlyPaymentRecord> monthlyPaymentRecords) {
            this.monthlyPaymentRecordArrayList = monthlyPaymentRecords;
            this.context = context;
        }

        @Override
        public ReportRecyclerAdapter.MyViewHolder

        onCreateViewHolder(ViewGroup parent, int viewType) {

            // RecyclerView attaches the row itself, hence false here.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_report_itemview1, parent, false);

            return new ReportRecyclerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ReportRecyclerAdapter.MyViewHolder holder, int position) {

            // A principal of "break" (any case) marks a year-end row, whose balance string fills
            // the single end-of line instead of the four columns.
            if (monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")) {

                // Both visibilities are set in each branch because a reused holder may last have
                // shown the other kind of row.
                holder.ly1.setVisibility(View.GONE);

                holder.ly2.setVisibility(View.VISIBLE);

                holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());


            } else {

                holder.ly1.setVisibility(View.VISIBLE);

                holder.ly2.setVisibility(View.GONE);


                // Odd positions use color two and even ones color one, counting marker rows too.
                // With months at 0–11 and a marker at 12, months 11 and 13 both get color two.
                holder.ly1.setBackgroundColor(ContextCompat.getColor(context, (position % 2 != 0) ? R.color.lv_bg_color_two : R.color.lv_bg_color_one));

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

    /**
     * Monthly rows plus marker rows from the last computation; it is created empty in onCreateView
     * and reused by the radio handler.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;

    public PRDReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_p_r_d_report, container, false);

        radioGroup=view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading=view.findViewById(R.id.txt_heading);
        paymentRecordArrayList = new ArrayList();
        radioGroup.setOnCheckedChangeListener(this);

        RadioButton rb = view.findViewById(radioGroup.getCheckedRadioButtonId());

        // The heading follows whichever button is checked when the view is built.
        if(Contants.matchRadioButton(rb,"Yearly")){

            txt_heading.setText("Yearly Report");

        }
        else{
            txt_heading.setText("Monthly Report");


        }

        return view;
    }

    /**
     * Entry point for new input. An empty bundle clears the list and shows nothing. Otherwise it
     * needs "principle_amount" and "rate_of_interest" as decimal strings, since new BigDecimal
     * throws on other text or null, and "term" as a month count, which Bundle.getInt reads as 0
     * when absent.
     */
    public void displayReceivedData(Bundle bundle){

        // Refreshes the heading from the current radio choice, as onCreateView does.
        RadioButton rb = view.findViewById(radioGroup.getCheckedRadioButtonId());

        if(Contants.matchRadioButton(rb,"Yearly")){

            txt_heading.setText("Yearly Report");

        }
        else{
            txt_heading.setText("Monthly Report");


        }


        if(bundle.isEmpty()){

            paymentRecordArrayList.clear();

            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

            reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(),paymentRecordArrayList);

            recyclerview.setAdapter(reportRecyclerAdapter);

            setAdapter(paymentRecordArrayList);

        }
        else{
            paymentRecordArrayList.clear();
            // Restarts marker numbering so a new computation labels its first year 1.
            year = 1;


            BigDecimal principal_amount = new BigDecimal(bundle.getString("principle_amount"));

            BigDecimal roi = new BigDecimal(bundle.getString("rate_of_interest"));

            int termValue = bundle.getInt("term");

            BigDecimal baseAmount = Contants.convertDecimal(0,0);

            // Dividing by 1200 turns an annual percentage into a monthly fraction, rate / 100 /
            // 12.
            BigDecimal monthlyRateDivisor = new BigDecimal(1200);

            // The balance starts at one deposit; each later month's deposit is added at the bottom
            // of the loop.
            BigDecimal openingBalance = baseAmount.add(principal_amount).setScale(2,Contants.roundingMode);

            BigDecimal quarterInterest = new BigDecimal(0);

            BigDecimal totalInterest = new BigDecimal(0);

            // interest is added to the balance every third month
            int creditMonth = 3;

            // Runs for months 1 to termValue; a term of 0 or less adds no month rows.
            for (int i = 1; i <= termValue; i++) {

                // Monthly interest is balance × rate / 1200, cut to one decimal. With deposit
                // 1000, rate 6 and term 3: month 1 gives 1000.00×6/1200 = 5.0, month 2 on 2000.00
                // gives 10.0, and month 3 on 3000.00 gives 15.0.
                BigDecimal interest = openingBalance.multiply(roi).divide(monthlyRateDivisor,1,Contants.roundingModeb).setScale(1,Contants.roundingMode);

                // quarterInterest collects interest until the next quarter end. totalInterest
                // keeps the running total for the whole term.
                quarterInterest = quarterInterest.add(interest).setScale(2,Contants.roundingMode);

                totalInterest = totalInterest.add(interest).setScale(2,Contants.roundingMode);

                // At months 3, 6, 9 and so on, the collected quarter interest joins the balance.
                // In the example month 3 adds 5.0+10.0+15.0 = 30.00, so it shows 3030.00, while
                // months 1 and 2 show 1000.00 and 2000.00.
                if (i == creditMonth) {

                    creditMonth = creditMonth + 3;

                    openingBalance = openingBalance.add(quarterInterest).setScale(2,Contants.roundingMode);

                    // The next quarter collects from zero after the credit.
                    quarterInterest = new BigDecimal(0);
                }

                MonthlyPaymentRecord paymentRecord = new MonthlyPaymentRecord();

                paymentRecord.setNum(String.valueOf(i));

                // The principal column holds the single deposit each month, not a running total.
                paymentRecord.setPrincipal(String.valueOf(principal_amount));

                paymentRecord.setInterest(String.valueOf(interest));

                paymentRecord.setBalance(String.valueOf(openingBalance));

                paymentRecordArrayList.add(paymentRecord);

                // A marker row follows every twelfth month.
                if (i != 0 && i % 12 == 0) {

                    MonthlyPaymentRecord paymentRecord1 = Contants.setPrincipalInterest("break", "break");

                    // The current year number labels this marker; year then advances for the next
                    // one.
                    Contants.setBalance2(year,"End of Year -",paymentRecord1);

                    paymentRecordArrayList.add(paymentRecord1);

                    year = year + 1;

                }

                // The next deposit is added after the row is stored, so each row's balance covers
                // deposits through that month only; in the example month 4 starts at 4030.00.
                openingBalance = openingBalance.add(principal_amount).setScale(2,Contants.roundingMode);

            }

            // for last break
            if (termValue != 0 && termValue % 12 != 0) {

                // A term that is not a whole number of years still gets a closing marker, e.g.
                // term 15 gives markers after months 12 and 15.
                MonthlyPaymentRecord paymentRecord = Contants.setPrincipalInterest("break", "break");

                Contants.setBalance2(year, "End of Year -", paymentRecord);

                paymentRecordArrayList.add(paymentRecord);

                year = year+1;

            }

            if(type.equalsIgnoreCase("year")){

                // Per-year sums run over month rows and restart at each marker.
                ArrayList<MonthlyPaymentRecord> newList = new ArrayList();

                if(paymentRecordArrayList != null && paymentRecordArrayList.size() >0) {

                    BigDecimal principalTmp = new BigDecimal("0");

                    BigDecimal balanceTmp = new BigDecimal("0");

                    BigDecimal interestTmp = new BigDecimal("0");

                    MonthlyPaymentRecord record;

                    for (int i = 0; i < paymentRecordArrayList.size(); i++) {

                        if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {

                            record = new MonthlyPaymentRecord();

                            record.setNum(Integer.toString( 0));

                            record.setPrincipal(String.valueOf(principalTmp.setScale(2,Contants.roundingMode)));

                            record.setInterest(String.valueOf(interestTmp));

                            record.setBalance(String.valueOf(balanceTmp));

                            principalTmp = new BigDecimal("0");

                            interestTmp = new BigDecimal("0");

                            // Contants.arrayConvertToBigDecimal receives the new record and
                            // newList, and its return value becomes the balance sum for the next
                            // year.
                            balanceTmp = Contants.arrayConvertToBigDecimal(0, newList, record);

                        } else {

                            record = paymentRecordArrayList.get(i);

                            principalTmp=principalTmp.add(new BigDecimal(record.getPrincipal()));

                            balanceTmp=balanceTmp.add(new BigDecimal(record.getBalance()));

                            interestTmp=interestTmp.add(new BigDecimal(record.getInterest()));
                        }
                    }

                    // The adapter set here is replaced by the one yearlyCalculation sets just
                    // below, because this list is non-empty.
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

                    reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(),newList);

                    recyclerview.setAdapter(reportRecyclerAdapter);

                }

                // For the Yearly
                yearlyCalculation();

            }
            else{



                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

                reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(),paymentRecordArrayList);

                recyclerview.setAdapter(reportRecyclerAdapter);

                setAdapter(paymentRecordArrayList);

            }

        }


    }

    /**
     * Each call creates a new layout manager and adapter around the given list instead of updating
     * the old adapter.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> recordArrayList) {


        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        reportRecyclerAdapter = new ReportRecyclerAdapter(getActivity(),recordArrayList);

        recyclerview.setAdapter(reportRecyclerAdapter);

    }

    /**
     * Turns the monthly list into one row per year plus a "Total" row and shows it. A year row is
     * numbered from 1 and takes the deposits and interest summed since the previous marker, plus
     * the balance of the month just before its marker. Total sums every month's deposit and
     * interest and takes the last month's balance. An empty list leaves the current adapter
     * untouched.
     */
    private void yearlyCalculation(){
        ArrayList<MonthlyPaymentRecord> newList = new ArrayList();
        if (paymentRecordArrayList == null ) {

            Log.e("paymentRecordArrayList","paymentRecordArrayList is null");
        }
        else if (paymentRecordArrayList.size() >0) {

            BigDecimal principalTmp = new BigDecimal("0");

            BigDecimal interestTmp = new BigDecimal("0");

            BigDecimal finalBalance = new BigDecimal("0");

            BigDecimal principalLast = new BigDecimal("0");

            BigDecimal balanceLast = new BigDecimal("0");

            BigDecimal interestLast = new BigDecimal("0");

            int num = 0;

            MonthlyPaymentRecord record;

            for (int i = 0; i < paymentRecordArrayList.size(); i++) {

                if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {

                    record = new MonthlyPaymentRecord();

                    num = num + 1;

                    record.setNum(Integer.toString(num));

                    Contants.setPrincipal(principalTmp, 2,Contants.roundingModeb,record);

                    Contants.setInterest(interestTmp, 2,Contants.roundingModeb,record);

                    // Markers are added only after a month row, so the row before a marker is a
                    // month and i-1 stays at 0 or above.
                    record.setBalance(String.valueOf(paymentRecordArrayList.get(i-1).getBalance()));

                    principalTmp = new BigDecimal("0");

                    // The helper's return value becomes the interest sum for the next year.
                    interestTmp = Contants.arrayConvertToBigDecimal(0, newList, record);

                } else {

                    record = paymentRecordArrayList.get(i);


                    principalTmp = principalTmp.add(new BigDecimal(record.getPrincipal()));

                    interestTmp = interestTmp.add(new BigDecimal(record.getInterest()));

                    finalBalance = finalBalance.add(new BigDecimal(record.getBalance()));


                    // These are whole-term sums, kept apart from the per-year sums that restart at
                    // markers.
                    principalLast = principalLast.add(new BigDecimal(record.getPrincipal())).setScale(2,Contants.roundingMode);

                    interestLast = interestLast.add(new BigDecimal(record.getInterest())).setScale(2,Contants.roundingMode);

                    // Overwritten on each month row, so after the loop it holds the final month's
                    // balance, e.g. 3030.00 in the three-month example.
                    balanceLast = new BigDecimal(paymentRecordArrayList.get(i).getBalance()).setScale(2,Contants.roundingMode);


                }

            }

            record = new MonthlyPaymentRecord();

            // Its principal is not "break", so the adapter draws this as a normal row.
            record.setNum("Total");

            record.setPrincipal(String.valueOf(principalLast));

            record.setInterest(String.valueOf(interestLast));

            record.setBalance(String.valueOf(balanceLast));

            newList.add(record);
            setAdapter(newList);
        }
    }

    /**
     * Switching reuses the list from the last computation without recomputing. Yearly rebuilds the
     * summary, monthly shows the raw list with its marker rows, and a button matching neither
     * label changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        RadioButton rb = view.findViewById(group.getCheckedRadioButtonId());
        if(Contants.matchRadioButton(rb,"Yearly")){

            txt_heading.setText("Yearly Report");

            type="year";
            yearlyCalculation();

        }
        else if(Contants.matchRadioButton(rb,"Monthly")){
            txt_heading.setText("Monthly Report");
            type="month";

            setAdapter(paymentRecordArrayList);

        }

    }

}
