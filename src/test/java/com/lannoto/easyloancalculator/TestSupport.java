package com.lannoto.easyloancalculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Drives screens the way a person does: start, type, tap, read. */
public final class TestSupport {

    private TestSupport() {
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is posted on the main thread. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The next activity started, waiting up to 10 s for work that ends on another thread (a
     * network reply) and then reaches the main thread; null if none was started.
     */
    public static Intent awaitNextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The class name of the next activity started from this one, or null. */
    public static String nextStarted(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps the REPORT tab. */
    public static void showReport(Activity activity) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
    }

    /** Opens the spinner's list and taps the entry with this text. */
    public static void pick(Activity activity, int spinnerId, String item) {
        MaterialSpinner spinner = activity.findViewById(spinnerId);
        spinner.expand();
        ListView entries = spinner.getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(entries.getAdapter().getItem(i)))) {
                entries.performItemClick(null, i, i);
                break;
            }
        }
        idle();
        assertEquals(item, spinner.getText().toString());
    }

    public static int rowCount(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    /** The report row at this position as "num|principal|interest|balance", or a separator's text. */
    public static String row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.scrollToPosition(position);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (row.findViewById(R.id.ly2).getVisibility() == View.VISIBLE) {
            return ((TextView) row.findViewById(R.id.txt_end_of)).getText().toString();
        }
        return ((TextView) row.findViewById(R.id.txt_no_of_year)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_principal)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_interest)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_balance)).getText();
    }

    /**
     * After a new calculation: the monthly report holds only its months and year rows, and the
     * yearly report its years and a Total row.
     */
    public static void assertFreshReport(Activity activity, int months, int years, String total) {
        assertEquals("End of Year -1", row(activity, 12));
        assertEquals(months + years, rowCount(activity));
        tap(activity, R.id.rd_yearly);
        assertEquals(years + 1, rowCount(activity));
        assertEquals(total, row(activity, years));
    }
}
