/*
 * Turns a calculation Bundle into a table of monthly NPS contribution rows and shows it either as
 * that month list or as per-year totals, chosen by a radio group. onCreateView must run first: it
 * binds the views and creates paymentRecordArrayList, which displayReceivedData fills and which
 * yearlyCalculation and onCheckedChanged later read without recomputing. displayReceivedData adds
 * a marker row after every twelfth month, and yearlyCalculation folds the rows between markers
 * into one row per year, ending with a Total row. An empty Bundle clears the table.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.annotation.SuppressLint;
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

/**
 * Listens to its own radio group, so switching between Yearly and Monthly re-renders the rows
 * already computed.
 */
public class NPSReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RecuringDepositeAdpter recuringDepositeAdpter;
    private RecyclerView recyclerview;
    /**
     * Month rows in order, each twelfth month followed by a marker row built by
     * Contants.setPrincipalInterest("break", "break"), which the yearly pass finds by its
     * principal text; it is refilled on each calculation and read by both views.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    private TextView txt_heading;

    /**
     * Selected view, "year" or "month"; it decides which table displayReceivedData shows, and it
     * starts as yearly.
     */
    private String type = "year";

    /**
     * Year label for the "End of Year" rows. Each calculation starts it again at 1.
     */
    private int year = 1;
    /**
     * Root view kept so that later calls can look up the checked radio button.
     */
    private View view;

    public NPSReportFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views and creates the list; it must run before displayReceivedData or
     * onCheckedChanged, which use these fields.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_n_p_s_report, container, false);
        this.radioGroup = this.view.findViewById(R.id.radioGroup);

        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = this.view.findViewById(R.id.txt_heading);
        paymentRecordArrayList = new ArrayList<>();
        this.radioGroup.setOnCheckedChangeListener(this);
        return this.view;
    }

    /**
     * Rebuilds the month rows from the Bundle values noofyear (used as a month count, looped from
     * 1 to n), ledtcurent_nps_balance, ledtrate, ledtIncreasevalue and ledtyour_cuntribution, then
     * shows them in the view the radio group selects. The balance, rate and contribution are cast
     * straight to BigDecimal and used, so they must be present as BigDecimal values.
     */
    @SuppressLint({"SetTextI18n"})

    public void displayReceivedData(Bundle bundle) {
        // The heading follows the button checked now; any button other than Yearly gives the
        // monthly heading.
        RadioButton radioButton = this.view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly")) {
            this.txt_heading.setText("Yearly Report");
        } else {
            this.txt_heading.setText("Monthly Report");

        }

        // An empty Bundle is the reset case: the list is cleared and an empty table is shown.
        if (bundle.isEmpty()) {
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(recuringDepositeAdpter);
            setAdapter(paymentRecordArrayList);
        } else {
            paymentRecordArrayList.clear();
            // year restarts so that the End of Year labels count from 1 for this run.
            year = 1;
            int termMonths = bundle.getInt("noofyear");
            BigDecimal currentBalance = (BigDecimal) bundle.getSerializable("ledtcurent_nps_balance");
            BigDecimal rate = (BigDecimal) bundle.getSerializable("ledtrate");


            BigDecimal yearlyIncrease = (BigDecimal) bundle.getSerializable("ledtIncreasevalue");

            BigDecimal contribution = (BigDecimal) bundle.getSerializable("ledtyour_cuntribution");

            // The opening balance already holds the first month's contribution: 5000 plus 1000
            // gives 6000.00 as month 1's balance.
            BigDecimal balance = currentBalance.add(contribution).setScale(2, Contants.roundingMode);
            BigDecimal monthlyRateDivisor = Contants.convertDecimal(0, 1200);
            BigDecimal yearInterest = BigDecimal.valueOf(0);
            BigDecimal stepUp = BigDecimal.valueOf(0);
            BigDecimal sumIncreaseprinciple = BigDecimal.valueOf(0);
            BigDecimal sumIncreaseBinterest = BigDecimal.valueOf(0);

            // One row per step from 1 to termMonths. A value of zero or less gives no rows.
            for (int month = 1; month <= termMonths; month++) {

                // Every twelfth month closes a year: its row shows the year's interest credited,
                // and a marker row follows it.
                if (month % 12 == 0) {
                    BigDecimal interest ;
                    BigDecimal increase;
                    BigDecimal yearEndBalance;

                    interest = balance.multiply(rate).divide(monthlyRateDivisor, 0, Contants.roundingModeb).setScale(2, Contants.roundingMode);

                    yearInterest = yearInterest.add(interest).setScale(2, Contants.roundingMode);
                    // The year-end row shows the running balance plus this year's interest, which
                    // is credited now.
                    yearEndBalance = balance.add(yearInterest).setScale(2, Contants.roundingMode);

                    MonthlyPaymentRecord paymentRecord = new MonthlyPaymentRecord();
                    paymentRecord.setNum(String.valueOf(month));
                    // The year-end row's principal is the contribution with the step-up from
                    // earlier years, without this year's increase, which is added only further
                    // down.
                    paymentRecord.setPrincipal(String.valueOf(contribution.add(stepUp).setScale(2, Contants.roundingMode)));
                    paymentRecord.setInterest(String.valueOf(interest));
                    paymentRecord.setBalance(String.valueOf(yearEndBalance));
                    paymentRecordArrayList.add(paymentRecord);

                    if (month != 0 && month % 12 == 0) {
                        // The marker tells yearlyCalculation where a year ends; it must come right
                        // after the year-end row, since the year row takes its balance from the
                        // row before the marker.
                        MonthlyPaymentRecord breakRecord = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", breakRecord);
                        paymentRecordArrayList.add(breakRecord);
                    }

                    sumIncreaseprinciple = sumIncreaseprinciple.add(contribution).setScale(2, Contants.roundingMode).add(stepUp).setScale(2, Contants.roundingMode);

                    sumIncreaseBinterest = sumIncreaseBinterest.add(yearInterest).setScale(2, Contants.roundingMode);

                    if (yearlyIncrease != null) {
                        increase = yearlyIncrease;
                    } else {
                        increase = BigDecimal.valueOf(0);
                    }
                    // Each year-end raises stepUp, so with a contribution of 1000 and an increase
                    // of 500, months 1 to 12 show 1000, months 13 to 24 show 1500 and months 25 to
                    // 36 show 2000.
                    stepUp = stepUp.add(increase);

                    // Next month's contribution, with the step-up reached so far, follows the
                    // credit, and the next year's interest starts again from zero.
                    balance = yearEndBalance.add(contribution).add(stepUp).setScale(2, Contants.roundingMode);
                    yearInterest = BigDecimal.valueOf(0);

                    yearlyIncrease.equals(null);



                    // Advances the label used by the next marker row.
                    year = year + 1;


                }else{

                    BigDecimal interest ;

                    // Interest is taken on the balance, which already holds this month's
                    // contribution, and is rounded to whole rupees as the input tab rounds it.
                    interest = balance.multiply(rate).divide(monthlyRateDivisor, 0, Contants.roundingModeb).setScale(2, Contants.roundingMode);

                    // Month 1's principal shows the opening balance plus the contribution, since
                    // both are in the balance before the first interest.
                    if (month == 1) {
                        // set initial balance
                        MonthlyPaymentRecord paymentRecord1 = new MonthlyPaymentRecord();
                        paymentRecord1.setNum(String.valueOf(month));
                        paymentRecord1.setPrincipal(String.valueOf(currentBalance.add(contribution).setScale(2, Contants.roundingMode)));
                        paymentRecord1.setInterest(String.valueOf(interest));
                        paymentRecord1.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(paymentRecord1);

                    } else {
                        MonthlyPaymentRecord paymentRecord1 = new MonthlyPaymentRecord();
                        paymentRecord1.setNum(String.valueOf(month));
                        // stepUp is the yearly step-up reached so far.
                        paymentRecord1.setPrincipal(String.valueOf(stepUp.add(contribution)));
                        paymentRecord1.setInterest(String.valueOf(interest));
                        paymentRecord1.setBalance(String.valueOf(balance));
                        paymentRecordArrayList.add(paymentRecord1);

                    }


                    sumIncreaseprinciple = sumIncreaseprinciple.add(contribution).setScale(2, Contants.roundingMode).add(stepUp).setScale(2, Contants.roundingMode);
                    // Next month's contribution, with the step-up, is added after the row is
                    // recorded, so it earns interest from the next step on.
                    balance = balance.add(contribution).add(stepUp).setScale(2, Contants.roundingMode);

                    yearInterest = yearInterest.add(interest).setScale(2, Contants.roundingMode);


                }



            }

            // In yearly view a first pass builds a list from the rows, then yearlyCalculation
            // builds the year rows and sets its own adapter, which replaces the one set here
            // whenever the month list is not empty.
            if (this.type.equalsIgnoreCase("year")) {

                ArrayList<MonthlyPaymentRecord> yearpaymentRecordArrayList = new ArrayList<>();
                if (this.paymentRecordArrayList != null && this.paymentRecordArrayList.size() > 0) {
                    BigDecimal principal_amount = new BigDecimal(0);
                    BigDecimal balance_amount = new BigDecimal(0);
                    BigDecimal interest_amount = new BigDecimal(0);
                    for (int i = 0; i < this.paymentRecordArrayList.size(); i++) {
                        String princpal = paymentRecordArrayList.get(i).getPrincipal();
                        if (!princpal.equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord record = paymentRecordArrayList.get(i);
                            BigDecimal p_amount = new BigDecimal(record.getPrincipal());
                            BigDecimal b_amount = new BigDecimal(record.getBalance());
                            BigDecimal i_amount = new BigDecimal(record.getInterest());
                            principal_amount = principal_amount.add(p_amount);
                            balance_amount = balance_amount.add(b_amount);
                            interest_amount = interest_amount.add(i_amount);
                        }

                        // A record is built for every row, marker rows included; principal and
                        // interest restart after every row, so each record carries a single row's
                        // values, or zeros for a marker.
                        MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                        record.setNum(Integer.toString(0));
                        record.setPrincipal(String.valueOf(principal_amount));
                        record.setInterest(String.valueOf(interest_amount));
                        record.setBalance(String.valueOf(balance_amount));


                        principal_amount = new BigDecimal(0);
                        interest_amount = new BigDecimal(0);
                        balance_amount = Contants.arrayConvertToBigDecimal(0, yearpaymentRecordArrayList, record);

                    }

                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), yearpaymentRecordArrayList);
                    recyclerview.setAdapter(recuringDepositeAdpter);

                }

                yearlyCalculation();

            } else {
                // Monthly view shows the month rows with their marker rows as they are.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(recuringDepositeAdpter);
                setAdapter(paymentRecordArrayList);



            }

        }
    }


    /**
     * Sets a new adapter over the given list rather than updating the old one, so each call shows
     * exactly that list.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList) {

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
        recyclerview.setAdapter(recuringDepositeAdpter);
    }

    /**
     * Groups the stored month rows into one row per year, numbered 1, 2 and so on, plus a final
     * Total row, and shows them. Rows after the last marker count only in the Total: with 30
     * months there are two year rows, months 25 to 30 add only to the Total's principal and
     * interest, and its balance is month 30's. An empty list leaves the table unchanged.
     */
    private void yearlyCalculation() {

        ArrayList<MonthlyPaymentRecord> yearpaymentRecordArrayList = new ArrayList<>();
        if (paymentRecordArrayList == null) {

            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");

        } else if (paymentRecordArrayList.size() > 0) {

            BigDecimal principal_amount = new BigDecimal(0);
            BigDecimal balance_amount = new BigDecimal(0);
            BigDecimal interest_amount = new BigDecimal(0);

            BigDecimal sumPamount = new BigDecimal(0);
            BigDecimal sumBamount = new BigDecimal(0);
            BigDecimal sumIamount = new BigDecimal(0);

            int tempyear = 0;

            for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                if (!this.paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                    MonthlyPaymentRecord record = paymentRecordArrayList.get(i);
                    BigDecimal p_amount = new BigDecimal(record.getPrincipal());
                    BigDecimal b_amount = new BigDecimal(record.getBalance());
                    BigDecimal i_amount = new BigDecimal(record.getInterest());
                    principal_amount = principal_amount.add(p_amount);
                    balance_amount = balance_amount.add(b_amount);
                    interest_amount = interest_amount.add(i_amount);

                    sumPamount = sumPamount.add(p_amount).setScale(2, Contants.roundingMode);
                    sumIamount = sumIamount.add(i_amount).setScale(2, Contants.roundingMode);
                    // The Total's balance is the last month row's balance, not a sum.
                    sumBamount = new BigDecimal(this.paymentRecordArrayList.get(i).getBalance());


                } else {
                    MonthlyPaymentRecord record = new MonthlyPaymentRecord();

                    tempyear = tempyear + 1;

                    record.setNum(Integer.toString(tempyear));
                    record.setPrincipal(String.valueOf(principal_amount));
                    record.setInterest(String.valueOf(interest_amount));
                    // The year's closing balance is taken from the row just before the marker,
                    // which is the year-end row.
                    record.setBalance(String.valueOf(this.paymentRecordArrayList.get(i - 1).getBalance()));


                    principal_amount = new BigDecimal(0);
                    interest_amount = Contants.arrayConvertToBigDecimal(0, yearpaymentRecordArrayList, record);


                }

            }


            MonthlyPaymentRecord record = new MonthlyPaymentRecord();
            record.setNum("Total");
            record.setPrincipal(String.valueOf(sumPamount));
            record.setInterest(String.valueOf(sumIamount));
            record.setBalance(String.valueOf(sumBamount));
            yearpaymentRecordArrayList.add(record);


            setAdapter(yearpaymentRecordArrayList);

        }
    }

    /**
     * Switching views re-renders the rows from the last calculation without recomputing them;
     * before any calculation the list is empty and the yearly view shows nothing new.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton radioButton = this.view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly")) {
            this.txt_heading.setText("Yearly Report");
            this.type = "year";

            yearlyCalculation();
        } else if (Contants.matchRadioButton(radioButton, "Monthly")) {
            this.txt_heading.setText("Monthly Report");
            this.type = "month";

            setAdapter(this.paymentRecordArrayList);

        }

        Log.e("RadioButton", "RadioButton :" + radioButton.getText().toString());
    }
}
