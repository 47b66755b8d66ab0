/*
 * Shows the monthly or yearly deposit schedule in one of two RecyclerViews, depending on which
 * radio button is selected. displayReceivedData must run after onCreateView has bound the views;
 * it renders the list matching the checked button and installs a radio listener that redraws from
 * the same two lists when the selection changes. An empty list hides both sections.
 * RDReportAdapter binds each RDReport to one row, with alternating background colours.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;

import java.util.ArrayList;

public class RDReportFragment extends Fragment {

    View view;
    LinearLayout ln_monthly_report, ln_yearly_report;
    RecyclerView recycler_month_list, recycler_year_list;
    RadioGroup radio_group;
    RadioButton radio_month;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_r_d_report, container, false);

        radio_month= view.findViewById(R.id.radio_month);

        ln_monthly_report = view.findViewById(R.id.ln_monthly_report);
        ln_yearly_report = view.findViewById(R.id.ln_yearly_report);

        recycler_month_list = view.findViewById(R.id.recycler_month_list);
        recycler_year_list = view.findViewById(R.id.recycler_year_list);

        radio_group = view.findViewById(R.id.radio_group);
        return view;
    }

    /**
     * Each call replaces the radio listener, so later toggles use the lists from the most recent
     * call; the lists are held by reference and passed straight to the adapters.
     */
    public void displayReceivedData(final ArrayList<RDReport> mMonthlyList,final ArrayList<RDReport> mYearlyList) {

        // The first render follows the current radio state: radio_month checked means monthly,
        // anything else means yearly.
        if (radio_month.isChecked()) {
            ln_monthly_report.setVisibility(View.VISIBLE);
            ln_yearly_report.setVisibility(View.GONE);
            // An empty list, as sent on reset, hides both sections so no earlier rows stay
            // visible.
            if (mMonthlyList.isEmpty()) {
                ln_monthly_report.setVisibility(View.GONE);
                ln_yearly_report.setVisibility(View.GONE);
            } else {
                // A new layout manager and adapter are created on every call rather than updating
                // the existing adapter.
                recycler_month_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_month_list.setAdapter(new RDReportAdapter(getActivity(),
                        mMonthlyList));
            }
        }
        else {
            ln_yearly_report.setVisibility(View.VISIBLE);
            ln_monthly_report.setVisibility(View.GONE);
            if (mYearlyList.isEmpty()) {
                ln_monthly_report.setVisibility(View.GONE);
                ln_yearly_report.setVisibility(View.GONE);
            } else {
                recycler_year_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_year_list.setAdapter(new RDReportAdapter(getActivity(),
                        mYearlyList));
            }
        }

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                // Looks up the button by id to read its checked state and its label.
                RadioButton checkedRadioButton = group.findViewById(checkedId);

                // This puts the value (true/false) into the variable
                boolean isChecked = checkedRadioButton.isChecked();
                // If the radiobutton that has changed in check state is now checked...
                if (isChecked) {

                    // The branch is chosen by label text: exactly "Monthly" shows the monthly
                    // list, and any other label shows the yearly one.
                    if (checkedRadioButton.getText().toString().equals("Monthly")){
                        ln_monthly_report.setVisibility(View.VISIBLE);
                        ln_yearly_report.setVisibility(View.GONE);
                        if (mMonthlyList.isEmpty()) {
                            ln_monthly_report.setVisibility(View.GONE);
                            ln_yearly_report.setVisibility(View.GONE);
                        } else {
                            recycler_month_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycler_month_list.setAdapter(new RDReportAdapter(getActivity(),
                                    mMonthlyList));
                        }
                    }
                    else {
                        ln_yearly_report.setVisibility(View.VISIBLE);
                        ln_monthly_report.setVisibility(View.GONE);
                        if (mYearlyList.isEmpty()) {
                            ln_monthly_report.setVisibility(View.GONE);
                            ln_yearly_report.setVisibility(View.GONE);
                        } else {
                            recycler_year_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycler_year_list.setAdapter(new RDReportAdapter(getActivity(),
                                    mYearlyList));
                        }
                    }

                }
            }
        });


    }

    /**
     * Binds a list of RDReport rows to item_rd_report views; the list reference is kept as passed,
     * so getItemCount follows its current size.
     */
    public static class RDReportAdapter extends RecyclerView.Adapter<RDReportAdapter.RDReportHolder> {
        Context context;
        ArrayList<RDReport> list;

        public RDReportAdapter(Context context, ArrayList<RDReport> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public RDReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rd_report, parent, false);
            return new RDReportHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RDReportHolder holder, int position) {
            // Odd positions use lv_bg_color_two and even ones lv_bg_color_one, giving striped
            // rows; for example position 0 uses colour one and position 1 colour two.
            holder.linerMain.setBackgroundColor(ContextCompat.getColor(context,
                    (position % 2 != 0) ? R.color.lv_bg_color_two : R.color.lv_bg_color_one));

            // getMonth holds the month number on monthly rows and the year count on yearly rows,
            // since RDInputFragment builds both kinds with the same RDReport constructor.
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
         * Caches the four text views and the row container so binding does not look them up again.
         */
        public class RDReportHolder extends RecyclerView.ViewHolder {

            TextView tvYear, tvAmountDep, tvInterest, tvTotalInterest;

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
