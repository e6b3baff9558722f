package com.meltera.intelligenceClient.backhandler;

/**
 * A fragment that takes the back press; true means it handled it.
 */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
