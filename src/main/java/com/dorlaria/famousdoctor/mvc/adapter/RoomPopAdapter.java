package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.UserSectionDataList;

import java.util.List;

/**
 * The departments of the clinic list's popup; the chosen one (setmPosition) is highlighted.
 */
public class RoomPopAdapter extends PopTextAdapter<UserSectionDataList> {

    public RoomPopAdapter(Context mContext, List<UserSectionDataList> mList) {
        super(mContext, mList);
    }

    /**
     * The row shows the department's name. Layout and highlight come from PopTextAdapter.
     */
    @Override
    protected String name(UserSectionDataList department) {
        return department.getDepartmentname();
    }
}
