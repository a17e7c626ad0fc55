package com.ixrizo.aldyb.Models;

import java.util.ArrayList;

public interface IListItemCallback {
    void onSuccess(ArrayList<IListItem> teamItems);

    void onError(String errorMessage);
}
