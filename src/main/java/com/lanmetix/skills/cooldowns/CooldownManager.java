/*
 * Empty class with no fields or methods.
 */
package com.lanmetix.skills.cooldowns;

public class CooldownManager {
}
