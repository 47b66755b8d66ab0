/*
 * Collects an age, current EPF and EPS balances, a monthly pay and an annual interest rate, plus a
 * retirement age picked from a spinner, and projects contributions and interest month by month up
 * to that age. The calculate button checks the age, stores it in Contants.Age and runs
 * calculation(), which splits the pay into 12 %, 3.67 % and 8.33 % shares, accumulates them with
 * monthly interest, sends the totals to the host activity through SendMessage and shows them in
 * the result panel. Reset clears every field and result and sends an empty Bundle to the host. The
 * host is captured in onAttach, and tillage, written by the spinner listener, carries the
 * retirement age into calculation().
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
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class EPFInputFragment extends Fragment
{public java.math.RoundingMode roundingMode = RoundingMode.HALF_UP;
    EditText etAge, etCurrentEpf, etCurrentEps, etMonthlyPay, etIntrestRate;
    Spinner spnRetirementAge;
    TextView btn_reset;
    TextView btn_calculate;
    TextView tvMaturityAmount, tvTotalIntrestEarned, tvEmployerContribution, tvTotalEPSContribution, tvEmployeeContribution;
    /**
     * The twelve spinner labels "59 Year" to "70 Year", filled by addlist(); the selected position
     * indexes into this list.
     */
    public List<String> list;
    /**
     * Label of the chosen retirement age, parsed by calculation() after removing " Year"; the
     * initial value matches the spinner's first item, so it is valid before any selection.
     */
    public String tillage = "59 Year";
    LinearLayout ln_calculation;
    /**
     * Host activity cast in onAttach; both the reset click and a successful calculation call
     * sendData on it.
     */
    EPFInputFragment.SendMessage sendMessage;

    View view;

    /**
     * Callback the host activity implements to receive results: an empty Bundle on reset, or the
     * Bundle of totals built at the end of calculation().
     */
    public interface SendMessage
    {
        void sendData(Bundle bundle);
    }

    public EPFInputFragment()
    {
        // Required empty public constructor
    }

    /**
     * Binds every input and result view, fills the spinner and wires the two buttons; the views
     * are kept in fields because calculation() and the reset listener read and write them later.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_e_p_f_input, container, false);
        etAge = view.findViewById(R.id.etAge);
        etCurrentEpf = view.findViewById(R.id.etCurrentEpf);
        etCurrentEps = view.findViewById(R.id.etCurrentEps);
        etMonthlyPay = view.findViewById(R.id.etMonthlyPay);
        etIntrestRate = view.findViewById(R.id.etIntrestRate);
         spnRetirementAge = view.findViewById(R.id.spnRetirementAge);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tvMaturityAmount = view.findViewById(R.id.tvMaturityAmount);
        tvTotalIntrestEarned = view.findViewById(R.id.tvTotalIntrestEarned);
        tvEmployerContribution = view.findViewById(R.id.tvEmployerContribution);
        tvTotalEPSContribution = view.findViewById(R.id.tvTotalEPSContribution);
        tvEmployeeContribution = view.findViewById(R.id.tvEmployeeContribution);
        // Created before addlist(), which appends the labels and hands this same list to the
        // spinner adapter.
        list = new ArrayList<String>();
        addlist();

        btn_reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideSoftKeypad();
                etAge.setText("");
                etCurrentEpf.setText("");
                etCurrentEps.setText("");
                etMonthlyPay.setText("");
                etIntrestRate.setText("");
                etAge.setError(null);
                etCurrentEpf.setError(null);
                etCurrentEps.setError(null);
                etMonthlyPay.setError(null);
                etIntrestRate.setError(null);
                tvMaturityAmount.setText("");
                tvTotalIntrestEarned.setText("");
                tvEmployerContribution.setText("");
                tvTotalEPSContribution.setText("");
                tvEmployeeContribution.setText("");
                // INVISIBLE hides the result panel but keeps its layout space, so the form does
                // not shift.
                ln_calculation.setVisibility(View.INVISIBLE);
                Bundle bundle = new Bundle();
                sendMessage.sendData(bundle);


            }
        });


        btn_calculate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only ages of 18 or more pass; anything else shows the toast and leaves the
                // previous results on screen.
                if (Contants.validate(etAge) && Contants.stringConvertInteger(etAge) > 17)
                {
                    Contants.Age=Contants.stringConvertInteger(etAge);
                    calculation();
                } else
                {
                    Toast.makeText(getContext(), "Please Enter Valid Age.!", Toast.LENGTH_LONG).show();
                }

            }
        });
        return view;
    }



    /**
     * Runs the month-by-month projection from the form fields, sends the results to the host
     * activity as a Bundle and fills the result views. A field holding only "." counts as empty,
     * so it gets that field's message below; any other text must parse as a BigDecimal.
     */
    private void calculation() {

        BigDecimal lastMonthlyContribution = Contants.checkzero;
        BigDecimal lastmotlytotal = Contants.checkzero;
        // Agecounter starts as the age and is turned into the number of months to retirement
        // before the loop.
        int loopcounter, Agecounter = Contants.stringConvertInteger(etAge);
        BigDecimal lepsIR, lepsEPF = new BigDecimal(1), ycontritution = new BigDecimal(0);
        BigDecimal monthlyPay = Contants.convertDecimal(0, 0);
        BigDecimal ttlamount = new BigDecimal(0), ttlintrst = new BigDecimal(0), mamount = new BigDecimal(0);


        if (!Contants.matchTwoString(etCurrentEpf, "") && Contants.validatedot(etCurrentEpf))
            lepsEPF = new BigDecimal(etCurrentEpf.getText().toString());
        else
            lepsEPF = new BigDecimal(0);


        // When the EPS field is empty the starting EPS total is 1, not 0; the 8.33 % share is
        // added to it later.
        if (!Contants.matchTwoString(etCurrentEps, "") && Contants.validatedot(etCurrentEps)) {
            ycontritution = new BigDecimal(etCurrentEps.getText().toString());
            ycontritution = new BigDecimal(etCurrentEps.getText().toString());
        }
        else
            ycontritution = new BigDecimal(1);


        if (!Contants.matchTwoString(etMonthlyPay, "") && Contants.validatedot(etMonthlyPay))
            monthlyPay = new BigDecimal(etMonthlyPay.getText().toString());

        if (!Contants.matchTwoString(etIntrestRate, "") && Contants.validatedot(etIntrestRate))
            lepsIR = new BigDecimal(etIntrestRate.getText().toString());
        else
            lepsIR = new BigDecimal(0);


        int Years;
        // tillage is only ever set from the spinner labels, so Years is between 59 and 70; for
        // example "65 Year" becomes 65.
        if (!tillage.equalsIgnoreCase(""))
            Years = Integer.parseInt(tillage.replace(" Year",""));
        else
            Years=0;


        // compareTo ignores scale, so a typed zero such as "0.00" is caught here as well, as in
        // the messages below.
        if (lepsEPF.compareTo(BigDecimal.ZERO) != 0 && monthlyPay.compareTo(BigDecimal.ZERO) != 0 && lepsIR.compareTo(BigDecimal.ZERO) != 0 && Years != 0) {

            BigDecimal IntrestRate = lepsIR;
            BigDecimal oneHundred = new BigDecimal(100);
            BigDecimal twelveHundred = new BigDecimal(1200);
            BigDecimal tweleve = new BigDecimal(12);
            // The string constructor keeps the rates exact: 8.33 % of 15000 is 1249.50.
            BigDecimal epf =new BigDecimal("3.67").setScale( 5,BigDecimal.ROUND_UP);
            BigDecimal epsPer =new BigDecimal("8.33").setScale( 5,BigDecimal.ROUND_UP);
            // The employee share is 12 % of pay. divide keeps the dividend's scale, so a pay typed
            // without decimals gives a whole number first: 1234 × 12 = 14808, / 100 → 148, then
            // 148.00.
            BigDecimal epsE =  monthlyPay.multiply(tweleve).divide(oneHundred, roundingMode).setScale(2, BigDecimal.ROUND_UP);
            // 3.67 % and 8.33 % shares; the rates have scale 5, so for a pay of 1234 the 3.67 %
            // share is 45.28780 before ROUND_UP to 45.29.
            BigDecimal epsEP = monthlyPay.multiply(epf).divide(oneHundred, roundingMode).setScale(2, BigDecimal.ROUND_UP);
            BigDecimal epsBP = monthlyPay.multiply(epsPer).divide(oneHundred, roundingMode).setScale(2, BigDecimal.ROUND_UP);
            // The 12 % and 3.67 % shares together, passed through Contants.round1; this is the
            // amount added each month from month 1 to month 468.
            BigDecimal monthlycontritutionepf = Contants.round1(epsE.add(epsEP),0);
            BigDecimal lepsEPFMonthly = monthlycontritutionepf;

            // All three shares together; for a pay of 15000 this is 1800.00 + 550.50 + 1249.50 =
            // 3600.00000.
            BigDecimal monthlycontritution = epsE.add(epsEP).add(epsBP);
            monthlycontritution = monthlycontritution.setScale(5, BigDecimal.ROUND_UP);
            lastmotlytotal = monthlycontritution;
            BigDecimal intrest_earned,getintrestforeortoyear, yclcounter = new BigDecimal(0);
            // Years is nonzero inside this block, so the first branch is taken; age 30 with "59
            // Year" gives 29 years, then 348 months. An age at or above the chosen retirement age
            // gives zero or negative months, so the loop does not run and the totals below are
            // zero or negative.
            Agecounter = (Years != 0) ? (Years - Agecounter) : (58 - Agecounter);
            Agecounter = Agecounter * 12;
            // Marks months 12, 24, 36, …, where the year-end branch runs before the month is
            // handled again.
            long increamentat = 12;
            // Employee total over the whole period: 1800.00 × 348 months = 626400.00.
            BigDecimal ttlyearlycontribution = epsE.multiply(new BigDecimal(Agecounter));
            // Marks months 13, 25, 37, …, the first month of each following year.
            long increamenta = 13;
            BigDecimal epsframebrorra = Contants.convertDecimal(0, 0);

            getintrestforeortoyear = new BigDecimal(0);
            // Each share of the pay times the months to retirement; EPS adds to the current EPS.
            BigDecimal empcontribution = epsEP.multiply(new BigDecimal(Agecounter));
            ycontritution = ycontritution.add(epsBP.multiply(new BigDecimal(Agecounter)));
            // epfbalance changes only in month 1 and in the two year-boundary branches; in other
            // months mamount is this balance plus that month's amount.
            BigDecimal epfbalance = lepsEPF;

            // The year-end branches (loopcounter == increamentat) do not advance loopcounter,
            // so the same month is processed again by the following branches.
            for (loopcounter = 1; loopcounter <= Agecounter; ) {

                // After month 468, each month adds monthlycontritution instead of lepsEPFMonthly.
                if (loopcounter > 468) {

                    if (loopcounter == increamentat) {
                        increamentat += 12;
                        // At a year end, interest is taken on the running total plus this month's
                        // amount without adding that amount to yclcounter, which only grows in the
                        // other branches.
                        intrest_earned = (yclcounter.add(monthlycontritution));
                        intrest_earned = (intrest_earned.multiply(IntrestRate));
                        intrest_earned = intrest_earned.divide(twelveHundred, 3, Contants.roundingModeb);
                        intrest_earned = intrest_earned.setScale(5, Contants.roundingMode);

                        epfbalance = epfbalance.add(monthlycontritution).setScale(2, Contants.roundingMode);

                        getintrestforeortoyear.add(intrest_earned).setScale(3, Contants.roundingMode);
                        new BigDecimal(0);
                        ttlamount = ttlamount.add(monthlycontritution).setScale(2, Contants.roundingMode);
                        ttlintrst.add(intrest_earned).setScale(2, Contants.roundingMode);
                        epfbalance.setScale(2, Contants.roundingMode);
                    }
                    else  if (loopcounter == increamenta) {
                        increamenta += 12;
                        yclcounter = (yclcounter.add(monthlycontritution));
                        // Monthly interest on the running total: annual percentage / 1200, divided
                        // to 3 places with roundingModeb and then shown at scale 5.
                        intrest_earned = (yclcounter.multiply(IntrestRate));
                        intrest_earned = intrest_earned.divide(twelveHundred, 3, Contants.roundingModeb);
                        intrest_earned = intrest_earned.setScale(5, Contants.roundingMode);

                        epfbalance = epfbalance.add(monthlycontritution).setScale(2, Contants.roundingMode);
                        epfbalance = epfbalance.add(epsframebrorra).setScale(2, Contants.roundingMode);

                        yclcounter = yclcounter.add(epsframebrorra).setScale(2, Contants.roundingMode);
                        getintrestforeortoyear = getintrestforeortoyear.add(intrest_earned).setScale(3, Contants.roundingMode);
                        ttlamount.add(monthlycontritution).setScale(2, Contants.roundingMode);
                        ttlintrst = ttlintrst.add(intrest_earned).setScale(2, Contants.roundingMode);
                        mamount = epfbalance.setScale(2, Contants.roundingMode);
                        loopcounter++;
                    }
                    else {
                        yclcounter = (yclcounter.add(monthlycontritution));
                        intrest_earned = (yclcounter.multiply(IntrestRate));
                        intrest_earned = intrest_earned.divide(twelveHundred, 3, Contants.roundingModeb);
                        intrest_earned = intrest_earned.setScale(5, Contants.roundingMode);

                        ttlamount.add(monthlycontritution).setScale(2, Contants.roundingMode);
                        BigDecimal epftotal = epfbalance.add(monthlycontritution).setScale(3, Contants.roundingMode);
                        ttlintrst = ttlintrst.add(intrest_earned).setScale(2, Contants.roundingMode);
                        mamount = epftotal.setScale(2, Contants.roundingMode);
                        loopcounter++;
                    }

                    lepsEPFMonthly = monthlycontritutionepf;

                }
                else if (loopcounter == 1) {
                    // Month 1 earns interest on the EPF entered alone: 100000 × 8.5 / 1200 =
                    // 708.333…, rounded HALF_DOWN to 708.33.
                    BigDecimal lepsIROne = lepsEPF.multiply(IntrestRate);
                    lepsIROne = lepsIROne.divide(twelveHundred, 2, RoundingMode.HALF_DOWN);
                    lepsIROne = lepsIROne.setScale(2, Contants.roundingMode);
                    intrest_earned = lepsIROne;

                    lepsEPFMonthly = monthlycontritutionepf;

                    epfbalance = epfbalance.add(monthlycontritutionepf).setScale(2, Contants.roundingMode);
                    getintrestforeortoyear = getintrestforeortoyear.add(intrest_earned).setScale(2, Contants.roundingMode);
                    // ttlamount starts from the EPF entered plus the first month's amount; later
                    // months add to it only in the year-end branches.
                    ttlamount = ttlamount.add(lepsEPFMonthly.add(lepsEPF)).setScale(2, Contants.roundingMode);
                    ttlintrst = ttlintrst.add(intrest_earned).setScale(2, Contants.roundingMode);
                    loopcounter++;
                    mamount = epfbalance.setScale(2, Contants.roundingMode);

                    // From month 1 onward, monthlycontritution takes the value carried through
                    // lastmotlytotal, which starts at the amount computed before the loop.
                    monthlycontritution = lastmotlytotal;
                    // Seeds the running total with the EPF entered, so from month 2 interest
                    // covers the opening balance plus each month's contribution.
                    yclcounter = lepsEPF;
                } else {

                    if (loopcounter == increamentat) {
                        increamentat += 12;
                        // Same year-end handling as after month 468, with the 12 % plus 3.67 %
                        // amount in place of the full sum.
                        intrest_earned = (yclcounter.add(lepsEPFMonthly));
                        intrest_earned = (intrest_earned.multiply(IntrestRate));
                        intrest_earned = intrest_earned.divide(twelveHundred, 3, Contants.roundingModeb);
                        intrest_earned = intrest_earned.setScale(5, Contants.roundingMode);

                        epfbalance = epfbalance.add(lepsEPFMonthly).setScale(2, Contants.roundingMode);

                        getintrestforeortoyear.add(intrest_earned).setScale(3, Contants.roundingMode);
                        new BigDecimal(0);
                        ttlamount = ttlamount.add(lepsEPFMonthly).setScale(2, Contants.roundingMode);
                        ttlintrst.add(intrest_earned).setScale(2, Contants.roundingMode);
                        epfbalance.setScale(2, Contants.roundingMode);
                    }
                    else if (loopcounter == increamenta) {
                        increamenta += 12;
                        // yclcounter accumulates each month's amount, and epsframebrorra is also
                        // added here once a year.
                        yclcounter = (yclcounter.add(lepsEPFMonthly));
                        intrest_earned = (yclcounter.multiply(IntrestRate));
                        intrest_earned = intrest_earned.divide(twelveHundred, 3, Contants.roundingModeb);
                        intrest_earned = intrest_earned.setScale(5, Contants.roundingMode);

                        epfbalance = epfbalance.add(lepsEPFMonthly).setScale(2, Contants.roundingMode);
                        epfbalance = epfbalance.add(epsframebrorra).setScale(2, Contants.roundingMode);

                        yclcounter = yclcounter.add(epsframebrorra).setScale(2, Contants.roundingMode);
                        getintrestforeortoyear = getintrestforeortoyear.add(intrest_earned).setScale(3, Contants.roundingMode);
                        ttlamount.add(lepsEPFMonthly).setScale(2, Contants.roundingMode);
                        ttlintrst = ttlintrst.add(intrest_earned).setScale(2, Contants.roundingMode);
                        loopcounter++;
                        mamount = epfbalance.setScale(2, Contants.roundingMode);
                    }
                    else {
                        yclcounter = (yclcounter.add(lepsEPFMonthly));
                        // Example: a running total of 120000 at 8.5 % gives 120000 × 8.5 / 1200 =
                        // 850.000 for the month.
                        intrest_earned = (yclcounter.multiply(IntrestRate));
                        intrest_earned = intrest_earned.divide(twelveHundred, 3, Contants.roundingModeb);
                        intrest_earned = intrest_earned.setScale(5, Contants.roundingMode);

                        BigDecimal epftotal = epfbalance.add(lepsEPFMonthly).setScale(3, Contants.roundingMode);
                        getintrestforeortoyear = getintrestforeortoyear.add(intrest_earned).setScale(3, Contants.roundingMode);
                        ttlamount.add(lepsEPFMonthly).setScale(2, Contants.roundingMode);
                        loopcounter++;
                        // ttlintrst collects each month's interest at 2 places and becomes the
                        // interest shown on screen and sent as "ttlintrst".
                        ttlintrst = ttlintrst.add(intrest_earned).setScale(2, Contants.roundingMode);
                        mamount = epftotal.setScale(2, Contants.roundingMode);
                    }
                }
                // These copies carry values to the next month.
                lastmotlytotal = monthlycontritution;

            }
            // Keys read by the host; the BigDecimal values are stored as Serializable and
            // "Agecounter" holds months, not years.
            Bundle currentrecord = new Bundle();
            currentrecord.putSerializable("ttlamount", ttlamount);
            currentrecord.putSerializable("ttlintrst", ttlintrst);
            currentrecord.putSerializable("Net_Intrest", monthlycontritutionepf);
            currentrecord.putSerializable("epfcontribution", epsE.add(epsEP));
            currentrecord.putSerializable("lepsIR", IntrestRate);
            currentrecord.putSerializable("Agecounter", Agecounter);
            currentrecord.putSerializable("mamount", mamount);
            currentrecord.putSerializable("lepsEPF", lepsEPF);
            currentrecord.putSerializable("empcontribution",empcontribution);
            // intValue drops the fraction, so an EPS total of 434827.50 is sent as 434827, while
            // the screen shows the full value.
            currentrecord.putInt("totaleps",ycontritution.intValue());
            currentrecord.putSerializable("emprcontribution",ttlyearlycontribution);
            currentrecord.putSerializable("finalNet_Intrest", monthlycontritution);
            sendMessage.sendData(currentrecord);

            // The maturity figure is the EPF balance entered plus the employer's and employee's
            // EPF contributions and the interest, kept at 3 places.
            BigDecimal mat_amount =(BigDecimal)currentrecord.getSerializable("lepsEPF");
            mat_amount=mat_amount.add(ttlintrst);
            mat_amount=mat_amount.add(empcontribution);
            mat_amount=mat_amount.add(ttlyearlycontribution).setScale(3, Contants.roundingMode);

            tvMaturityAmount.setText(mat_amount.toString());
            tvTotalIntrestEarned.setText(ttlintrst.toString() );
           tvEmployerContribution.setText(empcontribution+"");
           tvTotalEPSContribution.setText(ycontritution.toString());
           tvEmployeeContribution.setText("" + ttlyearlycontribution);
            ln_calculation.setVisibility(View.VISIBLE);

        } else if (lepsEPF.compareTo(BigDecimal.ZERO) == 0) {
            Toast.makeText(getContext(), R.string.enter_epf, Toast.LENGTH_LONG).show();
        } else if (lepsIR.compareTo(BigDecimal.ZERO) == 0) {
            Toast.makeText(getContext(), "Intrest rate shouldn't be 0 !", Toast.LENGTH_LONG).show();
        } else if (monthlyPay.compareTo(BigDecimal.ZERO) == 0) {
            Toast.makeText(getContext(), R.string.enter_DA, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), R.string.plese_enter_some_value, Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Fills the retirement-age labels, binds them to the spinner and keeps tillage in step with
     * the selection.
     */
    private void addlist() {

        list.add("59 Year");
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

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       spnRetirementAge.setAdapter(dataAdapter);
        // Runs on every layout pass, setting the selected item's text to black each time the
        // spinner is laid out.
        spnRetirementAge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((TextView) spnRetirementAge.getSelectedView()).setTextColor(Color.BLACK);

            }
        });

       spnRetirementAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is stored as shown; calculation() parses the number out of it.
                tillage = list.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Hides the keyboard only when there is a focused view to take the window token from.
     */
    public void hideSoftKeypad()
    {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (inputManager != null && focusedView != null)
        {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * If the host activity does not implement SendMessage, the cast fails, the stack trace is
     * printed and sendMessage stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            sendMessage = (SendMessage) getActivity();
        } catch (ClassCastException e)
        {
            e.printStackTrace();
        }
    }
}
