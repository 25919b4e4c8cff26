package com.zenvitra.im;

/**
 * Keeps the Hyphenate (IM) user of this device after EaseLoginHelper's login: the user name and
 * the nick / avatar of the current user (as the Hyphenate demo's helper of the same name).
 */
public class DemoHelper {

    private static DemoHelper instance;

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String currentUserName;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    /** Nick and avatar of the current user. */
    public static class UserProfileManager {
        private String currentUserNick;
        private String currentUserAvatar;

        public void asyncGetCurrentUserInfo(String nick, String avatar) {
            currentUserNick = nick;
            currentUserAvatar = avatar;
        }

        public String getCurrentUserNick() {
            return currentUserNick;
        }

        public String getCurrentUserAvatar() {
            return currentUserAvatar;
        }
    }
}
