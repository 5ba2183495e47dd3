package com.calverel.ingress.core.model;

/**
 * The permission levels supported for model permissions at the instance level.
 * 
 */
public interface PermissionLevel {

	/** Permission available only for system purposes. */
	public int SYSTEM = 0;

	/** Groups, roles and users have permission. */
	public int AUTHORIZED_USERS = 1;

	/** Invalid value. */
	public int INVALID = 2;
}
