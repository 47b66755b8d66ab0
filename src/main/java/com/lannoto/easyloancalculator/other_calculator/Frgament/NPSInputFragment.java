/*
 * Collects NPS inputs (age, current balance, monthly contribution, yearly increase, expected
 * return and a retirement age from a spinner), checks them, and projects the retirement corpus in
 * calculation() with a month-by-month BigDecimal loop rounded to whole units. Results go into the
 * three result TextViews and into a Bundle that is passed to the host activity through
 * SendMessage, which onAttach takes from the activity. Reset clears the form and passes an empty
 * Bundle the same way. The spinner listener keeps tillage current, and calculation() reads it to
 * set the term.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Both button handlers call sendData on the host activity, so the activity must implement
 * SendMessage.
 */
public class NPSInputFragment extends Fragment {

    EditText etAge;
    EditText etCurrentNps;
    EditText etContribution;
    EditText etIncreaseContribution;
    EditText etExpectedReturn;
    Spinner spnContributeTill;
    TextView btn_reset;
    TextView btn_calculate;
    LinearLayout ln_calculation;
    TextView tvAmountRetriement;
    TextView tvYourContribution;
    TextView tvTotalReturns;
    /**
     * Holds the eleven "N Year" spinner labels built in addlist(); tillage is always taken from
     * this list by position.
     */
    public List<String> list;
    /**
     * Starts equal to the spinner's first label, so a term exists before any selection event;
     * calculation() strips " Year" from it, so "65 Year" yields 65.
     */
    public String tillage = "60 Year";
    View view;
    /**
     * Set only in onAttach from the activity, and stays null if the activity is not a SendMessage.
     */
    SendMessage sendMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_n_p_s_input, container, false);

        etAge = view.findViewById(R.id.etAge);
        etCurrentNps = view.findViewById(R.id.etCurrentNps);
        etContribution = view.findViewById(R.id.etContribution);
        etIncreaseContribution = view.findViewById(R.id.etIncreaseContribution);
        etExpectedReturn = view.findViewById(R.id.etExpectedReturn);
        spnContributeTill = view.findViewById(R.id.spnContributeTill);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tvAmountRetriement = view.findViewById(R.id.tvAmountRetriement);
        tvYourContribution = view.findViewById(R.id.tvYourContribution);
        tvTotalReturns = view.findViewById(R.id.tvTotalReturns);

        list = new ArrayList<>();

        // Must run after spnContributeTill is looked up above, since it sets that spinner's
        // adapter and listeners.
        addlist();

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                etAge.setText("");
                etCurrentNps.setText("");
                etContribution.setText("");
                etIncreaseContribution.setText("");
                etExpectedReturn.setText("");
                etAge.setError(null);
                etCurrentNps.setError(null);
                etContribution.setError(null);
                etIncreaseContribution.setError(null);
                etExpectedReturn.setError(null);
                tvAmountRetriement.setText("");
                tvYourContribution.setText("");
                tvTotalReturns.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                // A Bundle with no keys is sent, so the receiver learns of the reset without
                // getting any result values.
                Bundle bundle = new Bundle();
                sendMessage.sendData(bundle);
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int messageId = 0;
                // Age, contribution and rate are required here. Every amount is checked for format (a
                // lone "." is refused), and a zero is rejected later in calculation().
                if (Contants.validate(etAge) && Contants.validate(etContribution) && Contants.validate(etExpectedReturn)) {
                    if (Contants.validatedot(etCurrentNps) && Contants.validatedot(etContribution) && Contants.validatedot(etIncreaseContribution) && Contants.validatedot(etExpectedReturn)) {
                        // Ages up to 17 are refused with a toast; Contants.Age receives the
                        // accepted age before calculation() runs.
                        if (Contants.stringConvertInteger(etAge) > 17) {
                            Contants.Age = Contants.stringConvertInteger(etAge);
                            calculation();
                        } else {
                            Toast.makeText(getActivity(), "Please Enter Valid Age .!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Picks one message in priority order: current NPS format first; then, if
                        // the contribution is well formed, a generic message (the increase or rate
                        // failed); otherwise the contribution message.
                        if (!Contants.validatedot(etCurrentNps)) {
                            messageId = R.string.please_enter_valid_Current_NPS;
                        } else {
                            if (Contants.validatedot(etContribution)) {
                                messageId = R.string.Please_Enter_Valid_Details;
                            } else {
                                messageId = R.string.plese_enter_valid_your_contribution;
                            }
                        }
                        Toast.makeText(getActivity(), messageId, Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Uses the same priority for missing fields: age first, then the rate when a
                    // contribution is present, otherwise the contribution.
                    if (!Contants.validate(etAge)) {
                        messageId = R.string.please_enter_your_age;
                    } else {
                        if (Contants.validate(etContribution)) {
                            messageId = R.string.please_enter_Rate;
                        } else {
                            messageId = R.string.please_enter_contribution;
                        }
                    }
                    Toast.makeText(getActivity(), messageId, Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    private void calculation() {
        int termMonths = 0;
        int retireAge = 0;
        BigDecimal ledtintial = BigDecimal.ZERO;
        int age = Contants.stringConvertInteger(etAge);
        BigDecimal currentBalance = new BigDecimal(0);
        BigDecimal contribution = new BigDecimal(0);
        BigDecimal yearlyIncrease = new BigDecimal(0);
        BigDecimal rate = new BigDecimal(0);

        // Blank fields leave their BigDecimal at zero; the increase may stay zero, but a zero
        // balance, contribution or rate is stopped by the check below.
        if (!Contants.matchTwoString(etCurrentNps, "")) {
            currentBalance = new BigDecimal(etCurrentNps.getText().toString());
        }
        if (!Contants.matchTwoString(etContribution, "")) {
            contribution = new BigDecimal(etContribution.getText().toString());
        }
        if (!Contants.matchTwoString(etIncreaseContribution, "")) {
            yearlyIncrease = new BigDecimal(etIncreaseContribution.getText().toString());
        }
        if (!Contants.matchTwoString(etExpectedReturn, "")) {
            rate = new BigDecimal(etExpectedReturn.getText().toString());
        }
        if (!(tillage.toString().equalsIgnoreCase(""))) {
            // With the default tillage "60 Year" this gives 60; the fallback to 60 further down is
            // used only when tillage is empty.
            retireAge = Integer.parseInt(tillage.replace(" Year", ""));
        }
        // A blank current NPS passes the button's checks but arrives here as zero and is refused;
        // the message names the first zero found, checking balance, then contribution, then rate.
        if (contribution.compareTo(BigDecimal.ZERO) == 0 || currentBalance.compareTo(BigDecimal.ZERO) == 0 || rate.compareTo(BigDecimal.ZERO) == 0) {
            String message = null;
            if (currentBalance.compareTo(BigDecimal.ZERO) == 0)
                message = "Current NPS shouldn't be 0 !";
            else if (contribution.compareTo(BigDecimal.ZERO) == 0)
                message = "Your contribution shouldn't be 0 !";
            else if (rate.compareTo(BigDecimal.ZERO) == 0)
                message = "Expected Returns Amount shouldn't be 0 !";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            // The rate must not exceed Contants.hundred; otherwise a toast is shown and nothing is
            // computed or sent.
            if (rate.compareTo(Contants.hundred) <= 0) {
                if (retireAge != 0) {
                    // Example: age 30 with "60 Year" gives (60 - 30) * 12 = 360 months; an age at
                    // or above the retirement age gives zero or fewer months, so the loop never
                    // runs and every total stays zero.
                    termMonths = (retireAge - age) * 12;
                } else {
                    termMonths = (60 - age) * 12;
                }
                // The balance starts with the current NPS plus one contribution, so month 1 earns
                // interest on both.
                BigDecimal balance = currentBalance.add(contribution).setScale(0, Contants.roundingMode);
                BigDecimal heldInterest = new BigDecimal(0);
                BigDecimal increaseSum = new BigDecimal(0);
                BigDecimal totalReturn = new BigDecimal(0);
                BigDecimal totalContribution = new BigDecimal(0);
                // Stays null until the first credit month; from then on each ordinary month also
                // adds increaseSum to the balance.
                Integer increaseFlag = null;
                // The month index at which held interest is next credited: 12, 24, 36 and so on.
                long creditMonth = 12;
                // Interest accrues monthly and is credited to the balance every twelfth month.
                for (int i = 1; i <= termMonths; i++) {
                    if (i == creditMonth) {
                        // At a credit month, the year's interest is the interest held from the
                        // other eleven months plus this month's interest. Each month's interest is
                        // balance * rate divided by Contants.convertDecimal(0, 1200), kept to zero
                        // decimals.
                        BigDecimal yearInterest = heldInterest.add(balance.multiply(rate).divide(Contants.convertDecimal(0, 1200), 0, Contants.roundingModeb).setScale(0, Contants.roundingMode)).setScale(0, Contants.roundingMode);
                        BigDecimal balanceWithInterest = balance.add(yearInterest).setScale(0, Contants.roundingMode);
                        // totalContribution adds the contribution plus the increase level reached
                        // so far, before increaseSum grows below, so month 12 still counts the old
                        // level.
                        totalContribution = totalContribution.add(contribution).setScale(0, Contants.roundingMode).add(increaseSum).setScale(0, Contants.roundingMode);
                        totalReturn = totalReturn.add(yearInterest).setScale(0, Contants.roundingMode);
                        heldInterest = new BigDecimal(0);
                        creditMonth += 12;
                        balance = balanceWithInterest.add(contribution).setScale(0, Contants.roundingMode);
                        // BigDecimal.equals(null) returns false, so this block runs at every
                        // credit month and increaseSum grows by yearlyIncrease each year. Example:
                        // a contribution of 1000 with an increase of 100 adds 1000 a month in year
                        // one and 1100 a month from month 13, to both the balance and
                        // totalContribution.
                        if (!(yearlyIncrease.equals(null))) {
                            increaseSum = increaseSum.add(yearlyIncrease).setScale(0, Contants.roundingMode);
                            balance = balance.add(increaseSum).setScale(0, Contants.roundingMode);
                            increaseFlag = 1;
                        }
                    } else {
                        // Ordinary months keep their interest in heldInterest instead of adding it
                        // to the balance, so interest compounds only at credit months.
                        BigDecimal monthInterest = balance.multiply(rate).divide(Contants.convertDecimal(0, 1200), 0, Contants.roundingModeb).setScale(0, Contants.roundingMode);
                        totalContribution = totalContribution.add(contribution).setScale(0, Contants.roundingMode).add(increaseSum).setScale(0, Contants.roundingMode);
                        balance = balance.add(contribution).setScale(0, Contants.roundingMode);
                        heldInterest = heldInterest.add(monthInterest).setScale(0, Contants.roundingMode);
                        if (increaseFlag != null) {
                            balance = balance.add(increaseSum).setScale(0, Contants.roundingMode);
                        }
                    }
                }
                ln_calculation.setVisibility(View.VISIBLE);
                // The displayed retirement amount is totalContribution + totalReturn +
                // currentBalance, built from the running totals rather than from balance.
                tvAmountRetriement.setText(totalContribution.add(totalReturn).add(currentBalance).setScale(0, Contants.roundingMode).toString());
                tvYourContribution.setText(totalContribution.toString());
                tvTotalReturns.setText(totalReturn.toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("yourcontribution", totalContribution);
                bundle.putSerializable("TotalReturn", totalReturn);
                bundle.putSerializable("retriement", totalContribution.add(totalReturn).add(currentBalance).setScale(0, Contants.roundingMode));
                bundle.putSerializable("ledtcurent_nps_balance", currentBalance);
                // Despite the key name, this carries the month count, e.g. 360 for a 30-year term.
                bundle.putInt("noofyear", termMonths);
                bundle.putSerializable("ledtyour_cuntribution", contribution);
                bundle.putSerializable("ledtrate", rate);
                bundle.putSerializable("ledtIncreasevalue", yearlyIncrease);
                sendMessage.sendData(bundle);
                // The Bundle has already been sent; only the inputs are cleared below, and the
                // result views stay visible.
                hideSoftKeypad();
                etAge.setText("");
                etCurrentNps.setText("");
                etContribution.setText("");
                etIncreaseContribution.setText("");
                etExpectedReturn.setText("");
            } else {
                Toast.makeText(getActivity(), R.string.plese_enter_annul_ammount, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addlist() {
        list.add("60 Year");
        list.add("61 Year");
        list.add("62 Year");
        list.add("63 Year");
        list.add("64 Year");
        list.add("65 Year");
        list.add("66 Year");
        list.add("67 Year");
        list.add("68 Year");
        list.add("69 Year");
        list.add("70 Year");

        // The simple_spinner_item rows are TextViews, which the layout listener below relies on
        // when it casts the selected view.
        final ArrayAdapter<String> ageAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnContributeTill.setAdapter(ageAdapter);

        // Runs on every global layout pass of the spinner's view tree, so the selected label is
        // recoloured black each time the spinner is laid out.
        spnContributeTill.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View v = spnContributeTill.getSelectedView();
                        ((TextView) v).setTextColor(Color.BLACK);
                    }
                });

        spnContributeTill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Labels map one to one to positions, so the chosen label becomes tillage
                // directly.
                tillage = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Hides the keyboard for the window of the focused view; if no view has focus, nothing is
     * done.
     */
    public void hideSoftKeypad() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        View currentFocusedView = getActivity().getCurrentFocus();
        if (inputManager != null && currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity itself must implement SendMessage; a failed cast is only printed,
            // which leaves sendMessage null.
            sendMessage = (SendMessage) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host activity implements this to receive either the result Bundle from calculation() or
     * the empty Bundle from reset.
     */
    public interface SendMessage {
        public void sendData(Bundle bundle);
    }

}
