/*
 * Shows a list of monthly payment records in a RecyclerView, where each row comes from one item
 * layout that holds two alternative sections. A record whose principal text is "break" shows only
 * the second section, with its balance text as a label. Any other record shows the first section
 * with its number, principal, interest and balance, on a background striped by position. The list
 * is kept by reference and read on every bind and count.
 */
package com.lannoto.easyloancalculator.other_calculator.Adapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Models.MonthlyPaymentRecord;

import java.util.ArrayList;

public class RecuringDepositeAdpter extends RecyclerView.Adapter<RecuringDepositeAdpter.MyViewHolder> {
    /**
     * The caller's list itself is stored, not a copy, so changes the caller makes to it show up in
     * getItemCount and later binds.
     */
    public ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList;
    Context context;


    public RecuringDepositeAdpter(Context context, ArrayList<MonthlyPaymentRecord> monthlyPaymentRecordArrayList){
        this.monthlyPaymentRecordArrayList = monthlyPaymentRecordArrayList;
        this.context=context;
    }
    @Override
    public RecuringDepositeAdpter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView adds the row to the parent itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_report_itemview1,parent,false);
        return new RecuringDepositeAdpter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder( RecuringDepositeAdpter.MyViewHolder holder, int position) {

        // The comparison ignores case, so "Break" also marks a separator row.
        if(monthlyPaymentRecordArrayList.get(position).getPrincipal().equalsIgnoreCase("break")){
            // Rows are recycled, so both branches set the visibility of both sections; otherwise a
            // reused row could keep showing the section from its earlier record.
            holder.ly1.setVisibility(View.GONE);
            holder.ly2.setVisibility(View.VISIBLE);
            holder.txt_end_of.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
        }

        else {
            // For example, position 3 gives 1 and uses lv_bg_color_two, and position 4 gives 0 and
            // uses lv_bg_color_one; only ly1 gets this colour.
            int colorPos = position % 2;
            holder.ly1.setBackgroundColor(ContextCompat.getColor(context, colorPos != 0 ? R.color.lv_bg_color_two : R.color.lv_bg_color_one));
            holder.ly1.setVisibility(View.VISIBLE);
            holder.ly2.setVisibility(View.GONE);
            holder.txt_no_of_year.setText(monthlyPaymentRecordArrayList.get(position).getNum());
            holder.txt_principal.setText(monthlyPaymentRecordArrayList.get(position).getPrincipal());
            holder.txt_balance.setText(monthlyPaymentRecordArrayList.get(position).getBalance());
            holder.txt_interest.setText(monthlyPaymentRecordArrayList.get(position).getInterest());
        }

    }

    @Override
    public int getItemCount() {
        return monthlyPaymentRecordArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView txt_no_of_year,txt_principal,txt_interest,txt_balance,txt_end_of;
        public LinearLayout ly1,ly2;
        /**
         * The child views are looked up once per inflated row and then reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_no_of_year=itemView.findViewById(R.id.txt_no_of_year);
            txt_principal=itemView.findViewById(R.id.txt_principal);
            txt_interest=itemView.findViewById(R.id.txt_interest);
            txt_balance=itemView.findViewById(R.id.txt_balance);
            txt_end_of=itemView.findViewById(R.id.txt_end_of);
            ly1=itemView.findViewById(R.id.ly1);
            ly2=itemView.findViewById(R.id.ly2);
        }
    }
}
