/*
 * Lets fragments set the host activity's action bar title text.
 */
package com.norlaRex.base;

public interface TitleListener {
    void setActionBarTitle(String title);
}
