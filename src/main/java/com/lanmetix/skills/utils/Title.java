/*
 * Shows two lines to a player through TitlesAPI when titles are enabled, otherwise as one chat
 * message.
 */
package com.lanmetix.skills.utils;

import com.lanmetix.skills.Skills;
import com.lanmetix.titlemaster.TitlesAPI;

import org.bukkit.entity.Player;

public class Title {

    public static void msg(String msg1, String msg2, Player player) {
        boolean titles = Skills.get().useTitles;
        if(titles) {
            TitlesAPI.sendTitles(msg1, msg2, 20.0, 40.0, 20.0, player);
        } else {
            // Joins the parts with a space.
            player.sendMessage(msg1 + " " + msg2);
        }
    }
}
