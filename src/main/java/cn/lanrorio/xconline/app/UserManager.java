/*
 * Keeps the logged-in user in one shared instance. getUser loads it lazily from the "user" JSON
 * entry of the private "user_info" preferences. updateUser and logOut change memory and storage
 * together, and getAppToken and isLogIn read through getUser.
 */
package cn.lanrorio.xconline.app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import cn.lanrorio.xconline.data.UserInfo;

import com.google.gson.Gson;

/**
 * 当前登录的用户: 保存在内存和自己的 SharedPreferences 中, 重启后仍保持登录
 */
public class UserManager {

    public static final UserManager instance = new UserManager();

    /** 推荐管理开关改变时发出 */
    public final MutableLiveData<Boolean> mRecommendationManagerEvent = new MutableLiveData<>();

    private UserInfo user;

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * Reads storage only while the memory copy is null, so after logOut the next call rereads the
     * cleared preferences and returns null.
     */
    public synchronized UserInfo getUser() {
        if (user == null) {
            String json = sp().getString("user", null);
            if (json != null) user = new Gson().fromJson(json, UserInfo.class);
        }
        return user;
    }

    public synchronized void updateUser(UserInfo info) {
        user = info;
        sp().edit().putString("user", new Gson().toJson(info)).apply();
    }

    public String getAppToken() {
        UserInfo u = getUser();
        return u == null || u.getToken() == null ? "" : u.getToken();
    }

    public boolean isLogIn() {
        return !getAppToken().isEmpty();
    }

    public synchronized void logOut() {
        user = null;
        sp().edit().clear().apply();
    }
}
