/*
 * Collects a deposit amount, an annual rate and a term in years, computes simple interest on the
 * deposit, shows the results and forwards them to the host activity through SendMessage. The
 * calculate button checks both fields before calculation runs, and reset clears every field and
 * sends an empty Bundle. The spinner handler keeps age, which calculation parses into months, and
 * onAttach binds the activity that receives each Bundle.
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
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TDInputFragment extends Fragment {

    TextView btn_reset, btn_calculate;
    SendMessage sendMessage;
    EditText etLoanAmount, etInterest;
    MaterialSpinner sp_age;
    /**
     * Term label from the spinner. calculation takes the text before the first space as the number
     * of years, so each entry needs a space; it stays "1 Year" until the user picks another.
     */
    public String age = "1 Year";
    public List<String> list = new ArrayList<>();
    View view;
    LinearLayout ln_calculation;
    TextView tv_maturity_amount,total_total_interest,total_deposits;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_t_d_input, container, false);
        etLoanAmount = view.findViewById(R.id.etLoanAmount);
        etInterest = view.findViewById(R.id.etInterest);
        sp_age = view.findViewById(R.id.sp_age);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tv_maturity_amount = view.findViewById(R.id.tv_maturity_amount);
        total_total_interest = view.findViewById(R.id.total_total_interest);
        total_deposits = view.findViewById(R.id.total_deposits);
        initViewAction();
        btn_reset.setOnClickListener(view -> {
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
            // The reset Bundle is sent with no keys, unlike the Bundle sent after a calculation.
            Bundle data = new Bundle();
            sendMessage.sendData(data);
        });
        btn_calculate.setOnClickListener(view -> {

            if(Contants.validate(etLoanAmount) && Contants.validate(etInterest) && Contants.validatedot(etLoanAmount) && Contants.validatedot(etInterest)){
                calculation();

            }else {
                Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
    private void calculation() {
        BigDecimal depositAmount = new BigDecimal(etLoanAmount.getText().toString());
        BigDecimal interestRate = new BigDecimal(etInterest.getText().toString());
        // For example, "5 Year" gives "5" and a term of 60 months.
        String years = age.substring(0,age.indexOf(" "));
        int let_term = (Integer.parseInt(years))*12;
        int msg=0;

        // Both inputs must differ from Contants.checkzero and the rate must not exceed
        // Contants.hundred. Otherwise a toast with msg is shown and nothing is sent.
        if (depositAmount.compareTo(Contants.checkzero) != 0 && interestRate.compareTo(Contants.checkzero) != 0) {
            if (interestRate.compareTo(Contants.hundred) <= 0) {

                BigDecimal payment_monthly_interest, maturity_interest, total_interestand_principal;

                // Simple interest, not compounded: the monthly interest on the full deposit is
                // multiplied by the months. For example, 10000 at 6 for "2 Year" gives 50.00 a
                // month, 1200.00 over 24 months and 11200.00 in total.
                payment_monthly_interest = depositAmount.multiply(interestRate).divide(Contants.twelveHundred, 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);

                maturity_interest = payment_monthly_interest.multiply(new BigDecimal(let_term)).setScale(2, Contants.roundingMode);

                 total_interestand_principal = depositAmount.add(maturity_interest);


                ln_calculation.setVisibility(View.VISIBLE);

           BigDecimal let_maturity_interest =  Contants.roundBigDecimal(maturity_interest,2);
            BigDecimal let_payment_monthly_interest = Contants.roundBigDecimal(payment_monthly_interest.multiply(new BigDecimal(12)),2);
            BigDecimal let_total_interestand_principal = Contants.roundBigDecimal(total_interestand_principal,2);
            // tv_maturity_amount shows the yearly interest (50.00 * 12 = 600.00 in the example
            // above), total_total_interest shows the deposit plus interest, and total_deposits
            // shows the interest for the whole term.
            Contants.stringAppand(let_payment_monthly_interest,"",tv_maturity_amount);
            Contants.stringAppand(let_total_interestand_principal,"",total_total_interest);
            Contants.stringAppand(let_maturity_interest,"",total_deposits);
                Bundle data = new Bundle();
                // Values travel as strings from BigDecimal.toString of the unrounded results, not
                // the display copies; term1 is in months.
                data.putString("maturity_amount", payment_monthly_interest.multiply(new BigDecimal(12)).toString());
                data.putString("total_interest", total_interestand_principal.toString());
                data.putString("total_deposite", maturity_interest.toString());
                data.putInt("term1", let_term);


                data.putString("principle_amount", depositAmount.toString());
                data.putString("rate_of_interest", interestRate.toString());


                sendMessage.sendData(data);
                // Returning here skips the toast below, which runs only on the failure paths.
                return;
            }
            msg = R.string.plese_enter_annul_ammount;
        } else {
            if (depositAmount.compareTo(BigDecimal.ZERO) == 0) {
                msg = R.string.loan_amount_grater_zero;
            } else if(interestRate.compareTo(BigDecimal.ZERO) == 0) {
                msg = R.string.Interest_Rate_should_be_0;
            }
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void initViewAction() {
        list.clear();
        list.add("1 Year");
        list.add("2 Year");
        list.add("3 Year");
        list.add("5 Year");

        sp_age.setItems(list);
        sp_age.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object item) {
                age = list.get(position);
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SendMessage. Otherwise the cast fails, the trace is
            // printed and sendMessage stays null for the later sendData calls.
            sendMessage = (SendMessage) activity;

        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the keyboard only when the activity has a focused view and the input service is
     * available.
     */
    public void hideSoftKeypad() {
        View view = getActivity().getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager && view != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public interface SendMessage {
        void sendData(Bundle bundle);

    }
}
