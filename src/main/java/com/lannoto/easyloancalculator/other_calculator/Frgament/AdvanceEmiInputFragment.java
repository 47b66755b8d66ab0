/*
 * Takes a loan amount, annual interest rate, term and fee, works out a fixed monthly installment
 * with the amortizing-loan formula, and walks the repayment month by month. onCreateView binds the
 * views and wires three clicks: the unit toggle, reset and calculate. Calculate first checks that
 * every field holds input, then calculation() refuses zero values, rates above Contants.hundred
 * and terms above Contants.TermValidation before computing. The chosen term unit is held only as
 * the text color of periodYears, which both the toggle and getMonth read. Results go to the result
 * views and to the host activity through SendMessage, which onAttach must have set before either
 * button is used.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;

public class AdvanceEmiInputFragment extends Fragment {
    EditText etLoanAmount, etInterest, etPeriod, etFee;

    TextView btnCalculate, btnReset,periodYears,periodMonths;

    LinearLayout periodType;
    LinearLayout layoutTable;

    LinearLayout ln_calculation;


    TextView tv_maturity_amount, total_interest_result, total_deposit_result;

    View view;
    /**
     * Set in onAttach from the host activity; it stays null when the activity does not implement
     * SendMessage, yet both reset and a finished calculation call it.
     */
    SendMessage sendMessage;
    public AdvanceEmiInputFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_advance_emi_input, container, false);

        etLoanAmount = view.findViewById(R.id.etLoanAmount);
        etInterest = view.findViewById(R.id.etInterest);
        etPeriod = view.findViewById(R.id.etPeriod);
        periodYears =  view.findViewById(R.id.periodYears);
        periodMonths = view.findViewById(R.id.periodMonths);
        etFee = view.findViewById(R.id.etFee);

        btnCalculate = view.findViewById(R.id.btnCalculate);
        btnReset = view.findViewById(R.id.btnReset);
        layoutTable = view.findViewById(R.id.layoutTable);



        tv_maturity_amount = view.findViewById(R.id.tv_maturity_amount);
        total_interest_result = view.findViewById(R.id.total_interest_result);
        total_deposit_result = view.findViewById(R.id.total_deposit_result);
        periodType = view.findViewById(R.id.periodType);

        ln_calculation = view.findViewById(R.id.ln_calculation);


        // Whichever of periodYears and periodMonths is drawn in colorAccent is the selected unit;
        // each click swaps the two colors, and getMonth reads the same color to decide whether to
        // multiply by 12.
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
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeypad();
                etLoanAmount.setText("");
                etInterest.setText("");
                etPeriod.setText("");
                etFee.setText("");

                tv_maturity_amount.setText("");
                total_interest_result.setText("");
                total_deposit_result.setText("");
                // INVISIBLE hides the results block but keeps its space in the layout, so the form
                // does not shift.
                ln_calculation.setVisibility(View.INVISIBLE);

                etLoanAmount.setError(null);
                etInterest.setError(null);
                etPeriod.setError(null);
                etFee.setError(null);
                tv_maturity_amount.setError(null);
                total_interest_result.setError(null);
                total_deposit_result.setError(null);
                // The empty Bundle carries none of the keys that calculation() sends, so the host
                // receives no result values after a reset.
                sendMessage.sendData(new Bundle());

            }
        });
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int messageId=0;
                // Fee is checked before period in this test. The length limit keeps the period
                // text to nine digits, which always fits in an int for Integer.parseInt in
                // getMonth.
                if (validate(etLoanAmount) && validate(etInterest) && validate(etFee) && validate(etPeriod) && etPeriod.length() < 10) {
                    calculation();
                } else {
                    // Validation is repeated here only to pick the message. It reports the first
                    // empty field in the order loan, rate, period, fee; a period too long for an
                    // int counts as empty.
                    if (validate(etLoanAmount)) {
                        if (validate(etInterest)) {
                            boolean isTrue = validate(etPeriod) && etPeriod.length() < 10;
                            // Logs whether the period passed, to tell the fee message from the
                            // period message.
                            Log.e("onClick: ",isTrue+"");
                            if (isTrue) {
                                messageId= R.string.please_enter_fees;
                            }
                            else {
                                messageId= R.string.please_enter_year_month;
                            }
                        }
                        else {
                            messageId= R.string.please_enter_rate_;
                        }

                    } else {
                        messageId= R.string.please_enter_loan;
                    }
                    Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Returns false for empty text or a lone decimal point. Whitespace counts as input.
     */
    private boolean validate(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return false;
        } else if (matchTwoString(editText, "") || !Contants.validatedot(editText) || editText.getText().toString().length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hides the keyboard through the focused view's window token and does nothing when no view has
     * focus; getActivity() must be non-null here.
     */
    public void hideSoftKeypad() {
        InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        View focusedView = getActivity().getCurrentFocus();
        if (imm != null && focusedView != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);

        }
    }

    /**
     * Whole-text match, ignoring case.
     */
    public static boolean matchTwoString(EditText editText, String matchString) {
        return editText.getText().toString().equalsIgnoreCase(matchString);
    }

    /**
     * Keeps the activity as the result listener; a host that does not implement SendMessage only
     * prints the cast error.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            sendMessage = ((SendMessage) activity);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void calculation() {
        double a = 0;
        // p becomes the remaining balance and is reduced every month, while principle keeps the
        // entered amount for display and the Bundle.
        BigDecimal p = new BigDecimal(etLoanAmount.getText().toString());
        BigDecimal principle = new BigDecimal(etLoanAmount.getText().toString());
        BigDecimal annul_ammount = new BigDecimal(etInterest.getText().toString());
        // Monthly rate as a fraction: 12 percent a year gives 12 / 1200 = 0.01.
        float i = Float.parseFloat(etInterest.getText().toString()) / 1200f;
        int n = getMonth();
        BigDecimal fees = new BigDecimal(etFee.getText().toString());
        BigDecimal twelveHundred = new BigDecimal(1200);
        BigDecimal M = new BigDecimal(0);
        BigDecimal totalInterest = bigDecimal(0,0);
        BigDecimal IP = new BigDecimal(0);
        BigDecimal TP = new BigDecimal(0);

        // Any zero input stops the calculation. The message picks the first zero in the order
        // loan, rate, fee, term, which differs from the order of this condition.
        if (p.compareTo(BigDecimal.ZERO) == 0 || fees.compareTo(BigDecimal.ZERO) == 0 || annul_ammount.compareTo(BigDecimal.ZERO) == 0 || n == 0) {

            int messageId = 0;
            if (p.compareTo(BigDecimal.ZERO) == 0)
                messageId = R.string.loan_amount_grater_zero;
            else if (annul_ammount.compareTo(BigDecimal.ZERO) == 0)
                messageId = R.string.Interest_Rate_should_be_0;
            else if (fees.compareTo(BigDecimal.ZERO) == 0)
                messageId = R.string.fess_enter_not_zero;
            else if (n == 0)
                messageId = R.string.Term_shouldn_zero;

            Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();


        } else if (annul_ammount.compareTo(Contants.hundred) > 0) {
            // Reached only when every value is non-zero; a rate above Contants.hundred is refused
            // with no result shown.
            Toast.makeText(getContext(), R.string.plese_enter_annul_ammount, Toast.LENGTH_SHORT).show();

        } else if (n > Contants.TermValidation) {

            // n is already in months here, so a term given in years is compared after multiplying
            // by 12.
            Toast.makeText(getContext(), R.string.Loan_term_not_30_year, Toast.LENGTH_SHORT).show();


        } else {

            // Installment M = p * i * (1 + i)^n / ((1 + i)^n - 1). For 1200 at 12 percent over 12
            // months: i = 0.01, (1.01)^12 is about 1.126825, so M = 12 * 1.126825 / 0.126825,
            // about 106.62.
            double rate = i;
            double term = n;
            a = 1 + i;

            // The power is rounded to float precision, and new BigDecimal(double) keeps that
            // binary value exactly, so M and the installment carry float-level error in their
            // trailing digits.
            double firstExpo = (float) Math.pow(a, term);

            BigDecimal exFirstExpo = new BigDecimal(firstExpo);
            BigDecimal exRate = new BigDecimal(rate);
            BigDecimal numerator = p.multiply(exRate).multiply(exFirstExpo);

            double secondExpo = (float) (Math.pow(a, term) - 1);
            BigDecimal exSecondExpo = new BigDecimal(secondExpo);
            BigDecimal denominatir = exSecondExpo;

            // M keeps five decimals and is the value shown and sent; the amortization below uses a
            // separate two-decimal installment.
            M = numerator.divide(denominatir, 5, Contants.roundingModeb);

            BigDecimal monthPrincipal = bigDecimal(0, 0);
            BigDecimal month_individual_intest = new BigDecimal(0);
            BigDecimal pa = bigDecimal(0, 0);

            // monthly installment rounded to two decimals
            BigDecimal principalPart = p.multiply(exRate).multiply(exFirstExpo);
            principalPart = principalPart.divide(denominatir, 2, Contants.roundingModeb);
            principalPart=principalPart.setScale(2, Contants.roundingMode);

            // Amortization pass. principalPart starts as the two-decimal installment and then
            // holds each month's principal part. p holds the remaining balance, pa the
            // principal repaid so far, and TP and totalInterest the interest paid so far.
            for (int j = 1; j <= term; j++) {

                // Month one: interest on the full loan, 1200 * 12 / 1200 = 12.00; principal part
                // 106.62 - 12.00 = 94.62; balance 1200 - 94.62 = 1105.38.
                if (j == 1) {
                    //This block will calculate the onplace interst with intial principle amount
                    IP = p.multiply(annul_ammount).divide(twelveHundred, 2, Contants.roundingModeb);
                    IP=IP.setScale(2, Contants.roundingMode);
                    totalInterest = totalInterest.add(IP);
                    totalInterest=totalInterest.setScale(2, Contants.roundingMode);
                    principalPart = principalPart.subtract(IP);
                    principalPart=principalPart.setScale(2, Contants.roundingMode);
                    p = p.subtract(principalPart);
                    p=p.setScale(2, Contants.roundingMode);
                    pa = pa.add(principalPart);
                    pa=pa.setScale(2, Contants.roundingMode);
                    TP = TP.add(IP);
                    TP=TP.setScale(2, Contants.roundingMode);

                }
                else {

                    // onplace interset start
                    month_individual_intest = p.multiply(annul_ammount).divide(twelveHundred, 2, Contants.roundingModeb);
                    month_individual_intest=month_individual_intest.setScale(2, Contants.roundingMode);
                    totalInterest = totalInterest.add(month_individual_intest);
                    totalInterest=totalInterest.setScale(2, Contants.roundingMode);
                    // Later months keep the installment fixed: the interest falls by
                    // diff_interest, so the principal part grows by the same amount. Month two:
                    // interest 1105.38 * 12 / 1200 = 11.05, diff 0.95, principal 94.62 + 0.95 =
                    // 95.57, balance 1009.81.
                    BigDecimal diff_interest = IP.subtract(month_individual_intest);
                    diff_interest=diff_interest.setScale(2, Contants.roundingMode);
                    IP = month_individual_intest;

                    monthPrincipal = principalPart.add(diff_interest);
                    monthPrincipal=monthPrincipal.setScale(2, Contants.roundingMode);
                    principalPart = monthPrincipal;
                    p = p.subtract(monthPrincipal);
                    p=p.setScale(2, Contants.roundingMode);
                    pa = pa.add(monthPrincipal);
                    pa=pa.setScale(2, Contants.roundingMode);
                    TP = TP.add(month_individual_intest);
                    TP=TP.setScale(2, Contants.roundingMode);
                }
            }

            // tv_maturity_amount shows the five-decimal installment M, total_deposit_result shows
            // TP (the interest summed over all months), and total_interest_result shows the
            // entered loan amount.
            ln_calculation.setVisibility(View.VISIBLE);

            tv_maturity_amount.setText(String.valueOf(M));
            total_deposit_result.setText(String.valueOf(TP));
            total_interest_result.setText(String.valueOf(principle));

            // The host receives M under "interest", the loan amount under both "total_interest"
            // and "principal_amount", and TP under "total_payment", all as text.
            Bundle bundle = new Bundle();
            bundle.putString("interest", String.valueOf(M));
            bundle.putString("total_interest", String.valueOf(principle));
            bundle.putString("total_payment", String.valueOf(TP));
            bundle.putString("principal_amount", String.valueOf(principle));
            // rate_of_interest is the monthly fraction as a float, while "rate" is the annual
            // percentage as entered.
            bundle.putFloat("rate_of_interest", i);
            bundle.putString("fess", String.valueOf(fees));
            bundle.putString("rate", String.valueOf(annul_ammount));
            bundle.putInt("term", n);
            sendMessage.sendData(bundle);

        }
    }

    /**
     * Converts the period text to months: "5" with years selected gives 60, with months selected
     * gives 5; empty text gives 0, which calculation() refuses.
     */
    private int getMonth() {
        if (TextUtils.isEmpty(etPeriod.getText().toString()))
            return 0;
        if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent))
            return Integer.parseInt(etPeriod.getText().toString())*12;
        return Integer.parseInt(etPeriod.getText().toString());
    }
    /**
     * The result depends on b alone, so bigDecimal(0, 0) is a zero of scale 0.
     */
    public static BigDecimal bigDecimal(int a, int b) {
        BigDecimal temp = new BigDecimal(a);
        BigDecimal temp2 = new BigDecimal(b);
        return temp2;
    }


    /**
     * Implemented by the host activity: calculation() sends the filled Bundle and reset sends an
     * empty one.
     */
    public interface SendMessage {
        void sendData(Bundle bundle);

    }
}
