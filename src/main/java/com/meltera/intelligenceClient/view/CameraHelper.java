package com.meltera.intelligenceClient.view;

/**
 * The type of a FragmentMain field that nothing uses yet.
 */
public class CameraHelper {
}
