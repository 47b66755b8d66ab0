/*
 * Takes a monthly deposit and an annual interest rate and computes a 60-month recurring deposit
 * with interest compounded quarterly. It shows the maturity, interest and deposit totals and
 * passes the figures to the host activity as a Bundle. The host must implement SendMessage, which
 * onAttach captures; Reset sends an empty Bundle through it, and Calculate sends the filled one
 * after validation passes.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;

public class PRDInputFragment extends Fragment {

    View view;
    EditText etLoanAmount, etInterest;
    /**
     * Set in onAttach; it stays null if the host does not implement SendMessage, and both buttons
     * call through it.
     */
    SendMessage sendMessage;
    TextView btn_reset, tv_maturity_amount, total_total_interest, total_deposits;
    TextView btn_calculate;
    LinearLayout ln_calculation;

    public PRDInputFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_m_i_s_input, container, false);
        etLoanAmount = view.findViewById(R.id.etLoanAmount);
        etInterest = view.findViewById(R.id.etInterest);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tv_maturity_amount = view.findViewById(R.id.tv_maturity_amount);
        total_total_interest = view.findViewById(R.id.total_total_interest);
        total_deposits = view.findViewById(R.id.total_deposits);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeypad();
                etLoanAmount.setText("");
                etInterest.setText("");
                tv_maturity_amount.setText("");
                total_total_interest.setText("");
                total_deposits.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                etLoanAmount.setError(null);
                etInterest.setError(null);
                tv_maturity_amount.setError(null);
                total_total_interest.setError(null);
                total_deposits.setError(null);
                // An empty Bundle tells the receiver to clear its data.
                sendMessage.sendData(new Bundle());
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calculation parses both fields as BigDecimal, so it runs only after all four
                // Contants checks pass.
                if (Contants.validate(etLoanAmount) && Contants.validate(etInterest) && Contants.validatedot(etLoanAmount) && Contants.validatedot(etInterest)) {
                    calculation();
                } else {
                    Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }


    /**
     * A zero amount or rate shows a toast, and a rate above Contants.hundred shows another.
     * Otherwise it runs the 60-month schedule, fills the result views and sends the bundle.
     */
    private void calculation() {
        int message;
        BigDecimal principal = new BigDecimal(etLoanAmount.getText().toString());
        BigDecimal rate = BigDecimal.ZERO;
        rate = new BigDecimal(etInterest.getText().toString());
        if (principal.compareTo(Contants.checkzero) == 0 || rate.compareTo(Contants.checkzero) == 0) {
            if (principal.compareTo(BigDecimal.ZERO) == 0) {
                message = R.string.loan_amount_grater_zero;
            } else if (rate.compareTo(BigDecimal.ZERO) == 0) {
                message = R.string.Interest_Rate_should_be_0;
            } else {
                message = 0;
                Toast.makeText(getContext(), "Term shouldn't be 0 !", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else if (rate.compareTo(Contants.hundred) <= 0) {

            BigDecimal monthInterest, numberofMonthlyPayments, balance = Contants.convertDecimal(0, 0);
            int creditMonth = 3;
            numberofMonthlyPayments = new BigDecimal(60);
            BigDecimal quarterInterest = new BigDecimal(0);
            BigDecimal total_interest = new BigDecimal(0);
            BigDecimal monthlyRateDivisor = new BigDecimal(1200);

            // The balance is seeded with one deposit before the loop, so each month's interest is
            // on a balance that includes that month's deposit, and the deposit added inside the
            // loop is the next month's. The maturity figure later removes this one extra deposit.
            balance = balance.add(principal).setScale(2, Contants.roundingMode);
            for (int w = 1; w <= numberofMonthlyPayments.intValue(); w++) {
                // Monthly interest is balance × rate / 1200, rounded to one place. Example at 1000
                // a month and a rate of 12, taking the start as zero: months 1 to 3 earn 10.0,
                // 20.0 and 30.0, and after month 3 the balance is 4000 plus the quarter's 60.00,
                // which is 4060.00.
                monthInterest = balance.multiply(rate).divide(monthlyRateDivisor, 1, Contants.roundingModeb).setScale(1, Contants.roundingMode);
                balance = balance.add(principal).setScale(2, Contants.roundingMode);
                quarterInterest = quarterInterest.add(monthInterest).setScale(2, Contants.roundingMode);
                total_interest = total_interest.add(monthInterest).setScale(2, Contants.roundingMode);
                // interest is compounded every quarter
                if (w == creditMonth) {
                    creditMonth += 3;
                    balance = balance.add(quarterInterest).setScale(2, Contants.roundingMode);
                    quarterInterest = new BigDecimal(0);
                }
            }
            ln_calculation.setVisibility(View.VISIBLE);
            BigDecimal rounded_interest = Contants.roundBigDecimal(total_interest, 2);
            // Subtracting one deposit leaves 60 deposits plus the credited interest, rounded to
            // whole units.
            BigDecimal maturity = balance.subtract(principal).setScale(0, Contants.roundingMode);
            BigDecimal rounded_maturity = Contants.roundBigDecimal(maturity, 2);
            // Total deposits are 60 times the monthly amount, which matches the term put in the
            // bundle.
            BigDecimal total_deposit = principal.multiply(BigDecimal.valueOf(60)).setScale(2, Contants.roundingMode);
            BigDecimal rounded_deposit = Contants.roundBigDecimal(total_deposit, 2);
            Contants.stringAppand(rounded_maturity, "", tv_maturity_amount);
            Contants.stringAppand(rounded_interest, "", total_total_interest);
            Contants.stringAppand(rounded_deposit, "", total_deposits);
            Bundle bundle = new Bundle();
            // The values are the BigDecimal toString forms, which the receiver can parse back with
            // new BigDecimal.
            bundle.putString("Monthly_Amount", maturity.toString());
            bundle.putString("total_interest", total_interest.toString());
            bundle.putString("Total_deposite", total_deposit.toString());
            bundle.putString("rate_of_interest", rate.toString());
            bundle.putString("principle_amount", principal.toString());
            bundle.putInt("term", 60);
            sendMessage.sendData(bundle);
        } else {
            message = R.string.plese_enter_annul_ammount;
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    public interface SendMessage {
        void sendData(Bundle bundle);
    }

    /**
     * If the cast fails, the exception is only printed and sendMessage stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            // display exception details for debugging purpose
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard for the focused view and does nothing when no view has focus. The
     * fragment must be attached, since the method calls getActivity().
     */
    public void hideSoftKeypad() {


        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        View view = getActivity().getCurrentFocus();

        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

}
