package com.lannoto.easyloancalculator.other_calculator;

import android.view.View;

// Interface for handling item clicks
public interface ItemClickListener {
    /**
     * Implementations get the clicked view and the int the caller passes.
     */
    void onCalcClick(View view, int position);
}
