/*
 * Five skill categories that key config maps and the name lookup; every description is empty.
 */
package com.lanmetix.skills;

public enum SkillTypes {
	PASSIVE(""),MELEE(""),
	MYSTIC(""),NATURE(""),
	RANGED("");

	private final String desc;

	private SkillTypes(String description){
		desc = description;
	}
	public String getDesc(){
		return desc;
	}
}
