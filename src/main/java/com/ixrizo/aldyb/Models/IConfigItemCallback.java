/*
 * Callback that delivers a list of ConfigItem results or an error message.
 */
package com.ixrizo.aldyb.Models;

import java.util.ArrayList;

public interface IConfigItemCallback {
    void onSuccess(ArrayList<ConfigItem> configItems);

    void onError(String errorMessage);
}
