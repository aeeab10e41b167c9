/*
 * Lists the help pages that a screen can offer, each paired with a lowercase key string.
 */
package company.trud.rabota.ui.help;

public enum HelpDestination {
    NEW("new"),
    NEAR("near"),
    MY("my"),
    RESERVE("reserve"),
    COMPLETED("completed"),
    MAP_NEW("map_new"),
    MAP_NEAR("map_near"),
    MAP_MY("map_my"),
    MAP_RESERVE("map_reserve"),
    MAP_COMPLETED("map_completed"),
    RECOMMENDED("recommended"),
    DETAILS("details"),
    DETAILS_COMPLETED("details_completed"),
    FILTER("filter"),
    LOGIN("login"),
    NOTIFICATIONS("notifications"),
    PAYMENTS("payments"),
    INVITES("invites"),
    NEW_INVITE("new_invite"),
    DETAIL_INVITE("detail_invite"),
    ABOUT("about"),
    PASSPORT("passport"),
    CARD("card"),
    PHOTO("photo");

    /**
     * This is the key that gets matched against configuration. For example, InviteFragment looks
     * for INVITES's "invites" among the comma-separated parts of the help_pages remote-config
     * value.
     */
    public final String destination;

    private HelpDestination(String destination) {
        this.destination = destination;
    }

    public final String getDestination() {
        return destination;
    }
}
