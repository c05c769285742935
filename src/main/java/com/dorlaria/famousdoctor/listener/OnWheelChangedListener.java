/*
 * Callback that receives a WheelView together with its old and new integer values when they
 * change.
 */
package com.dorlaria.famousdoctor.listener;

import com.dorlaria.famousdoctor.widget.WheelView;

public interface OnWheelChangedListener {
	
	void onChanged(WheelView wheel, int oldValue, int newValue);

}
