/*
 * Generic host screen for the SimpleListPage pages. It finds the page from the intent's int value,
 * shows its title, and puts a new instance of its Fragment class into list_container. An unknown
 * value, or a class that cannot be built, ends the screen with IllegalArgumentException rather
 * than a blank page. The back arrow finishes it.
 */
package com.brivatia.paomianfan.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;

/**
 * 显示一个列表页（SimpleListPage）的页面：标题栏 + 该页的 Fragment。
 * Intent 中 "BUNDLE_KEY_PAGE" 是页面的 value，"BUNDLE_KEY_ARGS" 作为 Fragment 的 arguments。
 */
public class BaseListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);

        // The default 0 belongs to no page (MY_PRAISE is 1), so an intent without this extra fails
        // the check below.
        int pageValue = getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0);
        SimpleListPage page = SimpleListPage.getPageByValue(pageValue);
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(page.getTitle());
        findViewById(R.id.tv_title_left).setOnClickListener(this);

        // 重建时 FragmentManager 会自己恢复页面
        if (savedInstanceState == null) {
            Fragment fragment;
            try {
                // newInstance needs an accessible no-argument constructor, and the class must be a
                // support Fragment or the cast fails. Both failures are rethrown below with the
                // page attached.
                fragment = (Fragment) page.getClz().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("can not create page:" + page, e);
            }
            Bundle args = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
            if (args != null) {
                // Without args the fragment keeps no arguments, so it must cope with
                // getArguments() returning null.
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
