/*
 * Turns a premium schedule passed in a Bundle into rows for a RecyclerView, shown either month by
 * month or summed per year. displayReceivedData builds the month list, with a separator row after
 * every twelfth month, into a field that yearlyCalculation and the radio-group listener later
 * read. Which of the two lists appears depends on the type field, which the Yearly and Monthly
 * radio buttons switch. onCreateView must have run before displayReceivedData is called, because
 * that method finds its views through the stored root view. An empty Bundle clears the table.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Adapater.RecuringDepositeAdpter;
import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SBReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RecyclerView recyclerview;
    private View view;
    /**
     * Month rows plus end-of-year separator rows; replaced on each displayReceivedData call and
     * read again by yearlyCalculation and by the Monthly radio option.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList = new ArrayList<>();
    private RecuringDepositeAdpter recuringDepositeAdpter;
    /**
     * Chooses which list displayReceivedData shows; starts as "year" and is changed only by
     * onCheckedChanged.
     */
    private String type = "year";
    private RadioGroup radioGroup;
    private TextView txt_heading;
    /**
     * Counter for the end-of-year labels, reset to 1 for each non-empty Bundle and raised after
     * each separator row.
     */
    private int year=1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because displayReceivedData and onCheckedChanged look up the
        // checked RadioButton through it.
        view = inflater.inflate(R.layout.fragment_s_b_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        radioGroup.setOnCheckedChangeListener(this);
        return view;
    }

    public void displayReceivedData(Bundle bundle) {
        paymentRecordArrayList = new ArrayList<>();
        // The heading follows the checked button, while the list shown below follows the type
        // field.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly")) {
            txt_heading.setText("Yearly " + "Report");
        } else {
            txt_heading.setText("Monthly " + "Report");
        }
        // An empty Bundle shows an empty table in place of the previous one.
        if (bundle.isEmpty()) {
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(recuringDepositeAdpter);
            setAdapter(paymentRecordArrayList);
        } else {
            year = 1;
            Integer final_age = bundle.getInt("final_age");
            float total_premium = bundle.getFloat("total_premium");
            Integer yearly_premium = bundle.getInt("yearly_premium");
            int total_month;

            // Schedule length in months; for final_age 2 the loop runs i = 1..24.
            total_month = final_age * 12;
            int age = bundle.getInt("age");
            // The first row already shows the given age plus one.
            age = age + 1;
            BigDecimal previous_amount = new BigDecimal(0);
            // Months 13, 25, 37 and so on start each later year: the first counter raises the age
            // there, and the second adds another premium to the running total.
            int main_month_find_equals = 13;
            int month_find_equals = 13;

            // Example: age 30, yearly_premium 1000, final_age 2 gives month 1 as (1, 31, 1000.0,
            // 1000.00), months 2 to 12 with interest 0.0 and balance 1000.00, then the year-1
            // separator, month 13 as (13, 32, 1000.0, 2000.00), months 14 to 24 at 2000.00, then
            // the year-2 separator.
            for (int i = 1; i <= total_month; i++) {
                if (i == main_month_find_equals) {
                    age = age + 1;
                    main_month_find_equals = main_month_find_equals + 12;

                }
                if (i == month_find_equals) {
                    month_find_equals = month_find_equals + 12;

                    MonthlyPaymentRecord _month = new MonthlyPaymentRecord();

                    BigDecimal premium = new BigDecimal(yearly_premium);
                    previous_amount = previous_amount.add(premium);

                    _month.setNum(String.valueOf(i));
                    _month.setPrincipal(String.valueOf(age));
                    _month.setInterest(String.valueOf((float) yearly_premium));
                    _month.setBalance(String.valueOf(previous_amount.setScale(2, Contants.roundingMode)));
                    paymentRecordArrayList.add(_month);
                    if (i != 0 && i % 12 == 0) {
                        MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                        Contants.setBalance2(year, "End of Year -", endYear);
                        paymentRecordArrayList.add(endYear);
                        year++;
                    }
                } else {
                    // Month 1 starts the running total at one premium instead of adding to it.
                    if (i == 1) {
                        MonthlyPaymentRecord _month = new MonthlyPaymentRecord();
                        BigDecimal premium = new BigDecimal(yearly_premium);
                        previous_amount = premium;
                        _month.setNum(String.valueOf(i));
                        _month.setPrincipal(String.valueOf(age));
                        _month.setInterest(String.valueOf((float) yearly_premium));
                        _month.setBalance(String.valueOf(previous_amount.setScale(2, Contants.roundingMode)));
                        paymentRecordArrayList.add(_month);
                        if (i != 0 && i % 12 == 0) {
                            MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", endYear);
                            paymentRecordArrayList.add(endYear);
                            year++;
                        }
                    } else {
                        // Months without a premium repeat the current total with zero interest;
                        // months 12, 24 and so on reach this branch and close the year with a
                        // separator row.
                        MonthlyPaymentRecord _month = new MonthlyPaymentRecord();

                        _month.setNum(String.valueOf(i));
                        _month.setPrincipal(String.valueOf(age));
                        _month.setInterest("0.0");
                        _month.setBalance(String.valueOf(previous_amount.setScale(2, Contants.roundingMode)));
                        paymentRecordArrayList.add(_month);
                        if (i != 0 && i % 12 == 0) {
                            // yearlyCalculation later splits the list into years wherever a row's
                            // principal reads "break".
                            MonthlyPaymentRecord endYear = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", endYear);
                            paymentRecordArrayList.add(endYear);
                            year++;
                        }
                    }
                }
            }
            // The month rows stay in the field either way, so switching to Monthly later shows
            // them without rebuilding.
            if (type.equalsIgnoreCase("year")) {
                yearlyCalculation();
            } else {
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(recuringDepositeAdpter);
                setAdapter(paymentRecordArrayList);
            }
        }
    }

    /**
     * A new adapter is built on every call, so the RecyclerView always shows exactly the list
     * passed in.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordArrayList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
        recyclerview.setAdapter(recuringDepositeAdpter);
    }

    /**
     * Condenses the month list into one row per year plus a Total row, then shows it. Each
     * separator row closes a year with the age of the last month row, that year's interest sum
     * rounded to two places, and the balance of the row just before it, which always exists
     * because separators are only added after a month row. Only the float sum is reset each year;
     * previousInterest keeps running for the Total. The example above gives years 1 and 2 at 1000
     * each and a Total of 2000.00 interest and 2000.00 balance.
     */
    private void yearlyCalculation() {
        ArrayList<MonthlyPaymentRecord> yearRows = new ArrayList<>();
        if (paymentRecordArrayList == null) {
            Log.e("paymentRecordArrayList", "paymentRecordArrayList is null");
        } else {
            // An empty list leaves the current adapter in place.
            if (paymentRecordArrayList.size() > 0) {
                float interestSum = 0.0f;
                int y = 0;
                BigDecimal previousInterest = new BigDecimal(0);
                BigDecimal lastBalance = new BigDecimal(0);
                int lastAge = 0;
                for (int i = 0; i < paymentRecordArrayList.size(); i++) {
                    if (paymentRecordArrayList.get(i).getPrincipal().equalsIgnoreCase("break")) {
                        MonthlyPaymentRecord _year = new MonthlyPaymentRecord();
                        y++;
                        _year.setNum(Integer.toString(y));
                        _year.setPrincipal(String.valueOf(lastAge));

                        float round_interestSum = Contants.round((double) interestSum, 2);
                        _year.setInterest(Float.toString(round_interestSum));
                        _year.setBalance(Float.toString(Contants.round(Double.parseDouble(paymentRecordArrayList.get(i - 1).getBalance()), 2)));

                        yearRows.add(_year);
                        interestSum = 0.0f;
                        lastAge = 0;

                    } else {
                        MonthlyPaymentRecord data = paymentRecordArrayList.get(i);
                        // For month rows the principal column holds the age.
                        int age = Integer.parseInt(data.getPrincipal());
                        Float.parseFloat(data.getBalance());
                        interestSum = Float.parseFloat(data.getInterest()) + interestSum;
                        previousInterest = previousInterest.add(new BigDecimal(data.getInterest()));
                        previousInterest = previousInterest.setScale(2, Contants.roundingMode);
                        lastBalance = new BigDecimal(paymentRecordArrayList.get(i).getBalance());
                        lastAge = age;
                    }
                }

                MonthlyPaymentRecord _year = new MonthlyPaymentRecord();
                _year.setNum("Total");
                _year.setPrincipal("");
                _year.setInterest(String.valueOf(previousInterest));
                _year.setBalance(String.valueOf(lastBalance));
                yearRows.add(_year);
                setAdapter(yearRows);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = view.findViewById(group.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly")) {
            txt_heading.setText("Yearly " + "Report");
            type = "year";
            yearlyCalculation();
        } else if (Contants.matchRadioButton(radioButton, "Monthly")) {
            txt_heading.setText("Monthly " + "Report");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }
    }
}
