/*
 * Builds a savings report from the inputs in a Bundle passed to displayReceivedData, then shows it
 * month by month or year by year. The calculation fills paymentRecordArrayList with one row per
 * month, plus a year-end row after every twelfth month and one more after a final partial year.
 * yearlyCalculation folds those rows into one row per year and a Total row. The radio group,
 * handled by onCheckedChanged, switches between the monthly rows and the yearly summary using the
 * stored list and the type field. onCreateView must run before displayReceivedData, since it looks
 * up the views and creates the list.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.arrayConvertToBigDecimal;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.matchRadioButton;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingMode;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingModeb;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.setBalance2;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.setPrincipalInterest;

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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Acts as its own radio-group listener, so switching between Yearly and Monthly re-renders the
 * stored rows without recomputing them.
 */
public class SIPReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RecyclerView recyclerview;
    private RadioGroup radioGroup;
    View view;
    private TextView txt_heading;
    private TextView txt_year;
    private RecuringDepositeAdpter recuringDepositeAdpter;
    /**
     * Either "year" or "month", set by onCheckedChanged. After a calculation, displayReceivedData
     * reads it to choose between the yearly summary and the monthly rows.
     */
    private String type="year";
    /**
     * Holds the monthly rows with year-end rows built by setPrincipalInterest("break", "break")
     * between them. The yearly passes treat any row whose principal reads "break", ignoring case,
     * as a year boundary. The list is created in onCreateView and cleared in place on each
     * calculation.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    /**
     * Label counter for the end-of-year rows. Each calculation starts it again at 1.
     */
    private int year=1;





    public SIPReportFragment() {
        // Required empty public constructor
    }

    /**
     * Looks up the views, creates the row list and registers this fragment as the radio group's
     * listener; every other method here uses the fields set in this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_s_i_p_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        txt_year = view.findViewById(R.id.txt_year);
        // A fresh list each time the view is created, so rows from before a view re-creation are
        // not kept.
        paymentRecordArrayList = new ArrayList<MonthlyPaymentRecord>();
        radioGroup.setOnCheckedChangeListener(this);

        return view;
    }

    /**
     * onCreateView must have run first, because view, radioGroup and the text views are used here.
     * An empty bundle clears the report; a non-empty one replaces the rows of paymentRecordArrayList.
     */
    public void displayReceivedData(Bundle message) {
        // The headings follow the radio button checked at the time of the call, separately from
        // the type field that later picks which list is shown.
        if (matchRadioButton(view.findViewById(radioGroup.getCheckedRadioButtonId()),"Yearly")) {
            txt_heading.setText("SIP Yearly Report");
            txt_year.setText("Year");
        } else {
            txt_heading.setText("SIP Monthly Report");
            txt_year.setText("Month");
        }


        if (!message.isEmpty()) {
            paymentRecordArrayList.clear();
            // Restarting the label counter numbers a new calculation's year-end rows from 1
            // instead of continuing from the previous run.
            year = 1;

            float term = 0;
            BigDecimal monthlyDeposit, interestRate, increaseDecrease,interestEarned = new BigDecimal(0), monthlyInterestEarned, monthlyPrinciplePaid, monthlyBalanceLeft,
                    runningBalance, month = new BigDecimal(1), rateDivisor = new BigDecimal(1200),
                    stepUpAmount = new BigDecimal(0), accruedInterest = new BigDecimal(0),
                    previousBalance = new BigDecimal(0);
            // check_month 13 makes the first step-up apply from the start of the second year.
            // interest_month 12 is the first month when interest is credited. Both advance by 12.
            int check_month = 13, interest_month = 12;



            // term is a count of months, compared with the 1-based month counter below. The
            // amount, rate, step-up and lump-sum values are cast to BigDecimal, so the sender must
            // put BigDecimal serializables under these keys.
            term = message.getFloat("term");
            monthlyDeposit = (BigDecimal) message.getSerializable("principle_amount");
            interestRate = (BigDecimal) message.getSerializable("rate");
            increaseDecrease=(BigDecimal)message.getSerializable("et_increaseDecrease1");
            monthlyInterestEarned = new BigDecimal(0);
            monthlyBalanceLeft = new BigDecimal(0);
            monthlyPrinciplePaid = new BigDecimal(0);
            // The balance starts from the lump sum while previousBalance starts at 0, so the first
            // month's principal shows lump sum plus deposit: 5000 and 1000 give 6000.
            runningBalance = (BigDecimal)message.getSerializable("lumpSumAmount");


            // Runs for months 1 up to the whole part of term: 30.5 gives 30 months, and a term
            // below 1 adds no monthly rows.
            while (month.floatValue() <= term) {

                // the monthly deposit grows by the step-up amount every year
                if (month.intValue() == check_month){
                   stepUpAmount=stepUpAmount.add(increaseDecrease);
                   check_month = check_month + 12;
                }
                // The deposit is added before interest is worked out, so each month's interest is
                // charged on a balance that already includes that month's deposit.
                runningBalance = runningBalance.add(monthlyDeposit.add(stepUpAmount).setScale(2, roundingMode));

                if (month.intValue() == interest_month) {
                    // Monthly interest is balance × annual rate / 1200, rounded to 2 places: 12000
                    // at 12 gives 120.
                    monthlyInterestEarned = runningBalance.multiply(interestRate).divide(rateDivisor, 2, roundingModeb);
                    interestEarned = interestEarned.setScale(2, roundingMode);
                    monthlyInterestEarned = monthlyInterestEarned.setScale(2,
                            roundingMode);

                    interestEarned = interestEarned.add(monthlyInterestEarned);

                    interestEarned = interestEarned.setScale(2, roundingMode);

                    // accruedInterest holds interest accrued in the year's earlier months but not yet
                    // credited; it is credited together with this month's interest. With 1000 a
                    // month at 12, months 1–11 accrue 10 + 20 + … + 110 = 660, month 12 adds 120
                    // on 12000, so 780 is credited and the balance becomes 12780.
                    BigDecimal interestTotal = accruedInterest.add(monthlyInterestEarned);

                    interestTotal = interestTotal.setScale(2, roundingMode);

                    monthlyBalanceLeft = runningBalance.add(interestTotal);

                    monthlyBalanceLeft = monthlyBalanceLeft.setScale(2, roundingMode);
                    runningBalance = monthlyBalanceLeft;

                    interest_month = interest_month + 12;
                    // The credit-month row shows only this month's interest, while its balance
                    // includes all the interest credited in this step.
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(String.valueOf(month));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(monthlyPrinciplePaid));
                    monthlyPaymentRecord.setInterest(String.valueOf(monthlyInterestEarned));
                    monthlyPaymentRecord.setBalance(String.valueOf(monthlyBalanceLeft));
                    paymentRecordArrayList.add(monthlyPaymentRecord);
                    accruedInterest = new BigDecimal(0);

                    // interest_month only takes multiples of 12, so this test always passes here
                    // and every credit month is followed by a year-end row labelled with the
                    // current year.
                    if (month.intValue() != 0 && month.intValue() % 12 == 0) {
                        MonthlyPaymentRecord monthlyPaymentRecord1 = setPrincipalInterest("break", "break");
                        setBalance2(year, "End of Year -", monthlyPaymentRecord1);
                        paymentRecordArrayList.add(monthlyPaymentRecord1);
                        year++;
                    }
                } else {
                    // In other months, interest is computed the same way but only added to
                    // accruedInterest, so runningBalance stays unchanged until the next credit
                    // month.
                    monthlyInterestEarned = runningBalance.multiply(interestRate).divide(rateDivisor, 2, roundingModeb);
                    monthlyInterestEarned = monthlyInterestEarned.setScale(2, roundingMode);
                    interestEarned = interestEarned.add(monthlyInterestEarned);
                    interestEarned = interestEarned.setScale(2, roundingMode);
                    accruedInterest = accruedInterest.add(monthlyInterestEarned);
                    accruedInterest = accruedInterest.setScale(2, roundingMode);
                    // previousBalance is last month's closing balance, so this difference equals
                    // this month's deposit. In the credit-month row, this variable still holds the
                    // previous month's value.
                    monthlyPrinciplePaid = runningBalance.subtract(previousBalance);

                    // month.floatValue() == term can hold only for a whole-number term. The last
                    // row of a partial year then shows the balance plus the interest accrued since
                    // the last credit, because no credit month follows.
                    if (month.floatValue() == term && term != 0 && (term % 12) != 0) {
                        MonthlyPaymentRecord monthlyPaymentRecord1 = new MonthlyPaymentRecord();
                        monthlyPaymentRecord1.setNum(String.valueOf(month));
                        monthlyPaymentRecord1.setPrincipal(String.valueOf(runningBalance.subtract(previousBalance).setScale(2, RoundingMode.HALF_DOWN)));

                        monthlyPaymentRecord1.setInterest(String.valueOf(monthlyInterestEarned));
                        monthlyPaymentRecord1.setBalance(String.valueOf(runningBalance.add(accruedInterest)));
                        paymentRecordArrayList.add(monthlyPaymentRecord1);

                        if (month.intValue() != 0 && month.intValue() % 12 == 0) {
                            setPrincipalInterest("break", "break");
                        }
                    } else {
                        MonthlyPaymentRecord monthlyPaymentRecord1 = new MonthlyPaymentRecord();
                        monthlyPaymentRecord1.setNum(String.valueOf(month));
                        monthlyPaymentRecord1.setPrincipal(String.valueOf(runningBalance.subtract(previousBalance).setScale(2, RoundingMode.HALF_DOWN)));
                        monthlyPaymentRecord1.setInterest(String.valueOf(monthlyInterestEarned));
                        monthlyPaymentRecord1.setBalance(String.valueOf(runningBalance));
                        paymentRecordArrayList.add(monthlyPaymentRecord1);
                        if (month.intValue() != 0 && month.intValue() % 12 == 0) {
                            setPrincipalInterest("break", "break");
                        }
                    }
                }
                // previousBalance is taken after this month's changes. Next month's subtraction
                // therefore yields only that month's deposit and step-up, even after a credit
                // month has raised the balance.
                month=month.add(BigDecimal.ONE);
                previousBalance = runningBalance;
            }

            // close the last, incomplete year
            if (term != 0 && (term % 12) != 0) {
                MonthlyPaymentRecord monthlyPaymentRecord = setPrincipalInterest("break", "break");
                setBalance2(year, "End of Year -", monthlyPaymentRecord);
                paymentRecordArrayList.add(monthlyPaymentRecord);
                year++;
            }

            // type comes from the last radio change and defaults to "year".
            if (type.equalsIgnoreCase("year")) {
                txt_year.setText("Year");
                ArrayList<MonthlyPaymentRecord> yearlyarray = new ArrayList<>();

                if (this.paymentRecordArrayList != null && this.paymentRecordArrayList.size() > 0) {
                    BigDecimal totalPrinciple = new BigDecimal(0);
                    BigDecimal balance = new BigDecimal(0);
                    BigDecimal interest = new BigDecimal(0);
                    // The totals are reset after every row, so each copy made here carries the
                    // values of a single monthly row, or zeros for a year-end row, with its number
                    // set to "0".
                    for (int i = 0; i < this.paymentRecordArrayList.size(); i++) {

                        if (!this.paymentRecordArrayList.get(i).getPrincipal()
                                .equalsIgnoreCase("break")) {

                            MonthlyPaymentRecord monthlyPaymentRecord = this.paymentRecordArrayList.get(i);
                            totalPrinciple = totalPrinciple.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()));
                            balance = balance.add(new BigDecimal(monthlyPaymentRecord.getBalance()));

                            interest = interest.add(new BigDecimal(monthlyPaymentRecord.getInterest()));

                        }
                        MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                        monthlyPaymentRecord.setNum(Integer.toString(0));
                        monthlyPaymentRecord.setPrincipal(String.valueOf(totalPrinciple));
                        monthlyPaymentRecord.setInterest(String.valueOf(interest));
                        monthlyPaymentRecord.setBalance(String.valueOf(balance));

                        totalPrinciple = new BigDecimal(0);
                        interest = new BigDecimal(0);
                        balance = arrayConvertToBigDecimal(0, yearlyarray, monthlyPaymentRecord);

                    }
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), yearlyarray);
                    recyclerview.setAdapter(recuringDepositeAdpter);
                }


                // yearlyCalculation runs under the same non-empty check and calls setAdapter with
                // its own yearly rows, so those replace the adapter set just above.
                yearlyCalculation();


            } else {
                txt_year.setText("Month");

                // The adapter is given paymentRecordArrayList itself, the same object that the
                // next calculation clears and refills.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), this.paymentRecordArrayList);
                recyclerview.setAdapter(recuringDepositeAdpter);

                setAdapter(this.paymentRecordArrayList);
            }
        }else {
            // An empty bundle empties the shared list and attaches a fresh adapter over it, so the
            // report shows no rows.
            txt_year.setText("Year");

            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), this.paymentRecordArrayList);
            recyclerview.setAdapter(recuringDepositeAdpter);

            setAdapter(this.paymentRecordArrayList);

        }
    }

    /**
     * Each call makes a new layout manager and adapter instead of notifying the existing adapter,
     * so the list passed in becomes the one displayed.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> monthlyPaymentRecords) {

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(),monthlyPaymentRecords);
        recyclerview.setAdapter(recuringDepositeAdpter);

    }


    /**
     * Folds paymentRecordArrayList into one row per year. Principal and interest are summed until
     * a year-end row, which emits a numbered year row. The year row's balance is a running total
     * of every year's principal plus interest. With 1000 a month at 12 and no lump sum, year 1
     * gives principal 12000, interest 780 and balance 12780. A final Total row follows, and an
     * empty list leaves the current adapter unchanged.
     */
    private void yearlyCalculation() {

        ArrayList<MonthlyPaymentRecord> yearlyarray = new ArrayList<>();

        if (this.paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else if (this.paymentRecordArrayList != null && this.paymentRecordArrayList.size() > 0) {

            BigDecimal principal = new BigDecimal(0);
            BigDecimal balance = new BigDecimal(0);
            BigDecimal interest = new BigDecimal(0);
            BigDecimal totalPrinciple = new BigDecimal(0);
            BigDecimal totalbalance = new BigDecimal(0);
            BigDecimal totalInterest = new BigDecimal(0);

            int yearCount = 0;
            for (int i = 0; i < this.paymentRecordArrayList.size(); i++) {

                if (this.paymentRecordArrayList.get(i).getPrincipal()
                        .equalsIgnoreCase("break")) {

                    balance = balance.add(principal.add(interest).setScale(2, roundingMode));

                    yearCount++;
                    MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
                    monthlyPaymentRecord.setNum(Integer.toString(yearCount));
                    monthlyPaymentRecord.setPrincipal(String.valueOf(principal));
                    monthlyPaymentRecord.setInterest(String.valueOf(interest));
                    monthlyPaymentRecord.setBalance(String.valueOf(balance));
                    principal = new BigDecimal(0);
                    interest = arrayConvertToBigDecimal(0, yearlyarray, monthlyPaymentRecord);

                } else {
                    MonthlyPaymentRecord monthlyPaymentRecord = this.paymentRecordArrayList.get(i);
                    principal = principal.add(new BigDecimal(monthlyPaymentRecord.getPrincipal()).setScale(2, roundingMode));
                    interest = interest.add(new BigDecimal(monthlyPaymentRecord.getInterest()).setScale(2, roundingMode));
                    // The grand totals are summed over every monthly row and, unlike principal and
                    // interest, never reset.
                    totalPrinciple = totalPrinciple.add(new BigDecimal(monthlyPaymentRecord.getPrincipal())).setScale(2, roundingMode);
                    totalInterest = totalInterest.add(new BigDecimal(monthlyPaymentRecord.getInterest())).setScale(2, roundingMode);
                    // Overwritten by each monthly row, so it ends as the last monthly row's
                    // balance. For a whole-number term that is not a multiple of 12, that balance
                    // includes the uncredited interest.
                    totalbalance = new BigDecimal(this.paymentRecordArrayList.get(i).getBalance());
                }
            }
            MonthlyPaymentRecord monthlyPaymentRecord = new MonthlyPaymentRecord();
            monthlyPaymentRecord.setNum("Total");
            monthlyPaymentRecord.setPrincipal(String.valueOf(totalPrinciple));
            monthlyPaymentRecord.setInterest(String.valueOf(totalInterest));
            monthlyPaymentRecord.setBalance(String.valueOf(totalbalance));
            yearlyarray.add(monthlyPaymentRecord);

            setAdapter(yearlyarray);


        }
    }

    /**
     * Re-renders from the stored rows without recomputing: Yearly rebuilds the summary and Monthly
     * shows the raw list. A checked button matching neither label changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = view.findViewById(group.getCheckedRadioButtonId());

        if (matchRadioButton(radioButton, "Yearly")) {
            txt_heading.setText("SIP Yearly Report");
            txt_year.setText("Year");
            type = "year";
            yearlyCalculation();
        } else if (matchRadioButton(radioButton, "Monthly")) {
            txt_heading.setText("SIP Monthly Report");
            txt_year.setText("Month");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }
    }
}
