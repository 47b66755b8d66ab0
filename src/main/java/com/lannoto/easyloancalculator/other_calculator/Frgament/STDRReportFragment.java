/*
 * Shows STDR report rows in two RecyclerViews, one table at a time, chosen by the selected radio
 * button. displayReceivedData receives both lists and shows the one matching the current
 * selection, or hides both tables when that list is empty. It also installs a listener that makes
 * the same choice again whenever the selection changes. RDReportAdapter binds each RDReport to a
 * striped row with four columns.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;

import java.util.ArrayList;

public class STDRReportFragment extends Fragment {

    View view;
    RadioGroup radio_group;
    RadioButton radio_month;
    LinearLayout ln_monthly_report, ln_yearly_report;
    TextView txt_year_header, txt_year_deposit_header, txt_month_header;
    TextView txt_month_deposit_header, txt_month_interest_header, txt_monthend_balance;
    RecyclerView recycler_month_list, recycler_year_list;
    TextView txt_year_interest_header, txt_yearend_balance;

    public STDRReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated layout supplies the radio group, both tables and their headers used below.
        view = inflater.inflate(R.layout.fragment_f_d_report, container, false);
        radio_month = view.findViewById(R.id.radio_month);

        ln_monthly_report = view.findViewById(R.id.ln_monthly_report);
        ln_yearly_report = view.findViewById(R.id.ln_yearly_report);
        txt_year_header = view.findViewById(R.id.txt_year_header);
        txt_year_deposit_header = view.findViewById(R.id.txt_year_deposit_header);
        txt_month_header = view.findViewById(R.id.txt_month_header);
        txt_month_deposit_header = view.findViewById(R.id.txt_month_deposit_header);
        txt_month_interest_header = view.findViewById(R.id.txt_month_interest_header);
        txt_monthend_balance = view.findViewById(R.id.txt_monthend_balance);
        recycler_month_list = view.findViewById(R.id.recycler_month_list);

        txt_year_interest_header = view.findViewById(R.id.txt_year_interest_header);
        txt_yearend_balance = view.findViewById(R.id.txt_yearend_balance);
        recycler_year_list = view.findViewById(R.id.recycler_year_list);
        radio_group = view.findViewById(R.id.radio_group);


        return view;
    }

    /**
     * Call this only after onCreateView, since it uses the views found there. Each call replaces
     * the adapters and the radio listener, so the listener always works on the latest pair of
     * lists; an empty pair, as sent on reset, hides both tables.
     */
    public void displayReceivedData(final ArrayList<RDReport> monthlyRdReportList, final ArrayList<RDReport> yearlyRdReportList) {

        //Show the report for the currently selected period
        if (radio_month.isChecked()) {
            // The selected table is shown first, then hidden again if its list has no rows.
            ln_monthly_report.setVisibility(View.VISIBLE);
            ln_yearly_report.setVisibility(View.GONE);

            if (monthlyRdReportList.isEmpty()) {
                ln_monthly_report.setVisibility(View.GONE);
                ln_yearly_report.setVisibility(View.GONE);
            } else {
                // Header texts are set in code on each display.
                txt_month_header.setText("Bank FD STDR - Monthly Report");
                txt_month_deposit_header.setText("Amount Deposited(Rs.)");
                txt_month_interest_header.setText("Interest Earned(Rs.)");
                // A new layout manager and adapter are attached on each call, so the table shows
                // the lists passed in this call.
                recycler_month_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_month_list.setAdapter(new RDReportAdapter(getActivity(), monthlyRdReportList));
            }

        } else {
            ln_yearly_report.setVisibility(View.VISIBLE);
            ln_monthly_report.setVisibility(View.GONE);

            if (yearlyRdReportList.isEmpty()) {
                ln_monthly_report.setVisibility(View.GONE);
                ln_yearly_report.setVisibility(View.GONE);
            } else {
                txt_year_header.setText("Bank FD STDR - Yearly Report");
                txt_year_deposit_header.setText("Amount Deposited(Rs.)");
                txt_year_interest_header.setText("Interest Earned(Rs.)");
                recycler_year_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_year_list.setAdapter(new RDReportAdapter(getActivity(), yearlyRdReportList));
            }
        }

        // The lists are final so this listener can capture them; it acts only on selection changes
        // made after this call.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                RadioButton radioButton = group.findViewById(checkedId);
                if (radioButton.isChecked()) {
                    // The monthly table is chosen by matching the button's displayed text exactly;
                    // any other checked button shows the yearly table.
                    if (radioButton.getText().toString().equals("Monthly")) {
                        ln_monthly_report.setVisibility(View.VISIBLE);
                        ln_yearly_report.setVisibility(View.GONE);
                        if (monthlyRdReportList.isEmpty()) {
                            ln_monthly_report.setVisibility(View.GONE);
                            ln_yearly_report.setVisibility(View.GONE);
                        } else {
                            txt_month_header.setText("Bank FD STDR - Monthly Report");
                            txt_month_deposit_header.setText("Amount Deposited(Rs.)");
                            txt_month_interest_header.setText("Interest Earned(Rs.)");
                            recycler_month_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycler_month_list.setAdapter(new RDReportAdapter(getActivity(), monthlyRdReportList));
                        }
                    } else {
                        ln_yearly_report.setVisibility(View.VISIBLE);
                        ln_monthly_report.setVisibility(View.GONE);
                        if (yearlyRdReportList.isEmpty()) {
                            ln_monthly_report.setVisibility(View.GONE);
                            ln_yearly_report.setVisibility(View.GONE);
                        } else {
                            txt_year_header.setText("Bank FD STDR - Yearly Report");
                            txt_year_deposit_header.setText("Amount Deposited(Rs.)");
                            txt_year_interest_header.setText("Interest Earned(Rs.)");
                            recycler_year_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycler_year_list.setAdapter(new RDReportAdapter(getActivity(), yearlyRdReportList));
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps a reference to the list it is given and reads it on every bind; getItemCount follows
     * the list's current size.
     */
    public static class RDReportAdapter extends RecyclerView.Adapter<RDReportAdapter.RDReportHolder> {
        Context mcontext;
        ArrayList<RDReport> list ;


        public RDReportAdapter(Context mcontext, ArrayList<RDReport> rdReportArrayList) {
            this.mcontext = mcontext;
            this.list = rdReportArrayList;

        }
        @NonNull
        @Override
        public RDReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RDReportHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_rd_report, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RDReportHolder holder, int position) {

            // Striped rows: positions 0, 2, 4 get lv_bg_color_one, and positions 1, 3, 5 get
            // lv_bg_color_two.
            int background = (position % 2 != 0) ? R.color.lv_bg_color_two : R.color.lv_bg_color_one;
            holder.linerMain.setBackgroundColor(ContextCompat.getColor(mcontext, background));
            // The first column shows getMonth for both monthly and yearly rows; the other columns
            // show deposit, interest and end balance as plain numbers from String.valueOf.
            holder.tvYear.setText(String.valueOf(list.get(position).getMonth()));
            holder.tvAmountDep.setText(String.valueOf(list.get(position).getDepositamount()));
            holder.tvInterest.setText(String.valueOf(list.get(position).getInterestEarned()));
            holder.tvTotalInterest.setText(String.valueOf(list.get(position).getEndBalance()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row container and its four text columns once per holder, so binding only
         * sets values.
         */
        public class RDReportHolder extends  RecyclerView.ViewHolder {

            TextView tvYear, tvAmountDep, tvInterest, tvTotalInterest ;
            LinearLayout linerMain;
            public RDReportHolder(@NonNull View itemView) {
                super(itemView);
                tvYear = itemView.findViewById(R.id.tvYear);
                tvAmountDep = itemView.findViewById(R.id.tvAmountDep);
                tvInterest = itemView.findViewById(R.id.tvInterest);
                tvTotalInterest = itemView.findViewById(R.id.tvTotalInterest);
                linerMain = itemView.findViewById(R.id.linerMain);
            }
        }
    }

}
