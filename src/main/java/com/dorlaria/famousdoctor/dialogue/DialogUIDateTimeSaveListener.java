/*
 * Callback that receives a selected date string together with an integer type.
 */
package com.dorlaria.famousdoctor.dialogue;

public interface DialogUIDateTimeSaveListener {
    void onSaveSelectedDate(int type, String date);
}
