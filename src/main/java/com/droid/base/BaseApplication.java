package com.droid.base;

import android.app.Application;

public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public abstract boolean isRelease();

    public abstract boolean isLogOpen();

    /**
     * Shown while a request runs. Its first TextView, if any, gets the loading text.
     */
    public abstract int getLoadingLayout();

    public abstract int getEmptyLayout();

    public abstract int getBErrorLayout();

    public abstract int getHttpErrorLayout();
}
