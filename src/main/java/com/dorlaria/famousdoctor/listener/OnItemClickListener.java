/*
 * Callback that reports a clicked item by its integer position.
 */
package com.dorlaria.famousdoctor.listener;

public interface OnItemClickListener{
    void onItemClick(int position);
}
