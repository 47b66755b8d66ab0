/*
 * Simulates a systematic withdrawal plan with BigDecimal: it takes a lump sum, a monthly
 * withdrawal, an annual interest rate, a period and an optional yearly step, then shows the
 * balance left, the total withdrawn and the total interest. The calculate button checks the fields
 * with the shared validators and only then runs calculation(), which reads the period through
 * getMonth(). Whether the period is in years or months is held only in the text color of
 * periodYears: the periodType click toggles it and getMonth() reads it back. Results and inputs go
 * to the host activity through the SendMessage listener captured in onAttach(), and reset sends it
 * an empty Bundle.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;

import java.math.BigDecimal;

import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.TermValidation;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.checkzero;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.convertDecimal;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.hundred;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.matchTwoString;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingMode;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingModeb;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.validate;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.validatedot;

public class SWPInputFragment extends Fragment {

    View view;
    /**
     * Set in onAttach from the host activity and called by both buttons, so the fragment must be
     * attached to an activity implementing SendMessage before either button is tapped.
     */
    SendMessage sendMessage;
    EditText edt_lumpsum_amount, edt_regular_withdrawal, edt_interest_rate, etPeriod, edt_increase_decrease;

    TextView btn_reset, btn_calculate, tv_amount_at_retriement, your_contribution, total_returns, periodYears, periodMonths;

    LinearLayout ln_calculation, periodType;


    /**
     * Shared by the loop passes of one calculation: once it is true, the next pass pays out
     * whatever balance is left instead of withdrawing a normal amount.
     */
    private boolean balanceExhausted = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_s_w_p_input, container, false);


        edt_lumpsum_amount = view.findViewById(R.id.edt_lumpsum_amount);
        edt_regular_withdrawal = view.findViewById(R.id.edt_regular_withdrawal);
        edt_interest_rate = view.findViewById(R.id.edt_interest_rate);
        etPeriod = view.findViewById(R.id.etPeriod);
        periodType = view.findViewById(R.id.periodType);
        periodYears = view.findViewById(R.id.periodYears);
        periodMonths = view.findViewById(R.id.periodMonths);
        edt_increase_decrease = view.findViewById(R.id.edt_increase_decrease);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tv_amount_at_retriement = view.findViewById(R.id.tv_amount_at_retriement);
        your_contribution = view.findViewById(R.id.your_contribution);
        total_returns = view.findViewById(R.id.total_returns);


        periodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accent color on periodYears means the period is in years. A tap moves the accent
                // to the other label, and getMonth compares against the same color, so the two
                // checks must stay in step.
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
                edt_lumpsum_amount.setText("");
                edt_regular_withdrawal.setText("");
                edt_interest_rate.setText("");
                edt_increase_decrease.setText("");
                etPeriod.setText("");

                tv_amount_at_retriement.setText("");
                your_contribution.setText("");
                total_returns.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                edt_lumpsum_amount.setError(null);
                edt_regular_withdrawal.setError(null);
                edt_interest_rate.setError(null);
                edt_increase_decrease.setError(null);
                etPeriod.setError(null);

                tv_amount_at_retriement.setError(null);
                your_contribution.setError(null);
                total_returns.setError(null);
                // An empty Bundle tells the host there are no results to show after the reset.
                sendMessage.sendData(new Bundle());
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The step field may be empty, because calculation treats it as optional.
                if (validate(edt_regular_withdrawal) && validate(edt_interest_rate) && validate(etPeriod) && validate(edt_lumpsum_amount)
                        && validatedot(edt_regular_withdrawal) && validatedot(edt_interest_rate) && validatedot(edt_lumpsum_amount)
                        && validatedot(edt_increase_decrease) && !matchTwoString(edt_increase_decrease, "-")) {
                    // Reaching here means the four required fields passed validate and
                    // validatedot, and the step field is not a lone minus sign, which new
                    // BigDecimal would reject with a NumberFormatException.
                    calculation();
                } else {
                    Toast.makeText(getContext(), R.string.plese_enter_some_value, Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    /**
     * Rejects zero, out-of-range rate or out-of-range term with a toast. Otherwise it steps
     * through the term month by month, shows the three totals and sends them with the inputs to
     * the host.
     */
    private void calculation() {

        BigDecimal biginterestRate, depositeAmount, increaseDecreaseAmount;
        BigDecimal totalWithdrawalAmount = new BigDecimal(0);
        BigDecimal totalInterest = new BigDecimal(0);
        BigDecimal totalBalance;

        BigDecimal let_lumpSumAmount, let_principleAmount, let_rateOfInterest;

        let_lumpSumAmount = new BigDecimal(edt_lumpsum_amount.getText().toString());
        let_principleAmount = new BigDecimal(edt_regular_withdrawal.getText().toString());
        let_rateOfInterest = new BigDecimal(edt_interest_rate.getText().toString());
        increaseDecreaseAmount = new BigDecimal(0);

        // 1200 is 12 months times 100 percent, so amount times rate divided by 1200 gives one
        // month's interest. For example, 99000 at 12 percent gives 99000 × 12 / 1200 = 990.
        int term = getMonth(), baseForRate = 1200;
        // The step is optional, so when it is empty it stays zero and the withdrawal amount never
        // changes.
        if (!matchTwoString(edt_increase_decrease, "")) {
            increaseDecreaseAmount = new BigDecimal(edt_increase_decrease.getText().toString());
        }

        // The checks run in field order, and the first value equal to checkzero picks the message
        // shown.
        if (let_lumpSumAmount.compareTo(checkzero) == 0 || let_principleAmount.compareTo(checkzero) == 0 || let_rateOfInterest.compareTo(checkzero) == 0 || term==0) {

            int msg = 0;
            if (let_lumpSumAmount.compareTo(checkzero) == 0) {
                msg = R.string.LumsSumDeposite;
            } else if (let_principleAmount.compareTo(checkzero) == 0) {
                msg = R.string.ReqularDeposite;
            } else if (let_rateOfInterest.compareTo(checkzero) == 0) {
                msg = R.string.Interest_Rate_should_be_0;
            } else if (term == 0) {
                msg = R.string.Term_shouldn_zero;
            }
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

        } else if (let_rateOfInterest.compareTo(hundred) > 0) {
            // A rate above hundred is rejected before any simulation runs.
            Toast.makeText(getContext(), R.string.plese_enter_annul_ammount, Toast.LENGTH_SHORT).show();
        }else if (term > TermValidation) {
            // term is already in months, so a period entered in years has been multiplied by 12
            // before this comparison.
            Toast.makeText(getContext(), R.string.Loan_term_not_30_year, Toast.LENGTH_SHORT).show();
        } else {

            // balance starts at the lump sum. principleAmount is the current monthly withdrawal,
            // which changes by the step each year, and bigcontribution totals everything paid out.
            BigDecimal balance = let_lumpSumAmount, principleAmount = let_principleAmount, bigcontribution, annualinterestRate, accruedInterest, principalInvestment, deductionPrincipal, amountDue;
            annualinterestRate = new BigDecimal(0);
            accruedInterest = new BigDecimal(0);

            BigDecimal rateBase = new BigDecimal(baseForRate);

            bigcontribution = convertDecimal(0, 0);
            amountDue = new BigDecimal(0);
            deductionPrincipal = new BigDecimal(0);

            // balanceExhausted is cleared on every run. It is set once the balance can no longer cover a
            // full withdrawal.
            balanceExhausted = false;

            // monthly withdrawals; every 12th month the accumulated interest is added to the balance
            for (int i = 1, annual = 12; i <= term; ) {

                // Yearly marks fall on months 12, 24 and so on. annual moves ahead by 12 only in
                // the normal yearly branch.
                if (i == annual) {

                    // At a yearly mark balance is not reduced first, so amountDue is the balance
                    // after this month's withdrawal.
                    amountDue = balance.subtract(principleAmount);

                    if (balanceExhausted) {

                        // amountDue plus principleAmount equals the balance, so the whole
                        // remainder is paid out and zeroed while i still advances.
                        annualinterestRate = amountDue.add(principleAmount);
                        bigcontribution = bigcontribution.add(annualinterestRate);

                        annualinterestRate = new BigDecimal(0).setScale(2, roundingMode);
                        balance = annualinterestRate;
                    } else if (amountDue.compareTo(principleAmount) <= 0) {

                        // When what remains after this withdrawal is no more than one withdrawal,
                        // the withdrawal, the leftover and the year's accrued interest are all
                        // paid out together, and the balance drops to zero.
                        bigcontribution = bigcontribution.add(principleAmount).setScale(2, roundingMode);
                        bigcontribution = bigcontribution.add(amountDue).setScale(2, roundingMode);
                        bigcontribution=bigcontribution.add(accruedInterest).setScale(2, roundingMode);

                        amountDue = new BigDecimal(0).setScale(2, roundingMode);
                        balance = amountDue;
                        balanceExhausted = true;

                    } else {
                        bigcontribution = bigcontribution.add(principleAmount);
                        // The yearly month earns interest on its post-withdrawal balance. For
                        // example, 88000 at 12 percent gives 880.
                        annualinterestRate = amountDue.multiply(let_rateOfInterest).divide(rateBase, 2, roundingModeb).setScale(2, roundingMode);

                        totalInterest = totalInterest.add(annualinterestRate).setScale(2, roundingMode);
                        deductionPrincipal = accruedInterest.add(annualinterestRate);
                        deductionPrincipal = deductionPrincipal.setScale(2, roundingMode);

                        deductionPrincipal.add(amountDue).setScale(2, roundingMode);

                        // At the yearly mark, the interest held back over the past months is
                        // folded into the balance. accruedInterest then starts again from zero for
                        // the next year.
                        balance = amountDue.add(deductionPrincipal).setScale(2, roundingMode);
                        accruedInterest = new BigDecimal(0);
                        annual += 12;
                        // The step applies from the month after each yearly mark. For example,
                        // 1000 with step 100 becomes 1100 from month 13, and a negative step
                        // lowers it.
                        principleAmount = principleAmount.add(increaseDecreaseAmount).setScale(2, roundingMode);

                    }
                    // i advances in every yearly case, so each yearly mark is visited once.
                    i++;

                } else {

                    // In an ordinary month the withdrawal is taken from balance at once, and the
                    // interest waits in accruedInterest.
                    amountDue = balance.subtract(principleAmount);
                    balance = amountDue;


                    if (balanceExhausted) {
                        // amountDue plus principleAmount is the balance before this pass, which is
                        // the leftover. It is paid out whole, the balance is zeroed, and the loop
                        // ends even if months of the term remain.
                        annualinterestRate = amountDue.add(principleAmount);
                        Log.e("TAG", "calculation: " + annualinterestRate);
                        bigcontribution = bigcontribution.add(annualinterestRate).setScale(2, roundingMode);
                        amountDue = new BigDecimal(0).setScale(2, roundingMode);
                        balance = amountDue;
                        break;
                    }
                    // Example: with a balance of 1800 and a withdrawal of 1000, amountDue is 800.
                    // That is not above 1000, so 1000 is counted, interest on 800 is accrued and
                    // the flag is set.
                    if (amountDue.compareTo(principleAmount) <= 0) {

                        bigcontribution = bigcontribution.add(principleAmount);
                        annualinterestRate = amountDue.multiply(let_rateOfInterest).divide(rateBase, 2, roundingModeb).setScale(2, roundingMode);
                        totalInterest = totalInterest.add(annualinterestRate).setScale(2, roundingMode);
                        accruedInterest = accruedInterest.add(annualinterestRate).setScale(2, roundingMode);

                        // i is not advanced here, so the next pass repeats this month index, takes
                        // the exhausted branch above, pays out the leftover and breaks.
                        balanceExhausted = true;


                    } else {
                        bigcontribution = bigcontribution.add(principleAmount);
                        // Each ordinary month earns interest on the balance left after that
                        // month's withdrawal. The interest builds up in accruedInterest and is not
                        // added to balance until the next yearly mark.
                        annualinterestRate = amountDue.multiply(let_rateOfInterest).divide(rateBase, 2, roundingModeb).setScale(2, roundingMode);
                        totalInterest = totalInterest.add(annualinterestRate).setScale(2, roundingMode);
                        accruedInterest = accruedInterest.add(annualinterestRate).setScale(2, roundingMode);
                        // Among ordinary months, i advances only on this normal path.
                        i++;
                    }
                }

            }


            // The balance left at the end of the term, or zero once the plan ran out.
            tv_amount_at_retriement.setText(balance.toString());
            total_returns.setText(totalInterest.toString());
            your_contribution.setText(bigcontribution.toString());


            ln_calculation.setVisibility(View.VISIBLE);

            // The host reads these keys. The BigDecimal values go in with putSerializable because
            // BigDecimal implements Serializable.
            Bundle bundle = new Bundle();
            bundle.putSerializable("Total_Deposite", balance);
            bundle.putSerializable("final_total_withdrowan", bigcontribution);
            bundle.putSerializable("TotalInterest", totalInterest);
            bundle.putInt("let_term", term);
            bundle.putSerializable("let_lumpSumAmount", let_lumpSumAmount);
            bundle.putSerializable("let_principleAmount", let_principleAmount);
            bundle.putSerializable("let_rateOfInterest", let_rateOfInterest);
            bundle.putSerializable("let_increaseDecrease", increaseDecreaseAmount);
            sendMessage.sendData(bundle);

            totalBalance = new BigDecimal(0);
            totalInterest = new BigDecimal(0);
            biginterestRate = new BigDecimal(0);
            depositeAmount = new BigDecimal(0);

            annualinterestRate = new BigDecimal(0);
            principalInvestment = new BigDecimal(0);


        }

    }

    /**
     * Called from outside the fragment. It empties only the five input fields and leaves the
     * results, the errors and the host untouched.
     */
    public void clear() {

        edt_increase_decrease.setText("");
        edt_lumpsum_amount.setText("");
        edt_regular_withdrawal.setText("");
        edt_interest_rate.setText("");
        etPeriod.setText("");

    }

    /**
     * Implemented by the host activity to receive either the results Bundle or an empty one on
     * reset.
     */
    public interface SendMessage {
        void sendData(Bundle bundle);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // this will confirm that the parent activity had implemented the listener interface
        try {

            // If the activity does not implement SendMessage, the cast throws, the exception is
            // printed, and sendMessage keeps its earlier value, which is null on the first attach.
            sendMessage = (SendMessage) activity;


        } catch (ClassCastException e) {

            e.printStackTrace();

        }
    }

    /**
     * Hides the keyboard using the focused view's window token. It does nothing when no view has
     * focus, and it needs the fragment to be attached because it uses getActivity().
     */
    public void hideSoftKeypad() {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        final View view = getActivity().getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns the period in months: 5 in years gives 60, and an empty field gives 0, which
     * calculation reports as a zero term.
     */
    private int getMonth() {
        int inputMonth = 0;
        if (!TextUtils.isEmpty(etPeriod.getText().toString())) {
            if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
                inputMonth = Integer.parseInt(etPeriod.getText().toString()) * 12;
            } else {
                inputMonth = Integer.parseInt(etPeriod.getText().toString());
            }
        }

        return inputMonth;


    }
}
