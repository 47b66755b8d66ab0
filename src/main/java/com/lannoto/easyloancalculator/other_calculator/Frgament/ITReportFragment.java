/*
 * Fills a tax report screen in two steps: onCreateView inflates the layout and stores each
 * TextView in a field, and displayReceivedData later writes values into those views.
 * displayReceivedData must run only after the view exists, because it uses those fields directly.
 * Total exemption and total deduction are the only figures summed here instead of being read as
 * they are.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

/**
 * Tax report screen. Every value shown comes from static fields in Contants, except the net
 * taxable income, which is the input tab's figure from the Bundle.
 */
public class ITReportFragment extends Fragment {

    /**
     * These views stay null until onCreateView runs; they are public, so other classes can also
     * reach them.
     */
    View view;
    public TextView txtage,txtsalary,txtproperty,txtxcapitalgain,txtbusiness,txtothersource,txttotaltax,txthra,txtMedicallall,
             txtlta,txtchildreenedt,txtstandarddedution,totalexemption,txtsection80c,txtNPS,txtotherdd,txttotaldd,txtprofesionaltax,
             txtNTI,below25,below5,below10,above10,txtlottery_race,inclantery,txtsurcharge,txteduction;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_i_t_report, container, false);
        txtage = view.findViewById(R.id.txtage);
        txtsalary = view.findViewById(R.id.txtsalary);
        txtproperty = view.findViewById(R.id.txtproperty);
        txtxcapitalgain = view.findViewById(R.id.txtxcapitalgain);
        txtbusiness = view.findViewById(R.id.txtbusiness);
        txtothersource = view.findViewById(R.id.txtothersource);
        txttotaltax = view.findViewById(R.id.txttotaltax);
        txthra = view.findViewById(R.id.txthra);
        txtMedicallall = view.findViewById(R.id.txtMedicallall);
        txtlta = view.findViewById(R.id.txtlta);
        txtchildreenedt = view.findViewById(R.id.txtchildreenedt);
        totalexemption = view.findViewById(R.id.totalexemption);
        txtstandarddedution = view.findViewById(R.id.txtstandarddedution);
        txtsection80c = view.findViewById(R.id.txtsection80c);
        txtNPS = view.findViewById(R.id.txtNPS);
        txtotherdd = view.findViewById(R.id.txtotherdd);
        txttotaldd = view.findViewById(R.id.txttotaldd);
        txtprofesionaltax = view.findViewById(R.id.txtprofesionaltax);
        txtNTI = view.findViewById(R.id.txtNTI);
        below25 = view.findViewById(R.id.below25);
        below5 = view.findViewById(R.id.below5);
        below10= view.findViewById(R.id.below10);
        above10 = view.findViewById(R.id.above10);
        txtlottery_race = view.findViewById(R.id.txtlottery_race);
        inclantery = view.findViewById(R.id.inclantery);
        txtsurcharge = view.findViewById(R.id.txtsurcharge);
        txteduction = view.findViewById(R.id.txteduction);
        return view;
    }

    /**
     * Reads the Contants values at the moment of the call, so the screen shows whatever was last
     * stored there. The bundle must be non-null and should carry the net taxable income as a
     * String under "taxable_income".
     */
    public void displayReceivedData(Bundle bundle){

        txtage.setText(String.valueOf(Contants.Age));
        txtsalary.setText(String.valueOf(Contants.Salary));
        txtproperty.setText(String.valueOf(Contants.property));
        txtxcapitalgain.setText(String.valueOf(Contants.capitalgain));
        txtbusiness.setText(String.valueOf(Contants.Business));
        txtothersource.setText(String.valueOf(Contants.othersource));
        txttotaltax.setText(String.valueOf(Contants.totalTax));
        txthra.setText(String.valueOf(Contants.HRA));
        txtMedicallall.setText(String.valueOf(Contants.Medicallallownace));
        txtlta.setText(String.valueOf(Contants.LTA));
        txtchildreenedt.setText(String.valueOf(Contants.child_education_bills));
        txtstandarddedution.setText(String.valueOf(Contants.standarddedution));
        // Total exemption is the sum of the four allowances shown above it, for example HRA 60000
        // + medical 15000 + LTA 20000 + child education 2400 = 97400; the standard deduction is
        // not included.
        totalexemption.setText(String.valueOf(Contants.HRA+Contants.Medicallallownace+Contants.LTA+Contants.child_education_bills));
        txtsection80c.setText(String.valueOf(Contants.section80c));
        txtNPS.setText(String.valueOf(Contants.NPS));
        txtotherdd.setText(String.valueOf(Contants.otherdd));
        // Total deduction adds section 80C, NPS, other deductions and the standard deduction into
        // a long, for example 150000 + 50000 + 10000 + 50000 = 260000.
        long totalDeduction=Contants.section80c+Contants.NPS+Contants.otherdd+Contants.standarddedution;
        txttotaldd.setText(String.valueOf(totalDeduction));
        txtprofesionaltax.setText(String.valueOf(Contants.profesionaltax));
        // This value is shown exactly as the caller formatted it, with no String.valueOf
        // conversion, unlike the other cells.
        txtNTI.setText(bundle.getString("taxable_income"));
        below25.setText(String.valueOf(Contants.below2));
        below5.setText(String.valueOf(Contants.below5));
        below10.setText(String.valueOf(Contants.below10));
        above10.setText(String.valueOf(Contants.above10));
        txtlottery_race.setText(String.valueOf(Contants.lottery_race));
        inclantery.setText(String.valueOf(Contants.lottery_race30));
        txtsurcharge.setText(String.valueOf(Contants.surcharge));
        txteduction.setText(String.valueOf(Contants.eduction));

    }
}
