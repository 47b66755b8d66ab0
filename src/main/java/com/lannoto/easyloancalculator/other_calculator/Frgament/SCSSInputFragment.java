/*
 * Reads a deposit and an annual rate, works out quarterly interest over a 60-month term, shows the
 * results and hands them as strings in a Bundle to the host activity through the SendMessage
 * interface. onAttach casts the activity to SendMessage, and both buttons depend on that cast
 * having worked. Calculate validates both fields before calculation runs. Reset clears the form
 * and sends an empty Bundle, so the receiver can tell a reset apart from a result.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;

public class SCSSInputFragment extends Fragment {
    EditText etInterest, etLoanAmount;
    TextView btn_reset, btn_calculate, tv_total_interest, total_quarterly_interest, total_amount;
    View view;
    SendMessage sendMessage;
    /**
     * Result panel, made visible after a successful calculation and hidden again on reset.
     */
    LinearLayout ln_calculation;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_s_c_s_s_input, container, false);
        etLoanAmount = view.findViewById(R.id.etLoanAmount);
        etInterest = view.findViewById(R.id.etInterest);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tv_total_interest = view.findViewById(R.id.tv_total_interest);
        total_quarterly_interest = view.findViewById(R.id.total_quarterly_interest);
        total_amount = view.findViewById(R.id.total_amount);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                etLoanAmount.setText("");
                etInterest.setText("");
                tv_total_interest.setText("");
                total_quarterly_interest.setText("");
                total_amount.setText("");
                // INVISIBLE keeps the panel's space in the layout.
                ln_calculation.setVisibility(View.INVISIBLE);
                etLoanAmount.setError(null);
                etInterest.setError(null);
                tv_total_interest.setError(null);
                total_quarterly_interest.setError(null);
                total_amount.setError(null);
                sendMessage.sendData(new Bundle());
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must pass Contants.validate and Contants.validatedot before any
                // BigDecimal is parsed from their text.
                if (Contants.validate(etLoanAmount) && Contants.validate(etInterest) && Contants.validatedot(etLoanAmount) && Contants.validatedot(etInterest)) {
                    calculation();
                } else {
                    Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void calculation() {
        BigDecimal deposit = new BigDecimal(etLoanAmount.getText().toString());
        BigDecimal rate = new BigDecimal(etInterest.getText().toString());

        // compareTo ignores scale, so "0" and "0.00" are both zero.
        if (deposit.compareTo(Contants.checkzero) == 0 || rate.compareTo(Contants.checkzero) == 0) {
            // A zero deposit or a zero rate shows a matching message and leaves the outputs
            // untouched.
            int msg;
            if (deposit.compareTo(BigDecimal.ZERO) == 0) {
                msg = R.string.loan_amount_grater_zero;
            } else if (rate.compareTo(BigDecimal.ZERO) == 0) {
                msg = R.string.Interest_Rate_should_be_0;
            } else {
                msg = 0;
            }
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            BigDecimal rateFraction = new BigDecimal(etInterest.getText().toString());
            rateFraction = rateFraction.divide(new BigDecimal(100), 2, Contants.roundingModeb);
            // Rates above Contants.hundred are rejected here, before any output or the result
            // panel is changed.
            if (rate.compareTo(Contants.hundred) > 0) {
                Toast.makeText(getContext(), R.string.plese_enter_annul_ammount, Toast.LENGTH_SHORT).show();
                return;
            }
            BigDecimal pInterest = new BigDecimal(0).setScale(2, Contants.roundingMode);
            BigDecimal maturityAmount = new BigDecimal(0);
            int currentMonth = 1;
            // 1980 / 33 gives 60 loop steps, one for each month.
            int tenureDays = 1980;
            BigDecimal depositTimesRate = deposit.multiply(rate);
            BigDecimal annualInterest = depositTimesRate.divide(new BigDecimal(100), 2, Contants.roundingModeb);
            // Each quarter earns a quarter of the simple annual interest, and both values are
            // rounded to two places; for a deposit of 100000 at rate 8 that is 8000.00 a year and
            // 2000.00 a quarter.
            BigDecimal quarterlyInterest = annualInterest.divide(new BigDecimal(4), 2, Contants.roundingModeb);
            int months = 3;

            // 60 months; interest is credited every third month
            for (int i = currentMonth; i <= (tenureDays / 33); i++) {
                // Months 3, 6, ..., 60 add one quarter's interest and overwrite maturityAmount
                // with the running interest, so the deposit added in month 1 is replaced at month
                // 3. After month 60, maturityAmount holds 20 quarters of interest, 40000.00 in the
                // example.
                if (i == months) {
                    pInterest = pInterest.add(annualInterest.divide(new BigDecimal(4), 2, Contants.roundingModeb));
                    months += 3;
                    maturityAmount = pInterest;
                } else {
                    if (i == 1) {
                        maturityAmount = maturityAmount.add(deposit);
                    } else {
                        maturityAmount = maturityAmount.add(new BigDecimal(0));
                    }
                }
            }

            ln_calculation.setVisibility(View.VISIBLE);
            BigDecimal roundData_int = Contants.roundBigDecimal(quarterlyInterest, 2);
            BigDecimal roundData_maturityAmount = new BigDecimal(maturityAmount.toString());
            // The displayed maturity figure adds the deposit back in: 100000 + 40000.00 =
            // 140000.00.
            roundData_maturityAmount = deposit.add(roundData_maturityAmount);

            roundData_maturityAmount = roundData_maturityAmount.setScale(2, Contants.roundingMode);
            roundData_maturityAmount = Contants.roundBigDecimal(roundData_maturityAmount, 2);
            BigDecimal roundData_Deposits = Contants.roundBigDecimal(deposit, 2);
            Contants.stringAppand(roundData_maturityAmount, " ", tv_total_interest);
            Contants.stringAppand(roundData_int, " ", total_quarterly_interest);
            Contants.stringAppand(roundData_Deposits, " ", total_amount);
            // The Bundle carries maturityAmount, which is interest only, as maturity_amount, the
            // quarterly interest as total_interest, and deposit plus interest as totalincome, all
            // as strings.
            Bundle bundle = new Bundle();
            bundle.putString("maturity_amount", String.valueOf(maturityAmount));
            bundle.putString("total_interest", String.valueOf(quarterlyInterest));
            bundle.putString("total_deposits", String.valueOf(deposit));
            BigDecimal totalIncome = deposit.add(maturityAmount).setScale(2, Contants.roundingMode);
            bundle.putString("totalincome", String.valueOf(totalIncome));
            bundle.putString("rate_of_interest", String.valueOf(rate));

            sendMessage.sendData(bundle);
        }
    }

    public interface SendMessage {
        void sendData(Bundle message);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement SendMessage, the exception is only printed and
            // sendMessage stays null, so the buttons' sendData calls need an implementing
            // activity.
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void hideSoftKeypad() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        // Nothing happens when no view has focus.
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }
}
