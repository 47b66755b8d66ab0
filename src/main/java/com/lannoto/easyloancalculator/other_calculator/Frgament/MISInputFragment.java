/*
 * Reads an amount and an annual rate, validates them, and works out a monthly interest payout,
 * that payout over 60 months, and the amount plus those 60 payouts. The results are shown in the
 * calculation panel and sent as strings in a Bundle to the host activity through SendMessage.
 * Reset clears the form and sends an empty Bundle instead. onAttach must have cast the activity to
 * SendMessage before either button is used.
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

public class MISInputFragment extends Fragment {
    View view;
    EditText etLoanAmount,etInterest;
    TextView btn_reset,btn_calculate,total_total_interest,tv_maturity_amount,total_deposits;
    LinearLayout ln_calculation;
    /**
     * Set in onAttach from the host activity; if the activity does not implement SendMessage, the
     * cast failure is only printed and this field stays null.
     */
    SendMessage sendMessage;
    public MISInputFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =inflater.inflate(R.layout.fragment_m_i_s_input, container, false);
        etLoanAmount =view.findViewById(R.id.etLoanAmount);
        etInterest =view.findViewById(R.id.etInterest);
        btn_reset =view.findViewById(R.id.btn_reset);
        btn_calculate =view.findViewById(R.id.btn_calculate);
        ln_calculation =view.findViewById(R.id.ln_calculation);
        tv_maturity_amount =view.findViewById(R.id.tv_maturity_amount);
        total_total_interest =view.findViewById(R.id.total_total_interest);
        total_deposits =view.findViewById(R.id.total_deposits);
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
                // An empty Bundle stands for no result, and the receiver can tell it apart from a
                // result with isEmpty().
                sendMessage.sendData(new Bundle());
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            int messageResId;
            @Override
            public void onClick(View view) {
                // Both fields must pass both checks before calculation() parses them, because new
                // BigDecimal throws on text that is not a number.
                if (Contants.validate(etLoanAmount) && Contants.validate(etInterest) && Contants.validatedot(etLoanAmount) && Contants.validatedot(etInterest)){
                    calculation();
                }else {
                    // When both fields fail, the amount is reported first, so only one toast is
                    // shown.
                    if (!Contants.validate(etLoanAmount) || !Contants.validatedot(etLoanAmount))
                        messageResId =R.string.please_enter_loan;
                    else if (!Contants.validate(etInterest) || !Contants.validatedot(etInterest))
                        messageResId =R.string.please_enter_rate_;
                    Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private void calculation() {
        int messageResId =0;
        BigDecimal principle_amt = new BigDecimal(etLoanAmount.getText().toString());
        BigDecimal rate_of_in = new BigDecimal(etInterest.getText().toString());

        // compareTo ignores scale, so "0.00" counts as zero as well as "0".
        if (principle_amt.compareTo(Contants.checkzero) == 0 || rate_of_in.compareTo(Contants.checkzero) == 0) {
            if (principle_amt.compareTo(BigDecimal.ZERO) == 0)
                messageResId = R.string.loan_amount_grater_zero;
            else if (rate_of_in.compareTo(BigDecimal.ZERO) == 0)
                messageResId = R.string.Interest_Rate_should_be_0;
        } else {
            // Rates above 100 are rejected, while 100 itself is allowed.
            if (rate_of_in.compareTo(Contants.hundred) <= 0) {
                BigDecimal total_interest = principle_amt.multiply(rate_of_in);
                // Monthly interest is amount × rate / 1200, a yearly percentage spread over 12
                // months, kept at two decimals. Example: 100000 at 6.6 gives 660000 / 1200 =
                // 550.00.
                total_interest = total_interest.divide(Contants.twelveHundred, 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                // Sixty monthly payouts: in the example, 550.00 × 60 = 33000.00.
                BigDecimal totaldeposit = total_interest.multiply(BigDecimal.valueOf(60)).setScale(2,Contants.roundingMode);
                // Amount plus all payouts: in the example, 100000 + 33000.00 = 133000.00.
                BigDecimal totalinterest_total_payment = principle_amt.add(totaldeposit).setScale(2,Contants.roundingMode);
                BigDecimal totalinterest_total_payment2 = Contants.roundBigDecimal(totalinterest_total_payment,2);
                BigDecimal total_interest2 = Contants.roundBigDecimal(total_interest,2);
                BigDecimal totaldeposit2 = Contants.roundBigDecimal(totaldeposit,2);
                // tv_maturity_amount shows the monthly payout, total_total_interest shows the
                // amount plus payouts, and total_deposits shows the 60-month interest.
                Contants.stringAppand(total_interest2,"",tv_maturity_amount);
                Contants.stringAppand(totalinterest_total_payment2,"",total_total_interest);
                Contants.stringAppand(totaldeposit2,"",total_deposits);
                ln_calculation.setVisibility(View.VISIBLE);
                Bundle bundle =new Bundle();
                // Keys map the same way as the labels: maturity_amount is the monthly payout and
                // total_interest the grand total. The figures are taken before the extra
                // roundBigDecimal pass, alongside the raw inputs.
                bundle.putString("maturity_amount", total_interest.toString());
                bundle.putString("total_interest", totalinterest_total_payment.toString());
                bundle.putString("total_deposite", totaldeposit.toString());
                bundle.putString("principle_amount", principle_amt.toString());
                bundle.putString("rate_of_interest", rate_of_in.toString());

                sendMessage.sendData(bundle);
                // Returns so that the toast below is reached only when an input is rejected.
                return;
            }else {
                messageResId =R.string.plese_enter_annul_ammount;
            }
        }
        Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
    }

    public interface SendMessage
    {
        public void sendData(Bundle bundle);

    }


    /**
     * Uses the deprecated Activity overload, and expects the host activity to implement
     * SendMessage.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try
        {
            sendMessage=(SendMessage)activity;
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard using the focused view's window token; if no view has focus, there is
     * nothing to hide and it returns.
     */
    public void hideSoftKeypad()
    {
        InputMethodManager inputManager = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = getActivity().getCurrentFocus();
        if (inputManager != null) {
            if (v == null)
                return;
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        }
    }
}
