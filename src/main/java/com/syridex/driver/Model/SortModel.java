/*
 * A selectable list entry with an id, a title and a tick flag for whether it is chosen; the flag
 * starts false.
 */
package com.syridex.driver.Model;

public class SortModel {
    private String id;
    private String title;
    private boolean tick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }
}
