package com.brivatia.paomianfan;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class StartTest extends AppFlow {

    @Test
    public void splashGoesOnToMainWhoseFirstTabShowsTheFeed() {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        waitUntil("the hot list", () -> shows(root, "冷面狙神的压枪秘诀"));
        assertTrue(shows(root, "还没有关注的内容"));
    }
}
