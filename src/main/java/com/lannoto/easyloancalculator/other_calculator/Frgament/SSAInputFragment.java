/*
 * Collects a monthly deposit and an annual rate, runs a 252-month savings simulation and shows the
 * maturity amount, total deposits and total interest. The calculate button runs calculation only
 * after validate and validatedot accept both fields. calculation then checks ranges and either
 * posts a toast for a rejected input or fills the result views and passes the figures as strings
 * in a Bundle through SendMessage. The reset button clears the fields and results and sends an
 * empty Bundle the same way. onAttach must have stored the host activity as SendMessage before
 * either button sends data.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.checkzero;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.convertDecimal;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingMode;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.roundingModeb;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.validate;
import static com.lannoto.easyloancalculator.other_calculator.Utils.Contants.validatedot;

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
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SSAInputFragment extends Fragment {
    MaterialSpinner sp_age;
    EditText etMonthlyAmount, etInterest;
    TextView btn_reset, btn_calculate;
    LinearLayout ln_calculation;
    TextView tv_maturity_amount, total_interest_result, total_deposit_result;
    /**
     * Holds the label of the last spinner choice, starting at "1 Year".
     */
    public String age = "1 Year";
    public List<String> list;
    SendMessage sendMessage;
    View view;

    /**
     * Looks up the views, fills the spinner and wires both buttons. ln_calculation is made visible
     * by a successful calculation and invisible by reset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_s_s_a_input, container, false);
        sp_age = view.findViewById(R.id.sp_age);
        etMonthlyAmount = view.findViewById(R.id.etMonthlyAmount);
        etInterest = view.findViewById(R.id.etInterest);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tv_maturity_amount = view.findViewById(R.id.tv_maturity_amount);
        total_interest_result = view.findViewById(R.id.total_interest_result);
        total_deposit_result = view.findViewById(R.id.total_deposit_result);
        list = new ArrayList<>();
        initViewAction();

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                // The empty bundle goes to the host through sendData, the same channel that
                // calculation uses for its results.
                Bundle bundle = new Bundle();

                sendMessage.sendData(bundle);
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both validate and validatedot must accept both fields before calculation parses
                // their text as BigDecimal.
                if (validate(etMonthlyAmount)&&validate(etInterest)&&validatedot(etMonthlyAmount)&&validatedot(etInterest)){
                    calculation();
                }else {
                    Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                }

            }
        });


        return view;
    }

    /**
     * getActivity() is dereferenced, so the fragment must be attached. The keyboard is hidden only
     * when some view currently has focus.
     */
    public void hideSoftKeypad() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        if (inputMethodManager != null && focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Simulates 252 months, which is 21 years. Every month earns balance × rate / 1200 rounded to
     * 2 places, held in accruedInterest and credited every twelfth month. Month 252 is a credit
     * month, so all interest is credited by the end, and deposits plus totalInterestPaid equal the
     * final balance. With 1000 a month at 12, year 1 credits 780 for a balance of 12780, and
     * totalDeposits is 180000.
     */
    private void calculation() {
        Integer interestMonth;
        BigDecimal rateDivisor, totalInterestPaid, monthlyBalanceLeft, monthlyInterestEarned,
                totalDeposits, accruedInterest,
                maxRate_Number_BigD, maxMonthlyDeposite_Number_BigD,
                minMonthlyDeposite_Number_BigD;
        BigDecimal monthlyDeposit, interestRate;
        Toast toast;

        final int year_termination = 252;
        interestMonth = 12;

        // monthlyDeposit is the monthly deposit from etMonthlyAmount. interestRate is the rate
        // from etInterest: it is checked against 15 and used as the rate below.
        monthlyDeposit = new BigDecimal(etMonthlyAmount.getText().toString());
        interestRate = new BigDecimal(etInterest.getText().toString());
        // Inputs are accepted for rates up to 15 and deposits from 250 to 12500. The checks run in
        // that order, so an over-limit rate is reported before any deposit problem.
        maxRate_Number_BigD = new BigDecimal(15);
        maxMonthlyDeposite_Number_BigD = new BigDecimal(12500);
        minMonthlyDeposite_Number_BigD = new BigDecimal(250);

        monthlyBalanceLeft = new BigDecimal(0);
        accruedInterest = convertDecimal(0, 0);
        totalInterestPaid = new BigDecimal(0);
        rateDivisor = new BigDecimal(1200);
        // deposits are made for the first 180 months only
        final Integer maturity_stage=181;

        // A zero in either field, compared against checkzero, is reported by the outer else rather
        // than by the range checks.
        if (monthlyDeposit.compareTo(checkzero) != 0 && interestRate.compareTo(checkzero) != 0) {
            if (interestRate.compareTo(maxRate_Number_BigD)>0) {
                toast = Toast.makeText(getContext(), "Annual Interest Rate should not exceed 15% !", Toast.LENGTH_SHORT);
            }else if (monthlyDeposit.compareTo(maxMonthlyDeposite_Number_BigD)>0) {
                toast = Toast.makeText(getContext(), "Maximum deposite per financial monthly should not exceed Rs. 1,25,00/- !", Toast.LENGTH_SHORT);
            }else if(monthlyDeposit.compareTo(minMonthlyDeposite_Number_BigD)>=0){

                for (int month = 1; month <= year_termination; month++) {

                    // Months from 181 on take no deposit, but interest keeps accruing and being
                    // credited on the same yearly schedule.
                    if (month < maturity_stage) {
                        monthlyBalanceLeft = monthlyBalanceLeft.add(monthlyDeposit);
                        monthlyBalanceLeft = monthlyBalanceLeft.setScale(2, roundingMode);

                        if (month == interestMonth) {
                            monthlyInterestEarned = monthlyBalanceLeft.multiply(interestRate).divide(rateDivisor, 2, roundingModeb);
                            monthlyInterestEarned = monthlyInterestEarned.setScale(2, roundingMode);
                            totalInterestPaid = totalInterestPaid.add(monthlyInterestEarned);
                            totalInterestPaid = totalInterestPaid.setScale(2, roundingMode);

                            // accruedInterest holds interest accrued since the last credit. It is
                            // credited with this month's interest once a year and then reset, so
                            // interest compounds yearly but is computed monthly.
                            monthlyBalanceLeft = monthlyBalanceLeft.add(accruedInterest.add(monthlyInterestEarned).setScale(2, roundingMode));
                            monthlyBalanceLeft = monthlyBalanceLeft.setScale(2, roundingMode);

                            interestMonth = interestMonth + 12;
                            accruedInterest = new BigDecimal(0);

                        } else {
                            monthlyInterestEarned = monthlyBalanceLeft.multiply(interestRate).divide(rateDivisor, 2, roundingModeb);
                            monthlyInterestEarned = monthlyInterestEarned.setScale(2, roundingMode);
                            totalInterestPaid = totalInterestPaid.add(monthlyInterestEarned);
                            totalInterestPaid = totalInterestPaid.setScale(2, roundingMode);

                            accruedInterest = accruedInterest.add(monthlyInterestEarned);
                            accruedInterest = accruedInterest.setScale(2, roundingMode);
                        }
                    } else {
                        // Repeats the credit step of the deposit phase, without adding a deposit
                        // first.
                        if (month == interestMonth) {
                            monthlyInterestEarned = monthlyBalanceLeft.multiply(interestRate).divide(rateDivisor, 2, roundingModeb);
                            monthlyInterestEarned = monthlyInterestEarned.setScale(2, roundingMode);
                            totalInterestPaid = totalInterestPaid.add(monthlyInterestEarned);
                            totalInterestPaid = totalInterestPaid.setScale(2, roundingMode);

                            monthlyBalanceLeft = monthlyBalanceLeft.add(accruedInterest.add(monthlyInterestEarned).setScale(2, roundingMode));
                            interestMonth = interestMonth + 12;
                            accruedInterest = new BigDecimal(0);

                        } else {
                            monthlyInterestEarned = monthlyBalanceLeft.multiply(interestRate).divide(rateDivisor, 2, roundingModeb);
                            monthlyInterestEarned = monthlyInterestEarned.setScale(2, roundingMode);
                            totalInterestPaid = totalInterestPaid.add(monthlyInterestEarned);
                            totalInterestPaid = totalInterestPaid.setScale(2, roundingMode);

                            accruedInterest = accruedInterest.add(monthlyInterestEarned);
                            accruedInterest = accruedInterest.setScale(2, roundingMode);
                        }
                    }

                }

                // Deposits are counted as 180 months times the amount rather than read from the
                // balance: 1000 gives 180000.00.
                totalDeposits = monthlyDeposit.multiply(BigDecimal.valueOf(maturity_stage-1));
                totalDeposits = totalDeposits.setScale(2, roundingMode);

                // The maturity figure is built from the two totals, not from monthlyBalanceLeft.
                BigDecimal totalMaturityAmount = totalDeposits.add(totalInterestPaid).setScale(2, roundingMode);

                tv_maturity_amount.setText(totalMaturityAmount.toString());
                total_deposit_result.setText(totalDeposits.toString());
                total_interest_result.setText(totalInterestPaid.toString());

                ln_calculation.setVisibility(View.VISIBLE);
                Bundle sendBundle = new Bundle();

                // Values go as strings under these keys, so the receiver must parse them; the
                // reset bundle carries no keys at all.
                sendBundle.putString("Totalintrest", totalInterestPaid.toString());
                sendBundle.putString("TotalDeposite", totalDeposits.toString());
                sendBundle.putString("Total_Maturaity_Amount", totalMaturityAmount.toString());
                sendBundle.putString("principle_amount", monthlyDeposit.toString());
                sendBundle.putString("rate", interestRate.toString());
                sendMessage.sendData(sendBundle);
                return;

            }else {
                toast = Toast.makeText(getContext(), "Minimum deposite per financial monthly should not exceed Rs. 250/- !", Toast.LENGTH_SHORT);

            }
        } else {
            if (monthlyDeposit.compareTo(BigDecimal.ZERO)==0) {
                toast = Toast.makeText(getContext(), R.string.loan_amount_grater_zero, Toast.LENGTH_SHORT);
            } else if (interestRate.compareTo(BigDecimal.ZERO)==0) {
                toast = Toast.makeText(getContext(), R.string.Interest_Rate_should_be_0, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(getContext(), 0, Toast.LENGTH_SHORT);
            }
        }

        // Every rejected path assigns toast, so exactly one message is shown. The success path has
        // already returned.
        toast.show();
    }


    /**
     * Fills the spinner with "1 Year" to "10 Year" and copies the chosen label into age.
     */
    private void initViewAction() {
        list.add("1 Year");
        list.add("2 Year");
        list.add("3 Year");
        list.add("4 Year");
        list.add("5 Year");
        list.add("6 Year");
        list.add("7 Year");
        list.add("8 Year");
        list.add("9 Year");
        list.add("10 Year");
        sp_age.setItems(list);
        sp_age.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                age = list.get(position);
            }
        });

    }


    /**
     * Implemented by the host activity to receive results: calculation sends the figures and reset
     * sends an empty Bundle.
     */
    public interface SendMessage {
        public void sendData(Bundle message);
    }

    /**
     * Stores the activity as the receiver. If the activity does not implement SendMessage, the
     * cast failure is only printed and sendMessage stays null.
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

}
