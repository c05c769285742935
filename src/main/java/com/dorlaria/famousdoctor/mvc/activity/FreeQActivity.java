package com.dorlaria.famousdoctor.mvc.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 免费提问. The comment screens take only its name, as their log tag; nothing starts it.
 */
public class FreeQActivity extends AppCompatActivity {
}
