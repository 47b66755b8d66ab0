/*
 * Takes an age, computes a fixed-premium plan and passes the result to the host activity through
 * the SendMessage callback. onAttach stores the host as sendMessage. The calculate button
 * validates the input and then runs calculation, while reset clears the screen and sends an empty
 * Bundle. The result panel appears only after a successful calculation and is hidden again on
 * reset.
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

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class JJBInputFragment extends Fragment {


    View view;
    EditText etAge;
    LinearLayout ln_calculation;
    TextView tvYearlyPremium,tvFinalAge,tvTotalPremium;
    /**
     * Set in onAttach; the host activity must implement SendMessage for sendData calls to reach
     * it.
     */
    SendMessage sendMessage;

    TextView btn_calculate,btn_reset;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_j_j_b_input, container, false);


        etAge = view.findViewById(R.id.etAge);

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);

        ln_calculation = view.findViewById(R.id.ln_calculation);
        tvYearlyPremium = view.findViewById(R.id.tvYearlyPremium);
        tvFinalAge = view.findViewById(R.id.tvFinalAge);
        tvTotalPremium =view.findViewById(R.id.tvTotalPremium);

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                etAge.setText("");

                tvYearlyPremium.setText("");
                tvFinalAge.setText("");
                tvTotalPremium.setText("");

                ln_calculation.setVisibility(View.INVISIBLE);
                // An empty Bundle tells the receiver there is no result, because none of the keys
                // that calculation writes are present.
                sendMessage.sendData(new Bundle());
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Contants.validate decides whether the field can be used before any number is parsed;
            // only after that is the age range checked.
            if (Contants.validate(etAge)){
                calculation();
            }else {
                Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_LONG).show();
            }

            }
        });

        return view;
    }

    private void calculation() {

        // Accepted ages run from 18 to 50 inclusive; 17 or 51 stops here with a message, and
        // nothing is sent.
        if (Contants.stringConvertInteger(etAge)>50 ||
                Contants.stringConvertInteger(etAge)<18){

            Toast.makeText(getContext(),"Age Must be between 18-50" , Toast.LENGTH_LONG).show();
            return;
        }


        int age =Contants.stringConvertInteger(etAge);

        // final_age is the number of yearly premiums paid until age 55; with 330 per year, age 30
        // gives 25 years and a total of 8250.
        int final_age=55-age;
        float yearly_premium=330f;

        Bundle bundle=new Bundle();

        int total_premium=final_age*330;

        // The total is computed as an int but stored as a float, so receivers read total_premium
        // and yearly_premium with getFloat, and final_age and age with getInt.
        bundle.putFloat("total_premium", total_premium);
        bundle.putInt("final_age",final_age);
        bundle.putInt("age", age);
        bundle.putFloat("yearly_premium", yearly_premium);
        sendMessage.sendData(bundle);


        tvYearlyPremium.setText(yearly_premium+"");
        tvFinalAge.setText(final_age+" Yrs.");
        tvTotalPremium.setText(""+total_premium);
        ln_calculation.setVisibility(View.VISIBLE);
        hideKeyBoard();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement SendMessage, the cast fails, the exception is only
            // printed, and sendMessage stays null.
            sendMessage = (SendMessage) activity;
        }catch (java.lang.ClassCastException e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard only when the input service and a focused view both exist;
     * getActivity() must be non-null, so call this only while the fragment is attached.
     */
    public void hideKeyBoard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View currentFocus = getActivity().getCurrentFocus();
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public interface SendMessage {
        void sendData(Bundle bundle);
    }
}
