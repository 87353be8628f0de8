/*
 * Runs the search screen: a query box, a cancel button that finishes the activity, and a
 * SearchFragment pager added at creation. Every edit and every search-key press calls search(),
 * which resets three list fragments (streamer, hero, title). Each shows its history placeholder
 * when the trimmed query is empty; otherwise it shows its result area, and only the page on screen
 * is asked to load data. A non-blank query submitted with the search key is saved to a
 * most-recent-first history in shared preferences. The saved history is pushed to all three
 * history adapters.
 */
package com.brivatia.paomianfan.search.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.search.fragment.SearchFragment;
import com.brivatia.paomianfan.search.fragment.SearchListFragment;
import com.brivatia.paomianfan.utils.AppUtil;
import com.brivatia.paomianfan.utils.SharedPrefUtils;
import com.brivatia.paomianfan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：PaoMianFan
 * 类的介绍：搜索页面
 */
public class SearchActivity extends BaseActivity {

    public TextView tv_search_cancel;
    public EditText et_search;
    /**
     * The hosted pager; search() reads its current page and its index-to-fragment map.
     */
    public SearchFragment fragment = null;
    /**
     * Last trimmed query, refreshed on every call to search().
     */
    public String searchText;
    /**
     * This class never assigns these three; search() and saveHistoryList() dereference all of
     * them, so they must be set before the user types.
     */
    public SearchListFragment searchStreamerFragment;
    public SearchListFragment searchHeroFragment;
    public SearchListFragment searchTitleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        tv_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        // Only IME_ACTION_SEARCH is handled and consumed (returns true); other editor actions fall
        // through to default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query is not saved, but search() still runs below and then shows the
                    // history placeholders.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        //保存搜索记录
                        saveHistoryList(et_search.getText().toString().trim());
                    }
                    AppUtil.closeKeyBox(SearchActivity.this);
                    search();
                    result = true;
                }
                return result;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke re-runs search(), so the visible page reloads for every change; a
                // search-key press then searches the same text again.
                search();
            }
        });
        switchFragment();
    }

    public void search() {
        // Trimming means a query of only spaces is treated as empty.
        searchText = et_search.getText().toString().trim();
        searchStreamerFragment.resetStatus();
        searchHeroFragment.resetStatus();
        searchTitleFragment.resetStatus();
        if (TextUtils.isEmpty(searchText)) {
            //显示搜索历史
            searchStreamerFragment.nsv_placeholder_container.setVisibility(View.VISIBLE);
            searchStreamerFragment.srl_serach_result.setVisibility(View.GONE);
            searchHeroFragment.nsv_placeholder_container.setVisibility(View.VISIBLE);
            searchHeroFragment.srl_serach_result.setVisibility(View.GONE);
            searchTitleFragment.nsv_placeholder_container.setVisibility(View.VISIBLE);
            searchTitleFragment.srl_serach_result.setVisibility(View.GONE);
        } else {
            //显示搜索结果
            searchStreamerFragment.nsv_placeholder_container.setVisibility(View.GONE);
            searchStreamerFragment.srl_serach_result.setVisibility(View.VISIBLE);
            searchHeroFragment.nsv_placeholder_container.setVisibility(View.GONE);
            searchHeroFragment.srl_serach_result.setVisibility(View.VISIBLE);
            searchTitleFragment.nsv_placeholder_container.setVisibility(View.GONE);
            searchTitleFragment.srl_serach_result.setVisibility(View.VISIBLE);
            //刷新当前所在页面的数据
            int position = fragment.viewPager.getCurrentItem();
            SearchListFragment searchListFragment = (SearchListFragment) ((SearchFragment) fragment).fragmentsMap.get(position);
            searchListFragment.getSearchData(searchText);
        }
    }

    /**
     * Removal of any previous fragment and addition of the new one happen in one transaction;
     * commit() only schedules it, so the new fragment's views are not ready when this returns.
     */
    public void switchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
            fragment = null;
        }
        fragment = new SearchFragment();
        fragmentTransaction.add(R.id.rl_content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Example: history [a, b, c] and query "b" gives [b, a, c]. A full list of ten with a new
     * query drops index 9 and puts the query at index 0. Lists written only by this method never
     * exceed ten entries.
     */
    public void saveHistoryList(String searchContent) {
        // History is kept as one string; an empty stored value starts a new list.
        String searchHistoryStr = SharedPrefUtils.get(SearchActivity.this, "KEY_SEARCH_HISTORY", "");
        List<String> searchHistoryList;
        if (!TextUtils.isEmpty(searchHistoryStr)) {
            searchHistoryList = Utils.String2List(searchHistoryStr);
        } else {
            searchHistoryList = new ArrayList<>();
        }
        //数据操作
        if (searchHistoryList.contains(searchContent)) {
            searchHistoryList.remove(searchContent);
            searchHistoryList.add(0, searchContent);
        } else {
            if (searchHistoryList.size() < 10) {
                searchHistoryList.add(0, searchContent);
            } else if (searchHistoryList.size() == 10) {
                searchHistoryList.remove(9);
                searchHistoryList.add(0, searchContent);
            } else {
                //超过10条，移除最后几条后，再添加最新的内容
                for (int i = 9; i < searchHistoryList.size(); i++) {
                    searchHistoryList.remove(i);
                }
                searchHistoryList.add(0, searchContent);
            }
        }
        //保存搜索数据
        SharedPrefUtils.set(SearchActivity.this, "KEY_SEARCH_HISTORY", Utils.List2String(searchHistoryList));
        //更新数据
        searchStreamerFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
        // All three adapters receive the same list object; later reads from any adapter see this
        // one instance.
        searchHeroFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
        searchTitleFragment.searchHistoryAdapter.setHistoryList(searchHistoryList);
    }
}
