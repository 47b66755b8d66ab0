/*
 * Runs a savings calculator screen: it reads a lump sum, a monthly deposit, an annual rate, a
 * yearly change to the deposit and a period. It checks them and then simulates the balance month
 * by month with BigDecimal. Interest accrues on the balance each month but is credited only every
 * twelfth month, and from month 13 on the deposit grows by the yearly change once per year. The
 * chosen period unit lives only in the text colour of two labels, which the toggle swaps and the
 * calculation reads. Results are shown on screen and also packed into a Bundle for the host
 * activity through SendMessage, which onAttach sets up; reset sends an empty Bundle instead.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;

public class SIPInputFragment extends Fragment {
    View view;
    EditText edt_lumpsum_amount, edt_regular_deposit, edt_interest_rate, edt_increase_decrease, etPeriod;
    /**
     * periodYears and periodMonths also act as the unit selector: whichever one has colorAccent
     * text is the chosen unit, and no other field records the choice.
     */
    TextView btn_reset, btn_calculate, periodYears, periodMonths;
    LinearLayout ln_calculation, periodType;
    TextView tv_maturity_amount, total_interest_result, total_deposit_result;

    /**
     * Taken from the host activity in onAttach; both reset and calculation call sendData on it, so
     * the host is expected to implement SendMessage.
     */
    SendMessage sendMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_s_i_p_input, container, false);

        edt_lumpsum_amount = view.findViewById(R.id.edt_lumpsum_amount);
        edt_regular_deposit = view.findViewById(R.id.edt_regular_deposit);
        edt_interest_rate = view.findViewById(R.id.edt_interest_rate);

        periodType = view.findViewById(R.id.periodType);
        periodYears = view.findViewById(R.id.periodYears);
        periodMonths = view.findViewById(R.id.periodMonths);

        edt_increase_decrease = view.findViewById(R.id.edt_increase_decrease);

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);

        tv_maturity_amount= view.findViewById(R.id.tv_maturity_amount);
        total_interest_result= view.findViewById(R.id.total_interest_result);
        total_deposit_result=view.findViewById(R.id.total_deposit_result);
        etPeriod = view.findViewById(R.id.etPeriod);

        periodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int color;
                // If Years is accented, Years turns gray and Months takes the accent; otherwise
                // the reverse happens, so after any click exactly one label is accented.
                if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    color = ContextCompat.getColor(getContext(), R.color.colorAccent);
                } else {
                    periodYears.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    color = ContextCompat.getColor(getContext(), R.color.gray);
                }
                periodMonths.setTextColor(color);
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed before clearing, so no focused field is left with a
                // keyboard over an emptied form.
                hideSoftKeypad();
                edt_lumpsum_amount.setText("");
                edt_regular_deposit.setText("");
                edt_interest_rate.setText("");
                edt_increase_decrease.setText("");
                etPeriod.setText("");

                tv_maturity_amount.setText("");
                total_interest_result.setText("");
                total_deposit_result.setText("");
                // INVISIBLE keeps the result panel's space in the layout, so the form does not
                // shift when results appear again.
                ln_calculation.setVisibility(View.INVISIBLE);

                edt_lumpsum_amount.setError(null);
                edt_regular_deposit.setError(null);
                edt_interest_rate.setError(null);
                edt_increase_decrease.setError(null);
                etPeriod.setError(null);

                tv_maturity_amount.setError(null);
                total_interest_result.setError(null);
                total_deposit_result.setError(null);

                // An empty Bundle carries none of the result keys that calculation puts in.
                Bundle bundle = new Bundle();
                sendMessage.sendData(bundle);
            }
        });

        /* on click calculation button */
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks short-circuit from left to right, so the first field that fails stops
                // the rest. The matchTwoString test against "-" is negated, so a match blocks the
                // calculation; new BigDecimal cannot parse a bare minus sign.
                if (Contants.validate(edt_lumpsum_amount) && Contants.validate(edt_interest_rate)
                        && Contants.validate(edt_regular_deposit) && Contants.validate(edt_increase_decrease)
                        && Contants.validate(etPeriod) && Contants.validatedot(edt_lumpsum_amount)
                        && Contants.validatedot(edt_interest_rate) && Contants.validatedot(edt_regular_deposit)
                        && Contants.validatedot(edt_increase_decrease) && !Contants.matchTwoString(edt_increase_decrease, "-")
                        && Contants.validatedot(etPeriod)) {
                    calculation();
                } else {
                    Toast.makeText(getContext(), R.string.plese_enter_some_value, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Parses the inputs, rejects zero, oversized or over-100 values with a toast, then runs one of
     * two monthly loops. Both loops write the results to the views and the Bundle.
     */
    private void calculation() {
        // new BigDecimal throws NumberFormatException on text it cannot parse; the calculate
        // listener runs its validation before calling this method.
        BigDecimal regularDeposit = new BigDecimal(edt_regular_deposit.getText().toString());
        BigDecimal lumpSumAmount = new BigDecimal(edt_lumpsum_amount.getText().toString());
        BigDecimal rate = new BigDecimal(edt_interest_rate.getText().toString());
        // The same text is parsed again; this copy is used only for the upper limit check against
        // Contants.hundred.
        BigDecimal interestRate = new BigDecimal(edt_interest_rate.getText().toString()); //rate
        BigDecimal yearlyIncrease = new BigDecimal(0);


        // term is a float compared against an int month counter. For example, 1.5 years becomes 18
        // months, and a term of 2.5 months runs the loop twice (count 1 and 2).
        float term = Float.parseFloat(etPeriod.getText().toString());
        Integer intcycle = 12;

        BigDecimal number_of_cycle = new BigDecimal(intcycle);
        BigDecimal multipcation = new BigDecimal(100);
        // divisor is 12 × 100 = 1200, so a month's interest is balance × rate / 1200; a balance of
        // 10000 at 12 gives 100.
        BigDecimal divisor = number_of_cycle.multiply(multipcation);

        // yearlyIncrease stays 0 unless the field has text, so an empty increase field means a
        // flat deposit.
        if (!(Contants.matchTwoString(edt_increase_decrease, "")) && edt_increase_decrease.getText().toString().
                length()!=0&&!edt_increase_decrease.getText().equals(null)) {
            yearlyIncrease = new BigDecimal(edt_increase_decrease.getText().toString());
        }
        // The years unit is turned into months here, so every later use of term, including the
        // Bundle value, counts months.
        if (periodYears.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {
            term = term * 12;
        }
        BigDecimal increaser_amount = new BigDecimal(0);
        BigDecimal final_Interest = new BigDecimal(0);
        BigDecimal prev_InterestAmount = new BigDecimal(0);
        BigDecimal prv_total_amount = new BigDecimal(0);
        BigDecimal totalInterest = new BigDecimal(0);

        Bundle bundle = new Bundle();

        BigDecimal tmp_total_amount_minus_prv_total_amount = new BigDecimal(0);
        // lump is the running balance, starting at the lump sum; lumpSumAmount keeps the entered
        // value for the Bundle.
        BigDecimal lump = new BigDecimal(edt_lumpsum_amount.getText().toString());

        // Zero checks come first, in this order: lump sum, deposit, rate. A zero term matches none
        // of the message branches, so p_error stays 0 and neither a toast nor a calculation
        // happens.
        if (lumpSumAmount.compareTo(Contants.checkzero) == 0 || regularDeposit.compareTo(Contants.checkzero) == 0
                || rate.compareTo(Contants.checkzero) == 0 || term == 0) {
            int p_error = 0;
            if (lumpSumAmount.compareTo(Contants.checkzero) == 0) {
                p_error = R.string.LumsSumDeposite;
            } else if (regularDeposit.compareTo(Contants.checkzero) == 0) {
                p_error = R.string.ReqularDeposite;
            } else if (rate.compareTo(Contants.checkzero) == 0) {
                p_error = R.string.Interest_Rate_should_be_0;
            }
            if (p_error != 0) {
                Toast.makeText(getContext(), p_error, Toast.LENGTH_SHORT).show();
            }
        } else if (!(regularDeposit.compareTo(Contants.tillvalue) <= 0) ||
                !(lumpSumAmount.compareTo(Contants.tillvalue) <= 0) ||
                !(yearlyIncrease.compareTo(Contants.tillvalue) <= 0)) {
            // Reached when either deposit amount or the yearly increase is above
            // Contants.tillvalue. Only the lump sum and the regular deposit have their own
            // message, and the lump sum is tested first.
            if (lumpSumAmount.compareTo(Contants.tillvalue) > 0) {
                Toast.makeText(getContext(), "Lump sum deposite amount should not exceed Rs.9,99,99,99,999.00!",
                        Toast.LENGTH_SHORT).show();
            } else if (regularDeposit.compareTo(Contants.tillvalue) > 0) {
                Toast.makeText(getContext(), "Regular Deposite amount should not exceed Rs.9,99,99,99,999.00!",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (!(interestRate.compareTo(Contants.hundred) <= 0)) {
            // Rates above Contants.hundred stop the calculation here.
            Toast.makeText(getContext(), R.string.plese_enter_annul_ammount, Toast.LENGTH_SHORT).show();
        } else {
            // count is the 1-based month, cycle is the next crediting month (12, 24, ...), and
            // steps is the next month whose deposit rises (13, 25, ...).
            int count = 1;
            int cycle = 12;
            int steps = 13;
            // The months branch runs when Months is accented; otherwise the years branch runs on
            // the already converted term.
            if (periodMonths.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.colorAccent)) {

                BigDecimal final_principle = new BigDecimal(0);
                while (count <= term) {

                    // With a deposit of 1000 and an increase of 100, months 1 to 12 add 1000,
                    // months 13 to 24 add 1100, and months 25 onward add 1200.
                    if (count == steps)// step for increase_Decrease
                    {
                        increaser_amount = increaser_amount.add(yearlyIncrease);
                        steps = steps + 12;
                    }

                    // The deposit is added before interest is worked out, so a month earns
                    // interest on its own deposit. With a lump sum of 10000, a deposit of 1000 and
                    // a rate of 12, month 1 ends at 11000 and earns 110.
                    lump = lump.add((regularDeposit.add(increaser_amount)).setScale(2, Contants.roundingMode));

                    if (count == cycle)//case for compound cycle
                    {
                        // In a crediting month this month's interest and all interest accrued
                        // since the last credit are added to the balance together.
                        BigDecimal interest = lump.multiply(rate).divide(divisor, 2, Contants.roundingModeb);
                        final_Interest = final_Interest.setScale(2, Contants.roundingMode);
                        BigDecimal cycle_Interest = interest.setScale(2, Contants.roundingMode);
                        totalInterest = totalInterest.add(cycle_Interest).setScale(2, Contants.roundingMode); // total interest so far
                        // credit the interest collected during this cycle
                        lump = lump.add(prev_InterestAmount.add(cycle_Interest).setScale(2, Contants.roundingMode)).setScale(2, Contants.roundingMode);

                        // The crediting month's deposit is taken from the previous month's
                        // difference, which matches it because deposit rises fall on months 13, 25
                        // and so on, never on a crediting month.
                        cycle = cycle + 12;
                        final_principle = final_principle.add(tmp_total_amount_minus_prv_total_amount).setScale(2, Contants.roundingMode);
                        // The accrual starts again at zero for the next twelve months.
                        prev_InterestAmount = new BigDecimal(0);

                    } else {
                        // In other months interest is counted in both totals, but the balance does
                        // not grow by it until the next crediting month.
                        final_Interest = lump.multiply(rate).divide(divisor, 2, Contants.roundingModeb)
                                .setScale(2, Contants.roundingMode); // interest of this month
                        totalInterest = totalInterest.add(final_Interest).setScale(2, Contants.roundingMode);

                        prev_InterestAmount = prev_InterestAmount.add(final_Interest).setScale(2, Contants.roundingMode);

                        // The balance had no interest added this month, so lump minus the previous
                        // balance is exactly this month's deposit. Month 1 also includes the lump
                        // sum. prv_total_amount is updated after any credit, so credited interest
                        // never counts as a deposit.
                        tmp_total_amount_minus_prv_total_amount = lump.subtract(prv_total_amount);
                        final_principle = final_principle.add(lump.subtract(prv_total_amount)).setScale(2, Contants.roundingMode);
                        String monthly_princibal = lump.subtract(prv_total_amount).toString();

                    }prv_total_amount = lump;
                    count++;
                }
                // Maturity is deposits plus all interest, including interest from a part year that
                // was never credited to the balance.
                tv_maturity_amount.setText(final_principle.add(totalInterest).toString());
                total_deposit_result.setText(final_principle.toString());
                total_interest_result.setText(totalInterest.toString());
                // The Bundle carries BigDecimal values as Serializable, and term in months as a
                // float.
                bundle.putSerializable("TotalInterest", totalInterest);
                bundle.putSerializable("total_deposits",final_principle);
                bundle.putSerializable("total_maturity_amount",final_principle.add(totalInterest));
                bundle.putFloat("term", term);
                bundle.putSerializable("principle_amount", regularDeposit);
                bundle.putSerializable("lumpSumAmount", lumpSumAmount);
            }
            else {
                while (count <= term) {
                    if (count == steps) {
                        increaser_amount = increaser_amount.add(yearlyIncrease);
                        steps = steps + 12;
                    }

                    // Unlike the months branch, the deposit is added here without its own rounding
                    // to two places.
                    lump = lump.add(regularDeposit.add(increaser_amount));

                    if (count == cycle) {
                        BigDecimal interest = lump.multiply(rate).divide(divisor, 2, Contants.roundingModeb);

                        final_Interest.setScale(2, Contants.roundingMode);
                        BigDecimal cycle_Interest = interest.setScale(2, Contants.roundingMode);
                        totalInterest = totalInterest.add(cycle_Interest).setScale(2, Contants.roundingMode);

                        lump = lump.add(prev_InterestAmount.add(cycle_Interest).setScale(2, Contants.roundingMode)).setScale(2, Contants.roundingMode);

                        cycle = cycle + 12;
                        prev_InterestAmount = new BigDecimal(0);

                    } else {
                        BigDecimal monthly_Interest = lump.multiply(rate).divide(divisor, 2, Contants.roundingModeb)
                                .setScale(2, Contants.roundingMode); // interest of this month
                        totalInterest = totalInterest.add(monthly_Interest).setScale(2, Contants.roundingMode);

                        prev_InterestAmount = prev_InterestAmount.add(monthly_Interest).setScale(2, Contants.roundingMode);
                    }
                    count++;
                    // After the loop this holds the balance at the end of the last month.
                    prv_total_amount = lump;
                }
                // After the loop prv_total_amount holds the final balance; the interest of a part
                // year, not yet credited, is added to it. Deposits are found as maturity - total
                // interest.
                prv_total_amount = prv_total_amount.add(prev_InterestAmount);
                tv_maturity_amount.setText(prv_total_amount.toString());
                total_deposit_result.setText(prv_total_amount.subtract(totalInterest).setScale(2, Contants.roundingMode).toString());
                total_interest_result.setText(totalInterest.toString());
                bundle.putSerializable("TotalInterest", totalInterest);
                bundle.putSerializable("total_deposits", prv_total_amount.subtract(totalInterest).setScale(2, Contants.roundingMode));
                bundle.putSerializable("total_maturity_amount",prv_total_amount);
                bundle.putFloat("term", term);
                bundle.putSerializable("principle_amount", regularDeposit);
                bundle.putSerializable("lumpSumAmount", lumpSumAmount);
            }
            // Rate and the yearly increase are added in both branches before the Bundle goes to
            // the host.
            bundle.putSerializable("rate", rate);
            bundle.putSerializable("et_increaseDecrease1", yearlyIncrease);
            sendMessage.sendData(bundle);
            // The result panel appears only after a calculation completes; every rejection path
            // above leaves it as it was.
            ln_calculation.setVisibility(View.VISIBLE);

        }
    }

    //attach the interface to activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement SendMessage, the ClassCastException is only printed
            // and sendMessage is not assigned.
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /*interface to pass the calculated values to the host activity*/
    public interface SendMessage {
        /**
         * Gets either the full result Bundle or the empty one sent on reset.
         */
        public void sendData(Bundle bundle);
    }

    public void hideSoftKeypad() {
        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (inputMethodManager != null && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
