/*
 * Callback that delivers one NewsListItem on success or an error message.
 */
package com.ixrizo.aldyb.Models;

public interface INewsItemCallback {
    void onSuccess(NewsListItem item);

    void onError(String errorMessage);
}
