/*
 * Shows a fixed set of STDR questions and answers in an ExpandableListView. onCreateView fills 16
 * group titles and, for each one, the lines of a string-array resource, stored in ChildList under
 * the title. The nested adapter then finds a group's children by its title string. The adapter
 * keeps the same list and map the fragment filled, so initListData must run before the adapter is
 * built.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannoto.easyloancalculator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class STDRInfoFragment extends Fragment {
    View view;
    ExpandableListView expandableListView;
    ExpandableListViewAdapter expandableListAdapter;
    /**
     * Group titles in display order; their text also serves as the ChildList keys.
     */
    private List<String> GroupList;
    /**
     * Maps each title to its answer lines. Titles must stay distinct, because a repeated title
     * would overwrite the earlier entry and both groups would show the same children.
     */
    private HashMap<String, List<String>> ChildList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_f_d_info, container, false);
        expandableListView = view.findViewById(R.id.expandableListView);
        GroupList = new ArrayList<>();
        ChildList = new HashMap<>();
        // Runs before the adapter is created. getResources here relies on the fragment being
        // attached, which holds during onCreateView.
        initListData();
        expandableListAdapter = new ExpandableListViewAdapter(getActivity(), GroupList, ChildList);
        expandableListView.setAdapter(expandableListAdapter);
        return view;
    }
    /**
     * Each GroupList index from 0 to 15 is paired with one resource array below. Adding a title
     * without a matching put leaves getChildrenCount looking up a missing key.
     */
    private void initListData() {

        GroupList.add("What is STDR?");
        GroupList.add("How does STDR work?");
        GroupList.add("Term");
        GroupList.add("Interest Rate");
        GroupList.add("Compounding Frequency");
        GroupList.add("Features");
        GroupList.add("Tax Benefits");
        GroupList.add("Who can open the account?");
        GroupList.add("Account Conversions");
        GroupList.add("Deposite Limits");
        GroupList.add("Intrest Credit Method");
        GroupList.add("Auto-Renewal Facility");
        GroupList.add("Pre-Mature Closure");
        GroupList.add("Loan Facility");
        GroupList.add("Nomination Facility");
        GroupList.add("NRI");

        // Arrays.asList gives a fixed-size view of the array, so copying it into an ArrayList
        // yields a growable list in resource order, the same result the loops further down
        // produce.
        List<String> stdr=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr)));
        List<String> work=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_work)));
        List<String> term=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_term)));
        List<String> rate=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_rate)));
        List<String> frequency=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_frequency)));

        List<String> features=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_features)));
        List<String> benefit=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_benefit)));
        List<String> account=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_account)));
        List<String> conversion=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_conversation)));
        List<String> limit=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_limit)));
        List<String> method=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.string_array_stdr_method)));

        List<String> facility = new ArrayList<>();
        String[] fac_arr = getResources().getStringArray(R.array.string_array_stdr_facility);
        for (String str : fac_arr){
            facility.add(str);
        }
        List<String> closure = new ArrayList<>();
        String[] closure_arr = getResources().getStringArray(R.array.string_array_stdr_closure);
        for (String str : closure_arr){
            closure.add(str);
        }
        List<String> loanFacility = new ArrayList<>();
        String[] loanfacility_arr = getResources().getStringArray(R.array.string_array_stdr_loanfacility);
        for (String str : loanfacility_arr){
            loanFacility.add(str);
        }
        List<String> nominee = new ArrayList<>();
        String[] nomi_arr = getResources().getStringArray(R.array.string_array_stdr_nominee);
        for (String str : nomi_arr){
            nominee.add(str);
        }
        List<String> nri = new ArrayList<>();
        String[] nri_arr = getResources().getStringArray(R.array.string_array_stdr_nri);
        for (String str : nri_arr){
            nri.add(str);
        }
        // Keys are taken from GroupList by index, so the order of the add calls above decides
        // which array each title gets.
        ChildList.put(GroupList.get(0), stdr);
        ChildList.put(GroupList.get(1), work);
        ChildList.put(GroupList.get(2), term);
        ChildList.put(GroupList.get(3), rate);
        ChildList.put(GroupList.get(4), frequency);

        ChildList.put(GroupList.get(5), features);
        ChildList.put(GroupList.get(6), benefit);
        ChildList.put(GroupList.get(7), account);
        ChildList.put(GroupList.get(8), conversion);
        ChildList.put(GroupList.get(9), limit);

        ChildList.put(GroupList.get(10), method);
        ChildList.put(GroupList.get(11), facility);
        ChildList.put(GroupList.get(12), closure);
        ChildList.put(GroupList.get(13), loanFacility);
        ChildList.put(GroupList.get(14), nominee);

        ChildList.put(GroupList.get(15), nri);

    }
    /**
     * Declared static, so it holds no reference to the fragment and works only from the Context,
     * list and map passed to it.
     */
    public static class ExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<String> listDataGroup;
        private HashMap<String, List<String>> listDataChild;

        /**
         * Stores the given list and map without copying them, so the adapter sees the fragment's
         * own collections.
         */
        public ExpandableListViewAdapter(Context context, List<String> listDataGroup, HashMap<String, List<String>> listChildData) {
            this.context = context;
            this.listDataGroup = listDataGroup;
            this.listDataChild = listChildData;
        }

        @Override
        public int getGroupCount() {
            return this.listDataGroup.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Looks up the group's children through its title. A title with no ChildList entry
            // makes get return null, and the size call then throws a NullPointerException.
            return this.listDataChild.get(this.listDataGroup.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.listDataGroup.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return this.listDataChild.get(this.listDataGroup.get(groupPosition))
                    .get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Child ids are unique only within a group; hasStableIds returning false tells the list
         * view not to rely on ids across data changes.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            // Inflates a row layout only when no recycled view is offered; a reused view just gets
            // its text replaced below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_row_group, null);
            }
            TextView textViewGroup = convertView.findViewById(R.id.textViewGroup);
            textViewGroup.setText(headerTitle);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final String childText = (String) getChild(groupPosition, childPosition);
            // Same recycling as the group rows, using the child layout and its text view.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_row_child, null);
            }
            TextView textViewChild = convertView.findViewById(R.id.textViewChild);
            textViewChild.setText(childText);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child reports as selectable, so the list view lets child rows be clicked.
            return true;
        }

    }
}
