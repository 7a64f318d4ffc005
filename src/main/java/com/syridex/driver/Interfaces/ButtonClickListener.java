/*
 * Click callback; LogHelper's alert passes its positive label and an empty id.
 */
package com.syridex.driver.Interfaces;

public interface ButtonClickListener {
    void onIconClick(String value, String id);
}
