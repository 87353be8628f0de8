/*
 * Saves a UserBean through Utils.saveUser, reads it back field by field with readUser, then checks
 * that clearUser leaves nothing to read.
 */
package com.brivatia.paomianfan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.brivatia.paomianfan.me.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The store is driven directly, with a plain Application (PaomianfanApp.setUser writes through
// these calls; Utils.isSelf reads the app's user, so it is not checked here).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsUserStoreTest {

    @Test
    public void savedUserReadsBackUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setUser_id(7);
        user.setAccess_token("token-7");
        // A Chinese name checks that non-ASCII text survives the store unchanged.
        user.setUser_name("阿泡");
        Utils.saveUser(context, user);

        UserBean read = Utils.readUser(context);
        assertEquals(7, read.getUser_id());
        assertEquals("token-7", read.getAccess_token());
        assertEquals("阿泡", read.getUser_name());

        Utils.clearUser(context);
        // After clearUser, readUser gives null rather than an empty UserBean.
        assertNull(Utils.readUser(context));
    }
}
