package com.lanmetix.skills.pets;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

/**
 * Tracks one entity with a countdown; a duration of zero or less expires on the first process()
 * call.
 */
public class PetManager {

	private final Entity ent;
	private int seconds;

	public PetManager(Entity entity, int duration) {
		this.ent = entity;
		this.seconds = duration;
	}

	//Counts down one step and returns true once the pet's time has run out.
	public boolean process() {

		seconds--;
		
		if(seconds <= 0) {
			return true;
		}
		
		return false;
	}
	
	public UUID getID() {
		return ent.getUniqueId();
	}
	
	public Location getLoc() {
		return ent.getLocation();
	}
	
	public void remove() {
		ent.remove();
	}
}
