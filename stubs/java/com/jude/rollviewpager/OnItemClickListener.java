// Stand-in for the com.jude.rollviewpager library (not served by any registry): the listener a
// RollPagerView tells of a tap on its current page.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    /** position is the real index of the tapped page, 0..getRealCount()-1 for a LoopPagerAdapter. */
    void onItemClick(int position);
}
