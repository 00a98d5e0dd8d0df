/*
 * Keeps the signed-in user as a static cache backed by the preference key "user". Writes go
 * through setUser, which stores user.toString() and then re-reads that stored string through Gson,
 * so after any setter the cache holds a freshly parsed copy rather than the object passed in. The
 * field setters each change one property on the cached user and persist it the same way. logout
 * clears the stored credentials and returns the app to the login screen.
 */
package com.caltelor.tsbridge.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.caltelor.tsbridge.common.entity.User;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.chat.ChatManager;
import com.caltelor.tsbridge.module.login.LoginAct;
import com.caltelor.tsbridge.utils.SP;
import com.google.gson.Gson;

public class UserManager {

    private static User user;

    /**
     * Never returns null: an empty stored value, or one that Gson parses to null, yields a blank
     * user whose uid and type are empty strings.
     */
    public static User getUser() {
        if (user == null) {
            initUser();
        }
        return user;
    }

    /**
     * A null argument stores an empty string, so the reload that follows produces a blank user
     * rather than leaving the field null.
     */
    public static void setUser(User user) {
        UserManager.user = user;
        if (UserManager.user != null) {
            SP.get().putString("user", UserManager.user.toString());
            refresh();
        } else {
            SP.get().putString("user", "");
            refresh();
        }
    }

    public static void refresh() {
        initUser();
    }

    public static String getCurrentType() {
        return getUser().type;
    }

    public static String getCurrentUid() {
        return getUser().uid;
    }


    private static void initUser() {
        String s = SP.get().getString("user");
        if (!TextUtils.isEmpty(s)) {
            user = new Gson().fromJson(s, User.class);
            if (user == null) {
                user = new User();
                user.uid = "";
                user.type = "";
            }
        } else {
            user = new User();
            user.uid = "";
            user.type = "";
        }
    }

    /**
     * Order matters: the chat logout and cleared keys come first, setUser(null) then resets the
     * cache from the now-empty entry, and Exit finishes every tracked activity. The login screen
     * is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void logout() {
        user = new User();
        user.uid = "";
        user.type = "";
        ChatManager.logout();
        SP.get().putString("user", "");
        SP.get().putString("token", "");
        SP.get().putString("username", "");
        SP.get().putString("password", "");
        SP.get().putString("authToken", "");
        SP.get().putString("logout", "1");
        setUser(null);
        App.getInstance().Exit();
        App app = App.getInstance();
        Intent intent = new Intent(app, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }


    public static void setName(String realname) {
        getUser().name = realname;
        setUser(getUser());
    }

    public static void setPic(String picurl) {
        getUser().picurl = picurl;
        setUser(getUser());
    }

    public static void setSchool(String schoolname) {
        getUser().schoolname = schoolname;
        setUser(getUser());

    }

    public static void setTGrade(String gradeid) {
        getUser().gradeid = gradeid;
        setUser(getUser());
    }


    public static void setPCD(String province, String city, String district) {
        getUser().province = province;
        getUser().city = city;
        getUser().district = district;
        setUser(getUser());
    }

    public static void setTSubject(String subjectid) {
        getUser().subjectid = subjectid;
        setUser(getUser());
    }

    /**
     * Writes the same subjectid field as setTSubject.
     */
    public static void setSSubject(String subjectid) {
        getUser().subjectid = subjectid;
        setUser(getUser());
    }

}
