/*
 * Holds the app's shared string constants: a league API base URL, read once from the
 * league.api.url system property when the class loads (with a built-in default), and endpoint URLs
 * made by appending query names to it, plus analytics page names, an instance-state key and shared
 * preference keys. The endpoints are concatenated during class initialization, so setting the
 * property after this class loads changes none of them.
 */
package com.ixrizo.aldyb;

public class Constants {

    // league API base url: a setting, -Dleague.api.url=...
    public static final String API_BASE_URL = System.getProperty("league.api.url", "https://api.league.example/API/");

    // query endpoints
    public static final String NEWS_ITEM_LIST_QUERY_URL = API_BASE_URL + "NewsItemListQuery";
    public static final String SCORES_LIST_QUERY_URL = API_BASE_URL + "GameListByDateNoQuery";
    /**
     * No separator is added, so the base must end in a slash; the default does, while a property
     * value of .../API would yield .../APITournamentListQuery.
     */
    public static final String TOURNAMENT_ITEM_LIST_QUERY_URL = API_BASE_URL + "TournamentListQuery";
    public static final String TOURNAMENT_SCORES_LIST_QUERY_URL = API_BASE_URL + "GameListByTournamentIdAndDateNoQuery";
    public static final String TOURNAMENT_TEAMS_LIST_QUERY_URL = API_BASE_URL + "Team2ListByTournamentIdQuery";

    // config endpoint
    public static final String CONFIG_ITEM_LIST_URL = API_BASE_URL + "ConfigItemList";

    // web urls
    public static final String DEFAULT_WEB_URL = "https://league.example/aboutandroid";

    // analytics pages
    public static final String ANALYTICS_PAGE_NEWS = "page_news";
    public static final String ANALYTICS_PAGE_SCORES = "page_scores";
    public static final String ANALYTICS_PAGE_TOURNAMENTS = "page_tournaments";
    public static final String ANALYTICS_PAGE_PODCASTS = "page_podcasts";
    public static final String ANALYTICS_PAGE_ABOUT = "page_about";
    public static final String ANALYTICS_PAGE_TOURNAMENT_TEAMS = "page_tournament_teams";
    public static final String ANALYTICS_PAGE_TOURNAMENT_PROFILE = "page_tournament_profile";
    public static final String ANALYTICS_PAGE_TEAM_WEB = "page_team_web";
    public static final String ANALYTICS_PAGE_NOTIFICATIONS = "page_notifications";

    // instance state
    public static final String SELECTED_MENU_ITEM_ID = "selected_menu_item_id";

    // shared preferences
    public static final String SHARED_PREFERENCES_HAS_USER_SEEN_DRAWER = "aldyb2-has_user_seen_drawer";
    public static final String SHARED_PREFERENCES_HAS_USER_SET_NOTIFICATIONS = "aldyb2-has_user_set_notifications";
}
