/*
 * Shows a fixed question-and-answer guide on recurring deposits as an expandable list. Each group
 * row is a question title, and its children are the lines of a string-array resource. initListData
 * fills GroupList with 14 titles and ChildList with 14 lists keyed by those titles. The nested
 * adapter finds a group's children by looking its title up in that map. onCreateView fills the
 * data before building the adapter, which keeps references to the same list and map.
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

public class RDInfoFragment extends Fragment {
    View view;
    ExpandableListViewAdapter expandableListAdapter;
    ExpandableListView expandableListView;

    /**
     * Children are found by group title, so every title must be a key in listDataChild, or
     * getChild and getChildrenCount throw NullPointerException. Titles must also be distinct,
     * since a repeated key would leave two groups sharing one answer list.
     */
    public static class ExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<String> listDataGroup;
        private HashMap<String, List<String>> listDataChild;

        public ExpandableListViewAdapter(Context context, List<String> listDataGroup,HashMap<String, List<String>> listDataChild)
        {
            this.context = context;
            this.listDataGroup = listDataGroup;
            this.listDataChild = listDataChild;
        }

        /**
         * Ids are just positions, so they cannot stay stable if the data changed.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // This is a two-step lookup: position to title, then title to that group's lines.
            return listDataChild.get(listDataGroup.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

            String childTitel = (String) getChild(groupPosition, childPosition);

            // A recycled row is reused as is; only a null view is inflated.
            if (view==null)
            {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the layout root's own layout parameters are
                // not applied.
                view = inflater.inflate(R.layout.list_row_child, null);
            }

            TextView childTextView =  view.findViewById(R.id.textViewChild);
            childTextView.setText(childTitel);

            return view;
        }

        @Override
        public int getChildrenCount (int groupPosition){
            return listDataChild.get(listDataGroup.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listDataGroup.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return listDataGroup.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
        {
            String groupTitel = (String) getGroup(groupPosition);

            if (view==null){
                LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view=inflater.inflate(R.layout.list_row_group, null);
            }

            TextView groupTextView =  view.findViewById(R.id.textViewGroup);
            // A null typeface with BOLD keeps the default font family and only sets the style.
            groupTextView.setTypeface(null, Typeface.BOLD);
            groupTextView.setText(groupTitel);

            return view;
        }
    }

    /**
     * The title-to-answers map and the ordered title list are both created in onCreateView and
     * filled by initListData.
     */
    private HashMap<String, List<String>> ChildList;
    private List<String> GroupList;

    public RDInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_r_d_info, container, false);

        expandableListView =  view.findViewById(R.id.expandableListView);
        GroupList = new ArrayList<>();
        ChildList = new HashMap<String, List<String>>();
        // Must run before the adapter below is built.
        initListData();

        expandableListAdapter = new ExpandableListViewAdapter(getActivity(), GroupList, ChildList);
        expandableListView.setAdapter(expandableListAdapter);
        return view;
    }

    /**
     * Pairs the title at index n with string array rd(n+1) for n from 0 to 13. It relies on
     * getResources, which works here because it is called from onCreateView while the fragment is
     * attached.
     */
    private void initListData() {

        GroupList.add("What is RD (Recurring deposit)?");
        GroupList.add("How does RD Work?");
        GroupList.add("Term");
        GroupList.add("Interest Rate");
        GroupList.add("Compounding Frequency");
        GroupList.add("Features");
        GroupList.add("Eligibility");

        GroupList.add("Deposit Limits ");
        GroupList.add("Penalty for Non-Deposit");
        GroupList.add("Interest credit method");
        GroupList.add("Pre-Mature Closure");
        GroupList.add("Loan Facility");
        GroupList.add("Account Transfer");
        GroupList.add("Nomination");

        // Each array is copied into a mutable ArrayList; the loops for rd12 to rd14 below give the
        // same result by adding items one at a time.
        List<String> InfoFirst = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.rd1)));


        List<String> InfoSecond = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd2)));

        List<String> InfoThree = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd3)));

        List<String> InfoFour = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd4)));
        List<String> InfoFive = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd5)));
        List<String> InfoSix = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd6)));

        List<String> InfoSeven = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd7)));
        List<String> InfoEight = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd8)));
        List<String> InfoNine = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd9)));
        List<String> InfoTen = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd10)));
        List<String> InfoEleven = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rd11)));

        List<String> InfoTwelve = new ArrayList<>();
        for(String str : getResources().getStringArray(R.array.rd12)){
            InfoTwelve.add(str);
        }
        List<String> InfoThirteen = new ArrayList<>();
        for(String str : getResources().getStringArray(R.array.rd13)){
            InfoThirteen.add(str);
        }
        List<String> InfoFourteen = new ArrayList<>();
        for(String str : getResources().getStringArray(R.array.rd14)){
            InfoFourteen.add(str);
        }



        // Keys are taken by index, so moving a title in the add calls above pairs it with a
        // different answer array.
        ChildList.put(GroupList.get(0), InfoFirst);
        ChildList.put(GroupList.get(1), InfoSecond);
        ChildList.put(GroupList.get(2), InfoThree);
        ChildList.put(GroupList.get(3), InfoFour);
        ChildList.put(GroupList.get(4), InfoFive);
        ChildList.put(GroupList.get(5), InfoSix);
        ChildList.put(GroupList.get(6), InfoSeven);

        ChildList.put(GroupList.get(7), InfoEight);
        ChildList.put(GroupList.get(8), InfoNine);
        ChildList.put(GroupList.get(9), InfoTen);
        ChildList.put(GroupList.get(10), InfoEleven);

        ChildList.put(GroupList.get(11), InfoTwelve);
        ChildList.put(GroupList.get(12), InfoThirteen);
        ChildList.put(GroupList.get(13), InfoFourteen);

    }



}
