package com.lanmetix.skills;

import java.util.UUID;

public class SkillAPI {

	/**
	 * The player's current level in the named skill, the name as the menu shows it (e.g. "Mining").
	 */
	public static Integer getLevel(UUID id, String skill){
		if(!Skills.get().skillList.containsKey(skill)) return 0;
		return Skills.get().stats.get(id).getSkill(Skills.get().skillList.get(skill)).getLevel(skill);
	}
}
