/*
 * Takes an age, a monthly pension tier and a payment frequency, then finds the matching plan in
 * the JSON asset document.json and shows its contribution figures. The same figures also go to the
 * host activity in a Bundle. The two spinner listeners keep pension and contribution up to date.
 * Calculate checks the age with Contants and then runs calcualtion, which reads the asset entry
 * for that age, picks the plan whose amount equals pension, and totals the payments until age 60.
 * Reset clears the fields and sends an empty Bundle. Both paths reach the host through
 * sendMessage, which onAttach sets only when the activity implements SendMessage.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class APSInputFragment extends Fragment {
    View view;
    EditText etAge;

    MaterialSpinner spMonthlyPension,spPayContribution;
    /**
     * The default matches the first spinner item. The value is also used as the key read from each
     * plan object, so it has to be spelled the same way as in the asset.
     */
    public String contribution="Monthly";
    public List<String> pensionList,contributionList;
    /**
     * The default matches the first pension item. calcualtion compares it, as text, with each
     * plan's amount.
     */
    public String pension="1000";
    TextView btn_reset,btn_calculate,tvMonthlyContribution,tvContributionPeriod,tvTotalContribution,tvAmountToNominees;
    LinearLayout ln_calculation;
    SendMessage sendMessage;

    public APSInputFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_a_p_s_input, container, false);
        etAge=view.findViewById(R.id.etAge);
        spMonthlyPension=view.findViewById(R.id.spMonthlyPension);
        spPayContribution=view.findViewById(R.id.spPayContribution);
        btn_reset=view.findViewById(R.id.btn_reset);
        btn_calculate=view.findViewById(R.id.btn_calculate);
        ln_calculation=view.findViewById(R.id.ln_calculation);
        tvMonthlyContribution=view.findViewById(R.id.tvMonthlyContribution);
        tvContributionPeriod=view.findViewById(R.id.tvContributionPeriod);
        tvTotalContribution=view.findViewById(R.id.tvTotalContribution);
        tvAmountToNominees=view.findViewById(R.id.tvAmountToNominees);


        // Both lists are created before initViewAction, which fills them and hands them to the
        // spinners.
        pensionList=new ArrayList<>();
        contributionList=new ArrayList<>();
        initViewAction();

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                etAge.setText("");
                tvMonthlyContribution.setText("");
                tvContributionPeriod.setText("");
                tvTotalContribution.setText("");
                tvAmountToNominees.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                etAge.setError(null);
                // The Bundle is empty, so it carries none of the keys that calcualtion puts.
                Bundle bundle = new Bundle();
                sendMessage.sendData(bundle);

            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (Contants.validate(etAge)) {

                   calcualtion();
               }else{
                   Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_LONG).show();

               }
            }
        });

        return view;
    }


    private void calcualtion() {

        // The limits are inclusive, 18 to 40. Outside that range, and also when no plan's amount
        // equals pension, control falls through to the age toast at the end.
        if(Contants.stringConvertInteger(etAge)>=18 && Contants.stringConvertInteger(etAge)<=40) {
            try {
                JSONObject jsonObject = new JSONObject(loadFormAsset());
                // The lookup key is the age as a number, so "018" finds the entry for 18.
                JSONObject ageEntry = jsonObject.getJSONObject(String.valueOf(Contants.stringConvertInteger(etAge)));
                int age=Integer.parseInt(etAge.getText().toString());
                // The contribution period runs to age 60; for example, age 18 gives 42 years (504
                // months) and age 40 gives 20 years.
                int contributionYears=60-Integer.parseInt(etAge.getText().toString());
                int valuePeriod = ageEntry.getInt("VestingPeriod");

                JSONArray plansJsonArray = ageEntry.getJSONArray("Plans");
                BigDecimal totalBalance = new BigDecimal(0);
                for (int i = 0; i < plansJsonArray.length(); i++) {
                    JSONObject plansJSONObject = plansJsonArray.getJSONObject(i);
                    String amount=plansJSONObject.getString("amount");
                    // The amounts are compared as strings, ignoring case. The return after the
                    // first match means any later plan with the same amount is never read.
                    if(amount.equalsIgnoreCase(pension)) {
                        String returnOfAmount = plansJSONObject.getString("returnOfAmount");
                        // This is the amount of one payment at the chosen frequency, read under
                        // the key named by contribution.
                        String actualAmount = plansJSONObject.getString(contribution);
                        // The product is worked out in int arithmetic before it becomes a float.
                        // For example, an amount of "291" over 504 months gives 146664.
                        // Non-integer text makes parseInt throw, which the catch below handles.
                        float totalAmount= Float.parseFloat(String.valueOf(Integer.parseInt(actualAmount) * (contributionYears * 12)));

                        BigDecimal totalContribution=new BigDecimal(0);
                        if(contribution.equalsIgnoreCase("Monthly")){
                            // Only the Monthly branch uses totalAmount. The BigDecimal takes the
                            // float's exact binary value and then rounds to 2 decimals with
                            // Contants.roundingMode.
                            totalContribution= new BigDecimal(totalAmount).setScale(2, Contants.roundingMode);
                        }
                        else if(contribution.equalsIgnoreCase("Quaterly")){
                            BigDecimal bigAmount= new BigDecimal(actualAmount);

                            // one payment in the first month, then one every third month
                            BigDecimal balance = new BigDecimal(0);
                            // The j==1 case adds the first payment, and preCount then adds one in
                            // months 4, 7, 10 and so on. For 504 months that is 1 + 167 = 168
                            // payments, which is 4 a year.
                            int preCount=4;
                            for (int j = 1; j <= (contributionYears * 12); j++) {
                                if(j==preCount){
                                    balance = balance.add(bigAmount).setScale(2, Contants.roundingMode);
                                    preCount=preCount+3;
                                }
                                else{
                                    if(j==1) {
                                        balance = balance.add(bigAmount).setScale(2, Contants.roundingMode);
                                    }
                                }

                            }
                            Log.e("totalBalance===>>>>", "calcualtion: "+balance );
                            totalContribution=balance;


                        }else if(contribution.equalsIgnoreCase("HalfYealy")){
                            BigDecimal bigAmount= new BigDecimal(actualAmount);

                            // one payment in the first month, then one every sixth month
                            BigDecimal balance = new BigDecimal(0);
                            // Tracing this the same way, month 1 plus months 7, 13 and so on gives
                            // 1 + 83 = 84 payments over 504 months, which is 2 a year.
                            int preCount=7;
                            for (int j = 1; j <= (contributionYears * 12); j++) {
                                if(j==preCount){
                                    balance = balance.add(bigAmount).setScale(2, Contants.roundingMode);
                                    preCount=preCount+6;
                                }
                                else{
                                    if(j==1) {
                                        balance = balance.add(bigAmount).setScale(2, Contants.roundingMode);
                                    }

                                }

                            }
                            Log.e("totalBalance===>>>>", "calcualtion: "+balance );
                            totalContribution=balance;

                        }



                        hideSoftKeypad();
                        Bundle bundle = new Bundle();
                        bundle.putString("amount_to_nomine", returnOfAmount);
                        bundle.putString("monthly_contribution", actualAmount);
                        bundle.putString("contribution", contribution);
                        bundle.putString("total_contribution", String.valueOf(totalContribution));
                        // totalage holds the number of contribution years, not an age; the entered
                        // age goes under "age".
                        bundle.putInt("totalage", contributionYears);
                        bundle.putInt("age", age);
                        sendMessage.sendData(bundle);

                        tvMonthlyContribution.setText(actualAmount);
                        tvContributionPeriod.setText(contributionYears+" Years");
                        tvTotalContribution.setText(String.valueOf(totalContribution));
                        tvAmountToNominees.setText(returnOfAmount);
                        ln_calculation.setVisibility(View.VISIBLE);
                        // Returning here ends the plan loop and skips the age toast below.
                        return;

                    }
                }

            } catch (Exception e) {
                // A JSON, lookup or number-parsing failure ends the calculation here with a log
                // entry and no toast.
                Log.e("Exception", e.getMessage());
                e.printStackTrace();
                return;
            }
        }
        Toast.makeText(getContext(), "Age Must be between 18 to 40", Toast.LENGTH_LONG).show();

    }
    public void hideSoftKeypad() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = getActivity().getCurrentFocus();
        // When no view has focus there is no window token to pass, so nothing is hidden.
        if (imm != null && currentFocusedView != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The buffer is sized from available() and filled with one read call, then decoded as UTF-8.
     * On IOException the method logs and returns null instead of throwing.
     */
    private String loadFormAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("document.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e("IOException", ex.getMessage());
            return null;
        }
        return json;
    }

    /**
     * The spinners take items in list order, and each listener maps the selected position back to
     * the same list to update its field.
     */
    private void initViewAction() {
        pensionList.add("1000");
        pensionList.add("2000");
        pensionList.add("3000");
        pensionList.add("4000");
        pensionList.add("5000");
        spMonthlyPension.setItems(pensionList);
        spMonthlyPension.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                pension=pensionList.get(position);
            }
        });
        contributionList.add("Monthly");
        // calcualtion compares these exact spellings and also uses them as plan keys in the asset.
        contributionList.add("Quaterly");
        contributionList.add("HalfYealy");
        spPayContribution.setItems(contributionList);
        spPayContribution.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                contribution=contributionList.get(position);
            }
        });
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement SendMessage, the cast fails, the exception is
            // only printed, and sendMessage stays unset even though both buttons call it.
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the callback the host activity implements to receive the calculated or cleared
     * figures as a Bundle.
     */
    public interface SendMessage {
        void sendData(Bundle bundle);
    }
}
