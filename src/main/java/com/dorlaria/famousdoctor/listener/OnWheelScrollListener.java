/*
 * Callbacks that mark the start and the end of scrolling on a WheelView.
 */
package com.dorlaria.famousdoctor.listener;

import com.dorlaria.famousdoctor.widget.WheelView;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
