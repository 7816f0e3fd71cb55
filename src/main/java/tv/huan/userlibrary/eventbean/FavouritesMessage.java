package tv.huan.userlibrary.eventbean;

/**
 * Posted when the user's favourites changed, so lists of them reload.
 */
public class FavouritesMessage {
}
