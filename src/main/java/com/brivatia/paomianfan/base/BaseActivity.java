package com.brivatia.paomianfan.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support FragmentActivity, so screens can host support fragments
 * through getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {
}
