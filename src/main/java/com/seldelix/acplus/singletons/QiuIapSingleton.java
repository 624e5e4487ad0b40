package com.seldelix.acplus.singletons;

import com.seldelix.acplus.json_models.IapItem;

import java.util.List;

/**
 * The in-app purchase catalogue (iap.json's items); null until BaseActivity.getQiuIaps loads it.
 */
public class QiuIapSingleton {
    private static QiuIapSingleton instance;

    public List<IapItem> qiuIaps;

    public static synchronized QiuIapSingleton getInstance() {
        if (instance == null) {
            instance = new QiuIapSingleton();
        }
        return instance;
    }
}
