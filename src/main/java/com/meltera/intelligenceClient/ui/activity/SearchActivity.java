/*
 * Searches the local resident table as the user types and shows each match as "name  cardId".
 * Tapping a row posts that resident on EventBus as SEARCH_USER_INFO and closes the screen. found
 * and the adapter are filled in the same order, so a row's position is its index in found.
 */
package com.meltera.intelligenceClient.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.meltera.intelligenceClient.App;
import com.meltera.intelligenceClient.R;
import com.meltera.intelligenceClient.bean.MessageEvent;
import com.meltera.intelligenceClient.bean.SqlUserInfo;
import com.meltera.intelligenceClient.greendao.SqlUserInfoDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds residents of the local table by name or card id; the one picked is posted as
 * SEARCH_USER_INFO and the screen closes.
 */
public class SearchActivity extends Activity {
    private final List<SqlUserInfo> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EditText etSearch = findViewById(R.id.etSearch);
        ListView lvResult = findViewById(R.id.lvResult);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        lvResult.setAdapter(adapter);
        lvResult.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes found because search fills found and the adapter in the same order.
            EventBus.getDefault().post(new MessageEvent<SqlUserInfo>(MessageEvent.SEARCH_USER_INFO, found.get(position)));
            finish();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the query on the trimmed text.
                search(s.toString().trim());
            }
        });
    }

    private void search(String text) {
        found.clear();
        // Empty or blank text leaves found empty, so the list is cleared.
        if (!TextUtils.isEmpty(text)) {
            // The text may appear anywhere: "li" becomes "%li%" and matches either the name or the
            // card id.
            String like = "%" + text + "%";
            found.addAll(App.getInstance().getDaoSession().getSqlUserInfoDao().queryBuilder()
                    .whereOr(SqlUserInfoDao.Properties.Name.like(like), SqlUserInfoDao.Properties.CardId.like(like)).list());
        }
        // The adapter is rebuilt from found on each search, so both stay the same length.
        adapter.clear();
        for (SqlUserInfo user : found) {
            adapter.add(user.getName() + "  " + user.getCardId());
        }
    }
}
