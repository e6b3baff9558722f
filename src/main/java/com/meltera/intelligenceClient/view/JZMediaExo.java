package com.meltera.intelligenceClient.view;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The video engine handed to the player. It is named after ExoPlayer, which no registry here
 * serves: it plays through the player's own MediaPlayer engine, JZMediaSystem.
 */
public class JZMediaExo extends JZMediaSystem {
    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
