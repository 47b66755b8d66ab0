/*
 * Computes a fixed premium plan from an entered age between 18 and 70: a yearly premium of 12 paid
 * for each year remaining until age 70. The calculate button validates the field, and calculation
 * then fills the summary views and sends the figures in a Bundle to the host activity through
 * SendMessage. The reset button clears everything and sends an empty Bundle.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class SBInputFragment extends Fragment {
    View view;
    EditText etAge;
    TextView btn_reset, btn_calculate;

    TextView tvYearlyPremium,tvFinalAge,tvTotalPremium;

    LinearLayout ln_calculation;
    SendMessage sendMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_s_b_input, container, false);
        etAge = view.findViewById(R.id.etAge);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);

        ln_calculation = view.findViewById(R.id.ln_calculation);

        tvYearlyPremium = view.findViewById(R.id.tvYearlyPremium);
        tvFinalAge = view.findViewById(R.id.tvFinalAge);
        tvTotalPremium = view.findViewById(R.id.tvTotalPremium);

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                etAge.setText("");
                tvTotalPremium.setText("");
                tvYearlyPremium.setText("");
                tvFinalAge.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);
                // An empty Bundle gives the receiver no keys, meaning there is no result to show.
                sendMessage.sendData(new Bundle());
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contants.validate gates the age range check done in calculation; a failure only
                // shows a toast.
                if (Contants.validate(etAge)) {
                    calculation();
                } else {
                    Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_LONG).show();
                }

            }
        });


        return view;
    }

    private void calculation() {
        // Both bounds are inclusive. For example, age 30 gives 40 remaining years and a total of
        // 40 × 12 = 480, while age 70 gives 0 years and a total of 0.
        if (Contants.stringConvertInteger(etAge) <= 70 && Contants.stringConvertInteger(etAge) >= 18) {

            int age = Contants.stringConvertInteger(etAge);
            int finalAge = 70 - age;

            Bundle bundle = new Bundle();
            float yearlyPrm =12f;
            // The cast truncates toward zero; because the premium is the whole number 12, the
            // product is already exact.
            int totalPrem = (int) (finalAge*yearlyPrm);
            // Keys read by the receiver: total_premium is stored as a float, while final_age, age
            // and yearly_premium are stored as ints.
            bundle.putFloat("total_premium",totalPrem);
            bundle.putInt("final_age",finalAge);
            bundle.putInt("age",age);
            bundle.putInt("yearly_premium",12);
            hideKeyBoard();
            sendMessage.sendData(bundle);

            // yearlyPrm is a float, so the view shows 12.0.
            tvYearlyPremium.setText(String.valueOf(yearlyPrm));
            tvFinalAge.setText(finalAge+" Yrs.");
            tvTotalPremium.setText(totalPrem+"");

            ln_calculation.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getContext(), "Age Must be between 18-70", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds sendMessage to the host activity; if the activity does not implement SendMessage, the
     * failure is printed and sendMessage stays null.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            sendMessage = (SendMessage) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public interface SendMessage {
        void sendData(Bundle bundle);
    }

    /**
     * Hides the keyboard only when some view has focus, using that view's window token.
     */
    public void hideKeyBoard() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);


        // Find the currently focused view, so we can grab the correct window token from it.
        View view = getActivity().getCurrentFocus();

        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

    }
}
