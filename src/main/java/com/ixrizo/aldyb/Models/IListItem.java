/*
 * Common row type whose implementers report through isSection whether they are a section.
 */
package com.ixrizo.aldyb.Models;

public interface IListItem {
    boolean isSection();
}
