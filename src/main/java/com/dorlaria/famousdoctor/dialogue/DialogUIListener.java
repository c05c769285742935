package com.dorlaria.famousdoctor.dialogue;

/**
 * Base for dialog callbacks: positive and negative must be handled, while neutral, cancel, input
 * and choice callbacks default to no-ops.
 */
public abstract class DialogUIListener {

    public abstract void onPositive();//this will be executed when positive btn clicked

    public abstract void onNegative();//this will be executed when negative btn clicked

    public void onNeutral() { //this will be executed when neutral btn clicked
    }
    public void onCancle() { //this will be executed when the dialog is cancelled
    }

    public void onGetInput(CharSequence input1, CharSequence input2) {
    }

    /**
     * states holds one flag per choice.
     */
    public void onGetChoose(boolean[] states) {
    }
}
