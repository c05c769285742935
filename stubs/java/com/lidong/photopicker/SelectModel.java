// Stand-in for the com.lidong.photopicker library (not served by any registry): how many photos the
// picker lets the user choose. MULTI, several up to the maximum, is the only mode the app uses.
package com.lidong.photopicker;

public enum SelectModel {
    MULTI
}
