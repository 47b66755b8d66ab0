/*
 * Turns salary, allowance, rental, business, interest, deduction and capital-gain inputs into a
 * taxable income and a tax figure for one person. onCreateView binds every view, lets
 * initViewAction fill the asset-type spinner and set both date labels to today, and wires the two
 * date icons, Reset and Calculate. Calculate checks age and basic pay, then calculation() reads
 * all fields, adjusts running totals, adds the gain from capitalGainCalculation for the day span
 * and chosen type, and applies age-band slabs. Results go to static fields on Contants, to four
 * TextViews, and in a Bundle to the host activity through SendMessage, which onAttach must set
 * first.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ITInputFragment extends Fragment {
    View view;
    /**
     * Set in onAttach from the host activity. It stays null if the activity does not implement
     * SendMessage, and the sendData calls in Reset and calculation() would then throw
     * NullPointerException.
     */
    SendMessage sendMessage;
    EditText etAge,etBasicPay,etDearnessAllowance,etHomeRentAllowance,etLeaveTravelAllowance,etMedicalAllowance;
    EditText etTransportAllowance,etConveyanceAllowance,etChildEducationAllowance,etOtherAllowance,etRentReceived,etMunicipalTax;
    EditText etLoanInterestPaid,etIncomeEarned,etExpensesIncurred,etSavingBankInterest,etLotteryRace,etAnyOtherIncome,etHouseRentPaid;
    EditText etMedicalBillsPaid,etLTASpent,etChildEducationBills,etSection80C,etSection80D,etNPS,etOtherDeductions,etPurchasePrice;
    EditText et_no_of_shares,etPurchaseExpense,etSoldPrice,etSoldExpense;
    TextView tvTaxToBePaid, tvTotalIncome, tvTotalExemptions, tvTotalDeduction;
    TextView btn_calculate,btn_reset;
    ImageView img_purchase_date,img_sold_date;
    MaterialSpinner spAssetType;
    /**
     * Result block, made visible when a calculation produces a result and hidden again by Reset.
     */
    LinearLayout ln_calculation;

    /**
     * Both totals build up inside calculation(), which starts them at 40000 and 0, so every tap of
     * Calculate starts from the same base whether or not a result was shown before.
     */
    private long total_deduction = 40000;
    private long total_exemption = 0;
    TextView txtPurchaseDate,txtSoldDate;
    /**
     * Filled once by initViewAction with eight asset types. Spinner positions index into it, so
     * its order must match the items given to spAssetType.
     */
    public List<String> list;
    /**
     * Asset type passed to capitalGainCalculation. It starts as the first list entry, changes only
     * in the spinner listener, and Reset leaves it as it is.
     */
    public String type = "Shares (Listed)";

    public ITInputFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_i_t_input, container, false);
        etAge  = view.findViewById(R.id.etAge);
        etBasicPay  = view.findViewById(R.id.etBasicPay);
        etDearnessAllowance  = view.findViewById(R.id.etDearnessAllowance);
        etHomeRentAllowance  = view.findViewById(R.id.etHomeRentAllowance);
        etLeaveTravelAllowance  = view.findViewById(R.id.etLeaveTravelAllowance);
        etMedicalAllowance  = view.findViewById(R.id.etMedicalAllowance);
        etTransportAllowance  = view.findViewById(R.id.etTransportAllowance);
        etConveyanceAllowance  = view.findViewById(R.id.etConveyanceAllowance);
        etChildEducationAllowance  = view.findViewById(R.id.etChildEducationAllowance);
        etOtherAllowance  = view.findViewById(R.id.etOtherAllowance);
        etRentReceived  = view.findViewById(R.id.etRentReceived);
        etMunicipalTax  = view.findViewById(R.id.etMunicipalTax);

        etLoanInterestPaid  = view.findViewById(R.id.etLoanInterestPaid);
        etIncomeEarned  = view.findViewById(R.id.etIncomeEarned);
        etExpensesIncurred  = view.findViewById(R.id.etExpensesIncurred);
        etSavingBankInterest  = view.findViewById(R.id.etSavingBankInterest);
        etLotteryRace  = view.findViewById(R.id.etLotteryRace);
        etAnyOtherIncome  = view.findViewById(R.id.etAnyOtherIncome);
        etHouseRentPaid  = view.findViewById(R.id.etHouseRentPaid);
        etMedicalBillsPaid  = view.findViewById(R.id.etMedicalBillsPaid);
        etLTASpent  = view.findViewById(R.id.etLTASpent);
        etChildEducationBills  = view.findViewById(R.id.etChildEducationBills);

        etSection80C  = view.findViewById(R.id.etSection80C);
        etSection80D  = view.findViewById(R.id.etSection80D);
        etNPS  = view.findViewById(R.id.etNPS);
        etOtherDeductions  = view.findViewById(R.id.etOtherDeductions);

        spAssetType  = view.findViewById(R.id.spAssetType);
        et_no_of_shares  = view.findViewById(R.id.et_no_of_shares);
        etPurchasePrice  = view.findViewById(R.id.etPurchasePrice);
        etPurchaseExpense  = view.findViewById(R.id.etPurchaseExpense);
        txtPurchaseDate  = view.findViewById(R.id.txtPurchaseDate);
        img_purchase_date  = view.findViewById(R.id.img_purchase_date);
        etSoldPrice  = view.findViewById(R.id.etSoldPrice);
        etSoldExpense  = view.findViewById(R.id.etSoldExpense);
        txtSoldDate  = view.findViewById(R.id.txtSoldDate);
        img_sold_date  = view.findViewById(R.id.img_sold_date);

        btn_reset  = view.findViewById(R.id.btn_reset);
        btn_calculate  = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);

        tvTaxToBePaid = view.findViewById(R.id.tvTaxToBePaid);
        tvTotalIncome = view.findViewById(R.id.tvTotalIncome);
        tvTotalExemptions = view.findViewById(R.id.tvTotalExemptions);
        tvTotalDeduction = view.findViewById(R.id.tvTotalDeduction);

        // Created before initViewAction, which adds to it; calling that method first would add to
        // a null list.
        list = new ArrayList<>();

        // Must run after the findViewById calls, because it sets items on spAssetType and writes
        // both date labels.
        initViewAction();

        img_purchase_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the dialog opens, with the same steps as
                // hideSoftKeypad.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hide Keyboard
                View focusedView = getActivity().getCurrentFocus();
                if (imm != null && focusedView != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // The picker opens on today's date, not on the date already shown in the label.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                String date = (monthOfYear+1)>=10 && (monthOfYear+1)<=12 ? ""+dayOfMonth+"-"+(monthOfYear+1)+"-"+year: ""+dayOfMonth+"-0"+(monthOfYear+1)+"-"+year;
                                // The text is day-MM-year, with the month padded to two digits and
                                // the day not padded: dayOfMonth 5, monthOfYear 2 and year Y give
                                // 5-03-Y. calculation() parses it with the pattern dd-MM-yyyy.
                                txtPurchaseDate.setText(date);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Works like the purchase-date handler, but writes txtSoldDate and builds the dialog from
        // getActivity() instead of getContext().
        img_sold_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hide Keyboard
                View focusedView = getActivity().getCurrentFocus();
                if (imm != null && focusedView != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                String date = (monthOfYear+1)>=10 && (monthOfYear+1)<=12 ? ""+dayOfMonth+"-"+(monthOfYear+1)+"-"+year: ""+dayOfMonth+"-0"+(monthOfYear+1)+"-"+year;
                                txtSoldDate.setText(date);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Clears every EditText and result label, hides the result block and sends an empty
        // Bundle, which holds none of the four result keys, so the host can drop an earlier
        // result. The two date labels and the selected asset type are left unchanged.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideSoftKeypad();
               //All Edittext make clear
                etAge.setText("");
                etBasicPay.setText("");
                etDearnessAllowance.setText("");
                etHomeRentAllowance.setText("");
                etLeaveTravelAllowance.setText("");
                etMedicalAllowance.setText("");
                etTransportAllowance.setText("");
                etConveyanceAllowance.setText("");
                etChildEducationAllowance.setText("");
                etOtherAllowance.setText("");
                etRentReceived.setText("");
                etMunicipalTax.setText("");

                etLoanInterestPaid.setText("");
                etIncomeEarned.setText("");
                etExpensesIncurred.setText("");
                etSavingBankInterest.setText("");
                etLotteryRace.setText("");
                etAnyOtherIncome.setText("");
                etHouseRentPaid.setText("");
                etMedicalBillsPaid.setText("");
                etLTASpent.setText("");
                etChildEducationBills.setText("");

                etSection80C.setText("");
                etSection80D.setText("");
                etNPS.setText("");
                etOtherDeductions.setText("");
                et_no_of_shares.setText("");

                etPurchasePrice.setText("");
                etPurchaseExpense.setText("");
                etSoldPrice.setText("");
                etSoldExpense.setText("");

                tvTaxToBePaid.setText("");
                tvTotalIncome.setText("");
                tvTotalExemptions.setText("");
                tvTotalDeduction.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                sendMessage.sendData(new Bundle());
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {

            // Shared by both error branches. It lives on the listener object, so it keeps the last
            // message between clicks.
            String message = "";

            @Override
            public void onClick(View view) {
                // Both fields must pass Contants.validate before the age test. The age must then
                // exceed 18, so 18 itself is refused, and Contants.Age is set before calculation()
                // runs.
                if (Contants.validate(etBasicPay) && Contants.validate(etAge)) {
                    if (Contants.stringConvertInteger(etAge)> 18) {
                        Contants.Age = Contants.stringConvertInteger(etAge);
                        calculation();
                    }
                    else{
                        message = "Please Enter Valid Age for Income Tax Calculation";
                        Toast.makeText(getContext(), ""+message, Toast.LENGTH_LONG).show();
                    }

                } else {
                    message = "Please Enter Valid Details";
                    Toast.makeText(getContext(), ""+message, Toast.LENGTH_LONG).show();
                }

            }
        });

        return view;
    }
    /*Calculation*/
    private void calculation(){
        total_deduction = 40000;
        total_exemption = 0;
        // Read again from the field, not from Contants.Age. Given the Calculate check it is above
        // 18 here.
        int Age = Contants.stringConvertInteger(etAge);

        // Read without the empty check that guards each optional field below, because Calculate
        // has already checked it with Contants.validate. Each optional field stays 0 when its text
        // matches the empty string.
        long BasicPay = Contants.stringConvertLong(etBasicPay);
        long DearnessAllowance =0;
        if(!Contants.matchTwoString(etDearnessAllowance, "")){
            DearnessAllowance = Contants.stringConvertLong(etDearnessAllowance);
        }
        long HRA=0;
        if(!Contants.matchTwoString(etHomeRentAllowance, "")){
            HRA = Contants.stringConvertLong(etHomeRentAllowance);
        }
        long LTA=0;
        if(!Contants.matchTwoString(etLeaveTravelAllowance, "")){
            LTA = Contants.stringConvertLong(etLeaveTravelAllowance);
        }
        long Medicallallownace=0;
        if(!Contants.matchTwoString(etMedicalAllowance, "")){
            Medicallallownace = Contants.stringConvertLong(etMedicalAllowance);
        }
        long Transportallowance=0;
        if(!Contants.matchTwoString(etTransportAllowance, "")){
            Transportallowance = Contants.stringConvertLong(etTransportAllowance);
        }
        long Conveyanceallowance=0;
        if(!Contants.matchTwoString(etConveyanceAllowance, "")){
            Conveyanceallowance = Contants.stringConvertLong(etConveyanceAllowance);
        }
        long ChildEduAllowance=0;
        if(!Contants.matchTwoString(etChildEducationAllowance, "")){
            ChildEduAllowance = Contants.stringConvertLong(etChildEducationAllowance);
        }
        long OtherAllowance=0;
        if(!Contants.matchTwoString(etOtherAllowance, "")){
            OtherAllowance = Contants.stringConvertLong(etOtherAllowance);
        }

        // Stays 0 unless rent was entered; it ends up in Contants.property.
        double property=0;
        double RentReceived =0;
        if(!Contants.matchTwoString(etRentReceived, "")){
            // Read as a long and widened to double for the rental arithmetic.
            RentReceived = Contants.stringConvertLong(etRentReceived);
        }


        long MunicipalTax=0;
        if(!Contants.matchTwoString(etMunicipalTax, "")){
            // Parsed with Long.parseLong instead of Contants.stringConvertLong, so text that is
            // not a whole number throws NumberFormatException, which the ParseException handler
            // below does not catch.
            MunicipalTax = Long.parseLong(etMunicipalTax.getText().toString());
        }
        long LoanInterestPayable=0;
        if(!Contants.matchTwoString(etLoanInterestPaid, "")){
            LoanInterestPayable = Contants.stringConvertLong(etLoanInterestPaid);
        }
        // Business and OtherSource are filled from the income fields below and go straight into
        // total_income.
        long Business=0;
        long IncomeEarned=0;
        if(!Contants.matchTwoString(etIncomeEarned, "")){
            IncomeEarned = Contants.stringConvertLong(etIncomeEarned);
        }
        long ExpenseInured=0;
        if(!Contants.matchTwoString(etExpensesIncurred, "")){
            ExpenseInured = Contants.stringConvertLong(etExpensesIncurred);
        }
        long capitalgain=0;

        long SavingsBankInterest=0;
        if(!Contants.matchTwoString(etSavingBankInterest, "")){
            SavingsBankInterest = Contants.stringConvertLong(etSavingBankInterest);
        }
        long LottoryRace=0;
        if(!Contants.matchTwoString(etLotteryRace,"")){
            LottoryRace = Contants.stringConvertLong(etLotteryRace);
        }

        long OtherSource=0;
        long AnyOtherIncome=0;
        if(!Contants.matchTwoString(etAnyOtherIncome,"")){
            AnyOtherIncome = Contants.stringConvertLong(etAnyOtherIncome);
        }

        long House_Rent=0;
        if(!Contants.matchTwoString(etHouseRentPaid,"")){
            House_Rent = Contants.stringConvertLong(etHouseRentPaid);
        }

        long Medical_Allowance=0;
        if(!Contants.matchTwoString(etMedicalBillsPaid,"")){
            Medical_Allowance = Contants.stringConvertLong(etMedicalBillsPaid);
        }


        long LTA_LEAVE=0;
        if(!Contants.matchTwoString(etLTASpent,"")){
            LTA_LEAVE = Contants.stringConvertLong(etLTASpent);
        }

        long CHILD_EDUCATION=0;
        if(!Contants.matchTwoString(etChildEducationBills,"")){
            CHILD_EDUCATION = Contants.stringConvertLong(etChildEducationBills);
        }

        long Section80C=0;
        if(!Contants.matchTwoString(etSection80C,"")){
            Section80C = Contants.stringConvertLong(etSection80C);
        }

        long Section80D=0;
        if(!Contants.matchTwoString(etSection80D,"")){
            Section80D = Contants.stringConvertLong(etSection80D);
        }

        long NPS=0;
        if(!Contants.matchTwoString(etNPS,"")){
            NPS = Contants.stringConvertLong(etNPS);
        }

        long OtherDeduction=0;
        if(!Contants.matchTwoString(etOtherDeductions,"")){
            OtherDeduction = Contants.stringConvertLong(etOtherDeductions);
        }

        if(!Contants.matchTwoString(etSoldPrice,"")){
            Long.parseLong(etSoldPrice.getText().toString());
        }



        //************************************************************************************//
        long Salary =0;
        // Taken before BasicPay changes, so the HRA caps use the entered basic pay plus DA. From
        // here two running totals move in opposite directions: an allowance within its limit comes
        // off Salary and is added to BasicPay, and the part above a limit is added to Salary and
        // taken off BasicPay. BasicPay becomes Contants.Salary, the base of total_income, while
        // Salary only feeds result.
        long BasicWithDA = BasicPay+DearnessAllowance;
        //Basic Salary
        if(DearnessAllowance > 150000){
            // Only the DA above 150000 moves: for DA 200000 that is 50000, added to Salary and
            // taken off BasicPay.
            long TOBASIC = DearnessAllowance - 150000;
            Salary = BasicPay + TOBASIC;
            BasicPay = BasicPay - TOBASIC;
        }else{
            // With basic pay 500000 and DA 100000, Salary becomes 400000 and BasicPay 600000.
            Salary = BasicPay - DearnessAllowance;
            BasicPay = BasicPay + DearnessAllowance;
        }

        //HRA Salary Heads With DA
        long HRA_Temp1 = 50*(BasicWithDA)/100;
        // The two caps are 50% and 10% of basic plus DA. For a base of 600000 they are 300000 and
        // 60000, so an HRA of 50000 is kept and one of 100000 is cut to 60000.
        long HRA_Temp2 = 10*(BasicWithDA)/100;

        // For a base that is not negative, the 10% cap is never above the 50% cap, so the chain
        // keeps the smaller of HRA and the 10% cap. An HRA exactly equal to that cap passes none
        // of the strict tests and becomes 0.
        if(HRA < HRA_Temp1 && HRA < HRA_Temp2 ){
            HRA_Temp1 = HRA;
        } else if( (HRA_Temp1 < HRA) && (HRA_Temp1<HRA_Temp2)){
            HRA_Temp1 = HRA_Temp1;
        } else if( (HRA_Temp2 < HRA) && (HRA_Temp2<HRA_Temp1)){
            HRA_Temp1 = HRA_Temp2;
        } else {
            HRA_Temp1 = 0;
        }

        // HRA_Temp1 now holds the chosen amount and is what Contants.HRA receives. Within 120000
        // it comes off Salary, while BasicPay gains the entered HRA, not the chosen amount.
        if(HRA_Temp1> 120000){

            long TOBASIC = HRA_Temp1 -120000;
            Salary = Salary + TOBASIC;
            BasicPay = BasicPay - TOBASIC;
        }else{
            Salary = Salary - HRA_Temp1;
            BasicPay = BasicPay + HRA;
        }

        // LTA has no limit and moves in full.
        if(LTA>0){
            BasicPay = BasicPay+LTA;
            Salary = Salary -LTA;
        }

        // Medical and transport allowances share one 40000 limit. For 30000 and 20000 the sum is
        // 50000, so 10000 is added to Salary and taken off BasicPay.
        long medical_transport_allownce = Medicallallownace+Transportallowance;
        if(medical_transport_allownce > 40000){

            long TOBASIC = medical_transport_allownce -40000;
            Salary = Salary + TOBASIC;
            BasicPay = BasicPay - TOBASIC;
        }else{
            Salary = Salary - medical_transport_allownce;
            BasicPay = BasicPay + medical_transport_allownce;
        }

        // The conveyance limit is 19200, applied the same way.
        if(Conveyanceallowance > 19200){

            long TOBASIC = Conveyanceallowance -19200;
            Salary = Salary + TOBASIC;
            BasicPay = BasicPay - TOBASIC;
        }else{
            Salary = Salary - Conveyanceallowance;
            BasicPay = BasicPay + Conveyanceallowance;
        }

        // The child education allowance limit is 150000, applied the same way.
        if(ChildEduAllowance > 150000){
            long TOBASIC = ChildEduAllowance -150000;
            Salary = Salary + TOBASIC;
            BasicPay = BasicPay - TOBASIC;
        }else{
            Salary = Salary - ChildEduAllowance;
            BasicPay = BasicPay + ChildEduAllowance;
        }
        // Above 84000 only the excess is kept, so 100000 becomes 16000. At or below 84000 the
        // whole amount remains, and in both cases the remaining figure moves from Salary to
        // BasicPay.
        if(OtherAllowance > 84000){
            OtherAllowance = OtherAllowance - 84000;
        }
        Salary = Salary - OtherAllowance;
        BasicPay = BasicPay + OtherAllowance;


        if(RentReceived>0){
            // The entered rent is treated as monthly, less the municipal tax paid. For rent 20000,
            // no municipal tax and loan interest 40000: 240000 a year, gross value 200000, 30%
            // share 60000, and Salary falls by 200000 - 60000 - 100000 = 40000.
            double Rent_fulltime = RentReceived*12;
            double gross_annuual_value=0;
            // Loan interest is used only inside this rent branch, so without rent it has no
            // effect.
            long interest_property = LoanInterestPayable;

            gross_annuual_value = Rent_fulltime - MunicipalTax - interest_property;
            // property holds the 30% share and is stored in Contants.property. The cast on the
            // next line drops any fraction of the reduction.
            property = gross_annuual_value*0.3;
            Salary = Salary - (long) (gross_annuual_value - property - 50000 * 2);

        }

        // Business is set only here and in the expense branch. With expenses but no income it goes
        // negative: no income and 5000 of expenses give -5000.
        if(IncomeEarned>0){
            Salary = Salary + IncomeEarned;
            Business = IncomeEarned;
        }

        if(ExpenseInured>0){
            Salary = Salary - ExpenseInured;
            Business = IncomeEarned-ExpenseInured;
        }
        //Saving Bank Interest
        if(SavingsBankInterest>10000){
            // Interest above 10000 adds only the excess to Salary, so 15000 adds 5000. At or below
            // 10000 the interest comes off Salary instead, and OtherSource gets the full amount in
            // both cases, which is what total_income uses.
            long taxableInterest = SavingsBankInterest-10000;
            Salary = Salary+ taxableInterest;
        }else{
            Salary = Salary - SavingsBankInterest;
        }
        OtherSource = SavingsBankInterest;

        //Lottery Race Winning
        if(LottoryRace>0){
            // Adds 30% of the winnings, cut to a whole number by the cast: 100000 adds 30000.
            // Winnings do not reach OtherSource, so they stay out of total_income.
            Salary = (long) (Salary+LottoryRace*0.3);
        }
        //Any other income
        if(AnyOtherIncome>0){
            // Counted both in OtherSource and in Salary.
            OtherSource = OtherSource+AnyOtherIncome;
            Salary = Salary+AnyOtherIncome;
        }

        //Deductions
        // House Rent and Housing Loan
        if(House_Rent>0){
            // The four bills here have no limits. Each comes off Salary in full and is added to
            // total_exemption, which total_income subtracts.
            Salary = Salary - House_Rent;
            total_exemption = total_exemption+House_Rent;
        }

        if(Medical_Allowance>0){
            Salary = Salary - Medical_Allowance;
            total_exemption = total_exemption+Medical_Allowance;
        }

        if(LTA_LEAVE>0){
            Salary = Salary - LTA_LEAVE;
            total_exemption = total_exemption+LTA_LEAVE;
        }

        if(CHILD_EDUCATION>0){
            Salary = Salary - CHILD_EDUCATION;
            total_exemption = total_exemption+CHILD_EDUCATION;
        }

        // Above 150000, Section80C counts at its limit of 150000. Contants.section80c and
        // total_income below then use that limit, not the amount entered.
        if(Section80C>150000){
            Section80C = 150000;
            Salary = Salary - Section80C;
            total_deduction = total_deduction+Section80C;
        }else{
            Salary = Salary - Section80C;
            total_deduction = total_deduction+Section80C;
        }

        // The 80D limit is 65000. Above it the limit goes into total_deduction, and Section80D
        // itself keeps the entered value.
        if(Section80D>65000){
            long less = 65000;
            Salary = Salary - less;
            total_deduction = total_deduction+less;
        }else{
            Salary = Salary - Section80D;
            total_deduction = total_deduction+Section80D;
        }

        // Above 50000, NPS is overwritten with its limit, which is what Contants.NPS receives.
        if(NPS>50000){
            long less = 50000;
            Salary = Salary - less;
            NPS = less;
            total_deduction = total_deduction+less;
        }else{
            Salary = Salary - NPS;
            total_deduction = total_deduction+NPS;
        }

        // Other deductions have no limit.
        if(OtherDeduction>0){
            Salary = Salary - OtherDeduction;
            total_deduction = total_deduction+OtherDeduction;
        }

        //For Capital Gain

        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            // Both labels hold today by default, which gives 0 days. Text that does not fit
            // dd-MM-yyyy throws ParseException, which skips everything below and leaves earlier
            // results on screen and in Contants.
            Date purchaseDate = myFormat.parse(txtPurchaseDate.getText().toString());
            Date soldDate = myFormat.parse(txtSoldDate.getText().toString());

            long difference =  soldDate.getTime() - purchaseDate.getTime();
            // Whole days, truncated. Math.abs gives the same span whichever date comes first, and
            // dates exactly 365 days apart meet the long-term test in capitalGainCalculation.
            long days = (difference / (1000*60*60*24));
            days =  Math.abs(days);

            capitalgain = capitalGainCalculation(days,this.type);
            // result is read only by the 60 to 79 age band.
            long result = Salary + capitalgain;


            // BasicPay, not the running Salary, is published as Contants.Salary and drives
            // total_income.
            Contants.Salary = BasicPay;
            Contants.property = property;
            Contants.capitalgain = capitalgain;
            Contants.Business = Business;
            Contants.othersource = OtherSource;
            Contants.HRA = HRA_Temp1;
            Contants.Medicallallownace = Medical_Allowance;
            Contants.LTA = LTA_LEAVE;
            Contants.child_education_bills = CHILD_EDUCATION;
            Contants.section80c = Section80C;
            Contants.NPS = NPS;
            Contants.otherdd = OtherDeduction;
            // A fixed value that total_income does not subtract. total_income takes off
            // total_exemption, a fixed 40000, the capped 80C, NPS and other deductions, but not
            // Section80D, which only raises total_deduction.
            Contants.profesionaltax = 2400;

            // For example, with Contants.Salary 600000, 80C 150000 and no other income, exemptions,
            // NPS or other deductions: 600000 - 40000 - 150000 = 410000.
            long total_income = Contants.Salary + Business + OtherSource + capitalgain - total_exemption - 40000 - Contants.section80c - Contants.NPS - Contants.otherdd;
            //Tax Calculation

            long taxPay = 0;
            // The slab fields are zeroed on each run, so a value left by an earlier run does not
            // stay in a slab this run does not reach.
            Contants.below5 = 0;
            Contants.below2 = 0;
            Contants.below10 = 0;
            Contants.above10 = 0;
            // The bands are three separate ifs, and since Age is above 18 exactly one matches.
            // Under 60 there is no tax up to 250000, then 5% above 250000, then 20% above 500000,
            // then 30% above 1000000.
            if (Age < 60) {

                if ((double) total_income <= 250000) {
                    Contants.below2 = 0;
                    taxPay = 0;
                } else if ((double) total_income <= 500000) {
                    taxPay = (long) ((double) (total_income - 250000) * 0.05);
                    Contants.below5 = taxPay;
                } else if ((double) total_income <= 1000000) {
                    // 12500 is the whole 5% slab on 250000 to 500000, and 112500 adds 20% of the
                    // next 500000. For 700000 the tax is 12500 + 200000 × 0.20 = 52500.
                    taxPay = (long) (12500 + (double) (total_income - 250000 - 250000) * 0.20);
                    Contants.below10 = taxPay;
                } else {
                    taxPay = (long) (112500 + (double) (total_income - 1000000) * 0.30);
                    Contants.above10 = taxPay;
                }

                // A 3% cess on the slab tax, truncated: 52500 gives 1575 and a total of 54075.
                // Income above 10000000 adds a 15% surcharge on that total.
                long education_certificate = (long)(taxPay*0.03);
                long total_tax = taxPay + education_certificate;
                if(total_income>10000000){
                    long surcharge = (long)(total_tax*0.15);
                    total_tax = total_tax + surcharge;
                    Contants.surcharge = surcharge;
                }

                    Contants.eduction = education_certificate;
                    Contants.totalTax = total_tax;

                    // The values are strings under four keys, read by the host through sendData.
                    Bundle bundle = new Bundle();
                    bundle.putString("total_tax", String.valueOf(total_tax));
                    bundle.putString("total_deduction", String.valueOf(total_deduction));
                    bundle.putString("total_exemption", String.valueOf(total_exemption));
                    bundle.putString("taxable_income", String.valueOf(total_income));
                    sendMessage.sendData(bundle);
                    ln_calculation.setVisibility(View.VISIBLE);
                    tvTaxToBePaid.setText(String.valueOf(total_tax));
                    tvTotalIncome.setText(String.valueOf(total_income));
                    tvTotalExemptions.setText(String.valueOf(total_exemption));
                    tvTotalDeduction.setText(String.valueOf(total_deduction));
                }
                // For 60 to 79 there is no tax up to 300000, and above that the same slab formulas
                // as under 60 apply, so 400000 gives (400000 - 250000) × 0.05 = 7500. Nothing is
                // computed, shown or sent unless result is above 0.
                if(Age >= 60 && Age<80){

                    if(result>0){
                        if((double)total_income <= 300000){
                            Contants.below2 = 0;
                            taxPay = 0;
                        }
                        else if((double)total_income <= 500000){
                            taxPay = (long)((double)(total_income-250000)*0.05);
                            Contants.below5 = taxPay;
                        }
                        else if((double)total_income <= 1000000){
                            taxPay = (long) (12500+(double)(total_income-250000-250000)*0.20);
                            Contants.below10 = taxPay;
                        }
                        else {
                            taxPay = (long) (112500+(double)(total_income-1000000)*0.30);
                            Contants.above10 = taxPay;
                        }
                        long education_certificate = (long)(taxPay*0.03);
                        long total_tax = taxPay + education_certificate;
                        if(total_income>10000000){
                            long surcharge = (long)(total_tax*0.15);
                            total_tax = total_tax + surcharge;
                            Contants.surcharge = surcharge;
                        }

                        Contants.eduction = education_certificate;
                        Contants.totalTax = total_tax;

                        Bundle bundle = new Bundle();
                        bundle.putString("total_tax", String.valueOf(total_tax));
                        bundle.putString("total_deduction", String.valueOf(total_deduction));
                        bundle.putString("total_exemption", String.valueOf(total_exemption));
                        bundle.putString("taxable_income", String.valueOf(total_income));
                        sendMessage.sendData(bundle);
                        ln_calculation.setVisibility(View.VISIBLE);
                        tvTaxToBePaid.setText(String.valueOf(total_tax));
                        tvTotalIncome.setText(String.valueOf(total_income));
                        tvTotalExemptions.setText(String.valueOf(total_exemption));
                        tvTotalDeduction.setText(String.valueOf(total_deduction));
                    }

                }

                // For 80 and over there is no tax up to 500000, then the same 20% and 30% formulas
                // apply: 600000 gives 12500 + 100000 × 0.20 = 32500.
                if(Age >= 80){

                    Contants.below2 = 0;
                    if((double)total_income <= 500000){
                        Contants.below5 = 0;
                        taxPay = 0;
                    }
                    else if((double)total_income <= 1000000){
                        taxPay = (long) (12500+(double)(total_income-250000-250000)*0.20);
                        Contants.below10 = taxPay;
                    }
                    else {
                        taxPay = (long) (112500+(double)(total_income-1000000)*0.30);
                        Contants.above10 = taxPay;
                    }

                    long education_certificate = (long)(taxPay*0.03);
                    long total_tax = taxPay + education_certificate;
                    if(total_income>10000000){
                        long surcharge = (long)(total_tax*0.15);
                        total_tax = total_tax + surcharge;
                        Contants.surcharge = surcharge;
                    }

                    Contants.eduction = education_certificate;
                    Contants.totalTax = total_tax;

                    Bundle bundle = new Bundle();
                    bundle.putString("total_tax", String.valueOf(total_tax));
                    bundle.putString("total_deduction", String.valueOf(total_deduction));
                    bundle.putString("total_exemption", String.valueOf(total_exemption));
                    bundle.putString("taxable_income", String.valueOf(total_income));
                    sendMessage.sendData(bundle);
                    ln_calculation.setVisibility(View.VISIBLE);
                    tvTaxToBePaid.setText(String.valueOf(total_tax));
                    tvTotalIncome.setText(String.valueOf(total_income));
                    tvTotalExemptions.setText(String.valueOf(total_exemption));
                    tvTotalDeduction.setText(String.valueOf(total_deduction));

                }


        } catch (ParseException e) {
            // On a date parse failure only the message is logged, and nothing is shown or sent.
            Log.e("Exception", e.getMessage());
            e.printStackTrace();
        }


    }

    //Capital Gain Calculation
    private long capitalGainCalculation(long days, String type) {

        // Reads its own inputs from the capital-gain fields, and empty fields count as 0.
        long capitalGainTax = 0;

        long SoldPrice = 0;
        if (!Contants.matchTwoString(etSoldPrice, "")) {
            SoldPrice = Contants.stringConvertLong(etSoldPrice);
        }
        long PurchasePrice = 0;
        if (!Contants.matchTwoString(etPurchasePrice, "")) {
            PurchasePrice = Contants.stringConvertLong(etPurchasePrice);
        }
        long No_if_shares = 0;
        if (!Contants.matchTwoString(et_no_of_shares, "")) {
            No_if_shares = Contants.stringConvertLong(et_no_of_shares);
        }
        long PurchasePrice_Expense = 0;
        if (!Contants.matchTwoString(etPurchaseExpense, "")) {
            PurchasePrice_Expense = Contants.stringConvertLong(etPurchaseExpense);
        }
        long SoldExpense = 0;
        if (!Contants.matchTwoString(etSoldExpense, "")) {
            SoldExpense = Contants.stringConvertLong(etSoldExpense);
        }

        // Only the two listed types compute a gain. The other six spinner types match no case and
        // return 0, and both listed types need a span of at least 365 days.
        switch (type) {

            case "Shares (Listed)":

                if (days >= 365) {
                    // Both expenses count per share, because the whole difference is multiplied by
                    // the share count: 100 shares sold at 500 with expense 5 and bought at 300
                    // with expense 5 give 100 × 190 = 19000. A loss comes out negative and lowers
                    // total_income.
                    capitalGainTax = (No_if_shares * (SoldPrice - SoldExpense - PurchasePrice - PurchasePrice_Expense));
                }

                break;

            case "Equity Mutual Funds":

                //Long Term = more than 1 years
                if (days >= 365) {
                    capitalGainTax = (No_if_shares * (SoldPrice - SoldExpense - PurchasePrice - PurchasePrice_Expense));
                }
                break;

        }

        return capitalGainTax;

    }

    /**
     * Dereferences getActivity(), so it needs the fragment attached, and it does nothing when no
     * view has focus.
     */
    public void hideSoftKeypad() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hide Keyboard
        View focusedView = getActivity().getCurrentFocus();
        if (imm != null && focusedView != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
    private void initViewAction() {
        list.add("Shares (Listed)");
        list.add("Shares (Not Listed)");
        list.add("Equity Mutual Funds");
        list.add("Debt Mutual Funds");
        list.add("Real Estate");
        list.add("Gold");
        list.add("Listed Bonds");
        list.add("Zero Coupon Bonds");

        // The spinner shows the list in this order, and position 0 matches the default value of
        // type.
        spAssetType.setItems(list);
        spAssetType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // type takes the label at the chosen position.
                type = list.get(position);
            }
        });

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        String date="" ;
        // Same format as the picker handlers: the month is padded to two digits and the day is
        // not.
        if((mMonth+1) < 10){
            date = ""+mDay+"-0"+(mMonth+1)+"-"+mYear;
        }
        else{
            date = ""+mDay+"-"+(mMonth+1)+"-"+mYear;
        }
        txtPurchaseDate.setText(date);
        txtSoldDate.setText(date);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement SendMessage only gets the ClassCastException printed,
            // and sendMessage stays null.
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Host callback. It receives the result Bundle when a calculation produces a result, and an
     * empty Bundle on Reset.
     */
    public interface SendMessage {
       public void sendData(Bundle bundle);

    }
}
