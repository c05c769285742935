package com.dorlaria.famousdoctor.doctor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.mvc.fragment.DoctorHomeFragment;

/** Hosts the doctor's home as MainDoctorActivity does (its page 0), until that screen joins the build. */
public class DoctorHomeHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new DoctorHomeFragment()).commitNow();
    }
}
