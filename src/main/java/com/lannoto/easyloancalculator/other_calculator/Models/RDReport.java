/*
 * Holds one month of a deposit report: the month number, interest earned, amount deposited and end
 * balance. It implements Parcelable so that rows can be written to and rebuilt from an Android
 * Parcel.
 */
package com.lannoto.easyloancalculator.other_calculator.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class RDReport implements Parcelable {
   int month;
   double InterestEarned;
   double depositamount;
   double endBalance;

    public RDReport(int month, double interestEarned, double depositamount, double endBalance) {
        this.month = month;
        InterestEarned = interestEarned;
        this.depositamount = depositamount;
        this.endBalance = endBalance;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: the int month first, then
     * interest, deposit and end balance as doubles. Reordering either side shifts every value.
     */
    protected RDReport(Parcel in) {
        month = in.readInt();
        InterestEarned = in.readDouble();
        depositamount = in.readDouble();
        endBalance = in.readDouble();
    }

    /**
     * Android calls CREATOR to rebuild instances and arrays when unparcelling; newArray only
     * allocates a null-filled array.
     */
    public static final Creator<RDReport> CREATOR = new Creator<RDReport>() {
        @Override
        public RDReport createFromParcel(Parcel in) {
            return new RDReport(in);
        }

        @Override
        public RDReport[] newArray(int size) {
            return new RDReport[size];
        }
    };

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getInterestEarned() {
        return InterestEarned;
    }

    public void setInterestEarned(double interestEarned) {
        InterestEarned = interestEarned;
    }

    public double getDepositamount() {
        return depositamount;
    }

    public void setDepositamount(double depositamount) {
        this.depositamount = depositamount;
    }

    public double getEndBalance() {
        return endBalance;
    }

    public void setEndBalance(double endBalance) {
        this.endBalance = endBalance;
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    // This order must match the Parcel constructor, which reads the values back positionally.
    dest.writeInt(month);
    dest.writeDouble(InterestEarned);
    dest.writeDouble(depositamount);
    dest.writeDouble(endBalance);
    }
}
