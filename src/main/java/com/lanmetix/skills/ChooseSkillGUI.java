/*
 * Builds the skill-choice menu: a 45-slot inventory into which each allowed skill type's handler
 * loads its row, after which the menu is shown to the player. The five handlers are created once
 * per instance, and each is given the plugin. However, open and loadAllSkillNames reach the
 * handlers through the plugin's chooser field, not through this instance's own fields, so that
 * field must already point to a built instance. Skills.onEnable assigns chooser and then calls
 * loadAllSkillNames once.
 */
package com.lanmetix.skills;

import com.lanmetix.skills.config.Defaults;
import com.lanmetix.skills.handlers.MeleeSkills;
import com.lanmetix.skills.handlers.MysticSkills;
import com.lanmetix.skills.handlers.NatureSkills;
import com.lanmetix.skills.handlers.PassiveSkills;
import com.lanmetix.skills.handlers.RangedSkills;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ChooseSkillGUI {

	public final MeleeSkills melee;
	public final MysticSkills mystic;
	public final NatureSkills nature;
	public final RangedSkills ranged;
	public final PassiveSkills passive;
	private final Skills main;


	/**
	 * Every handler receives the same plugin instance, so all five share its config and maps.
	 */
	public ChooseSkillGUI(Skills plugin){
		main = plugin;
		this.melee = new MeleeSkills(main);
		this.mystic = new MysticSkills(main);
		this.nature = new NatureSkills(main);
		this.ranged = new RangedSkills(main);
		this.passive = new PassiveSkills(main);
	}

	/**
	 * The id must belong to an online player, because p is dereferenced for permission checks and
	 * for opening the menu.
	 */
	public void open(UUID id){
		Player p = Bukkit.getPlayer(id);
		Inventory inv = Bukkit.createInventory(null, 45, Defaults.GUI.CHOOSE_GUI);
		// With usePermission on, a type is loaded only if its enabled flag is set and the player
		// holds the permission node configured for that type. With it off, the enabled flag alone
		// decides. A type that fails these checks gets nothing loaded into its row.
		if(main.config.usePermission){
			// Each type passes its own row to load, the same in both branches.
			if(main.config.enabled.get(SkillTypes.MELEE) && p.hasPermission(main.config.perm.get(SkillTypes.MELEE)))
				main.chooser.melee.load(Defaults.MELEE.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.MYSTIC) && p.hasPermission(main.config.perm.get(SkillTypes.MYSTIC)))
				main.chooser.mystic.load(Defaults.MYSTIC.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.NATURE) && p.hasPermission(main.config.perm.get(SkillTypes.NATURE)))
				main.chooser.nature.load(Defaults.NATURE.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.RANGED) && p.hasPermission(main.config.perm.get(SkillTypes.RANGED)))
				main.chooser.ranged.load(Defaults.RANGED.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.PASSIVE) && p.hasPermission(main.config.perm.get(SkillTypes.PASSIVE)))
				main.chooser.passive.load(Defaults.PASSIVE.ROW, inv, id);
		}else{
			if(main.config.enabled.get(SkillTypes.MELEE))
				main.chooser.melee.load(Defaults.MELEE.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.MYSTIC))
				main.chooser.mystic.load(Defaults.MYSTIC.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.NATURE))
				main.chooser.nature.load(Defaults.NATURE.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.RANGED))
				main.chooser.ranged.load(Defaults.RANGED.ROW, inv, id);

			if(main.config.enabled.get(SkillTypes.PASSIVE))
				main.chooser.passive.load(Defaults.PASSIVE.ROW, inv, id);
		}
		// The menu opens only after every allowed row has been filled, so the player sees the
		// finished menu.
		p.openInventory(inv);
	}

	/**
	 * Asks each of the five handlers to prepare its skill names. This goes through main.chooser,
	 * so chooser must be assigned before this is called.
	 */
	public void loadAllSkillNames(){
		main.chooser.melee.skillNames();
		main.chooser.mystic.skillNames();
		main.chooser.nature.skillNames();
		main.chooser.passive.skillNames();
		main.chooser.ranged.skillNames();
	}
}
