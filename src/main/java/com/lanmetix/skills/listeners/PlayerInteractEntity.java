/*
 * Handles right-clicks on damageable entities for which PetCheck.isMine is false. If the held
 * item's display name is one of the three stick names, the player is told what was clicked and the
 * click goes to SpecialHandler.Try. Any other item, with or without a name, goes to checkForBleed.
 * That method may start a bleed effect on the target if the player has Slash and pays the hunger
 * cost. Bleed state is kept in the plugin's shared effectManager map, one entry per entity.
 */
package com.lanmetix.skills.listeners;

import com.lanmetix.skills.SkillTypes;
import com.lanmetix.skills.Skills;
import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.customitems.BoomStick;
import com.lanmetix.skills.customitems.HealStick;
import com.lanmetix.skills.customitems.SnareStick;
import com.lanmetix.skills.customitems.SpecialHandler;
import com.lanmetix.skills.effects.EffectHandler;
import com.lanmetix.skills.effects.EffectManager;
import com.lanmetix.skills.effects.EffectTypes;
import com.lanmetix.skills.utils.Hunger;
import com.lanmetix.skills.utils.IsWeapon;
import com.lanmetix.skills.utils.PetCheck;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEntity implements Listener {
    private final Skills main;
    public PlayerInteractEntity(Skills plugin){
        main = plugin;
    }
    
    /**
     * MONITOR priority with ignoreCancelled false means cancelled interactions still reach the
     * sticks and the bleed check.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void playerInteract(PlayerInteractEntityEvent e){
        Player p = e.getPlayer();
        ItemStack item = p.getItemInHand();
        if(!PetCheck.isMine(e.getRightClicked()) && e.getRightClicked() instanceof Damageable){
            Damageable clicked = (Damageable) e.getRightClicked();
            if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()){
                //we found an item with metadata so lets try more conditions
                if(main.specials.contains(item.getItemMeta().getDisplayName())){
                    //the item is one of the custom items
                    if(item.getItemMeta().getDisplayName().equals(BoomStick.getName())){
                        p.sendMessage("You right clicked a " + clicked.getType().name() + " with your Boom stick");
                        SpecialHandler.Try(BoomStick.getName(), e);
                    } else if(item.getItemMeta().getDisplayName().equals(SnareStick.getName())){
                        p.sendMessage("You right clicked a " + clicked.getType().name() + " with your Snare wand");
                        SpecialHandler.Try(SnareStick.getName(), e);
                    } else if(item.getItemMeta().getDisplayName().equals(HealStick.getName())){
                        p.sendMessage("You right clicked a " + clicked.getType().name() + " with your Heal wand");
                        SpecialHandler.Try(HealStick.getName(), e);
                    } else {
                        checkForBleed(e);
                    }
                } else {
                    checkForBleed(e);
                }
            } else {
                checkForBleed(e);
            }
        }
    }
    
    private void checkForBleed(PlayerInteractEntityEvent e){
        Player p = e.getPlayer();
        // Only items that IsWeapon.check accepts can cause bleeding; an empty hand or any other
        // item does nothing.
        if(IsWeapon.check(p.getItemInHand().getType())){
            if(main.stats.get(p.getUniqueId()).getSkill(SkillTypes.MELEE).getLevel("Slash") > 0){
                if(e.getRightClicked() instanceof Damageable){
                    // For an entity with no manager yet, the manager is created only after
                    // Hunger.reduce succeeds, so a failed payment leaves no entry in the map.
                    if(!Skills.get().effectManager.containsKey(e.getRightClicked())){
                        if(Hunger.reduce(p.getUniqueId(), Defaults.COSTS.SLASH)){
                            Skills.get().effectManager.put(e.getRightClicked(), new EffectManager());
                            // The put must come before this get, because the get reads the manager
                            // that was just stored.
                            Skills.get().effectManager.get(e.getRightClicked()).addEffect(new EffectHandler(10, EffectTypes.BLEED, p.getUniqueId(), e.getRightClicked()), 10);
                        }
                    } else {
                        // An entity that is already bleeding is not charged again; hunger is paid
                        // only when a new bleed is added.
                        if(!Skills.get().effectManager.get(e.getRightClicked()).hasEffect(EffectTypes.BLEED)){
                            if(Hunger.reduce(p.getUniqueId(), Defaults.COSTS.SLASH)){
                                Skills.get().effectManager.get(e.getRightClicked()).addEffect(new EffectHandler(10, EffectTypes.BLEED, p.getUniqueId(), e.getRightClicked()), 10);
                            }
                        }
                    }
                }
            }
        }
    }
}
