/*
 * Shows a fixed question-and-answer guide about TDR deposits as an expandable list. initListData
 * fills GroupList with 17 headings and maps each heading text in ChildList to the lines of one
 * string-array resource, tdr1 to tdr17 in order. The nested adapter resolves every child by taking
 * the heading at a group position and looking that heading up in the map, so the two collections
 * must stay in step.
 */
package com.lannoto.easyloancalculator.other_calculator.Frgament;

import android.content.Context;
import android.graphics.Typeface;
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

/**
 * Fragment that builds the guide each time its view is created and hands both collections to the
 * adapter.
 */
public class FDInfoFragment extends Fragment {

    View view;
    ExpandableListViewAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    private List<String> GroupList;
    private HashMap<String, List<String>> ChildList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        view=  inflater.inflate(R.layout.fragment_f_d_info, parent, false);
        expandableListView=view.findViewById(R.id.expandableListView);
        // New collections on each onCreateView mean a recreated view does not append a second copy
        // of the headings.
        GroupList = new ArrayList<>();
        ChildList = new HashMap<>();
        // Must run before the adapter is built, because the adapter keeps the same list and map
        // references it is given.
        initListData();
        expandableListAdapter = new ExpandableListViewAdapter(getActivity(), GroupList, ChildList);
        expandableListView.setAdapter(expandableListAdapter);
        return view;
    }

    private void initListData() {

        // Heading order matters: the ChildList.put calls below pair headings by index 0 to 16, so
        // inserting or moving a heading here changes which answers it shows.
        GroupList.add("What is TDR?");
        GroupList.add("How does TDR work?");
        GroupList.add("Term");
        GroupList.add("Interest Rate");
        GroupList.add("Compounding Frequency");
        GroupList.add("Features");
        GroupList.add("Tax Benefits");
        GroupList.add("Who can open the account?");
        GroupList.add("How do you open the account?");
        GroupList.add("Deposite Limits");
        GroupList.add("Intrest Credit Method");
        GroupList.add("Pre-Mature Closure");
        GroupList.add("Loan Facility");
        GroupList.add("Account Conversions");
        GroupList.add("Account Transfer");
        GroupList.add("Nomination Facility");
        GroupList.add("NRI");


        // Each resource array is copied into its own ArrayList, one per heading.
        List<String> whatIsTdrList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr1)));
        List<String> howTdrWorksList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr2)));
        List<String> termList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr3)));
        List<String> interestRateList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr4)));
        List<String> compoundingList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr5)));
        List<String> FeatureList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr6)));
  List<String> BeneficialList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr7)));
  List<String> openAccountList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr8)));
  List<String> howopenList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr9)));
  List<String> DepositeList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr10)));
  List<String> MethodList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tdr11)));
        // These loops make the same copy as the Arrays.asList lines above, element by element.
        List<String> pretime = new ArrayList<>();
        String[] valuespr = this.getResources().getStringArray(R.array.tdr12);
        for (String x : valuespr) {
            pretime.add(x);
        }
        List<String> loanfacilityList = new ArrayList<>();
        String[] loanList = this.getResources().getStringArray(R.array.tdr13);
        for (String x : loanList) {
            loanfacilityList.add(x);
        }
        List<String> conversionList = new ArrayList<>();
        String[] conversionValue = this.getResources().getStringArray(R.array.tdr14);
        for (String x : conversionValue) {
            conversionList.add(x);
        }
        List<String> tranferList = new ArrayList<>();
        String[] transferValue = this.getResources().getStringArray(R.array.tdr15);
        for (String x : transferValue) {
            tranferList.add(x);
        }
        List<String> nominationList = new ArrayList<>();
        String[] nominationValue = this.getResources().getStringArray(R.array.tdr16);
        for (String x : nominationValue) {
            nominationList.add(x);
        }
        List<String> nriList = new ArrayList<>();
        String[] nriValue = this.getResources().getStringArray(R.array.tdr17);
        for (String x : nriValue) {
            nriList.add(x);
        }


        // Keys are the heading strings, so two equal headings would share one entry, and the later
        // put would replace the earlier answers.
        ChildList.put(GroupList.get(0), whatIsTdrList);
        ChildList.put(GroupList.get(1), howTdrWorksList);
        ChildList.put(GroupList.get(2), termList);
        ChildList.put(GroupList.get(3), interestRateList);
        ChildList.put(GroupList.get(4), compoundingList);
        ChildList.put(GroupList.get(5), FeatureList);
        ChildList.put(GroupList.get(6), BeneficialList);
        ChildList.put(GroupList.get(7), openAccountList);
        ChildList.put(GroupList.get(8), howopenList);
        ChildList.put(GroupList.get(9), DepositeList);
        ChildList.put(GroupList.get(10), MethodList);
        ChildList.put(GroupList.get(11), pretime);
        ChildList.put(GroupList.get(12), loanfacilityList);
        ChildList.put(GroupList.get(13), conversionList);
        ChildList.put(GroupList.get(14), tranferList);
        ChildList.put(GroupList.get(15), nominationList);
        ChildList.put(GroupList.get(16), nriList);




    }

    // List view Adapter
    public static class ExpandableListViewAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<String> listDataGroup;
        private HashMap<String, List<String>> listDataChild;

        /**
         * Stores the given references without copying them.
         */
        public ExpandableListViewAdapter(Context context, List<String> listDataGroup, HashMap<String, List<String>> listChildData) {
            this.context = context;
            this.listDataGroup = listDataGroup;
            this.listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Two-step lookup: the group position gives a heading, and the heading gives its
            // answer list. Every heading therefore needs an entry in the map, or this lookup gets
            // null.
            return this.listDataChild.get(this.listDataGroup.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, so they change if the lists are reordered; hasStableIds
            // reports false to match.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);
            // Reuses the recycled row when the list supplies one and inflates list_row_child only
            // when it does not.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_row_child, null);
            }
            TextView txtListChild = convertView.findViewById(R.id.textViewChild);
            txtListChild.setText(childText);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts the answer lines for the heading, through the same heading-to-map lookup as
            // getChild.
            return this.listDataChild.get(this.listDataGroup.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.listDataGroup.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.listDataGroup.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_row_group, null);
            }
            TextView lblListHeader = convertView.findViewById(R.id.textViewGroup);
            // The heading is set bold on every bind, reused views included.
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Answer rows report as selectable, so the list can deliver clicks on them.
            return true;
        }
    }
}
