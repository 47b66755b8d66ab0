/*
 * Collects a recurring-deposit amount, annual rate and term, checks them, and builds a
 * quarter-compounded schedule of monthly and yearly RDReport rows. The calculate button's listener
 * validates the input, turns a term in years into months, and hands the month count to
 * calculateRDReport. calculateRDReport fills the summary views and passes both lists to the host
 * activity through SendMessage. The reset button clears the inputs and summary and sends two empty
 * lists the same way. The chosen term unit is kept only as the text colours of periodYears and
 * periodMonths, which the periodType click handler swaps and the calculate handler reads back.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.util.ArrayList;

public class RDInputFragment extends Fragment {
    View view;
    /**
     * Set in onAttach from the host activity; both the reset and calculate handlers call it, so it
     * has to be bound before either button is tapped.
     */
    SendMessage sendMessage;

    EditText edt_dep_amount, edt_annual_rate,etPeriod;

    LinearLayout ln_calculation,periodType;
    TextView btn_reset,btn_calculate;

    /**
     * Their text colours double as the unit selector: whichever one is drawn in colorAccent is the
     * active unit.
     */
    TextView periodYears,periodMonths;

    TextView tvtotaldeposits,tvMaturityAmountLbl,tvMaturityAmount,tvInterestEarned;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_r_d_input, container, false);

        edt_dep_amount = view.findViewById(R.id.edt_dep_amount);
        edt_annual_rate = view.findViewById(R.id.edt_annual_rate);
        etPeriod = view.findViewById(R.id.etPeriod);

        periodType = view.findViewById(R.id.periodType);


        periodYears = view.findViewById(R.id.periodYears);
        periodMonths = view.findViewById(R.id.periodMonths);


        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);

        tvMaturityAmountLbl = view.findViewById(R.id.tvMaturityAmountLbl);
        tvMaturityAmount = view.findViewById(R.id.tvMaturityAmount);
        tvtotaldeposits = view.findViewById(R.id.tvtotaldeposits);
        tvInterestEarned = view.findViewById(R.id.tvInterestEarned);
        ln_calculation = view.findViewById(R.id.ln_calculation);

        // Toggles the unit: if years is highlighted, months becomes highlighted and years turns
        // gray, otherwise the reverse, so each tap flips the state.
        periodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    periodMonths.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                }
                else {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    periodMonths.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                // Fresh empty lists, so the receiver of sendData gets a schedule with no rows.
                ArrayList<RDReport> monthlyReport = new ArrayList<>();
                ArrayList<RDReport> yearlyReport = new ArrayList<>();

                edt_dep_amount.setText("");
                edt_annual_rate.setText("");
                etPeriod.setText("");

                // Clears any leftover validation error so the reset form shows no error icons.
                edt_dep_amount.setError(null);
                edt_annual_rate.setError(null);
                etPeriod.setError(null);

                tvMaturityAmount.setText("");
                tvtotaldeposits.setText("");
                tvInterestEarned.setText("");
                // INVISIBLE rather than GONE keeps the summary's space in the layout.
                ln_calculation.setVisibility(View.INVISIBLE);
                sendMessage.sendData(monthlyReport,yearlyReport);

            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            // Fields of the listener object, so they persist between clicks, but each click that
            // passes the combined check reassigns all three before they are used.
            double ldDepAmt = 0.0, ldAnnualRate = 0.0;
            int liDepTerm = 0;

            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                // All three fields must be filled before parsing; a lone "." or a term too long for
                // an int counts as empty. If not, only the first empty field, in the order below,
                // gets an error.
                if (!edt_dep_amount.getText().toString().isEmpty() && Contants.validatedot(edt_dep_amount) && !edt_annual_rate.getText().toString().isEmpty() && Contants.validatedot(edt_annual_rate) && !etPeriod.getText().toString().isEmpty() && etPeriod.length() < 10) {
                    ldDepAmt = Double.parseDouble(edt_dep_amount.getText().toString());
                    ldAnnualRate = Double.parseDouble(edt_annual_rate.getText().toString());
                    liDepTerm = Integer.parseInt(etPeriod.getText().toString());
                    // Zero checks run in field order and stop at the first failure, so only one
                    // field is flagged per click.
                    if (ldDepAmt == 0.0) {
                        edt_dep_amount.setError("Deposit amount can't be zero.");
                    } else if (ldAnnualRate == 0.0) {
                        edt_annual_rate.setError("Interest rate can't be zero.");
                    } else if (liDepTerm <= 0) {
                        etPeriod.setError("Deposit term must be atleast 6 months");
                    } else {

                        // Months is active when periodMonths carries colorAccent; any other colour
                        // falls through to the years branch.
                        if (periodMonths.getCurrentTextColor() == ContextCompat.getColor(getContext(),R.color.colorAccent)){

                            if (liDepTerm < 6) {
                                etPeriod.setError("Deposit term must be atleast 6 months");
                            } else {
                                // calculateRDReport works in whole quarters, so a month term must
                                // divide by 3; for example 9 runs three quarters, while 10 is
                                // rejected here.
                                if (liDepTerm % 3 == 0) {
                                    calculateRDReport(ldDepAmt, ldAnnualRate, liDepTerm);
                                } else {
                                    etPeriod.setError("Deposit term must be multiple of 3");
                                }
                            }
                        }
                        else {
                            // A year term is converted to months, which is always a multiple of 3
                            // and at least 12, so no further checks are needed; for example 2
                            // years becomes 24 months.
                            liDepTerm = liDepTerm*12;
                            calculateRDReport(ldDepAmt, ldAnnualRate, liDepTerm);

                        }
                    }

                } else if (edt_dep_amount.getText().toString().isEmpty() || !Contants.validatedot(edt_dep_amount)) {
                    edt_dep_amount.setError("Please enter deposit amount.");
                } else if (edt_annual_rate.getText().toString().isEmpty() || !Contants.validatedot(edt_annual_rate)) {
                    edt_annual_rate.setError("Please enter interest rate.");
                } else if (etPeriod.getText().toString().isEmpty() || etPeriod.length() >= 10) {
                    etPeriod.setError("Please enter deposit term.");
                }
            }
        });
        return view;
    }

    /**
     * Simulates the deposit month by month: each month adds ldDepAmt to the balance and accrues
     * one twelfth of the annual rate on the whole balance, and every third month the quarter's
     * accrued interest is added to the balance. Expects liDepTerm in months; any remainder after
     * dividing by 3 is not simulated. The results go to the three summary views and to
     * sendMessage.
     */
    public void  calculateRDReport(double ldDepAmt,double ldAnnualRate,int liDepTerm){
        ln_calculation.setVisibility(View.VISIBLE);
        int liMonth = 0;
        double ldMonthlyIntrst = 0.0, ldInterestPrinciple = 0.0, ldDepositAmount = 0.0;
        double ldAmountIntrstPrin = 0.0;
        // Percent to fraction, for example 12 becomes 0.12.
        ldAnnualRate = ldAnnualRate / 100;
        int Count = 0;
        ArrayList<RDReport> mMonthlyList = new ArrayList<>();
        ArrayList<RDReport> mYearlyList = new ArrayList<>();
        RDReport row;
        // Sum of all deposits over the term without interest, used later to derive the interest
        // earned.
        double totalDeposit = liDepTerm * ldDepAmt;
        // One pass per quarter; integer division gives the count, for example 24 months gives 8
        // quarters.
        for (double i = 1; i <= liDepTerm / 3; i++) {
            // Reset at the start of each quarter, so it collects only that quarter's accrued
            // interest.
            ldMonthlyIntrst = 0.0;

            for (double j = 1; j <= 3.0; j++) {
                liMonth++;


                ldDepositAmount = ldDepositAmount + ldDepAmt;
                // Interest for this month on the balance after this month's deposit. Example with
                // 1000 a month at 12%: months 1 to 3 accrue 10, 20 and 30.
                ldInterestPrinciple = ((ldDepositAmount * ldAnnualRate) / 12);
                ldMonthlyIntrst = ldMonthlyIntrst + ldInterestPrinciple;
                // interest is compounded at the end of each quarter
                if (j == 3) {
                    // Compounding step: continuing the example, the quarter's 60 is added, so the
                    // balance after month 3 is 3060 and month 4 accrues 40.6 on 4060.
                    ldDepositAmount = ldMonthlyIntrst + ldDepositAmount;
                }

                // Debug trace to standard output; the same rounded values go into the row built
                // below.
                System.out.println(" Month -> " + liMonth);
                System.out.println(" Interest Paid-> " + (Math.round(ldInterestPrinciple * 100) / 100.0));
                System.out.println(" Deposited Amount-> " + (Math.round(ldDepAmt * 100) / 100.0));
                System.out.println(" Balance Principal -> " + (Math.round(ldDepositAmount * 100) / 100.0));
                System.out.println("***************************");

                // Values are rounded to two decimals by scaling by 100, rounding and dividing
                // back; on every third row the balance already includes that quarter's interest.
                row = new RDReport(
                        liMonth,
                        (Math.round(ldInterestPrinciple * 100) / 100.0),
                       (Math.round(ldDepAmt * 100) / 100.0),
                        (Math.round(ldDepositAmount * 100) / 100.0)
                );

                mMonthlyList.add(row);
                // Running interest since the last yearly row; it is cleared each time a year
                // closes.
                ldAmountIntrstPrin = ldAmountIntrstPrin + ldInterestPrinciple;

                // Closes a year on every 12th month, recording 12 deposits, the interest accrued
                // during that year and the balance at that point.
                if (liMonth % 12 == 0) {
                    Count = Count + 1;

                    System.out.println(" Year -> " + ( Count ));
                    System.out.println("Yearly Deposited Amount-> " + (Math.round(ldDepAmt*12 * 100) / 100.0));
                    System.out.println("Interest Added-> " + (Math.round(ldAmountIntrstPrin * 100) / 100.0));
                    System.out.println("Yearly Balance Principal-> " + (Math.round(ldDepositAmount * 100) / 100.0));


                    row = new RDReport(
                            Count,
                            (Math.round(ldAmountIntrstPrin * 100) / 100.0),
                            (Math.round((ldDepAmt*12) * 100) / 100.0),
                            (Math.round(ldDepositAmount * 100) / 100.0)
                    );


                    mYearlyList.add(row);

                    ldAmountIntrstPrin = 0.0;

                }
            }
        }
        // A term that is not a whole number of years leaves a partial year; its row counts only
        // the leftover months of deposits, for example 18 months gives a second row with 6
        // deposits.
        if (liMonth % 12 != 0) {
            Count = Count + 1;

            System.out.println(" Year -> " + Count);
            System.out.println("Yearly Deposited Amount-> " + (Math.round(ldDepAmt*12 * 100) / 100.0));
            System.out.println("Interest Added-> " + (Math.round(ldAmountIntrstPrin * 100) / 100.0));
            System.out.println("Yearly Balance Principal-> " + (Math.round(ldDepositAmount * 100) / 100.0));


            row = new RDReport(
                    Count,
                    (Math.round(ldAmountIntrstPrin * 100) / 100.0),
                    (Math.round((ldDepAmt*(liMonth % 12)) * 100) / 100.0),
                    (Math.round(ldDepositAmount * 100) / 100.0)
            );

            mYearlyList.add(row);
        }

        // Reuses the variable for total interest earned: the final balance minus all deposits.
        ldAmountIntrstPrin = ldDepositAmount - totalDeposit;

        tvMaturityAmount.setText(String.valueOf(Math.round(ldDepositAmount * 100) / 100.0));
        tvtotaldeposits.setText(String.valueOf(Math.round(totalDeposit)));
        tvInterestEarned.setText(String.valueOf((double) Math.round(ldAmountIntrstPrin) * 100 / 100.0));

        sendMessage.sendData(mMonthlyList,mYearlyList);

    }


    /**
     * Hides the keyboard using the window token of the view that has focus; when no view has focus
     * it does nothing.
     */
    public void hideSoftKeypad() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();

        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);


    }

    /**
     * Implemented by the host activity to receive the schedule; calculateRDReport passes filled
     * lists and the reset handler passes empty ones.
     */
    public interface SendMessage {
        void sendData(ArrayList<RDReport> mMonthlyList,ArrayList<RDReport> mYearlyList);
    }

    /**
     * Binds sendMessage to the host activity; if the activity does not implement SendMessage, the
     * cast failure is only printed and sendMessage stays null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            sendMessage = (SendMessage) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
