package app.database;

import app.billing.UserProfile;

/**
 * User info table database handler operations interface
 */
public interface UserInfoDao {

    /**
     * Writes one or many user profile entries to the table through the update statement.
     * @param userProfile instance of user
     */
    void insert(UserProfile... userProfile);

    /**
     * Queries the user profile entry from database table.
     *
     * @return user profile instance, or null if there is none
     */
    UserProfile getUserInfo();

    /**
     * Writes one or many user profile entries to the table through the insert statement.
     * @param userProfile instance of user
     */
    void update(UserProfile... userProfile);

}
