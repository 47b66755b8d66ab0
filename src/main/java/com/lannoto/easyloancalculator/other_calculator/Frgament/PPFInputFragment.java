/*
 * Collects a monthly deposit and an annual rate, then simulates 180 months of deposits with
 * interest compounded once a year. It shows the maturity amount, total interest and total deposit,
 * and passes them to the host activity through SendMessage. Reset clears the fields and sends an
 * empty Bundle. Calculate first checks that both fields hold text, then calculation rejects zero,
 * a rate above 15, and a deposit outside 250 to 12500.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * Holds the input fields and the result views. The host activity receives each result, or each
 * reset, through sendMessage.
 */
public class PPFInputFragment extends Fragment {

    View view;
    EditText etMonthlyAmount;
    EditText etInterest;

    TextView btn_reset, btn_calculate,tv_maturity_amount,total_interest_result,total_deposit_result;
    LinearLayout ln_calculation;
    /**
     * Set in onAttach. It stays null if the host activity does not implement SendMessage.
     */
    SendMessage sendMessage;

    public PPFInputFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_p_p_f_input, container, false);

        etMonthlyAmount = view.findViewById(R.id.etMonthlyAmount);
        etInterest = view.findViewById(R.id.etInterest);

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        tv_maturity_amount= view.findViewById(R.id.tv_maturity_amount);
        total_interest_result= view.findViewById(R.id.total_interest_result);
        total_deposit_result= view.findViewById(R.id.total_deposit_result);

        ln_calculation = view.findViewById(R.id.ln_calculation);

        // Reset clears inputs, results and error marks, hides the result panel, then sends an
        // empty Bundle so the receiver can clear its own output.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeypad();
                etMonthlyAmount.setText("");
                etInterest.setText("");
                tv_maturity_amount.setText("");
                total_interest_result.setText("");
                total_deposit_result.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                etMonthlyAmount.setError(null);
                etInterest.setError(null);
                tv_maturity_amount.setError(null);
                total_interest_result.setError(null);
                total_deposit_result.setError(null);

                sendMessage.sendData(new Bundle());
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate checks that a field is neither empty nor a lone ".". A zero value passes
                // here and is caught in calculation.
                if (validate(etMonthlyAmount) && validate(etInterest)) {
                    calculation();
                }else {
                    String errMsg=null;
                    // The first field that fails picks the message, so the amount is reported
                    // before the rate.
                    if(!validate(etMonthlyAmount)){
                         errMsg="Monthly Amount shouldn't be 0 !";
                    }else if(!validate(etInterest)){
                        errMsg="Interest Rate shouldn't be 0 it must be greater than 0 !";
                    }
                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();

                }

            }
        });

        return view;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SendMessage. If the cast fails, only the stack
            // trace is printed.
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single callback that receives result bundles, or an empty Bundle on reset.
     */
    public interface SendMessage {
        void sendData(Bundle bundle);
    }

    /**
     * Deposits are made monthly and interest is credited yearly. Each result goes to the text
     * views and then to the host as a Bundle.
     */
    private void calculation() {
        // Both fields have passed validate, so they parse as decimals.
        BigDecimal monthly_amount = new BigDecimal(etMonthlyAmount.getText().toString());
        BigDecimal ppf_interest_rate= new BigDecimal(etInterest.getText().toString());
        // compareTo ignores scale, so a zero typed as "0.00" is caught here too.
        if((monthly_amount.compareTo(Contants.checkzero) != 0 && ppf_interest_rate.compareTo(Contants.checkzero) != 0)){
            // The checks run in order: rate above 15 first, then deposit above 12500, then deposit
            // below 250. Only the first failure is shown.
            final BigDecimal ppf_interest_rate_limit= new BigDecimal(15);
            final BigDecimal monthly_deposite_limit_month= new BigDecimal(12500);
            final BigDecimal minimum_deposite_limit_month= new BigDecimal(250);
            int error=0;
            String errMsg=null;
            if(ppf_interest_rate.compareTo(ppf_interest_rate_limit)>0){
                error=1;
                errMsg="Annual Interest Rate should not exceed 15% !";
            }
            else if(monthly_amount.compareTo(monthly_deposite_limit_month)>0){
                error=1;
                errMsg="Maximum deposite per financial monthly should not exceed Rs. 1,25,00/- !";
            }
            else if(monthly_amount.compareTo(minimum_deposite_limit_month)>=0){
                // Starts at zero, because bigDecimal returns its second argument.
                BigDecimal  total_interest_recevied = bigDecimal(0, 0);
                BigDecimal  perMonthinterest;
                BigDecimal heldInterest = new BigDecimal(0);
                BigDecimal twelveHundred = new BigDecimal(1200);
                BigDecimal balance = new BigDecimal(0);
                int creditMonth = 12;
                // 180 months is 15 years of deposits, and the loop credits interest at months 12,
                // 24 and so on up to 180.
                int depositMonths = 180;

                for (int i = 1; i <= depositMonths; i++) {
                    // For example, with 1200 a month at 12%, month 1's balance is 1200 and its
                    // interest is 1200*12/1200 = 12.00. Month 2 earns 24.00, and so on. At month
                    // 12 the balance is 14400 and that month earns 144.00. The 792.00 held from
                    // months 1–11 is added along with it, giving 15336.00.
                    if (i == creditMonth) {
                        balance=balance.add(monthly_amount).setScale(2, Contants.roundingMode);
                        perMonthinterest = balance.multiply(ppf_interest_rate).divide(twelveHundred,2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                        total_interest_recevied = total_interest_recevied.add(perMonthinterest).setScale(2, Contants.roundingMode);
                        balance = balance.add(heldInterest.add(perMonthinterest).setScale(2, Contants.roundingMode)).setScale(2, Contants.roundingMode);
                        creditMonth += 12;
                        heldInterest = new BigDecimal(0);
                    }
                    else {
                        // Each month's deposit is added before its interest is worked out, so the
                        // deposit earns interest in the month it is made.
                        balance = balance.add(monthly_amount).setScale(2, Contants.roundingMode);
                        perMonthinterest = balance.multiply(ppf_interest_rate).divide(twelveHundred,2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
                        total_interest_recevied = total_interest_recevied.add(perMonthinterest).setScale(2, Contants.roundingMode);
                        // The interest is held back until the next twelfth month, so it does not
                        // compound within the year.
                        heldInterest = heldInterest.add(perMonthinterest).setScale(2, Contants.roundingMode);
                    }
                }
                // The total deposit is simply the monthly amount times 180. The loop does not sum
                // it.
                BigDecimal total_deposite_pp_amount=monthly_amount.multiply(new BigDecimal(depositMonths)).setScale(2, Contants.roundingMode);
                BigDecimal rounded_total_deposite=Contants.roundBigDecimal(total_deposite_pp_amount,2);
                BigDecimal rounded_amount=Contants.roundBigDecimal(balance,2);
                BigDecimal rounded_total_interest=Contants.roundBigDecimal(total_interest_recevied,2);
                setTextViewValue(rounded_amount,"₹ ",tv_maturity_amount);
                setTextViewValue(rounded_total_interest,"₹ ",total_interest_result);
                setTextViewValue(rounded_total_deposite,"₹ ",total_deposit_result);
                ln_calculation.setVisibility(View.VISIBLE);
                // The bundle carries balance and the totals as computed, not the values returned
                // by Contants.roundBigDecimal that are shown above.
                Bundle bundle=new Bundle();
                bundle.putString("maturity_amount",balance.toString());
                bundle.putString("total_interest",total_interest_recevied.toString());
                bundle.putString("total_deposite",total_deposite_pp_amount.toString());
                bundle.putString("rate_of_interest",ppf_interest_rate.toString());
                bundle.putString("principle_amount",monthly_amount.toString());
                sendMessage.sendData(bundle);
            }else {
                error=1;
                errMsg="Minimum deposite per financial monthly should not exceed Rs. 250/- !";
            }
            if(error==1) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }

        }else {
            // The outer check failed, so at least one input is zero. The amount is tested first,
            // so its message wins when both are zero.
            int errMsg = R.string.loan_amount_grater_zero;
            if(monthly_amount.compareTo(BigDecimal.ZERO)==0){
                errMsg=R.string.loan_amount_grater_zero;
            }else if(ppf_interest_rate.compareTo(BigDecimal.ZERO)==0){
                errMsg=R.string.Interest_Rate_should_be_0;
            }
            else {
                errMsg=R.string.Term_shouldn_zero;
            }
            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Writes the amount's plain string form into the view.
     */
    public static void setTextViewValue(BigDecimal amount,String prefixRupee_Symbol, TextView textView){
        textView.setText(amount.toString());
    }
    /**
     * Returns a BigDecimal equal to two.
     */
    public static BigDecimal bigDecimal(int one, int two) {
        BigDecimal bg1 = new BigDecimal(one);
        BigDecimal bg2 = new BigDecimal(two);
        return bg2;
    }
    //Validation
    public static boolean validate(EditText editText) {
        // The text must be neither empty nor a lone ".", which no number reads. Text such as "0"
        // passes.
        return !TextUtils.isEmpty(editText.getText().toString()) && !matchTwoString(editText, "") && editText.getText().toString().length() != 0 && Contants.validatedot(editText);
    }
    /**
     * The comparison ignores case, and it is used with "" to test for empty text.
     */
    public static boolean matchTwoString(EditText editText, String text) {
        return editText.getText().toString().equalsIgnoreCase(text);
    }
    /**
     * Hides the keyboard only when both the input service and a focused view exist.
     */
    public void hideSoftKeypad() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (inputMethodManager != null && view != null)
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }
}
