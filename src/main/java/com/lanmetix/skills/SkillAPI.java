package com.lanmetix.skills;

import java.util.UUID;

public class SkillAPI {

	private final Skills main = Skills.get();

	/**
	 * Always returns 0; neither argument is read.
	 */
	public static Integer getLevel(UUID id, String skill){
		
		return 0;
	}
}
