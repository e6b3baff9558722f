/*
 * Lists the signed-in collector's collection records. onCreate builds the signed request, and a
 * new thread loads it through BaseFragment.post. The answer comes back on the UI thread, either as
 * list rows or as a toast.
 */
package com.meltera.intelligenceClient.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltera.intelligenceClient.API;
import com.meltera.intelligenceClient.App;
import com.meltera.intelligenceClient.R;
import com.meltera.intelligenceClient.bean.CollectInfo;
import com.meltera.intelligenceClient.ui.BaseFragment;
import com.meltera.intelligenceClient.util.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The signed-in collector's collection records, as the server keeps them.
 */
public class CollectListActivity extends Activity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView lvCollect = findViewById(R.id.lvCollect);
        lvCollect.setAdapter(adapter);
        // A TreeMap keeps the keys sorted. The sign is computed over collectUserId and time before
        // "sign" itself is added.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("collectUserId", App.getUser_2().getId() + "");
        map.put("time", SignUtils.getTime());
        map.put("sign", SignUtils.getSign(map));
        // The request blocks, so it runs off the main thread.
        new Thread(() -> load(map)).start();
    }

    private void load(TreeMap<String, String> map) {
        String message;
        try {
            JSONObject answer = BaseFragment.post(API.GET_COLLECT_LIST, map);
            // A code other than SUCCESS_CODE, or a missing one, falls through to the toast with
            // the server's msg.
            if (answer.optInt("code", -1) == BaseFragment.SUCCESS_CODE) {
                // "data" must be a JSON array in string form; a parse failure here is not caught
                // and ends the thread.
                List<CollectInfo> infos = new Gson().fromJson(answer.getString("data"), new TypeToken<List<CollectInfo>>() {
                }.getType());
                // The adapter may only be changed on the UI thread.
                runOnUiThread(() -> show(infos));
                return;
            }
            message = answer.optString("msg");
        } catch (IOException | JSONException e) {
            // A network or JSON failure is reported with the exception's message.
            message = "获取采集记录失败：" + e.getMessage();
        }
        String toast = message;
        runOnUiThread(() -> Toast.makeText(this, toast, Toast.LENGTH_SHORT).show());
    }

    private void show(List<CollectInfo> infos) {
        for (CollectInfo info : infos) {
            // Each record becomes one two-line row: name, types, weight and points, then put time
            // and address.
            adapter.add(info.getUsername() + "  " + info.getCollectTypeStr() + "  " + info.getRubbishTypeStr() + "  "
                    + info.getWeight() + "kg  " + info.getPoint() + "分\n" + info.getPuttime() + "  " + info.getAllAddress());
        }
    }
}
