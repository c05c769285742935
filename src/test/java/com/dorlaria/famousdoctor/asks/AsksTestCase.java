/*
 * Helpers shared by the question and consultation tests. They open screens with a kept controller,
 * read all the text a view tree shows, find list rows by text, type into fields, and inspect the
 * notifications the app posts. texts renders list rows through their adapters rather than the
 * laid-out children, so rows that are off screen are read too.
 */
package com.dorlaria.famousdoctor.asks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.famousdoctor.AppTestCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the question and consultation tests. */
abstract class AsksTestCase extends AppTestCase {

    /** Opens a screen and keeps its controller, to pause and resume it as a return to it does. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // The intent's target is set to the screen, so an intent taken from another screen can be
        // reused. setup() then carries the screen through create, start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /** Every text a view shows, the rows of its lists (nested ones too) included. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Each text is followed by a newline, which lets tests match whole lines such as a
            // name followed by a reply.
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // A fresh holder is created and bound for each position. With no adapter there are
                // no rows, and the text is empty.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                out.append(texts(row.itemView));
            }
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.append(texts(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Views of any other kind, such as images, add nothing.
        return out.toString();
    }

    /** The position of the first row of a list that shows the text, or -1. */
    static int rowOf(Activity activity, int id, String text) {
        // The id must name a RecyclerView that has an adapter. Rows are bound as in texts and
        // matched by substring.
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (texts(row.itemView).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static String texts(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification posted under the id, or null. */
    static Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    static void clearNotifications() {
        notifications().cancelAll();
    }

    /** The screen a tap on the notification opens. */
    static Intent tapIntent(Notification notification) {
        // When the pending intent holds several intents, the last one is the screen a tap brings
        // to the front.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
