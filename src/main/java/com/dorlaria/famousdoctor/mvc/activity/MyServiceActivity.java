/*
 * Fills the two-page screen with the patients' message list and the free consultation list, and
 * adds an image marker under each tab that is visible only while its page is current.
 */
package com.dorlaria.famousdoctor.mvc.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.fragment.FreeConsultFragment;
import com.dorlaria.famousdoctor.mvc.fragment.SickerMsgFragment;

/**
 * 我的服务: two pages, the patients' messages (tv01) and the free consultations (tv02), each tab
 * with its marker under it while shown.
 */
public class MyServiceActivity extends TwoPageActivity {
    private ImageView iv_sicker_msg, iv_free_consult;

    public MyServiceActivity() {
        super(R.layout.activity_my_service, "我的服务");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        iv_sicker_msg = (ImageView) findViewById(R.id.iv_sicker_msg);
        // showTab uses these markers, so they have to be found before the first showTab call,
        // which TwoPageActivity makes in doBusiness.
        iv_free_consult = (ImageView) findViewById(R.id.iv_free_consult);
    }

    @Override
    protected Fragment[] pages() {
        return new Fragment[]{new SickerMsgFragment(), new FreeConsultFragment()};
    }

    @Override
    protected void showTab(int position) {
        super.showTab(position);
        // INVISIBLE rather than GONE keeps the hidden marker's space, so the tab row does not
        // shift when the page changes.
        iv_sicker_msg.setVisibility(position == TAB_0 ? View.VISIBLE : View.INVISIBLE);
        iv_free_consult.setVisibility(position == TAB_1 ? View.VISIBLE : View.INVISIBLE);
    }
}
