/*
 * Changes the result of a catch based on the player's passive Fishing level. If something is
 * caught and the level is above 0, the player gets experience equal to the level, a chance at a
 * bonus item taken from the keys of main.fishingItems, and a chance to double the caught stack. If
 * the fishing limit is on and the level is 0, the catch is cancelled. The handler stores the
 * player in the field p before it calls checkSpecial, which reads p, so that assignment must stay
 * before the call.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.utils.RandomInt;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerFishing implements Listener {
    private final Skills main;
    /**
     * Set on every catch and kept between events; checkSpecial reads it to know who gets the item
     * and the message.
     */
    private Player p;
    
    public PlayerFishing(Skills plugin){
        main = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void playerFishing(PlayerFishEvent e){
        int level;
        boolean limit;
        if(e.getCaught() != null){
            p = e.getPlayer();
            level = main.stats.get(p.getUniqueId()).getSkill(SkillTypes.PASSIVE).getLevel("Fishing");
            limit = Skills.get().config.limits.get("Fishing");
            if(level > 0){
                //give exp based on skill level
                e.setExpToDrop(level);
                //10% chance per level of skill for a special catch
                if(RandomInt.get(1, 100, true) <= (level * 10)){
                    checkSpecial();
                }
                //20% chance per level of skill to double the fish caught
                if(RandomInt.get(1, 100, true) <= (level * 20)){
                    if(e.getCaught() instanceof Item){
                        Item caughtItem = (Item) e.getCaught();
                        ItemStack caught = caughtItem.getItemStack();
                        caught.setAmount(caught.getAmount() * 2);
                        caughtItem.setItemStack(caught);
                    }
                }
            } else if(limit && level == 0){
                //player not skilled enough to fish
                e.setExpToDrop(0);
                // With the limit off, a level-0 player fishes normally and gets vanilla
                // experience.
                e.setCancelled(true);
                p.sendMessage(ChatColor.BLUE + "[FISHING] You are not skilled enough to fish!");
            }
        }
    }
    
    private void checkSpecial(){
        //check for special items
        List<ItemStack> items = new ArrayList<>();
        items.addAll(main.fishingItems.keySet());
        
        if(items.size() > 0){
            // The index runs from 0 to size-1, so any registered item can be picked. The item goes
            // into the inventory, not onto the hook.
            p.getInventory().addItem(items.get(RandomInt.get(0, items.size()-1, true)));
            p.sendMessage("You found somethign special!");
        }
    }
}
