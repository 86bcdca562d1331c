/*
 * Sends a two-part message to a player, as a title or as one chat line.
 */
package com.lanmetix.skills.utils;

import com.lanmetix.skills.Skills;

import org.bukkit.entity.Player;

public class MessageHandler {

    public static void send(Player p, String title1, String title2) {
        // The chat branch joins the parts without a separator, unlike the chat branch in
        // Title.msg.
        if (Skills.get().useTitles)
            Title.msg(title1, title2, p);
        else
            p.sendMessage(title1 + title2);
    }
}
