/*
 * Contract supplying a wheel's item count, plus item text and id for each position.
 */
package com.dorlaria.famousdoctor.adapter;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int pos);
    String getCurrentId(int pos);

    int getMaximumLength();
}
