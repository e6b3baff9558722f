package com.meltera.intelligenceClient.bean;

/**
 * One entry of UploadInfo's lists. Nothing reads its fields yet, so it holds none.
 */
public class RubbishItem {
}
