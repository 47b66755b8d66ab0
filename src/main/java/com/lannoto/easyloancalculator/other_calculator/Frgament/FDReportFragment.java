/*
 * Shows a fixed-deposit report as two tables of RDReport rows, monthly and yearly, and lets a
 * radio group switch between them. onCreateView inflates the layout and stores each view in a
 * field. displayReceivedData must come after it, because it uses those fields to choose the
 * visible section, set the header texts and attach a fresh RDReportAdapter to the chosen
 * RecyclerView. It also installs a radio-group listener that makes the same choice again, so the
 * lists it was given stay in use until the next call.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class FDReportFragment extends Fragment {

    /**
     * These fields are null until onCreateView runs, and displayReceivedData relies on them being
     * set.
     */
    View view;
    RadioButton radio_month;
    LinearLayout ln_monthly_report,ln_yearly_report;
    TextView txt_month_header,txt_month_deposit_header,txt_month_interest_header,txt_monthend_balance,
             txt_year_header,txt_year_deposit_header,txt_year_interest_header,txt_yearend_balance;
    RecyclerView recycler_month_list,recycler_year_list;
    RadioGroup radio_group;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_f_d_report, container, false);
        Log.e("onCreateView: ", "helllo..........");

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
     * Shows the section that matches the current radio state, then registers a listener that
     * repeats the same decision whenever the selection changes. The listener captures both lists,
     * so neither may be null, because isEmpty is called on each of them.
     */
    public void displayReceivedData(final ArrayList<RDReport> monthList, final ArrayList<RDReport> yearList){


        // The monthly table is shown only while radio_month is checked; any other state, including
        // no selection, falls through to the yearly branch.
        if (radio_month.isChecked()){

            ln_monthly_report.setVisibility(View.VISIBLE);
            ln_yearly_report.setVisibility(View.GONE);

            // An empty list hides both sections instead of showing headers above an empty table,
            // so no part of the report is visible.
            if (monthList.isEmpty()){
                ln_monthly_report.setVisibility(View.GONE);
                ln_yearly_report.setVisibility(View.GONE);
            }else {
                txt_month_header.setText("Bank FD TDR "+ "- "+"Monthly"+" Report");
                txt_month_deposit_header.setText("Amount Deposited(Rs.)");
                txt_month_interest_header.setText("Interest Recieved(Rs.)");
                txt_monthend_balance.setText("Total Interest Recieved(Rs.)");
                // A new layout manager and adapter are set on every call, so the table reflects
                // the list passed this time rather than an earlier one.
                recycler_month_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_month_list.setAdapter(new RDReportAdapter(getContext(),monthList));
            }
        }else {

            ln_yearly_report.setVisibility(View.VISIBLE);
            ln_monthly_report.setVisibility(View.GONE);
            if (yearList.isEmpty()){
                ln_monthly_report.setVisibility(View.GONE);
                ln_yearly_report.setVisibility(View.GONE);
            }else {
                txt_year_header.setText("Bank FD TDR "+ "- "+"Yearly"+" Report");
                txt_year_deposit_header.setText("Amount Deposited(Rs.)");
                txt_year_interest_header.setText("Interest Recieved(Rs.)");
                txt_yearend_balance.setText("Total Interest Recieved(Rs.)");
                recycler_year_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                recycler_year_list.setAdapter(new RDReportAdapter(getContext(),yearList));
            }


        }


        // A RadioGroup holds only one such listener, so each call of displayReceivedData replaces
        // the previous listener with one bound to the new lists.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                RadioButton radioButton = group.findViewById(checkedId);

                if (radioButton.isChecked()){

                    // The choice is made by the button's label, not its id: only the exact text
                    // "Monthly" selects the monthly table, and any other label shows the yearly
                    // one.
                    if (radioButton.getText().toString().equals("Monthly")){
                        ln_monthly_report.setVisibility(View.VISIBLE);
                        ln_yearly_report.setVisibility(View.GONE);

                        if (monthList.isEmpty()){
                            ln_monthly_report.setVisibility(View.GONE);
                            ln_yearly_report.setVisibility(View.GONE);
                        }else {
                            txt_month_header.setText("Bank FD TDR "+ "- "+"Monthly"+" Report");
                            txt_month_deposit_header.setText("Amount Deposited(Rs.)");
                            txt_month_interest_header.setText("Interest Recieved(Rs.)");
                            txt_monthend_balance.setText("Total Interest Recieved(Rs.)");
                            recycler_month_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycler_month_list.setAdapter(new RDReportAdapter(getContext(),monthList));
                        }

                    }else {

                        ln_yearly_report.setVisibility(View.VISIBLE);
                        ln_monthly_report.setVisibility(View.GONE);

                        if (yearList.isEmpty()){
                            ln_monthly_report.setVisibility(View.GONE);
                            ln_yearly_report.setVisibility(View.GONE);
                        }else {
                            txt_year_header.setText("Bank FD TDR "+ "- "+"Yearly"+" Report");
                            txt_year_deposit_header.setText("Amount Deposited(Rs.)");
                            txt_year_interest_header.setText("Interest Recieved(Rs.)");
                            txt_yearend_balance.setText("Total Interest Recieved(Rs.)");
                            recycler_year_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recycler_year_list.setAdapter(new RDReportAdapter(getContext(),yearList));
                        }
                    }


                }
            }
        });

    }

    /**
     * Keeps the list it receives and reads it on every bind, so the row count is the list's size
     * at the moment the RecyclerView asks for it.
     */
    public class RDReportAdapter extends RecyclerView.Adapter<RDReportAdapter.RDReportHolder> {

        Context mcontext;
        ArrayList<RDReport> list;

        public RDReportAdapter(Context context, ArrayList<RDReport> reports) {
            this.mcontext = context;
            this.list=reports;
        }

        @NonNull
        @Override
        public RDReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated from item_rd_report with attachToRoot false, because
            // RecyclerView attaches the row view itself.
            return new RDReportHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_rd_report, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RDReportHolder holder, int position) {

            // Rows alternate colour by index parity: positions 0, 2 and 4 get lv_bg_color_one, and
            // positions 1, 3 and 5 get lv_bg_color_two.
            holder.linerMain.setBackgroundColor(ContextCompat.getColor(mcontext,
                    position % 2 == 0 ? R.color.lv_bg_color_one : R.color.lv_bg_color_two));

            // Values go through String.valueOf, so numbers appear without digit grouping or fixed
            // decimals; the first column reads getMonth() in both the monthly and the yearly
            // tables.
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
         * Caches the four text cells and the row container from the inflated item, so binding does
         * not search the view tree again.
         */
        public class RDReportHolder extends RecyclerView.ViewHolder {
            TextView tvYear,tvAmountDep,tvInterest,tvTotalInterest;
            LinearLayout linerMain;
            public RDReportHolder(@NonNull View view) {
                super(view);
                tvYear=view.findViewById(R.id.tvYear);
                tvAmountDep=view.findViewById(R.id.tvAmountDep);
                tvInterest=view.findViewById(R.id.tvInterest);
                tvTotalInterest=view.findViewById(R.id.tvTotalInterest);
                linerMain=view.findViewById(R.id.linerMain);
            }
        }
    }
}
