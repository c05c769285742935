package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;

import com.dorlaria.famousdoctor.bean.UserSectionDataList;

import java.util.List;

/**
 * The departments of the doctor list's popup, shown as the clinic list shows them.
 */
public class SDoctorRoomPopAdapter extends RoomPopAdapter {

    /**
     * Same rows and highlight as RoomPopAdapter. Adds nothing.
     */
    public SDoctorRoomPopAdapter(Context mContext, List<UserSectionDataList> mList) {
        super(mContext, mList);
    }
}
