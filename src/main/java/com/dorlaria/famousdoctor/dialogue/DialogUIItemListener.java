/*
 * Base item-click callback. The bottom-button handler does nothing by default, so subclasses only
 * need to override it when they use that button.
 */
package com.dorlaria.famousdoctor.dialogue;

public abstract class DialogUIItemListener {


    public abstract void onItemClick(CharSequence text, int position);
    /**
     * 处理非item区域的按钮，如dialog底部的按钮
     */
    public void onBottomBtnClick() {

    }
}
