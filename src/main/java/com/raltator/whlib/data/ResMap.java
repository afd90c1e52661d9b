/*
 * Maps fixed resource names to drawable resource ids, one constant per background image, each
 * pairing a name string with an id.
 */
package com.raltator.whlib.data;

import com.raltator.android.app.R;

public enum ResMap {


    input_normal_bg("input_normal_bg",R.drawable.lib_input_bg),
    pull_down_bg("pull_down_bg",R.drawable.lib_pull_down_bg),
    phone_book_bg("phone_book_bg",R.drawable.lib_phone_book_bg),
    phone_input_for_show("phone_input_for_show",R.drawable.lib_input_for_show),
    input_select_bg("input_select_bg",R.drawable.lib_input_select_bg);

    private String resName;
    private int id;


    /**
     * Runs once per constant when the enum is initialized, and nothing reassigns these fields
     * afterwards.
     */
    ResMap(String resName, int id) {
        this.resName = resName;
        this.id = id;
    }

    /**
     * The ids do not always echo the name: input_normal_bg maps to lib_input_bg.
     */
    public int getId() {
        return id;
    }

    /**
     * For every constant the stored name equals the constant's own name, so name() would return
     * the same text.
     */
    public String getResName(){

        return resName;
    }
}
