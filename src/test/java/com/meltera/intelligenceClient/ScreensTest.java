/*
 * Robolectric tests that click buttons on the main screen, check which activity the recorded
 * intent names, and then build that activity by hand. They also cover the double back press that
 * exits. opened chains these steps, because Robolectric records started activities without
 * creating them.
 */
package com.meltera.intelligenceClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltera.intelligenceClient.bean.CollectionInfo;
import com.meltera.intelligenceClient.ui.activity.CollectListActivity;
import com.meltera.intelligenceClient.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The screens the main screen opens, and the back key.
 */
public class ScreensTest extends TestBase {
    private <T extends Activity> ActivityController<T> opened(int buttonId, Class<T> type) {
        controller.get().findViewById(buttonId).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is passed on, so the new activity sees the extras the main screen
        // sent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void searchFindsAResidentAndThePickedOneIsHandledAsItsCard() {
        launchSynced();
        ActivityController<SearchActivity> search = opened(R.id.btnSearch, SearchActivity.class);
        EditText text = search.get().findViewById(R.id.etSearch);
        ListView list = search.get().findViewById(R.id.lvResult);
        text.setText("A100");
        // Filtering runs as the text changes; "A100" matches exactly one resident.
        assertEquals(1, list.getCount());
        // Picking the row finishes the search and makes the main screen handle the resident like a
        // scanned card, which appears as 0 in jumps.
        shadowOf(list).performItemClick(0);
        assertTrue(search.get().isFinishing());
        assertEquals(List.of(0), jumps);
        text.setText("");
        assertEquals(0, list.getCount());
        search.pause().stop().destroy();
    }

    @Test
    public void collectListShowsTheRecordsUploadedEarlier() {
        CollectionInfo info = new CollectionInfo();
        info.setTime(System.currentTimeMillis());
        info.setCardId("C3003");
        info.setCollectUserId("7");
        info.setRubbishType("1");
        info.setWeight("3.2");
        // The record is stored in the local database before launch. The server then receiving one
        // record shows that the main screen uploads stored records.
        App.getInstance().getDaoSession().getCollectionInfoDao().insert(info);
        View root = launch().getView();
        waitFor(() -> server.records.size() == 1);
        ListView list = opened(R.id.btnCollectList, CollectListActivity.class).get().findViewById(R.id.lvCollect);
        waitFor(() -> list.getCount() == 1);
        String row = list.getAdapter().getItem(0).toString();
        // The row is also the failure message. The prefix check leaves the rest of the row
        // unchecked.
        assertTrue(row, row.startsWith("王强  普通投放  其他垃圾  3.2kg  1分"));
    }

    @Test
    public void backTwiceWithinThreeSecondsFinishesEveryActivity() throws Exception {
        launch();
        Activity main = controller.get();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waiting 3 s lets the first press expire, so the second press toasts again instead of
        // exiting. The third press, right after it, finishes the activity.
        Thread.sleep(3000);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
