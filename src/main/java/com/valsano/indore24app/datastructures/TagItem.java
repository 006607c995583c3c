/*
 * Holds one tag's key, name, icon flag and icon resource id, and only the icon resource can change
 * after construction.
 */
package com.valsano.indore24app.datastructures;

import com.valsano.indore24app.R;

public class TagItem {
    private int tag_key;
    private String tag_name;
    private Boolean tag_icon;
    private int icon_resource;

    public TagItem(int tag_key, String tag_name, Boolean tag_icon, int icon_resource) {
        this.tag_key = tag_key;
        this.tag_name = tag_name;
        this.tag_icon = tag_icon;
        this.icon_resource = icon_resource;
    }

    public int getKey() {
        return tag_key;
    }

    public String getName() {
        return tag_name;
    }

    /**
     * A null flag reads as false, so callers always get a non-null Boolean.
     */
    public Boolean isIcon() {
        return tag_icon == null ? false : tag_icon;
    }

    public int getIcon() {
        return icon_resource;
    }

    /**
     * A zero id is replaced by R.raw.tag_0. The constructor stores its argument as it is, so a
     * zero passed there stays zero until this setter is called.
     */
    public void setIcon(int icon_resource) {
        this.icon_resource = icon_resource == 0 ? R.raw.tag_0 : icon_resource;
    }
}
