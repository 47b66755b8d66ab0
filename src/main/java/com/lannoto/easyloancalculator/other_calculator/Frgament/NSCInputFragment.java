/*
 * Reads a deposit and an annual rate, computes the value after five years of yearly compounding,
 * shows the maturity, interest and deposit, and passes the results on through the host activity's
 * SendMessage. onAttach has to succeed in casting the activity, since both the calculate and the
 * reset handlers call sendMessage. Reset clears the fields and sends an empty Bundle, while a
 * result Bundle carries four string values.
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

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;

public class NSCInputFragment extends Fragment {
    SendMessage sendMessage;
    TextView btn_calculate, btn_reset;
    TextView tv_maturity_amount, total_total_interest, total_deposits;
    EditText etLoanAmount, etInterest;
    View view;
    LinearLayout ln_calculation;

    /**
     * Host callback; the activity implements it to receive either the results or the empty reset
     * Bundle.
     */
    public interface SendMessage {
        void sendData(Bundle data);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_m_i_s_input, container, false);

        this.etLoanAmount = this.view.findViewById(R.id.etLoanAmount);
        this.etInterest = this.view.findViewById(R.id.etInterest);
        btn_reset = this.view.findViewById(R.id.btn_reset);
        btn_calculate = this.view.findViewById(R.id.btn_calculate);

        ln_calculation = this.view.findViewById(R.id.ln_calculation);
        tv_maturity_amount = this.view.findViewById(R.id.tv_maturity_amount);
        total_total_interest = this.view.findViewById(R.id.total_total_interest);
        total_deposits = this.view.findViewById(R.id.total_deposits);


        // Clearing the fields also clears their error marks and hides the result panel with
        // INVISIBLE, which keeps its space in the layout.
        this.btn_reset.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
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
                sendMessage.sendData(new Bundle());
            }
        });
        this.btn_calculate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                boolean isValid = true;
                // Both fields must pass Contants.validate and Contants.validatedot before any
                // parsing is tried.
                if (!Contants.validate(etLoanAmount) || !Contants.validate(etInterest) || !Contants.validatedot(etLoanAmount) || !Contants.validatedot(etInterest)) {
                    isValid = false;
                }

                if (isValid) {
                      calculation();

                } else {
                    Toast.makeText(NSCInputFragment.this.getContext(), "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return this.view;
    }


    private void calculation() {
        int messageResId;

        BigDecimal estimate_maturity_value;

        // This parse throws NumberFormatException on non-numeric text. It is reached only after
        // Contants.validate and Contants.validatedot have passed for both fields.
        BigDecimal depositAmount = new BigDecimal(etLoanAmount.getText().toString());
        BigDecimal interestRate = new BigDecimal(etInterest.getText().toString());

        // compareTo ignores scale, so "0.00" counts as zero as well as "0".
        if (depositAmount.compareTo(Contants.checkzero) != 0 && interestRate.compareTo(Contants.checkzero) != 0) {
            // A rate above 100 is rejected before any result is shown; exactly 100 is accepted.
            if (interestRate.compareTo(Contants.hundred) > 0) {
                messageResId = R.string.plese_enter_annul_ammount;
                Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
                return;
            }

            // maturity value after 5 years of annual compounding: FV = PV * (1 + R)^5, where the
            // rate becomes a fraction, so 8 becomes 0.08. The growth factor is exact: 10000 at 8
            // gives 1.08^5 = 1.4693280768, a maturity of 14693.28 and interest of 4693.28.
            estimate_maturity_value = depositAmount.multiply(interestRate.divide(Contants.hundred).add(BigDecimal.ONE).pow(5)).setScale(2, Contants.roundingMode);
            BigDecimal interest_amount = estimate_maturity_value.subtract(depositAmount).setScale(2, Contants.roundingMode);
            ln_calculation.setVisibility(View.VISIBLE);





            // The screen shows values passed through Contants.roundBigDecimal, while the Bundle
            // below gets the values from before that call, with the deposit as typed, so 10000
            // stays "10000" rather than "10000.00".
            BigDecimal interest_amount1 = Contants.roundBigDecimal(interest_amount, 2);
            BigDecimal estimate_maturity_value1 = Contants.roundBigDecimal(estimate_maturity_value, 2);
            BigDecimal roundedDeposit = Contants.roundBigDecimal(depositAmount, 2);

            Contants.stringAppand(estimate_maturity_value1, "", tv_maturity_amount);
            Contants.stringAppand(interest_amount1, "", total_total_interest);
            Contants.stringAppand(roundedDeposit, "", total_deposits);


            Bundle bundle = new Bundle();
            bundle.putString("total_interest", interest_amount.toString());
            bundle.putString("total_payment", estimate_maturity_value.toString());
            bundle.putString("total_deposite", depositAmount.toString());
            bundle.putString("et_rateOfInterest1", interestRate.toString());
            sendMessage.sendData(bundle);

        } else if (depositAmount.compareTo(BigDecimal.ZERO) == 0) {
            messageResId = R.string.loan_amount_grater_zero;
            Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Otherwise a zero rate gets its own message; on each of these paths the method
            // returns without sending a Bundle.
            if (interestRate.compareTo(BigDecimal.ZERO) == 0) {
                messageResId = R.string.Interest_Rate_should_be_0;
                Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }


    /**
     * Takes the host activity as the SendMessage target; if it does not implement the interface,
     * the stack trace is printed and sendMessage stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard only when a view in the activity has focus; it needs the fragment to be
     * attached, as getActivity is used directly.
     */
    public void hideSoftKeypad() {
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (inputManager != null && v != null)
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }


}
