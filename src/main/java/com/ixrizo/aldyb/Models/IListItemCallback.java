/*
 * Receives either the parsed list items or an error message from an asynchronous fetch.
 */
package com.ixrizo.aldyb.Models;

import java.util.ArrayList;

public interface IListItemCallback {
    void onSuccess(ArrayList<IListItem> items);

    void onError(String errorMessage);
}
