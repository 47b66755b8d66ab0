/*
 * Collects a deposit amount, annual interest rate and term for an STDR deposit, checks them, and
 * then fills a result summary and builds monthly and yearly report rows. The calculate button
 * validates the fields and calls two methods. calculateSTDRMaturityAmount rereads the text fields
 * and shows the maturity, deposit and interest amounts. calculateSTDRReport builds RDReport rows
 * and hands both lists to the host activity through SendMessage. Whether the term is in months or
 * years is held only in the text colors of periodYears and periodMonths, which a tap on periodType
 * swaps; reset clears the inputs and sends two empty lists the same way.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.util.ArrayList;

public class STDRInputFragment extends Fragment {


    View view;
    EditText edt_dep_amount, edt_annual_rate, etPeriod;
    LinearLayout periodType;
    TextView periodYears, periodMonths;
    TextView btn_reset, btn_calculate;
    TextView tvMaturityAmountLbl, tvMaturityAmount, tvtotaldeposits, tvInterestEarned;
    LinearLayout ln_calculation;
    /**
     * Host activity, set in onAttach; both the reset and calculate buttons deliver their lists
     * through it, and it stays null if the activity does not implement SendMessage.
     */
    SendMessage sendMessage;

    public STDRInputFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_s_t_d_r_input, container, false);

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


        // The accent color marks the selected unit, and each tap swaps accent and gray between the
        // two labels. The calculation code reads these same colors to decide between months and
        // years.
        periodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    periodMonths.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                } else {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    periodMonths.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                }

            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeypad();
                // Fresh empty lists are sent so the receiver gets zero monthly and zero yearly
                // rows.
                ArrayList<RDReport> monthlyRdReportList = new ArrayList<>();
                ArrayList<RDReport> yearlyRdReportList = new ArrayList<>();
                edt_dep_amount.setText("");
                edt_annual_rate.setText("");
                etPeriod.setText("");
                edt_dep_amount.setError(null);
                edt_annual_rate.setError(null);
                etPeriod.setError(null);
                tvMaturityAmount.setText("");
                tvtotaldeposits.setText("");
                tvInterestEarned.setText("");
                // INVISIBLE rather than GONE hides the result area but keeps its space in the
                // layout.
                ln_calculation.setVisibility(View.INVISIBLE);
                sendMessage.sendData(monthlyRdReportList, yearlyRdReportList);

            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeypad();
                if (edt_dep_amount.getText().toString().isEmpty() || !Contants.validatedot(edt_dep_amount)
                        || edt_annual_rate.getText().toString().isEmpty() || !Contants.validatedot(edt_annual_rate)
                        || etPeriod.getText().toString().isEmpty()) {
                    // Only the first empty field (or a lone ".") in the order amount, rate, period
                    // gets an error. The others are flagged on a later tap.
                    if(edt_dep_amount.getText().toString().isEmpty() || !Contants.validatedot(edt_dep_amount))
                        edt_dep_amount.setError("Please enter deposit amount.");
                    else if(edt_annual_rate.getText().toString().isEmpty() || !Contants.validatedot(edt_annual_rate))
                        edt_annual_rate.setError("Please enter interest rate.");
                    else if(etPeriod.getText().toString().isEmpty())
                        etPeriod.setError("Please enter deposit term.");
                }else{
                    int period = Integer.parseInt(etPeriod.getText().toString());
                    double deposit_amount = Double.parseDouble(edt_dep_amount.getText().toString());
                    double annual_rate = Double.parseDouble(edt_annual_rate.getText().toString());
                    // Converts the term to months for the report: with months selected, 18 stays
                    // 18; with years selected, 2 becomes 24.
                    int months = periodMonths.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent) ? period : period*12;
                    // Only the first non-positive value gets an error, checked in the order term,
                    // amount, rate, and nothing is calculated in that case.
                    if(period<=0)
                        etPeriod.setError("Deposit term can't be zero.");
                    else if(deposit_amount<=0)
                        edt_dep_amount.setError("Deposit amount can't be zero.");
                    else if(annual_rate<=0)
                        edt_annual_rate.setError("Interest rate can't be zero.");
                    else {
                        // The summary method rereads the text fields itself, while the report uses
                        // the values parsed here; both read the same unchanged input.
                        calculateSTDRMaturityAmount();
                        calculateSTDRReport(deposit_amount,annual_rate,months);
                    }
                }

            }
        });


        return view;
    }

    //Calculate STDR Maturity Amount
    public void calculateSTDRMaturityAmount() {
        // The caller has already checked that all three fields are present and positive.
        double principal_amount = Double.parseDouble(edt_dep_amount.getText().toString());
        int mPeriod = Integer.parseInt(etPeriod.getText().toString());
        // A rate typed as 8 becomes 0.08.
        double mAnnualInterest = Double.parseDouble(edt_annual_rate.getText().toString()) / 100;

        // Both branches compound the rate quarterly over the term and differ only in turning
        // months into years. For example, 10000 at 8% for 1 year gives 1.02^4 = 1.08243216, so the
        // maturity is 10824.32 and the interest 824.32.
        if (periodMonths.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
            //Period is in months; annual % is compounded quarterly
            double maturityValue = Math.pow((1 + mAnnualInterest / 4), (4 * ((double) mPeriod / 12)));
            // For example, 10000 at 8% for 6 months uses the exponent 4 * 6/12 = 2, and 1.02^2 =
            // 1.0404, so the interest is 404 and the maturity 10404.
            double totalInterest = (principal_amount * maturityValue) - principal_amount;
            ln_calculation.setVisibility(View.VISIBLE);
            // One string resource formats all three amounts.
            tvMaturityAmount.setText(String.format(getString(R.string.Total_Amt_Fd),principal_amount + totalInterest));
            tvtotaldeposits.setText(String.format(getString(R.string.Total_Amt_Fd),principal_amount));
            tvInterestEarned.setText(String.format(getString(R.string.Total_Amt_Fd),totalInterest));

        } else {
            //Period is in years; annual % is compounded quarterly
            double maturityValue = Math.pow((1 + mAnnualInterest / 4), 4 * (double) mPeriod);
            double totalInterest = (principal_amount * maturityValue) - principal_amount;
            ln_calculation.setVisibility(View.VISIBLE);
            tvMaturityAmount.setText(String.format(getString(R.string.Total_Amt_Fd),principal_amount + totalInterest));
            tvtotaldeposits.setText(String.format(getString(R.string.Total_Amt_Fd),principal_amount));
            tvInterestEarned.setText(String.format(getString(R.string.Total_Amt_Fd),totalInterest));
        }

    }

    //Calculate STDR Monthly and Yearly Report
    public void calculateSTDRReport(double principalAmount, double annualInterest, int months) {
        // depositedAmount keeps the original amount for the first yearly row, while dep_amount is
        // zeroed after the first month so that only month 1 records a deposit.
        double depositedAmount = principalAmount;
        double dep_amount = principalAmount;
        double annual_rate = annualInterest / 100;


        //List of monthly report
        ArrayList<RDReport> monthlyRdReportList = new ArrayList<>();
        //List of yearly report
        ArrayList<RDReport> yearlyRdReportList = new ArrayList<>();

        ArrayList<Integer> allYears = new ArrayList<>();

        int mYear = 0;
        // mTotalInterest sums interest within the current year and is reset after each yearly row;
        // totalPrinciple holds the balance as of the last completed quarter.
        double mTotalInterest = 0;
        double totalPrinciple = 0;
        double mPrincipal = 0;
        int mMonth = 0;
        //Total number of quarters
        double mquarters = months / 3;
        // months / 3 is integer division, so leftover months are dropped. For example, 14 months
        // gives 4 quarters and 12 report months, and fewer than 3 months gives no rows at all.
        for (double i = 1; i <= mquarters; i++) {
            double mQuarterInterest = 0;
            for (int j = 1; j <= 3; j++) {
                mMonth++;
                // The deposit enters the balance only in month 1. Each month's interest is the
                // balance times a twelfth of the annual rate, and it joins the balance only at the
                // end of the quarter.
                mPrincipal = mPrincipal + dep_amount;
                double mMonthlyInterest = mPrincipal * annual_rate / 12;
                mQuarterInterest = mQuarterInterest + mMonthlyInterest;
                mTotalInterest = mTotalInterest + mMonthlyInterest;
                // For example, 1000 at 12% earns 10 in each month of the quarter; the balance
                // stays 1000 through month 2 and becomes 1030 after month 3.
                if (j == 3) {
                    mPrincipal = mPrincipal + mQuarterInterest;
                    totalPrinciple = mPrincipal;
                }

                // Console trace of each month; the report rows below are built separately from it.
                System.out.println(" Month -> " + mMonth);

                System.out.println(" Interest Paid-> " + (Math.round(mMonthlyInterest * 100)) / 100.0);

                System.out.println(" Deposited Amount-> " + (Math.round(dep_amount * 100)) / 100.0);

                System.out.println(" Balance Principal -> " + (Math.round(mPrincipal * 100)) / 100.0);

                System.out.println("***************************");

                // Each value is rounded to two decimals by multiplying by 100, rounding and
                // dividing back; only the first row carries the deposit, and later rows pass 0.
                if (monthlyRdReportList.isEmpty())
                    monthlyRdReportList.add(new RDReport(mMonth, (Math.round(mMonthlyInterest * 100)) / 100.0, (Math.round(dep_amount * 100)) / 100.0, (Math.round(mPrincipal * 100)) / 100.0));
                else
                    monthlyRdReportList.add(new RDReport(mMonth, (Math.round(mMonthlyInterest * 100)) / 100.0, 0, (Math.round(mPrincipal * 100)) / 100.0));

                //At the end of the year, add a yearly report entry

                if (mMonth % 12 == 0) {
                    // A yearly row is written each time mMonth reaches a multiple of 12. It holds
                    // that year's summed interest and the balance after the year's last quarter.
                    mYear++;
                    allYears.add(mYear);

                    System.out.println(" Year -> " + mYear);

                    System.out.println("Yearly Deposited Amount-> " + (Math.round(dep_amount * 12 * 100)) / 100.0);

                    System.out.println("Yearly Interest Earned-> " + (Math.round(mMonthlyInterest * 100)) / 100.0);

                    System.out.println("Yearly Balance Principal -> " + (Math.round(totalPrinciple * 100)) / 100.0);

                    if (yearlyRdReportList.isEmpty())
                        yearlyRdReportList.add(new RDReport(mYear, (Math.round(mTotalInterest * 100)) / 100.0, (Math.round(depositedAmount * 100)) / 100.0, (Math.round(totalPrinciple * 100)) / 100.0));
                    else
                        yearlyRdReportList.add(new RDReport(mYear, (Math.round(mTotalInterest * 100)) / 100.0, 0, (Math.round(totalPrinciple * 100)) / 100.0));
                    // Resetting here makes the next yearly row cover only its own year's interest.
                    mTotalInterest = 0;
                }
                //Assume next time - dep amount is zero
                dep_amount = 0;
            }
        }

        // Closes a partial last year. With 18 months, year 1 is written in the loop and year 2
        // here, holding the interest of months 13 to 18. In the 3-month example, the single row
        // holds interest 30, deposit 1000 and balance 1030.
        if (mMonth % 12 != 0) {
            //Year
            mYear++;
            allYears.add(mYear);

            System.out.println(" Year -> " + mYear);

            System.out.println("Yearly Deposited Amount-> " + (Math.round(dep_amount * 100)) / 100.0);

            System.out.println("Yearly Interest Earned-> " + (Math.round(mTotalInterest * 100)) / 100.0);

            System.out.println("Yearly Balance Principal -> " + (Math.round(totalPrinciple * 100)) / 100.0);

            if (yearlyRdReportList.isEmpty())
                yearlyRdReportList.add(new RDReport(mYear, (Math.round(mTotalInterest * 100)) / 100.0, (Math.round(depositedAmount * 100)) / 100.0, (Math.round(mPrincipal * 100)) / 100.0));
            else
                yearlyRdReportList.add(new RDReport(mYear, (Math.round(mTotalInterest * 100)) / 100.0, 0, (Math.round(mPrincipal * 100)) / 100.0));

        }

        // Both lists go to the host only after every row is built.
        sendMessage.sendData(monthlyRdReportList, yearlyRdReportList);

    }

    //Hide softKey
    public void hideSoftKeypad() {
        // Nothing is hidden when no view in the activity has focus.
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        View view = getActivity().getCurrentFocus();
        if (inputManager != null && view != null) {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Implemented by the host activity to receive the monthly and yearly rows from both the
     * calculate and reset buttons.
     */
    public interface SendMessage {
        void sendData(ArrayList<RDReport> monthlyRdReport, ArrayList<RDReport> yearlyRdReport);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement SendMessage, the exception is only printed
            // and sendMessage stays null.
            sendMessage = (SendMessage) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

}
