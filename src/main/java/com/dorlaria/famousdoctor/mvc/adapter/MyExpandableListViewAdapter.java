/*
 * Backs the city picker's expandable list: each group row shows a map entry's "province" value,
 * and an expanded group shows one child, a grid of that group's counties in three columns.
 * children is indexed in step with groups and may be shorter while counties are still arriving,
 * and a group without an entry reports no child. Choosing a county calls Callback2 with the
 * county's id, the group's name and the county's name.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.CountyInfoData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The city picker's list: a row for each province or city ("province" is its name, "provinceid"
 * its id); an open city shows its counties in a grid of three columns, children.get(group).
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private static final int COLUMNS = 3;

    private Context mContext;
    private List<Map<String, String>> groups;
    private List<List<CountyInfoData>> children;
    private Callback2 callback;

    public MyExpandableListViewAdapter(Context mContext, List<Map<String, String>> groups,
                                       List<List<CountyInfoData>> children, Callback2 callback) {
        this.mContext = mContext;
        this.groups = groups;
        this.children = children;
        this.callback = callback;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /** One grid of counties, once they have arrived. */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group has exactly one child, the whole grid, once children holds an entry at its
        // index. For example, with 5 groups and 2 county lists, groups 0 and 1 report 1 and groups
        // 2 to 4 report 0.
        return groupPosition < children.size() ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, since the one child is the group's whole county list.
        return children.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_text, parent, false);
        }
        ((TextView) convertView).setText(groups.get(groupPosition).get("province"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The grid is built anew on every call and convertView is not reused, so its adapter and
        // click handler always match this group.
        final List<CountyInfoData> counties = children.get(groupPosition);
        final String cityName = groups.get(groupPosition).get("province");
        List<String> names = new ArrayList<>();
        for (CountyInfoData county : counties) {
            names.add(county.getCounty());
        }
        GridView grid = new GridView(mContext);
        grid.setNumColumns(COLUMNS);
        // This is 44dp per grid row converted to pixels, e.g. 88 px on a screen of density 2.0.
        int rowHeight = (int) (44 * mContext.getResources().getDisplayMetrics().density);
        // The height covers every row: the counties are rounded up to whole rows of three, so 7
        // counties give (7 + 2) / 3 = 3 rows, or 132dp, and an empty list gives height 0.
        grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                rowHeight * ((names.size() + COLUMNS - 1) / COLUMNS)));
        grid.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_pop_text, R.id.tv_pop_name, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // counties is captured as final so that the click can map the grid position back
                // to its county object.
                CountyInfoData county = counties.get(position);
                callback.click(parent, view, position, county.getCountyid(), cityName, county.getCounty());
            }
        });
        return grid;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** A county was chosen: its id (the area id), the city's name and its own name. */
    public interface Callback2 {
        void click(AdapterView<?> parent, View view, int position, String county, String cityName, String countyName);
    }
}
