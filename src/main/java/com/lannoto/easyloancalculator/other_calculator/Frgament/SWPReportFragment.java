/*
 * Turns a withdrawal plan sent in a Bundle into a month-by-month schedule and shows it in a
 * RecyclerView, either as monthly rows or as yearly totals. displayReceivedData reads the starting
 * balance, monthly withdrawal, annual rate, yearly change in withdrawal and term in months. It
 * simulates each month into paymentRecordArrayList and adds a "break" marker row after every
 * twelfth month. yearlyCalculation folds those rows into one row per marker plus a Total row,
 * while the monthly view shows the rows as they are. The radio group switches between the two
 * views over the same stored list, so onCreateView must run before any data arrives.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Adapater.RecuringDepositeAdpter;
import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class SWPReportFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Plan inputs copied from the last non-empty Bundle: let_lumpSumAmount is the starting
     * balance, let_principleAmount the first monthly withdrawal, let_rateOfInterest an annual
     * percent, and let_increaseDecrease the amount added to the withdrawal at each normal year
     * close.
     */
    public BigDecimal let_rateOfInterest, let_lumpSumAmount, let_principleAmount, let_increaseDecrease;
    /**
     * Number of months to simulate; 0 produces no month rows.
     */
    public int let_term;
    /**
     * Int rounding constant used with setScale(int, int); halfUp below is the enum form passed to
     * divide, and both round half up.
     */
    public int roundingMode = BigDecimal.ROUND_HALF_UP;
    private RecyclerView recyclerview;
    /**
     * Set once the balance can no longer cover a full withdrawal. From then on, the next month
     * pays out whatever is left and zeroes the balance, and later months show zero rows.
     */
    private boolean balanceExhausted = false;
    View view;
    public RoundingMode halfUp = RoundingMode.HALF_UP;
    /**
     * Holds the monthly rows plus a "break" marker row after every twelfth month; both views are
     * built from this list.
     */
    private ArrayList<MonthlyPaymentRecord> paymentRecordArrayList;
    private TextView txt_heading;
    private RadioGroup radioGroup;
    /**
     * Either "year" or "month", set by the radio group; it chooses which view is built when new
     * data arrives.
     */
    private String type = "year";
    /**
     * Label number for the next end-of-year marker row; reset to 1 for each new schedule.
     */
    private int year = 1;
    private RecuringDepositeAdpter recuringDepositeAdpter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_s_w_p_report, container, false);
        radioGroup = view.findViewById(R.id.radioGroup);
        recyclerview = view.findViewById(R.id.recyclerview);
        txt_heading = view.findViewById(R.id.txt_heading);
        // The list is created and the listener set here, so displayReceivedData and
        // onCheckedChanged both rely on this having run first.
        paymentRecordArrayList = new ArrayList<>();
        radioGroup.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * Builds the schedule from the sent values into a fresh list. An empty Bundle instead clears
     * the list and shows an empty report.
     */
    public void displayReceivedData(Bundle data) {
        // The heading follows whichever radio button is checked right now, whether or not the
        // Bundle carries data.
        RadioButton radioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly")){
            txt_heading.setText("Yearly Report");
        }else {
            txt_heading.setText("Monthly Report");
        }

        if (!data.isEmpty()) {
            // Clearing the list and resetting year and balanceExhausted makes each Bundle start a
            // fresh schedule instead of appending to the last one.
            paymentRecordArrayList.clear();
            year = 1;
            balanceExhausted = false;
            BigDecimal Total_Deposite = (BigDecimal) data.getSerializable("Total_Deposite");
            BigDecimal final_total_withdrowan = (BigDecimal) data.getSerializable("final_total_withdrowan");
            BigDecimal TotalInterest = (BigDecimal) data.getSerializable("TotalInterest");
            let_lumpSumAmount = (BigDecimal) data.getSerializable("let_lumpSumAmount");
            let_principleAmount = (BigDecimal) data.getSerializable("let_principleAmount");
            let_rateOfInterest = (BigDecimal) data.getSerializable("let_rateOfInterest");
            let_increaseDecrease = (BigDecimal) data.getSerializable("let_increaseDecrease");
            let_term = data.getInt("let_term");

            // 1200 turns an annual percent into a monthly fraction, as 12 months times 100. For
            // example, 99000.00 at 12 gives 99000.00 * 12 / 1200 = 990.00 for the month.
            BigDecimal rateDivisor = new BigDecimal(1200);
            BigDecimal payment_monthly_interest = Contants.convertDecimal(0, 0), accruedInterest = new BigDecimal(0), totalWithdrawn = Contants.convertDecimal(0, 0);
            BigDecimal payment_lumpSumAmount = let_lumpSumAmount, payment_principle_amt = let_principleAmount, final_total_interest = new BigDecimal(0);

            // year_end_month marks the next month that closes a year: 12, then 24, 36 and so on.
            // Interest is only added to the balance in those months.
            int month_counter = 1, year_end_month = 12;
            // i and month_counter both start at 1 and step together, so each row is numbered by
            // its month in the plan.
            for (int i = 1; i <= let_term; i++, month_counter++) {
                // A year-end month takes one of three paths: the balance is already exhausted, the
                // balance closes out this month, or interest joins the balance and the withdrawal
                // steps.
                if (i == year_end_month) {
                    BigDecimal balanceLeft = payment_lumpSumAmount.subtract(payment_principle_amt);
                    Log.e("TAg-==-=>>>", "initViewAction: " + balanceLeft + "-=-->>" + i);
                    // balanceLeft plus the withdrawal is just the current balance, so this row
                    // pays out all that remains and the balance becomes zero.
                    if (balanceExhausted) {
                        Log.e("skdksakld", "initViewAction: 1tah");
                        balanceLeft = balanceLeft.add(payment_principle_amt);
                        payment_lumpSumAmount = new BigDecimal(0).setScale(2, roundingMode);
                        MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                        record.setNum("" + month_counter);
                        record.setPrincipal(String.valueOf(balanceLeft));
                        record.setInterest("0.00");
                        record.setBalance("0.00");
                        paymentRecordArrayList.add(record);
                        // Every twelfth month is followed by an end-of-year marker row labeled
                        // with year; yearlyCalculation later sums the rows between markers.
                        if (month_counter !=0 && month_counter % 12 == 0) {
                            MonthlyPaymentRecord record1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", record1);

                            paymentRecordArrayList.add(record1);
                            ++year;
                        }
                        Contants.setPrincipalInterest("break", "break");
                    } else if (balanceLeft.compareTo(payment_principle_amt) <= 0) {
                        // totalWithdrawn grows by the same payout this row shows, and each
                        // addition is rounded to two places.
                        totalWithdrawn = totalWithdrawn.add(payment_principle_amt).setScale(2, roundingMode).add(balanceLeft).setScale(2, roundingMode).add(accruedInterest).setScale(2, roundingMode);
                        payment_lumpSumAmount = new BigDecimal(0).setScale(2, roundingMode);

                        // This month's withdrawal, the rest and the interest accrued this year are
                        // all paid out.
                        MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                        record.setNum("" + month_counter);
                        // For example, with a balance of 1500.00, a withdrawal of 1000.00 and
                        // 60.00 accrued, balanceLeft is 500.00 and the row pays 1000.00 + 500.00 +
                        // 60.00 = 1560.00, leaving 0.00.
                        record.setPrincipal(String.valueOf(payment_principle_amt.add(balanceLeft).add(accruedInterest)));
                        record.setInterest("0.00");
                        record.setBalance(String.valueOf(payment_lumpSumAmount));

                        paymentRecordArrayList.add(record);
                        if (month_counter !=0 && month_counter % 12 == 0) {
                            MonthlyPaymentRecord record1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", record1);
                            paymentRecordArrayList.add(record1);
                            ++year;
                        }
                        // Setting the flag after the row sends every later month, ordinary or
                        // year-end, into the zero-balance branches.
                        balanceExhausted = true;
                    } else {
                        totalWithdrawn = totalWithdrawn.add(payment_principle_amt);
                        // On a normal year close, this month's interest on balanceLeft is added to
                        // the year's accrued interest before that sum joins the balance.
                        payment_monthly_interest = balanceLeft.multiply(let_rateOfInterest).divide(rateDivisor, 2, halfUp).setScale(2, roundingMode);
                        final_total_interest = final_total_interest.add(payment_monthly_interest).setScale(2, roundingMode);
                        accruedInterest = accruedInterest.add(payment_monthly_interest).setScale(2, roundingMode);
                        accruedInterest.add(balanceLeft).setScale(2, roundingMode);
                        // For example, balanceLeft 88000.00 plus accrued 9680.00 gives a new balance
                        // of 97680.00.
                        payment_lumpSumAmount = balanceLeft.add(accruedInterest).setScale(2, roundingMode);
                        accruedInterest = new BigDecimal(0);
                        // Only this branch moves the next year close 12 months ahead. After the
                        // closing branch it stays put, but those months take the balanceExhausted path
                        // anyway.
                        year_end_month = year_end_month + 12;
                        MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                        record.setNum("" + month_counter);
                        record.setPrincipal(String.valueOf(payment_principle_amt));
                        record.setInterest(String.valueOf(payment_monthly_interest));
                        record.setBalance(String.valueOf(payment_lumpSumAmount));

                        paymentRecordArrayList.add(record);
                        if (month_counter!=0 && month_counter % 12 == 0) {
                            MonthlyPaymentRecord record1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", record1);
                            paymentRecordArrayList.add(record1);
                            ++year;
                        }
                        // The withdrawal changes only after this year-end row is written, so the
                        // new amount applies from the next month; a negative let_increaseDecrease
                        // lowers it. For example, 1000.00 plus 100.00 gives 1100.00 for months 13
                        // to 24.
                        payment_principle_amt = payment_principle_amt.add(let_increaseDecrease).setScale(2, roundingMode);
                    }
                } else {
                    // Ordinary month. balanceLeft is the balance left after this month's withdrawal.
                    BigDecimal balanceLeft = payment_lumpSumAmount.subtract(payment_principle_amt);
                    // Same payout as the year-end exhausted case: the first such month pays the
                    // remaining balance, and later months pay zero because the balance is already
                    // 0.00.
                    if (balanceExhausted) {
                        Log.e("skdksakld", "initViewAction: tah");
                        balanceLeft = balanceLeft.add(payment_principle_amt);
                        payment_lumpSumAmount = new BigDecimal(0).setScale(2, roundingMode);
                        MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                        record.setNum("" + month_counter);
                        record.setPrincipal(String.valueOf(balanceLeft));
                        record.setInterest("0.00");
                        record.setBalance("0.00");
                        paymentRecordArrayList.add(record);
                        if (month_counter !=0 && month_counter % 12 == 0) {
                            MonthlyPaymentRecord record1 = Contants.setPrincipalInterest("break", "break");
                            Contants.setBalance2(year, "End of Year -", record1);
                            paymentRecordArrayList.add(record1);
                            ++year;
                        }
                        Contants.setPrincipalInterest("break", "break");
                    } else {
                        Log.e("TAg-==-=>>>", "initViewAction: " + balanceLeft + "-=-->>" + i);
                        // The balance drops by the withdrawal before the checks below. Interest
                        // earned in an ordinary month only accrues and joins the balance at the
                        // next year close.
                        payment_lumpSumAmount = balanceLeft;
                        // If what remains cannot cover another withdrawal of the same size, the
                        // flag makes the next month pay out the rest. For example, a balance of
                        // 2500.00 with a withdrawal of 1000.00 leaves 1500.00 and then 500.00,
                        // which sets the flag; the following month pays 500.00.
                        if (balanceLeft.compareTo(payment_principle_amt) <= 0) {
                            totalWithdrawn.add(payment_principle_amt);
                            payment_monthly_interest = balanceLeft.multiply(let_rateOfInterest).divide(rateDivisor, 2, halfUp).setScale(2, roundingMode);
                            final_total_interest.add(payment_monthly_interest).setScale(2, roundingMode);
                            accruedInterest = accruedInterest.add(payment_monthly_interest).setScale(2, roundingMode);

                            MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                            record.setNum("" + month_counter);
                            record.setPrincipal(String.valueOf(payment_principle_amt));
                            record.setInterest(String.valueOf(payment_monthly_interest));
                            record.setBalance(String.valueOf(balanceLeft));
                            paymentRecordArrayList.add(record);
                            if (month_counter!=0 && month_counter % 12 == 0) {
                                MonthlyPaymentRecord record1 = Contants.setPrincipalInterest("break", "break");
                                Contants.setBalance2(year, "End of Year -", record1);
                                paymentRecordArrayList.add(record1);
                                ++year;
                            }
                            balanceExhausted = true;
                        } else {
                            totalWithdrawn.add(payment_principle_amt);
                            payment_monthly_interest = balanceLeft.multiply(let_rateOfInterest).divide(rateDivisor, 2, halfUp).setScale(2, roundingMode);
                            final_total_interest.add(payment_monthly_interest).setScale(2, roundingMode);
                            accruedInterest = accruedInterest.add(payment_monthly_interest).setScale(2, roundingMode);

                            MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                            record.setNum("" + month_counter);
                            record.setPrincipal(String.valueOf(payment_principle_amt));
                            record.setInterest(String.valueOf(payment_monthly_interest));
                            record.setBalance(String.valueOf(balanceLeft));
                            paymentRecordArrayList.add(record);
                            if (month_counter!=0 && month_counter % 12 == 0) {
                                MonthlyPaymentRecord record1 = Contants.setPrincipalInterest("break", "break");
                                Contants.setBalance2(year, "End of Year -", record1);
                                paymentRecordArrayList.add(record1);
                                ++year;
                            }

                        }
                        // A remainder of exactly zero ends the loop, so no rows follow for the
                        // rest of the term.
                        if (balanceLeft.compareTo(BigDecimal.ZERO) == 0) {
                            Log.e("LOG", "initViewAction: Test==>===" + month_counter);
                            MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                            record.setPrincipal("break");
                            record.setInterest("break");

                            break;
                        }
                    }

                }
            }
            // The trailing marker depends on let_term, not on the month where the loop stopped. A
            // 30-month term gets markers after months 12 and 24 from the loop and one more here
            // for the last 6 months.
            ++year;
            if (!(let_term == 0) && let_term % 12 != 0) {
                MonthlyPaymentRecord record = Contants.setPrincipalInterest("break", "break");
                Contants.setBalance2(year, "End of Year -", record);
                paymentRecordArrayList.add(record);
                ++year;
            }
            // For the yearly view, this pass makes one record per stored row into
            // paymentRecordArrayList1, with the sums restarting after each row, and shows it.
            // yearlyCalculation below then sets a new adapter with the per-year totals.
            if (type.equalsIgnoreCase("year")){
                ArrayList<MonthlyPaymentRecord> paymentRecordArrayList1 = new ArrayList<>();
                if (paymentRecordArrayList != null && paymentRecordArrayList.size() > 0) {
                    BigDecimal let_principal = new BigDecimal(0),let_balance = new BigDecimal(0),let_interest = new BigDecimal(0);
                    for (int j = 0; j < paymentRecordArrayList.size(); j++) {
                        if (!paymentRecordArrayList.get(j).getPrincipal().equalsIgnoreCase("break")) {
                            MonthlyPaymentRecord model = paymentRecordArrayList.get(j);
                            let_principal = let_principal.add(new BigDecimal(model.getPrincipal()));
                            let_balance = let_balance.add(new BigDecimal(model.getBalance()));
                            let_interest = let_interest.add(new BigDecimal(model.getInterest()));
                        }
                        MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                        record.setNum(Integer.toString(0));
                        record.setPrincipal(String.valueOf(let_principal.setScale(2, roundingMode)));
                        record.setInterest(String.valueOf(let_interest.setScale(2, roundingMode)));
                        record.setBalance(String.valueOf(let_balance.setScale(2, roundingMode)));
                        let_principal = new BigDecimal(0);
                        let_interest = new BigDecimal(0);
                        // The call gets the new list and record; its result becomes the balance
                        // sum for the next row, while principal and interest restart at zero.
                        let_balance = Contants.arrayConvertToBigDecimal(0, paymentRecordArrayList1, record);

                    }

                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList1);
                    recyclerview.setAdapter(recuringDepositeAdpter);

                }
                yearlyCalculation();
            }else{
                // The monthly view shows the stored rows directly, end-of-year marker rows
                // included.
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
                recyclerview.setAdapter(recuringDepositeAdpter);
                setAdapter(paymentRecordArrayList);
            }
        } else {
            paymentRecordArrayList.clear();
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordArrayList);
            recyclerview.setAdapter(recuringDepositeAdpter);
            setAdapter(paymentRecordArrayList);

        }

    }

    /**
     * Each call builds a new layout manager and adapter for the given list, replacing whatever the
     * RecyclerView showed before.
     */
    private void setAdapter(ArrayList<MonthlyPaymentRecord> paymentRecordList) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recuringDepositeAdpter = new RecuringDepositeAdpter(getActivity(), paymentRecordList);
        recyclerview.setAdapter(recuringDepositeAdpter);

    }
    /**
     * Folds the monthly rows into one row per end-of-year marker, numbered from 1. Each row holds
     * the withdrawal and interest summed since the previous marker and the balance of the row just
     * before the marker; twelve months of 1000.00 give a year row of 12000.00. A final Total row
     * sums every month and takes the last month's balance. An empty list sets nothing, so the
     * RecyclerView keeps what it showed.
     */
    private void yearlyCalculation() {

        ArrayList<MonthlyPaymentRecord> paymentRecordArrayList1 = new ArrayList<>();
        if (paymentRecordArrayList==null){
            Log.e("paymentRecordArrayList","paymentRecordArrayList is null");
        }else if (paymentRecordArrayList.size() > 0) {
            BigDecimal let_principal = new BigDecimal(0),let_balance = new BigDecimal(0),let_interest = new BigDecimal(0);
            BigDecimal total_let_principal = new BigDecimal(0),total_let_interest = new BigDecimal(0),total_let_balance = new BigDecimal(0);
            int counter =0;
            for (int j = 0; j < paymentRecordArrayList.size(); j++) {
                // Marker rows are recognized by "break" in their principal field; every other row
                // must hold numbers, since new BigDecimal parses its fields.
                if (paymentRecordArrayList.get(j).getPrincipal().equalsIgnoreCase("break")) {
                    MonthlyPaymentRecord record = new MonthlyPaymentRecord();
                    record.setNum(Integer.toString(++counter));
                    record.setPrincipal(String.valueOf(let_principal.setScale(2, roundingMode)));
                    record.setInterest(String.valueOf(let_interest.setScale(2, roundingMode)));
                    record.setBalance(String.valueOf(paymentRecordArrayList.get(j-1).getBalance()));
                    let_principal = new BigDecimal(0);
                    // The call gets the year list and the new record; its result becomes the
                    // starting interest sum for the next year.
                    let_interest = Contants.arrayConvertToBigDecimal(0, paymentRecordArrayList1, record);
                } else {
                    MonthlyPaymentRecord model = paymentRecordArrayList.get(j);
                    let_principal = let_principal.add(new BigDecimal(model.getPrincipal()));
                    let_balance = let_balance.add(new BigDecimal(model.getBalance()));
                    let_interest = let_interest.add(new BigDecimal(model.getInterest()));
                    total_let_principal = total_let_principal.add(new BigDecimal(model.getPrincipal())).setScale(2,Contants.roundingMode);
                    total_let_interest = total_let_interest.add(new BigDecimal(model.getInterest())).setScale(2,Contants.roundingMode);
                    // This is overwritten on each month row, so it ends as the balance of the last
                    // month row.
                    total_let_balance = new BigDecimal(paymentRecordArrayList.get(j).getBalance());
                }


            }
            MonthlyPaymentRecord record = new MonthlyPaymentRecord();
            record.setNum("Total");
            record.setPrincipal(String.valueOf(total_let_principal));
            record.setInterest(String.valueOf(total_let_interest));
            record.setBalance(String.valueOf(total_let_balance));
            paymentRecordArrayList1.add(record);
            setAdapter(paymentRecordArrayList1);


        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching views reuses the stored rows without recomputing the schedule, and type is
        // kept so the next Bundle builds the chosen view.
        RadioButton radioButton = view.findViewById(group.getCheckedRadioButtonId());
        if (Contants.matchRadioButton(radioButton, "Yearly")) {
            txt_heading.setText("Yearly Report");
            type = "year";
            yearlyCalculation();
        } else if (Contants.matchRadioButton(radioButton, "Monthly")) {
            txt_heading.setText("Monthly Report");
            type = "month";
            setAdapter(paymentRecordArrayList);
        }
    }
}
