/*
 * Launches the main screen against the local backend and runs the main looper until two things
 * hold: the latest toast reads 信息同步成功 and the collected label reads 0户. It then dumps the screen's
 * visible texts depth-first to stdout and checks three labels.
 */
package com.meltera.intelligenceClient;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltera.intelligenceClient.ui.fragment.FragmentMain;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: MainActivity against the backend stand-in with a stored collector. It prints the
 * main screen's texts once the first requests have answered (README's start command runs it).
 */
public class StartTest extends TestBase {
    @Test
    public void mainScreenShowsItsTextsAfterTheFirstAnswers() {
        FragmentMain fragment = launch();
        View root = fragment.getView();
        // The check needs both the toast and the label. waitFor idles the main looper before each
        // check and fails the test if the condition is still false after 10 s.
        waitFor(() -> "信息同步成功".equals(ShadowToast.getTextOfLatestToast()) && text(root, R.id.tvHasCollected).equals("0户"));
        StringBuilder screen = new StringBuilder();
        print((ViewGroup) root, screen);
        System.out.println("== main screen ==\n" + screen);
        assertEquals("0条待上传", text(root, R.id.btnUpload));
        assertEquals("1.0", text(root, R.id.tvAppVersion));
        assertEquals("0.00kg", text(root, R.id.tvTodayInfo));
    }

    private static void print(ViewGroup group, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only TextViews are tested for visibility. A ViewGroup is walked even when it is
            // hidden, so a visible TextView inside a gone container is still printed.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                out.append(((TextView) child).getText()).append('\n');
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child, out);
            }
        }
    }
}
