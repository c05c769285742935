/*
 * Fixes the start-up order of every screen and routes clicks to one abstract handler. A static
 * list records each activity from onCreate until onDestroy, so that finishAll can close all that
 * are still open.
 */
package com.dorlaria.famousdoctor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: the content comes from bindView() or bindLayout(), then initView, setListener
 * and doBusiness run in that order. Clicks on views given {@code this} as listener go to widgetClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared across all screens; entries are added in onCreate and removed in onDestroy.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public abstract int bindLayout();

    public abstract View bindView();

    public abstract void initView(View view);

    public abstract void setListener();

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // A view from bindView wins; only when it is null is the layout id inflated, with no
        // parent.
        View view = bindView();
        if (view == null) {
            view = getLayoutInflater().inflate(bindLayout(), null);
        }
        // The content is set before initView so that subclasses can call findViewById there.
        setContentView(view);
        initView(view);
        setListener();
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void finishAll() {
        // Loops over a copy, so removals from activities during the loop cannot disturb the
        // iteration; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
