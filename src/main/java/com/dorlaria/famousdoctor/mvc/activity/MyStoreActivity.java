package com.dorlaria.famousdoctor.mvc.activity;

import android.support.v4.app.Fragment;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.fragment.StoreDoctorFragment;
import com.dorlaria.famousdoctor.mvc.fragment.StoreOrgFragment;

/**
 * 我的收藏: two pages, the collected doctors (tv01) and the collected clinics (tv02).
 */
public class MyStoreActivity extends TwoPageActivity {

    public MyStoreActivity() {
        super(R.layout.activity_my_store, "我的收藏");
    }

    @Override
    protected Fragment[] pages() {
        // The order is the tab order: doctors under tv01 (TAB_0), clinics under tv02 (TAB_1).
        return new Fragment[]{new StoreDoctorFragment(), new StoreOrgFragment()};
    }
}
