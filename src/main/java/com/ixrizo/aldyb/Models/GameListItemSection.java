/*
 * Immutable section header entry for a list of IListItem rows, carrying a display label and a
 * tournament number; isSection reports true to mark it as a header.
 */
package com.ixrizo.aldyb.Models;

public class GameListItemSection implements IListItem {
    private final String displayAs;
    private final String tournamentNo;

    public GameListItemSection(String displayAs, String tournamentNo) {
        this.displayAs = displayAs;
        this.tournamentNo = tournamentNo;
    }

    public String getDisplayAs() {
        return displayAs;
    }

    public String getTournamentNo() {
        return tournamentNo;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
