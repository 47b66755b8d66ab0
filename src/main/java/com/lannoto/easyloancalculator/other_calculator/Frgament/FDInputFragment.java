/*
 * Collects a fixed-deposit amount, annual rate, term and payout frequency, validates them, and
 * builds month-by-month and year-by-year interest schedules as RDReport rows. The calculate button
 * parses the fields, maps the spinner choice to a compounding string and converts the term to
 * months with getMonth. It then hands these to calculateTDRReport, which fills the result labels
 * and passes both lists to the host through SendMessage. The host activity must implement
 * SendMessage, because onAttach stores it and both calculate and reset send their lists through
 * it. State is shared through fields: msInterestType follows the spinner, and the text color of
 * periodYears is the only record of whether the term is in years or months.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.util.ArrayList;

public class FDInputFragment extends Fragment {

    Spinner spn_interest_calculation;
    EditText edt_dep_amount;
    EditText edt_annual_rate;
    TextView btn_reset;
    TextView txt_interest_earned;
    TextView txt_totalInterest;
    TextView txt_totalAmount;
    LinearLayout ln_calculation;
    TextView btn_calculate;
    EditText etPeriod;
    SendMessage sendMessage;

    View view;
    String msDuration = "Year";
    /**
     * Holds the spinner's current text. The calculate button maps "Quarterly" to "4" and "Monthly"
     * to "12", and calculateTDRReport uses it to choose its heading label.
     */
    String msInterestType = "Quarterly";
    /**
     * The accent color on periodYears means the term is in years; otherwise it is in months.
     * getMonth and the periodType toggle both read that color.
     */
    public TextView periodMonths;
    public TextView periodYears;
    LinearLayout periodType;
    TextView tvInterestType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_f_d_input, container, false);

        spn_interest_calculation = view.findViewById(R.id.spn_interest_calculation);
        periodYears = view.findViewById(R.id.periodYears);
        periodMonths = view.findViewById(R.id.periodMonths);
        periodType = view.findViewById(R.id.periodType);
        etPeriod = view.findViewById(R.id.etPeriod);
        edt_dep_amount = view.findViewById(R.id.edt_dep_amount);

        edt_annual_rate = view.findViewById(R.id.edt_annual_rate);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        tvInterestType = view.findViewById(R.id.tvInterestType);


        txt_interest_earned = view.findViewById(R.id.txt_interest_earned);
        txt_totalInterest = view.findViewById(R.id.txt_totalInterest);
        txt_totalAmount = view.findViewById(R.id.txt_totalAmount);
        ln_calculation = view.findViewById(R.id.ln_calculation);

        // Reads the starting selection before the listener is attached, so msInterestType matches
        // the spinner even if no selection event arrives.
        msInterestType = spn_interest_calculation.getSelectedItem().toString();



        spn_interest_calculation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                msInterestType = spn_interest_calculation.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                // These lists stay empty and are sent at the end, so the host drops reports from
                // an earlier calculation; the argument order doesn't matter because both are
                // empty.
                ArrayList<RDReport> annualReportsList = new ArrayList<>();
                ArrayList<RDReport> monthlyReportsList = new ArrayList<>();
                edt_dep_amount.setText("");
                edt_annual_rate.setText("");
                etPeriod.setText("");
                txt_interest_earned.setText("");
                txt_totalAmount.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                spn_interest_calculation.setSelection(0);
                edt_dep_amount.setError(null);
                edt_annual_rate.setError(null);

                etPeriod.setError(null);
                txt_interest_earned.setError(null);
                txt_totalAmount.setError(null);
                sendMessage.sendData(annualReportsList, monthlyReportsList);

            }
        });

        periodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int colorMonths;
                // Swaps the two colors so exactly one of years or months shows the accent. For
                // example, if years is accented, years turns gray and months turns accent, which
                // makes getMonth treat the entry as months.
                if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    colorMonths =  ContextCompat.getColor(getContext(), R.color.colorAccent);
                } else {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    colorMonths =  ContextCompat.getColor(getContext(), R.color.gray);
                }
                periodMonths.setTextColor(colorMonths);
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                // All three fields must be filled and the term must have at most 9 characters, so
                // Integer.parseInt stays within int range.
                if (!edt_dep_amount.getText().toString().isEmpty() && !edt_annual_rate.getText().toString().isEmpty()
                        && !etPeriod.getText().toString().isEmpty() && Contants.validatedot(edt_dep_amount)
                        && Contants.validatedot(edt_annual_rate) && etPeriod.length() < 10) {
                    // The raw entry is used only for the positivity check below. The length passed
                    // on is recomputed by getMonth so years can be converted.
                    int months = Integer.parseInt(etPeriod.getText().toString());
                    double p = Double.parseDouble(edt_dep_amount.getText().toString());
                    double r = Double.parseDouble(edt_annual_rate.getText().toString());
                    // Stays null if the spinner text is neither value. calculateTDRReport then
                    // takes neither branch and sends two empty lists.
                    String compounding = null;
                    if (msInterestType.equals("Quarterly")) {
                        compounding = "4";
                    } else if (msInterestType.equals("Monthly")) {
                        compounding = "12";
                    }
                    // Checked in the order term, amount, rate, and only the first failing field
                    // gets an error.
                    if (months <= 0) {
                        etPeriod.setError("Deposit term can't be zero.");
                    } else if (p <= 0.0) {
                        edt_dep_amount.setError("Deposit amount can't be zero.");
                    } else if (r <= 0.0) {
                        edt_annual_rate.setError("Interest rate can't be zero.");
                    } else {
                        // A term of 2 with years selected reaches the calculation as 24 months.
                        calculateTDRReport(p, r, getMonth(), compounding);
                    }
                } else {
                    // Only the first empty field is flagged (a lone "." or a term too long for an
                    // int counts as empty); the others keep their current error state.
                    if (edt_dep_amount.getText().toString().isEmpty() || !Contants.validatedot(edt_dep_amount)) {
                        edt_dep_amount.setError(getString(R.string.fd_deposit_amount_error_msg));
                    } else if (edt_annual_rate.getText().toString().isEmpty() || !Contants.validatedot(edt_annual_rate)) {
                        edt_annual_rate.setError(getString(R.string.annual_interest_error_msg));
                    } else if (etPeriod.getText().toString().isEmpty() || etPeriod.length() >= 10) {
                        etPeriod.setError(getString(R.string.deposit_term_error_msg));
                    }
                }
            }


        });
        return view;
    }

    /**
     * Builds the schedules from a principal, a rate in percent, a term in months and a compounding
     * string, which must be "4" or "12" to produce rows. The totals go to the result labels, the
     * lists go to the host, and the result panel is made visible.
     */
    public void calculateTDRReport(final double principal, final double interestRate, final int maturity, final String compounding) {
        if (!TextUtils.isEmpty(msInterestType)) {
            if (msInterestType.equals("Quarterly")) {
                tvInterestType.setText("Quarterly Interest:");
            } else {
                tvInterestType.setText("Monthly Interest:");
            }
        }
        // Converts the percent to a fraction, e.g. 8 becomes 0.08.
        double ir = interestRate / 100;
        // m and y count months and years. si, esi and a hold interest accrued, the current row's
        // interest and the running interest total. sp mirrors the total in the quarterly branch.
        int i = 0;
        int m = 0;

        double q = 0;
        int y = 0;
        double sp = 0;
        double si = 0;
        double esi = 0;
        double a = 0;
        ArrayList<RDReport> annualReportsList = new ArrayList<>();
        ArrayList<RDReport> monthlyReportsList = new ArrayList<>();

        // Quarterly payout. The principal earns simple interest, paid every third month, and is
        // not added back to the balance.
        if (compounding == "4") {

            // Only the first month carries the deposit; interest is paid out at every quarter end
            double deposit = principal;
            // Sums the quarterly payouts of the current year and is cleared at each year end.
            double qp = 0;
            // Integer division drops leftover months: a 14-month term runs 4 quarters, or 12
            // months. A term under 3 months produces no rows and zero totals.
            for (q = 1; q <= maturity / 3; q++) {
                i = 1;
                while (i <= 3) {
                    m++;
                    // Since deposit is nonzero only in month 1, si becomes principal × ir / 12
                    // once and never changes afterward. For 10000 at 8%, that is 66.67.
                    esi = (deposit * ir) / 12;
                    si += esi;
                    // At each quarter end, the payout is three months of interest: 3 × 66.67 =
                    // 200. It is added to the running total a and to the year's qp.
                    if (i == 3) {
                        esi = 3 * si;
                        a += esi;
                        qp += esi;
                        sp = a;
                    }

                    // These prints only go to standard output; the RDReport rows carry the values
                    // shown to the user.
                    System.out.println(" Month -> " + (m));
                    System.out.println(" Interest Paid-> " + (Math.round(esi * 100.0) / 100.0));
                    System.out.println(" Deposited Amount-> " + (Math.round(deposit * 100.0) / 100.0));
                    System.out.println(" Balance Principal -> " + (Math.round(a * 100.0) / 100.0));

                    System.out.println("***************************");
                    // The first month's row shows the deposit and zero interest. Later rows show
                    // zero deposit and an interest that is nonzero only at quarter ends.
                    if (monthlyReportsList.isEmpty()) {
                        monthlyReportsList.add(new RDReport(m, (Math.round(0 * 100.0) / 100.0), (Math.round(deposit * 100.0) / 100.0),
                                (Math.round(a * 100.0) / 100.0)));
                    } else {
                        monthlyReportsList.add(new RDReport(m, (Math.round(esi * 100.0) / 100.0), (Math.round(0 * 100.0) / 100.0),
                                (Math.round(a * 100.0) / 100.0)));
                    }
                    // Every 12th month closes a year. With 10000 at 8%, year 1 reports 800
                    // interest and an 800 balance. Only the first annual row carries the principal
                    // as a deposit.
                    if (m % 12 == 0) {
                        y++;

                        System.out.println(" Year -> " + y);
                        System.out.println("Yearly Deposited Amount-> " + (Math.round(0 * 100.0) / 100.0));
                        System.out.println("Yearly Interest Earned-> " + Math.round(qp * 100.0) / 100.0);
                        System.out.println("Yearly Balance Principal -> " + Math.round(sp * 100.0) / 100.0);

                        if (annualReportsList.isEmpty()) {
                            annualReportsList.add(new RDReport(
                                    y, (Math.round(qp * 100.0) / 100.0),
                                    (Math.round(principal * 100.0) / 100.0), (Math.round(sp * 100.0) / 100.0)));
                        } else {
                            annualReportsList.add(new RDReport(
                                    y, (Math.round(qp * 100.0) / 100.0),
                                    (Math.round(0 * 100.0) / 100.0), (Math.round(sp * 100.0) / 100.0)));
                        }
                        qp = 0;
                    }

                    i++;
                    // Cleared after the first month so the principal is deposited once.
                    deposit = 0;

                }
            }


            // Adds a row for a final partial year. For an 18-month term, m is 18 after the loop,
            // so year 2 reports two quarters (400) and a balance of 1200.
            if (m % 12 != 0) {
                y++;

                System.out.println(" Year -> " + y);
                System.out.println("Yearly Deposited Amount-> " + (Math.round(deposit * 12 * 100.0) / 100.0));
                System.out.println("Yearly Interest Earned-> " + (Math.round(qp * 100.0) / 100.0));
                System.out.println("Yearly Balance Principal -> " + (Math.round(sp * 100.0) / 100.0));
                if (annualReportsList.isEmpty()) {
                    annualReportsList.add(new RDReport(
                            y, (Math.round(qp * 100.0) / 100.0),
                            (Math.round(principal * 100.0) / 100.0), (Math.round(sp * 100.0) / 100.0)));
                } else {
                    annualReportsList.add(new RDReport(
                            y, (Math.round(qp * 100.0) / 100.0),
                            (Math.round(0 * 100.0) / 100.0), (Math.round(sp * 100.0) / 100.0)));
                    txt_interest_earned.setText(String.valueOf(Math.round(esi * 100.0) / 100.0));
                    txt_totalInterest.setText(String.valueOf(Math.round(sp * 100.0) / 100.0));
                    txt_totalAmount.setText(String.valueOf(Math.round((sp + principal) * 100.0) / 100.0));
                }
            }
            // After the loop, esi is the last quarter's payout (200 in the example), and sp is
            // total interest. The total amount adds back the principal.
            txt_interest_earned.setText(String.valueOf(Math.round(esi * 100.0) / 100.0));
            txt_totalInterest.setText(String.valueOf(Math.round(sp * 100.0) / 100.0));
            txt_totalAmount.setText(String.valueOf(Math.round((sp + principal) * 100.0) / 100.0));
        } else if (compounding == "12") {
            // Monthly interest is fixed at the first month's value
            double month = 1;
            // Monthly payout. The loop runs once per month of the term, and month is a double, so
            // the modulo checks below work on whole-number doubles.
            while (month <= maturity) {
                // sp is principal plus zero in month 1, since esi starts at 0. It is not read
                // again in this branch.
                sp = esi + principal;
                if (month == 1) {
                    // Interest is fixed after month 1 at principal × ir / 12 (66.67 for 10000 at
                    // 8%), so no interest is compounded.
                    esi = (sp * ir) / 12;
                }
                // si collects the current year's interest and is reset at each year end; a keeps
                // the running total over the whole term.
                si += esi;
                a += esi;

                System.out.println(" Month -> " + month);
                System.out.println(" Interest Paid-> " + (Math.round(esi * 100.0) / 100.0));
                System.out.println(" Deposited Amount-> " + Math.round(0.0f));
                System.out.println(" Balance Principal -> " + (Math.round(a * 100.0) / 100.0));

                System.out.println("***************************");
                // Only the first monthly row shows the principal as a deposit.
                if (monthlyReportsList.isEmpty()) {
                    monthlyReportsList.add(new RDReport((int) month, (Math.round(esi * 100.0) / 100.0),
                            (Math.round(principal * 100.0) / 100.0), (Math.round(a * 100.0) / 100.0)));
                } else {
                    monthlyReportsList.add(new RDReport((int) month, (Math.round(esi * 100.0) / 100.0),
                            (Math.round(0 * 100.0) / 100.0), (Math.round(a * 100.0) / 100.0)));
                }

                // For an 18-month term at 66.67 a month, year 1 reports 800, and the trailing
                // partial year reports 400 with a balance of 1200.
                if (month % 12 == 0) {
                    y++;
                    System.out.println(" Year -> " + y);
                    System.out.println("Yearly Interest Paid-> " + (Math.round(si * 100.0) / 100.0));
                    System.out.println("Yearly Principal Paid-> " + Math.round(0.0f));
                    System.out.println("Yearly Balance Principal -> " + (Math.round(a * 100.0) / 100.0));

                    if (annualReportsList.isEmpty()) {
                        annualReportsList.add(new RDReport(
                                y, (Math.round(si * 100.0) / 100.0),
                                (Math.round(principal * 100.0) / 100.0), (Math.round(a * 100.0) / 100.0)));
                    } else {
                        annualReportsList.add(new RDReport(y, (Math.round(si * 100.0) / 100.0),
                                (Math.round(0 * 100.0) / 100.0), (Math.round(a * 100.0) / 100.0)));
                    }
                    si = 0;
                }
                month++;
            }
            // Partial last year, judged by the last month processed
            if ((month - 1) % 12 != 0) {
                y++;
                // A term under 12 months yields a single annual row that carries the principal.
                if (annualReportsList.isEmpty()) {
                    annualReportsList.add(new RDReport(
                            y, (Math.round(si * 100.0) / 100.0), (Math.round(principal * 100.0) / 100.0),
                            (Math.round(a * 100.0) / 100.0)));
                } else {
                    annualReportsList.add(new RDReport(
                            y, (Math.round(si * 100.0) / 100.0), (Math.round(0 * 100.0) / 100.0),
                            (Math.round(a * 100.0) / 100.0)));
                    txt_interest_earned.setText(String.valueOf(Math.round(esi * 100.0) / 100.0));
                    txt_totalInterest.setText(String.valueOf(Math.round(a * 100.0) / 100.0));
                    txt_totalAmount.setText(String.valueOf(Math.round((a + principal) * 100.0) / 100.0));
                    // In this branch, the lists are also sent at the next two sendData calls, so
                    // the host must handle receiving the same lists more than once.
                    sendMessage.sendData(monthlyReportsList, annualReportsList);
                }
            }
            // Total interest is a, and the total amount is a plus the principal.
            txt_interest_earned.setText(String.valueOf(Math.round(esi * 100.0) / 100.0));
            txt_totalInterest.setText(String.valueOf(Math.round(a * 100.0) / 100.0));
            txt_totalAmount.setText(String.valueOf(Math.round((a + principal) * 100.0) / 100.0));
            sendMessage.sendData(monthlyReportsList, annualReportsList);
        }
        // Runs for every compounding value, including null, so the host always gets the current
        // lists.
        sendMessage.sendData(monthlyReportsList, annualReportsList);
        // Reveals the results panel that reset hides.
        ln_calculation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // If the activity does not implement SendMessage, the cast fails, only a stack trace is
        // printed, and sendMessage stays null for later sendData calls.
        try {
            sendMessage = (SendMessage) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void hideSoftKeypad() {
        // Hides the keyboard only when the input service exists and some view currently holds
        // focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (imm != null && focusedView != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Implemented by the host activity and cast from it in onAttach. calculateTDRReport passes the
     * monthly list first and the annual list second.
     */
    public interface SendMessage {
        /**
         * Send the calculated reports from the fragment to the host activity
         *
         * @param listMonthReport List of data for month
         * @param listAnnualReport List of data for year
         */

        void sendData(ArrayList<RDReport> listMonthReport, ArrayList<RDReport> listAnnualReport);
    }

    /**
     * Returns the term in months. An empty field gives 0, and if years is selected the entry is
     * multiplied by 12, so "3" becomes 36.
     */
    private int getMonth() {
        if (TextUtils.isEmpty(etPeriod.getText().toString())) {
            return 0;
        } else if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
            return Integer.parseInt(etPeriod.getText().toString()) * 12;
        }
        return Integer.parseInt(etPeriod.getText().toString());
    }

}
