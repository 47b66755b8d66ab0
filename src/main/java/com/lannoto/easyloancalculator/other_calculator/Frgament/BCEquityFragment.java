/*
 * Estimates the charges and net profit of a single equity buy-and-sell trade. Spinner and radio
 * listeners only record the current selections in fields. The calculate button checks the three
 * text inputs through Contants and then calls setResult. setResult reads those fields, computes
 * turnover, brokerage, STT, stamp duty, GST, exchange and SEBI charges, writes them into the
 * result views and shows the result panel. The reset button clears every input and output and
 * hides the panel and the soft keyboard; spinner positions are the only link between the lists
 * built in initViewAction and the switch cases in setResult.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class BCEquityFragment extends Fragment {
    MaterialSpinner spTradeType, spStockBroker, spState;

    View view;
    /**
     * Holds the text of the checked radio button and starts as "NSE" until the user picks one;
     * setResult reads it when computing the SEBI charge.
     */
    String shareType = "NSE";
    EditText txtBuy, txtSell, txtQuantity;

    RadioGroup radio_group;
    TextView btn_calculate, btn_reset;
    LinearLayout ln_calculation;
    TextView tvNetProfit, tvTurnover, tvBrokerage, tvSTTotal, tvExchangeTxnCharge, tvClearingCharge, tvGST, tvSEBI, tvStampDuty,
            tvPointsToBreakeven, tvTotalTaxAndCharges;
    /**
     * Spinner positions copied by the listeners in initViewAction; all start at 0, so setResult
     * follows the first entry of each list until a choice is made.
     */
    int states = 0, stockBroker = 0, tradeType = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_b_c_equity, container, false);
        txtBuy = view.findViewById(R.id.txtBuy);
        txtSell = view.findViewById(R.id.txtSell);
        txtQuantity = view.findViewById(R.id.txtQuantity);
        spTradeType = view.findViewById(R.id.spTradeType);
        spStockBroker = view.findViewById(R.id.spStockBroker);
        spState = view.findViewById(R.id.spState);
        radio_group = view.findViewById(R.id.radio_group);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ln_calculation = view.findViewById(R.id.ln_calculation);
        tvNetProfit = view.findViewById(R.id.tvNetProfit);
        tvTurnover = view.findViewById(R.id.tvTurnover);
        tvBrokerage = view.findViewById(R.id.tvBrokerage);
        tvSTTotal = view.findViewById(R.id.tvSTTotal);
        tvExchangeTxnCharge = view.findViewById(R.id.tvExchangeTxnCharge);
        tvClearingCharge = view.findViewById(R.id.tvClearingCharge);
        tvGST = view.findViewById(R.id.tvGST);
        tvSEBI = view.findViewById(R.id.tvSEBI);
        tvStampDuty = view.findViewById(R.id.tvStampDuty);
        tvPointsToBreakeven = view.findViewById(R.id.tvPointsToBreakeven);
        tvTotalTaxAndCharges = view.findViewById(R.id.tvTotalTaxAndCharges);

        initViewAction();
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the button's label rather than its id, so setResult compares shareType
                // against button text.
                RadioButton radioButton = group.findViewById(checkedId);
                shareType = radioButton.getText().toString();
            }
        });
        // Clears outputs to empty strings, unlike the "0" values written after a calculation whose
        // input does not parse.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtBuy.setText("");
                txtSell.setText("");
                txtQuantity.setText("");
                tvNetProfit.setText("");
                tvTurnover.setText("");
                tvBrokerage.setText("");
                tvSTTotal.setText("");
                tvExchangeTxnCharge.setText("");
                tvClearingCharge.setText("");
                tvGST.setText("");
                tvSEBI.setText("");
                tvStampDuty.setText("");
                tvPointsToBreakeven.setText("");
                tvTotalTaxAndCharges.setText("");
                ln_calculation.setVisibility(View.GONE);
                hideKeyBoard();
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate runs on all three fields and validatedot only on the two prices; &&
                // short-circuits, so the first failing check skips the rest and only the toast
                // appears.
                if (Contants.validate(txtBuy) && Contants.validate(txtSell) && Contants.validate(txtQuantity)
                        && Contants.validatedot(txtBuy) && Contants.validatedot(txtSell)) {
                    setResult();
                } else {
                    Toast.makeText(getContext(), "Please Enter Valid Details", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;

    }

    /**
     * The calculation runs only when both prices parse to non-null values and the quantity parses
     * as an int; otherwise the result views show "0".
     */
    public void setResult() {
        // A null from Contants.floatPaser for either price sets isError, which later routes
        // control to the zero-filled branch.
        Float buyPrice = Contants.floatPaser(txtBuy);
        Float salePrice = Contants.floatPaser(txtSell);
        boolean isError = isNullFloat(buyPrice, salePrice);

        Integer qty;
        try {
            // Integer.valueOf rejects empty text and decimals such as "10.5" with
            // NumberFormatException, which leaves qty null and also sends control to the
            // zero-filled branch.
            qty = Integer.valueOf(txtQuantity.getText().toString());
        } catch (NumberFormatException e) {
            qty = null;
        }

        buyPrice = Contants.floatPaser(txtBuy);
        salePrice = Contants.floatPaser(txtSell);

        if (qty != null && !isError) {
            double netProfit = 0, turnover = 0, brokerage = 0, stt = 0, stampDuty = 0, totalTaxAndCharges = 0,
                    exchangeTransaction = 0, ipft = 0, clg = 0, sebi = 0, dpc = 0, gst = 0;
            View radioButton = radio_group.findViewById(radio_group.getCheckedRadioButtonId());
            // indexOfChild gives the checked button's position in the group: 0 for the first
            // child, and -1 when none is checked because the lookup of id -1 returns null; only
            // position 0 adds stamp duty below.
            int idx = radio_group.indexOfChild(radioButton);
            // Turnover is buy value plus sell value: buying 10 at 100 and selling at 110 gives
            // 1000 + 1100 = 2100.
            turnover = (buyPrice * qty) + (qty * salePrice);
            // Brokerage depends on broker position and trade type, and percentage rates are capped
            // at 20: at 0.03%, a turnover of 50,000 gives 15 while 100,000 gives 30, which is
            // capped to 20. A combination with no matching branch, such as trade type 3, leaves
            // brokerage at its initial 0.
            switch (stockBroker) {

                case 0:
                    if (tradeType == 0)
                        brokerage = (turnover * 0.0003) > 20 ? 20 : (turnover * 0.0003);
                    else if (tradeType == 1)
                        brokerage = 0;
                    else if (tradeType == 2)
                        brokerage = 20;
                    break;
                case 1:
                    if (tradeType == 0 || tradeType == 1)
                        brokerage = (turnover * 0.0005) > 20 ? 20 : (turnover * 0.0005);
                    else if (tradeType == 2)
                        brokerage = 20;
                    break;
                case 2:
                    if (tradeType == 0)
                        brokerage = 20;
                    else if (tradeType == 1)
                        brokerage = 20;
                    else if (tradeType == 2)
                        brokerage = 20;

                    break;
                case 3:
                    if (tradeType == 0)
                        brokerage = 20;
                    else if (tradeType == 1)
                        brokerage = 0;
                    break;
                case 4:
                    if (tradeType == 0 || tradeType == 1) {
                        brokerage = 0;
                    } else if (tradeType == 2)
                        brokerage = 20;
                    break;
            }
            // ipft only feeds the GST base below: 0.05% of turnover for trade types 0 and 1, a
            // flat 100 for type 2, and 0 for type 3 since no branch sets it.
            if (tradeType == 0 || tradeType == 1) {
                ipft = turnover * 0.0005;
            } else if (tradeType == 2) {
                ipft = 100;
            }

            // Intraday STT is 0.025% of the sell value (1100 gives 0.275), and stamp duty is 2100 *
            // 0.00002 = 0.042 when idx is 0. The other types take their own rates below.
            if (tradeType == 0) {
                stt = (qty * salePrice) * 0.00025;
                if (idx == 0) {
                    stampDuty = turnover * 0.00002;
                } else {
                    stampDuty = 0;
                }
            } else {
                // Trade type 1 charges 0.1% of the whole turnover and sets no stamp duty, so 2100
                // gives an STT of 2.1.
                if (tradeType == 1) {
                    stt = turnover * 0.001;
                } else {
                    if (tradeType == 2) {
                        stt = (qty * salePrice) * 0.0001;
                        if (idx == 0) {
                            stampDuty = turnover * 0.00002;
                        }
                    } else if (tradeType == 3) {
                        // Type 3 takes 0.05% of the sell value as STT and, for radio position 0,
                        // 0.003% of the sell value as stamp duty.
                        stt = (qty * salePrice) * 0.0005;
                        if (idx == 0) {
                            stampDuty = qty * salePrice * 0.00003;
                        }
                    }
                }
            }

            // GST is 18% of brokerage plus 0.05% of turnover, plus ipft in most cases. State
            // positions 3, 7 and 8 always add ipft, position 1 never does, and the others leave it
            // out only for trade type 1. Trace: brokerage 0.63, turnover 2100 and ipft 1.05 give
            // 0.18 * (0.63 + 1.05 + 1.05) = 0.4914.
            switch (states) {
                case 0:

                    if (tradeType != 1) {

                        gst = (0.18) * (brokerage + turnover * 0.0005 + ipft);
                    } else {
                        gst = ((0.18) * (brokerage +
                                (turnover * 0.0005)));
                    }

                    break;
                case 1:
                    if (tradeType == 1) {
                        gst = ((0.18) * (
                                brokerage + (turnover * 0.0005)));
                    } else {
                        gst = (0.18) * (brokerage + turnover * 0.0005);
                    }
                    break;

                case 2:
                    if (tradeType == 1) {
                        gst = ((0.18) * (brokerage + (turnover * 0.0005)));
                    } else {
                        gst = ((0.18) * (brokerage + turnover * 0.0005 + ipft));
                    }

                    break;

                case 3:
                    gst = ((0.18) * (brokerage + turnover * 0.0005 + ipft));

                    break;
                case 4:
                    if (tradeType == 1) {
                        gst = ((0.18) * (brokerage + (turnover * 0.0005)));
                    } else {

                        gst = ((0.18) * (brokerage + turnover * 0.0005 + ipft));

                    }
                    break;
                case 5:
                    if (tradeType == 1) {
                        gst = ((0.18) * (brokerage + (turnover * 0.0005)));
                    } else {
                        gst = ((0.18) * (brokerage + turnover * 0.0005 + ipft));
                    }
                    break;
                case 6:

                    switch (tradeType) {
                        case 0:
                            gst = ((0.18)* (
                                    brokerage + turnover * 0.0005 + ipft));
                            break;
                        case 1:
                            gst = ((0.18) * (
                                    brokerage + (turnover * 0.0005)));
                            break;
                        case 2:
                            gst = ((0.18) * (
                                    brokerage + turnover * 0.0005 + ipft));
                            break;
                        default:
                            gst = ((0.18) * (
                                    brokerage + turnover * 0.0005 + ipft));
                            break;
                    }
                    break;
                case 7:
                    gst = ((0.18) * (

                            brokerage + turnover * 0.0005 + ipft));

                    break;
                case 8:

                    gst = ((0.18) * (brokerage + turnover * 0.0005 + ipft

                    ));

                    break;
                case 9:
                    if (tradeType != 1) {
                        gst = ((0.18) * (brokerage + turnover * 0.0005 + ipft));
                    } else {
                        gst = ((0.18) * (brokerage + (turnover * 0.0005)));
                    }

                    break;

            }

            // dpc and clg stay 0 but remain in the total sum, so the clearing charge view shows
            // 0.00.
            dpc = 0;


            // The exchange charge is 0.00345% of turnover, so 2100 gives 0.07245; SEBI below is
            // 0.0001% of turnover, giving 0.0021, with the same result for either value of
            // shareType.
            exchangeTransaction = (turnover * 0.0000345);
            clg = 0;
            if (shareType.equals("NSE")) {
                sebi = (turnover) * 0.000001;
            } else {
                sebi = turnover * 0.000001;
            }
            // Math.round on the sum times 100, cast to double and divided by 100, keeps two
            // decimals: the traced parts 0.07245 + 0.4914 + 0.042 + 0.275 + 0.0021 + 0.63 =
            // 1.51295 become 151 and then 1.51.
            totalTaxAndCharges = (double) Math.round((exchangeTransaction + gst + stampDuty + stt + sebi + dpc + clg + brokerage) * 100) / 100;
            // Net profit is sell value minus buy value minus the rounded charges: 1100 - 1000 -
            // 1.51 = 98.49, and a loss comes out negative.
            netProfit = (double) Math.round((((qty * salePrice) - (qty * buyPrice)) - totalTaxAndCharges) * 100) / 100;
            // Points to break even: the charges spread over the quantity.
            showResult(new TextView[]{tvTurnover, tvBrokerage, tvSTTotal, tvExchangeTxnCharge, tvClearingCharge, tvGST, tvSEBI, tvStampDuty,
                    tvTotalTaxAndCharges, tvPointsToBreakeven}, turnover, brokerage, stt, exchangeTransaction, clg, gst, sebi, stampDuty,
                    totalTaxAndCharges, totalTaxAndCharges / qty);
            // Formatted here rather than in showResult because this view carries a label prefix;
            // %.2f follows the default locale's decimal separator.
            tvNetProfit.setText("Net Profit:   " + String.format("%.2f", netProfit));
            // The panel becomes visible only on this path; reset hides it again.
            ln_calculation.setVisibility(View.VISIBLE);
            // Returning here keeps the zero-filling calls below from overwriting the results just
            // shown.
            return;
        }
        // Reached only when a price or the quantity does not parse, so every listed view is set to "0".
        resetResult(tvTurnover,
                tvBrokerage, tvSTTotal, tvExchangeTxnCharge, tvClearingCharge,
                tvGST, tvSEBI, tvStampDuty, tvTotalTaxAndCharges, tvPointsToBreakeven);
        resetNetProfit(tvNetProfit);
    }

    public void hideKeyBoard() {
        // Needs the fragment to be attached, since getActivity supplies both the input method
        // service and the focused view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        // With no input manager or no focused view there is nothing to hide, so the empty branch
        // just skips the call.
        if (imm == null || v == null) {
        } else {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Null entries are skipped so that one missing view does not stop the others from being set to
     * "0".
     */
    private void resetResult(TextView... textViews) {
        for (TextView tv : textViews) {
            if (tv != null)
                tv.setText("0");
        }
    }

    /**
     * Writes each value at two decimals into the view at the same position.
     */
    private void showResult(TextView[] textViews, double... values) {
        // The loop is bounded by textViews.length, so values needs at least as many entries; the
        // single caller passes ten of each in matching order.
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(String.format("%.2f", values[i]));
        }
    }

    /**
     * Returns true as soon as any argument is null; called with no arguments it returns false.
     */
    private boolean isNullFloat(Float... floats) {
        for (Float f : floats) {
            if (f == null)
                return true;
        }
        return false;
    }

    /**
     * Writes the same label prefix as the success path, followed by a plain 0 without decimals.
     */
    private void resetNetProfit(TextView... textViews) {
        for (TextView tv : textViews) {
            if (tv != null)
                tv.setText("Net Profit:   " + "0");
        }
    }


    /**
     * Each list's order fixes the numbers setResult switches on: trade types 0 to 3, broker
     * positions 0 to 4 and state positions 0 to 9. Reordering or inserting an entry changes which
     * formulas apply.
     */
    private void initViewAction() {
        List<String> tradeTypes = new ArrayList<>();
        tradeTypes.add("Intraday");
        tradeTypes.add("Delivery");
        tradeTypes.add("Futures");
        tradeTypes.add("Options");
        spTradeType.setItems(tradeTypes);
        spTradeType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Only the position is kept; the item text is not used.
                tradeType = position;
            }
        });
        List<String> brokers = new ArrayList<>();
        brokers.add("Zerodha");
        brokers.add("5Paisa");
        brokers.add("Upstox");
        brokers.add("Angel Broking");
        brokers.add("Trade Smart");
        spStockBroker.setItems(brokers);
        spStockBroker.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                stockBroker = position;
            }
        });
        List<String> states = new ArrayList<>();
        states.add("Andhra Pradesh");
        states.add("Delhi");
        states.add("Gujarat");
        states.add("Karnataka");
        states.add("Madhya Pradesh");
        states.add("Maharashtra");
        states.add("Rajasthan");
        states.add("Tamil Nadu");
        states.add("Uttar Pradesh");
        states.add("West Bengal");
        spState.setItems(states);
        spState.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Qualified with BCEquityFragment.this because the local list named states shadows
                // the int field of the same name.
                BCEquityFragment.this.states = position;
            }
        });
    }

}
